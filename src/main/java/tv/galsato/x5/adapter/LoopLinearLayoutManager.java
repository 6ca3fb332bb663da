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
        final int childCount = getItemCount();
        if (childCount == 0) {
            return super.onInterceptFocusSearch(focused, direction);
        }

        int currentPos = getPosition(focused);

        // 下键：环绕到第一项
        if (direction == View.FOCUS_DOWN && currentPos == childCount - 1) {
            scrollToPosition(0);
            // May be null if the item is not laid out. RecyclerView then continues with its normal
            // focus search for this key press.
            return findViewByPosition(0);
        }

        // 上键：环绕到最后一项
        if (direction == View.FOCUS_UP && currentPos == 0) {
            scrollToPosition(childCount - 1);
            return findViewByPosition(childCount - 1);
        }

        return super.onInterceptFocusSearch(focused, direction);
    }
}
