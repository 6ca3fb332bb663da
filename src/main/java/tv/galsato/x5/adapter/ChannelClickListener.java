/*
 * Forwards a click on a channel row to ChannelDualAdapter.onChannelItemClicked, passing the
 * adapter, row position and Vod that were fixed when the listener was made. The kind field chooses
 * the handler, and only kind 0 has one.
 */
package tv.galsato.x5.adapter;

import android.view.View;

import tv.galsato.x5.domain.live.Vod;

/**
 * Clicks on a channel row, by kind: 0 = the row itself.
 */
class ChannelClickListener implements View.OnClickListener {
    private final ChannelDualAdapter adapter;
    private final int position;
    private final Vod vod;
    private final int kind;

    ChannelClickListener(ChannelDualAdapter adapter, int position, Vod vod, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.vod = vod;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ChannelDualAdapter.onChannelItemClicked(adapter, position, vod, view);
                break;
            // Any other kind ignores the click.
            default:
                break;
        }
    }
}
