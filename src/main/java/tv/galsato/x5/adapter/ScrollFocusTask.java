package tv.galsato.x5.adapter;

/**
 * Focus work posted after a scroll, by kind: 0 = the group row, 1 = the channel row at position.
 */
class ScrollFocusTask implements Runnable {
    private final ChannelDualAdapter adapter;
    private final int position;
    private final int kind;

    ScrollFocusTask(ChannelDualAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ChannelDualAdapter.focusGroupItemAfterScroll(adapter, position);
                break;
            case 1:
                ChannelDualAdapter.requestChannelItemFocus(adapter, position);
                break;
            default:
                break;
        }
    }
}
