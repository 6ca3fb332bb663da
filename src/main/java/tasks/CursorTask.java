/*
 * Runnable that maps an int kind to one static RemoteCursorController call, so one class can serve
 * as several different posted actions; kinds outside 0 to 3 do nothing.
 */
package tasks;

import tv.galsato.x5.remote.browser.cursor.RemoteCursorController;

/**
 * Cursor work run on the main thread, by kind: 0 = auto-hide, 1 = detach the overlay,
 * 2 = touch up, 3 = attach the overlay.
 */
public class CursorTask implements Runnable {
    private final RemoteCursorController controller;
    private final int kind;

    public CursorTask(RemoteCursorController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The kind is fixed in the constructor, so each run of the same instance repeats the same
        // action.
        switch (kind) {
            case 0:
                RemoteCursorController.invokeAutoHide(controller);
                break;
            case 1:
                RemoteCursorController.invokeDetachOverlay(controller);
                break;
            case 2:
                RemoteCursorController.invokeTouchUp(controller);
                break;
            case 3:
                RemoteCursorController.invokeAttachOverlay(controller);
                break;
            default:
                break;
        }
    }
}
