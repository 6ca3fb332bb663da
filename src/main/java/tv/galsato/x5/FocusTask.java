package tv.galsato.x5;

import tv.galsato.x5.adapter.ChannelDualAdapter;

/**
 * Focus work posted to a list, by kind: 2 = focus the group row at position.
 */
public class FocusTask implements Runnable {
    private final int position;
    private final int kind;
    private final ChannelDualAdapter adapter;

    public FocusTask(int position, int kind, ChannelDualAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ChannelDualAdapter.focusGroupItem(adapter, position);
                break;
            default:
                break;
        }
    }
}
