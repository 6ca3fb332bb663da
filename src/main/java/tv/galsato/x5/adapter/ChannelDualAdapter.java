/*
 * Binds Vod channel rows for a TV screen where a group list sits beside the channel list. Each
 * bind refreshes the row's favorite flag from FavoriteService, marks the row whose URL equals
 * currentPlayingUrl as playing and selected, and attaches focus, key and click listeners. D-pad up
 * and down wrap around at the list ends through scrollToPositionAndFocus, left hands focus to the
 * group list's selected item, and right toggles the favorite. The static helpers let
 * ScrollFocusTask, FocusTask and the listener classes reach private state; wrapping and group
 * focus rely on setRecyclerView and setGroupRecyclerView having been called.
 */
package tv.galsato.x5.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logging.AppLog;
import ui.ToastHelper;
import tv.galsato.x5.BR;
import tv.galsato.x5.FocusTask;
import tv.galsato.x5.R;
import tv.galsato.x5.databinding.ItemChannelDualBinding;
import tv.galsato.x5.domain.live.Vod;
import tv.galsato.x5.impl.BaseBindingAdapter;
import tv.galsato.x5.impl.BaseViewHolder;
import tv.galsato.x5.service.FavoriteService;

public class ChannelDualAdapter extends BaseBindingAdapter<Vod, ItemChannelDualBinding> {

    private static final String TAG = "ChannelDualAdapter";
    private Context context;
    /**
     * Keeps the constructor's list reference; updateData clears and refills this same list instead
     * of replacing it.
     */
    private List<Vod> dataList;
    private RecyclerView recyclerView;
    /**
     * Compared by exact string equality with each row's URL; the setter does not rebind, so
     * highlighting changes on the next bind.
     */
    private String currentPlayingUrl; // 当前播放的频道URL
    private OnChannelActionListener channelActionListener; // 频道操作监听器
    private FavoriteService favoriteService; // 收藏服务
    private RecyclerView groupRecyclerView; // 引用GroupRecyclerView

