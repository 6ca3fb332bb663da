/*
 * Passes each focus gain or loss on a channel row to the static
 * ChannelDualAdapter.onChannelFocusChanged, together with the row position and Vod captured at
 * construction.
 */
package tv.galsato.x5.adapter;

import android.view.View;

import tv.galsato.x5.domain.live.Vod;

/**
 * Reports a channel row's focus changes to ChannelDualAdapter.
 */
class ChannelFocusListener implements View.OnFocusChangeListener {
    private final int position;
    private final Vod vod;

    ChannelFocusListener(int position, Vod vod) {
        this.position = position;
        this.vod = vod;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ChannelDualAdapter.onChannelFocusChanged(vod, position, view, hasFocus);
    }
}
