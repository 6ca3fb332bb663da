package tv.galsato.x5.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 支持环绕导航的 LayoutManager
 * 重写 onInterceptFocusSearch 实现焦点环绕
 */
public class LoopLinearLayoutManager extends LinearLayoutManager {

    public LoopLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Wraps D-pad focus at both ends. Other directions and positions use the default search.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // This is the adapter item count, not the number of attached child views.
        final int itemCount = getItemCount();
        if (itemCount == 0) {
            return super.onInterceptFocusSearch(focused, direction);
        }

        int currentPos = getPosition(focused);

        // 下键：环绕到第一项
        if (direction == View.FOCUS_DOWN && currentPos == itemCount - 1) {
            scrollToPosition(0);
            View first = findViewByPosition(0);
            return first != null ? first : focusAfterLayout(focused, 0);
        }

        // 上键：环绕到最后一项
        if (direction == View.FOCUS_UP && currentPos == 0) {
            scrollToPosition(itemCount - 1);
            View last = findViewByPosition(itemCount - 1);
            return last != null ? last : focusAfterLayout(focused, itemCount - 1);
        }

        return super.onInterceptFocusSearch(focused, direction);
    }

    /**
     * The scroll is only requested, so the target is not laid out yet: focus stays where it is and
     * moves to the target once the layout has run.
     */
    private View focusAfterLayout(View focused, int position) {
        focused.post(() -> {
            View target = findViewByPosition(position);
            if (target != null) {
                target.requestFocus();
            }
        });
        return focused;
    }
}