    public ChannelDualAdapter(Context context, List<Vod> list) {
        super(list, R.layout.item_channel_dual);
        this.context = context;
        this.dataList = list;
        this.favoriteService = FavoriteService.getInstance(context);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setGroupRecyclerView(RecyclerView groupRecyclerView) {
        this.groupRecyclerView = groupRecyclerView;
    }

    public void setOnChannelActionListener(OnChannelActionListener listener) {
        this.channelActionListener = listener;
    }

    // 设置当前播放的频道URL
    public void setCurrentPlayingUrl(String url) {
        this.currentPlayingUrl = url;
    }

    /**
     * 频道操作监听器接口
     */
    public interface OnChannelActionListener {
        void onChannelClicked(int position, Vod vod);

        void onFavoriteChanged(int position, Vod vod, boolean isFavorite);
    }

    /**
     * Centers the target using the first laid-out child's height as the row height, and caps the
     * offset at the space above the target. With container 600 and rows 100: position 2 wants 250
     * but is capped at 200, and position 1 gets 100. It returns 0 for position 0 or when nothing
     * is measured yet.
     */
    private int calculateFocusOffset(int targetPosition) {
        if (targetPosition <= 0 || recyclerView == null) {
            return 0;
        }

        int containerHeight = recyclerView.getHeight();
        if (containerHeight <= 0) return 0;

        int childHeight = 0;
        if (recyclerView.getChildCount() > 0) {
            View firstChild = recyclerView.getChildAt(0);
            if (firstChild != null) {
                childHeight = firstChild.getHeight();
            }
        }

        if (childHeight <= 0) return 0;

        // 尽量让目标项垂直居中
        int desiredOffset = (containerHeight - childHeight) / 2;

        // 不要超过目标项前面能滚动的距离
        int maxAllowedOffset = targetPosition * childHeight;

        // 也不要小于 0
        int finalOffset = Math.max(0, desiredOffset);

        // 如果可滚动内容不足，offset 必须降低
        finalOffset = Math.min(finalOffset, maxAllowedOffset);

        return finalOffset;
    }

    /**
     * After the layout manager jumps to the position, focus is requested in a posted
     * ScrollFocusTask, because the target's view holder may not exist until the next layout pass.
     */
    private void scrollToPositionAndFocus(int position) {
        if (recyclerView == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int yOffset = calculateFocusOffset(position);
            layoutManager.scrollToPositionWithOffset(position, yOffset);
        }

        recyclerView.post(new ScrollFocusTask(this, position, 1));
    }


    /**
     * Does nothing if the position has no laid-out holder.
     */
    private void focusChannelItem(int position) {
        RecyclerView.ViewHolder holder =
                recyclerView.findViewHolderForAdapterPosition(position);

        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    /**
     * Static entry point so code outside the adapter can call the private focus method.
     */
    public static void requestChannelItemFocus(ChannelDualAdapter adapter, int position) {
        adapter.focusChannelItem(position);
    }


    /**
     * Focuses a group row once a scroll has laid it out, and does nothing if it is still missing.
     */
    public static void focusGroupItemAfterScroll(
            ChannelDualAdapter adapter,
            int position
    ) {
        RecyclerView.ViewHolder holder =
                adapter.groupRecyclerView.findViewHolderForAdapterPosition(position);

        if (holder != null) {
            holder.itemView.requestFocus();
            Log.i(
                    TAG,
                    "焦点移动到分组列表(滚动后), position=" + position
            );
        }
    }

    // 焦点移到分组列表；目标项尚未布局时先滚动再聚焦
    public static void focusGroupItem(ChannelDualAdapter adapter, int position) {
        // If the group row is visible it is focused at once; otherwise the list scrolls and a
        // posted ScrollFocusTask retries after layout.
        RecyclerView.ViewHolder holder = adapter.groupRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            Log.i(TAG, "焦点移动到分组列表, position=" + position);
        } else {
            adapter.groupRecyclerView.scrollToPosition(position);
            adapter.groupRecyclerView.post(new ScrollFocusTask(adapter, position, 0));
        }
    }

    /**
     * Only logs when focus is gained; losing focus has no effect.
     */
    public static void onChannelFocusChanged(Vod vod, int position, View view, boolean hasFocus) {
        if (hasFocus) {
            AppLog.info(TAG, "频道获得焦点: " + vod.getName() + ", position=" + position);
        }
    }

    public static void onChannelItemClicked(ChannelDualAdapter adapter, int position, Vod vod, View view) {
        // Clicks are ignored while no listener is set.
        OnChannelActionListener listener = adapter.channelActionListener;
        if (listener != null) {
            listener.onChannelClicked(position, vod);
        }
    }

    @Override
    public void doBindViewHolder(BaseViewHolder<ItemChannelDualBinding> holder, Vod data) {
        // This bind-time position is used by the click and favorite-icon listeners, while the key
        // handler reads the position again at event time.
        final int position = holder.getAdapterPosition();
        ItemChannelDualBinding binding = holder.getBinding();

        // 设置收藏状态
        if (favoriteService != null) {
            boolean isFavorite = favoriteService.isFavorite(data.getUrl());
            // The favorite flag is written into the Vod object itself, so the model is updated
            // during every bind.
            data.setFavorite(isFavorite);
        }

        // 检查是否是当前播放的频道
        boolean isPlaying = currentPlayingUrl != null && currentPlayingUrl.equals(data.getUrl());

        binding.setVariable(BR.item, data);
        binding.setVariable(BR.itemPresenter, this.itemPresenter);
        binding.setVariable(BR.isPlaying, isPlaying);


        // ✅【一次性设置 selected】
        holder.itemView.setSelected(isPlaying);

        holder.itemView.setOnFocusChangeListener(
                new ChannelFocusListener(position, data));

        // ==========================================
        // ⭐ 频道 Adapter 的按键事件
        // ==========================================
        holder.itemView.setOnKeyListener((v, keyCode, event) -> {

            // Only key-down is handled; every other action returns false and passes on.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

            int pos = holder.getAdapterPosition();
            // NO_POSITION means the holder is detached or its update is pending, so the key is
            // left to default handling.
            if (pos == RecyclerView.NO_POSITION) return false;

            // ------------------------------
            // 上 → 跳到最后一个频道（循环）
            // ------------------------------
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                // Only the first row wraps to the last row; other rows return false so normal
                // focus search moves up.
                if (pos == 0) {
                    scrollToPositionAndFocus(getItemCount() - 1);
                    return true;
                }

                return false;
            }

            // ------------------------------
            // 下 → 跳到第一个频道（循环）
            // ------------------------------
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                // The last row wraps to the first. With a single item, position 0 is both first
                // and last, so up and down both refocus it.
                if (pos == getItemCount() - 1) {
                    scrollToPositionAndFocus(0);
                    return true;
                }

                return false;
            }

            // ------------------------------
            // 左 → 回到分组列表
            // ------------------------------
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                // Left is always consumed, even without a group list. groupPos stays 0 unless the
                // adapter is a GroupDualAdapter that reports its selected row.
                if (groupRecyclerView != null) {

                    int groupPos = 0;

                    if (groupRecyclerView.getAdapter() instanceof GroupDualAdapter) {

                        groupPos =
                                ((GroupDualAdapter) groupRecyclerView.getAdapter())
                                        .getCurrentSelectedPosition();
                    }

                    groupRecyclerView.post(new FocusTask(groupPos, 2, this));
                }

                return true;
            }

            // ------------------------------
            // 右 → 收藏 / 取消收藏
            // ------------------------------
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                // Right is always consumed and toggles the favorite using the position read at
                // event time.
                toggleFavorite(holder, data, pos);

                return true;
            }

