package tasks;

import tv.galsato.x5.remote.browser.cursor.RemoteCursorController;

/**
 * Cursor work run on the main thread, by kind: 0 = cancel the active touch, 1 = touch down,
 * 2 = tap here.
 */
public class CursorAction implements Runnable {
    private final RemoteCursorController controller;
    private final int kind;

    public CursorAction(RemoteCursorController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                controller.cancelActiveTouch();
                break;
            case 1:
                RemoteCursorController.invokeTouchDown(controller);
                break;
            case 2:
                RemoteCursorController.invokeTapHere(controller);
                break;
            default:
                break;
        }
    }
}
