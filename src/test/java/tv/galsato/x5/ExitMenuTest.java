/*
 * Robolectric tests of the exit menu that BACK opens on the live screen: focus moves, the picture
 * ratio choice, favouriting the current channel, exiting, and switching on X5 when no download can
 * succeed. The constants are adapter positions of rows in that menu's list.
 */
package tv.galsato.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import tv.galsato.x5.adapter.MenuItem;
import tv.galsato.x5.databinding.ItemMenuToggleBinding;
import tv.galsato.x5.impl.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.galsato.x5.service.FavoriteService;

@RunWith(RobolectricTestRunner.class)
public class ExitMenuTest {
    private static final int RATIO = 0;
    private static final int FAVORITE = 2;
    private static final int OPEN_X5 = 3;
    private static final int EXIT = 5;
    private static final int CANCEL = 6;

    private LiveScreen screen;

    @Before
    public void openExitMenu() {
        screen = new LiveScreen();
        // A key-down alone opens the menu; no key-up is sent.
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LiveScreen.idle();
    }

    @After
    public void close() {
        screen.close();
    }

    private View row(int position) {
        RecyclerView list = screen.activity.binding.exitMenuList;
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private MenuItem x5Item() {
        RecyclerView list = screen.activity.binding.exitMenuList;
        return ((BaseViewHolder<ItemMenuToggleBinding>) list.findViewHolderForAdapterPosition(OPEN_X5)).getBinding().getItem();
    }

    private String x5Value() {
        return ((TextView) ((ViewGroup) row(OPEN_X5)).getChildAt(1)).getText().toString();
    }

    @Test
    public void backOpensTheMenuDpadMovesAndCancelClosesIt() {
        assertTrue(screen.activity.exitMenuHelper.isShowing());
        // Child 1 of the ratio row has focus when the menu opens. Down from it skips to the
        // favourite row at position 2.
        View ratioChoice = ((ViewGroup) row(RATIO)).getChildAt(1);
        assertTrue(ratioChoice.hasFocus());
        ratioChoice.focusSearch(View.FOCUS_DOWN).requestFocus();
        assertTrue(row(FAVORITE).hasFocus());

        row(CANCEL).performClick();
        assertFalse(screen.activity.exitMenuHelper.isShowing());
    }

    @Test
    public void itemsDoTheirWork() {
        ViewGroup ratio = (ViewGroup) row(RATIO);
        // Child 2 selects the fill ratio, which is applied to the page through JavaScript that
        // sets objectFit.
        ratio.getChildAt(2).performClick();
        LiveScreen.idle();
        assertTrue(screen.web().getLastEvaluatedJavascript().contains("objectFit=\"fill\""));
        // The row is looked up again after the click, so the checks see it as bound now, with the
        // selection moved from child 1 to child 2.
        ratio = (ViewGroup) row(RATIO);
        assertTrue(ratio.getChildAt(2).isSelected());
        assertFalse(ratio.getChildAt(1).isSelected());

        row(FAVORITE).performClick();
        // The favourite row stores the channel now playing and closes the menu.
        assertTrue(FavoriteService.getInstance(screen.activity).isFavorite(LiveActivity.currentVod.getUrl()));
        assertFalse(screen.activity.exitMenuHelper.isShowing());

        // The favourite click closed the menu, so it is reopened before exit is chosen.
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LiveScreen.idle();
        row(EXIT).performClick();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void openX5WithoutNetworkShowsTheFailureAndCanBeTriedAgain() {
        Context prefs = screen.activity;
        // The toggle's value is the text in the row's second child, which starts at the off label.
        assertEquals("关", x5Value());

        row(OPEN_X5).performClick();
        assertEquals("连接中...", x5Item().getValue());
        // The preference becomes 1 at once, before the download has finished.
        assertEquals("1", prefs.getSharedPreferences("user", Context.MODE_PRIVATE).getString("openX5", ""));
        LiveScreen.waitFor(() -> "下载失败，点击重试".equals(x5Value()));
        // A failed download writes the preference back to 0 and turns the value into a retry
        // prompt.
        assertEquals("0", prefs.getSharedPreferences("user", Context.MODE_PRIVATE).getString("openX5", ""));

        // A second click starts over from the connecting state, so an earlier failure does not
        // lock the item.
        row(OPEN_X5).performClick();
        assertEquals("连接中...", x5Item().getValue());
        LiveScreen.waitFor(() -> "下载失败，点击重试".equals(x5Value()));
    }
}
