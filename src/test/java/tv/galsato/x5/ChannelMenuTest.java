/*
 * Robolectric tests of the channel menu: a group list beside a channel list, playing a channel,
 * D-pad focus that wraps at both ends, and favourites. Each test opens a fresh LiveScreen, clears
 * the favourites database and presses MENU. press sends key down and key up, then runs the main
 * looper, so the menu has fully reacted before the next assertion.
 */
package tv.galsato.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.galsato.x5.adapter.ChannelDualAdapter;
import tv.galsato.x5.adapter.LoopLinearLayoutManager;
import tv.galsato.x5.databinding.ItemChannelDualBinding;
import tv.galsato.x5.domain.live.Vod;
import tv.galsato.x5.impl.BaseViewHolder;
import tv.galsato.x5.service.FavoriteService;

@RunWith(RobolectricTestRunner.class)
public class ChannelMenuTest {
    private LiveScreen screen;

    @Before
    public void openMenu() {
        screen = new LiveScreen();
        // Favourites live in a database that outlasts the screen, so one test's stars would
        // otherwise show in the next.
        FavoriteService.getInstance(screen.activity).database.clearAllTables();
        press(KeyEvent.KEYCODE_MENU);
    }

    @After
    public void close() {
        screen.close();
    }

    private void press(int keyCode) {
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        LiveScreen.idle();
    }

    private RecyclerView groups() {
        return screen.activity.findViewById(R.id.groupList);
    }

    private RecyclerView channels() {
        return screen.activity.findViewById(R.id.channelList);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a view holder; an off-screen position gives null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private ItemChannelDualBinding channel(int position) {
        return ((BaseViewHolder<ItemChannelDualBinding>) channels().findViewHolderForAdapterPosition(position)).getBinding();
    }

    private static int starOf(ItemChannelDualBinding binding) {
        // The resource id the star drawable was created from, which tells favorite_on from
        // favorite_off.
        return shadowOf(((ImageView) binding.favoriteIcon).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clickingAChannelPlaysItAndMarksItsRow() {
        assertTrue(screen.activity.isMenuShowing());
        assertTrue(row(groups(), 0).hasFocus());
        // The group label carries its channel count in parentheses, 3 here, which matches the size
        // of the channel list.
        assertEquals("央视(3)", ((TextView) ((android.view.ViewGroup) row(groups(), 0)).getChildAt(0)).getText().toString());
        assertEquals(3, channels().getAdapter().getItemCount());

        row(channels(), 1).performClick();
        LiveScreen.idle();

        assertFalse(screen.activity.isMenuShowing());
        assertEquals("CCTV-5 体育", LiveActivity.currentVod.getName());
        assertEquals("https://tv.cctv.com/live/cctv5/", screen.web().getLastLoadedUrl());
        // Center brings the channel rows back so their marks can be read. Only row 1, the channel
        // now playing, shows the mark.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, channel(1).playingMark.getVisibility());
        assertEquals(View.GONE, channel(0).playingMark.getVisibility());
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(screen.activity.isMenuShowing());
    }

    @Test
    public void dpadWrapsAtBothEndsAndMovesBetweenTheLists() {
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(row(channels(), 0).hasFocus());

        // With three channels, up from row 0 wraps to the last row (2), and down from row 2 wraps
        // back to 0.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(row(channels(), 2).hasFocus());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(row(channels(), 0).hasFocus());

        row(groups(), 1).requestFocus();
        LiveScreen.idle();
        // Focusing a group row, without a click, already loads that group's channels into the
        // other list.
        assertEquals("湖南卫视", channel(0).getItem().getName());
        // Group 1 is the last group, so down wraps to group 0 and up wraps back to group 1.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(row(groups(), 0).hasFocus());
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(row(groups(), 1).hasFocus());

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        row(channels(), 2).requestFocus();
        // Left returns to the group that owns the shown channels, group 1, not to the first group.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(row(groups(), 1).hasFocus());
    }

    @Test
    public void focusSearchPastTheEndsOfAListLongerThanTheScreenWraps() {
        List<Vod> many = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            many.add(new Vod("channel " + i, "https://a.example/" + i));
        }
        RecyclerView list = new RecyclerView(screen.activity);
        list.setLayoutManager(new LoopLinearLayoutManager(screen.activity));
        list.setAdapter(new ChannelDualAdapter(screen.activity, many));
        screen.activity.setContentView(list);
        // The 40 rows do not all fit, so the list is scrolled first to bring row 39 into layout
        // before it is focused.
        list.scrollToPosition(39);
        LiveScreen.idle();
        View last = row(list, 39);
        last.requestFocus();

        // focusSearch past the end returns the focused view itself. The move to row 0 happens on
        // the looper afterwards.
        assertSame(last, list.focusSearch(last, View.FOCUS_DOWN));
        LiveScreen.idle();
        assertTrue(row(list, 0).hasFocus());

        list.focusSearch(row(list, 0), View.FOCUS_UP);
        LiveScreen.idle();
        assertTrue(row(list, 39).hasFocus());
    }

    @Test
    public void rightOnAChannelTogglesItsFavouriteWhichSurvivesARestart() {
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The first right only moves focus into the channel list, so channel 0's star is still
        // off.
        assertEquals(R.drawable.favorite_off, starOf(channel(0)));

        // A second right on the focused channel toggles its favourite, which shows in the toast,
        // the star and the database.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("已收藏: CCTV-1 综合", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_on, starOf(channel(0)));
        assertTrue(FavoriteService.getInstance(screen.activity).isFavorite("https://tv.cctv.com/live/cctv1/"));

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("已取消收藏: CCTV-1 综合", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_off, starOf(channel(0)));

        // Clicking the star toggles too. Closing and rebuilding the screen then proves the
        // favourite was stored, not only drawn.
        channel(1).favoriteIcon.performClick();
        LiveScreen.idle();
        screen.close();
        screen = new LiveScreen();
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(R.drawable.favorite_on, starOf(channel(1)));
        assertTrue(channel(1).getItem().isFavorite());
    }
}