            return false;
        });

        // ==========================================
        // 点击事件
        // ==========================================
        holder.itemView.setOnClickListener(
                new ChannelClickListener(this, position, data, 0));

        // ==========================================
        // 收藏按钮点击
        // ==========================================
        binding.favoriteIcon.setOnClickListener(view -> {
            toggleFavorite(holder, data, position);
        });
    }

    // 辅助方法：切换收藏状态
    private void toggleFavorite(BaseViewHolder<ItemChannelDualBinding> holder, Vod data, int position) {
        if (favoriteService == null) return;
        // The current state comes from FavoriteService rather than the Vod flag, so a stale flag
        // cannot flip the action the wrong way.
        boolean isFavorite = favoriteService.isFavorite(data.getUrl());

        if (isFavorite) {
            // 取消收藏（收藏记录的 URL 带有 usave=1 参数）
            String url = data.getUrl();
            if (!url.contains("usave=1")) {
                if (url.contains("?")) {
                    url = url.concat("&usave=1");
                } else {
                    url = url.concat("?usave=1");
                }
            }
            favoriteService.database.favoriteDao().deleteFavoriteByVodUrl(url);
            data.setFavorite(false);
            ToastHelper.show(context, "已取消收藏: " + data.getName(), Toast.LENGTH_SHORT);
        } else {
            // 添加收藏
            favoriteService.addFavorite(data);
            data.setFavorite(true);
            ToastHelper.show(context, "已收藏: " + data.getName(), Toast.LENGTH_SHORT);
        }

        // 使用DataBinding更新UI，不重新绑定数据
        holder.getBinding().setVariable(BR.item, data);
        holder.getBinding().executePendingBindings();

        // 通知Activity收藏状态变化
        if (channelActionListener != null) {
            // The listener receives the updated flag after the toggle.
            channelActionListener.onFavoriteChanged(position, data, data.isFavorite());
        }

        AppLog.info(TAG, "收藏状态变更: " + data.getName() + ", isFavorite=" + data.isFavorite());
    }

    // 辅助方法：更新收藏状态
    private void updateFavoriteStatus() {
        // Re-reads each item's favorite state from the service so the flags match storage before
        // the full refresh.
        if (dataList == null || favoriteService == null) return;

        for (Vod vod : dataList) {
            boolean isFavorite = favoriteService.isFavorite(vod.getUrl());
            vod.setFavorite(isFavorite);
        }
    }


    public void updateData(List<Vod> newList) {

        // A null newList leaves the list empty; notifyDataSetChanged then rebinds everything.
        dataList.clear();

        if (newList != null) {
            dataList.addAll(newList);
        }

        updateFavoriteStatus();

        notifyDataSetChanged();
    }

    /**
     * 获取指定位置的频道
     */
    public Vod getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * 移动焦点到指定位置
     */
    public void focusToPosition(int position) {
        // Any out-of-range target, such as -1 or the item count, falls back to position 0.
        if (position < 0 || position >= getItemCount()) {
            position = 0;
        }

        // 滚动并确保焦点带正确高亮
        scrollToPositionAndFocus(position);
    }


}
