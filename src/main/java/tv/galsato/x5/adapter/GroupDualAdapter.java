/*
 * Drives the left-hand group list of a two-panel screen. It binds each Live into an
 * item_group_dual row, records the focused row in currentSelectedPosition and reports focus and
 * clicks to an OnGroupSelectedListener. Each row's key listener wraps D-pad up and down between
 * the first and last rows and sends D-pad right to the channel list, which must be supplied
 * through setChannelRecyclerView. Scrolling and focusing need the group RecyclerView set through
 * setRecyclerView. Focus requests are posted so that they run after the scroll has laid out the
 * target row.
 */
package tv.galsato.x5.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logging.AppLog;
import tv.galsato.x5.BR;
import tv.galsato.x5.R;
import tv.galsato.x5.databinding.ItemGroupDualBinding;
import tv.galsato.x5.domain.live.Live;
import tv.galsato.x5.impl.BaseBindingAdapter;
import tv.galsato.x5.impl.BaseViewHolder;

/**
 * 分组列表适配器（双面板左侧列表）
 * 支持上下环绕滚动、KeyEvent.ACTION_DOWN 按键检测
 */
public class GroupDualAdapter extends BaseBindingAdapter<Live, ItemGroupDualBinding> {
    
    private static final String TAG = "GroupDualAdapter";
    
    /**
     * 分组选择监听器
     */
    public interface OnGroupSelectedListener {
        /**
         * Called every time a row gains focus, so holding the D-pad fires it once per row passed.
         */
        void onGroupSelected(int position, Live live);
        void onGroupClicked(int position, Live live);
    }
    
    /**
     * updateData calls clear and addAll on this list instead of replacing it, so the list given to
     * the constructor must be mutable.
     */
    private List<Live> dataList;
    private OnGroupSelectedListener groupSelectedListener;
    private RecyclerView recyclerView;
    private RecyclerView channelRecyclerView;
    /**
     * Index of the row that last gained focus, set by the focus listener and by focusToPosition;
     * starts at 0.
     */
    private int currentSelectedPosition = 0;
    
    public GroupDualAdapter(List<Live> data) {
        super(data, R.layout.item_group_dual);
        this.dataList = data;
    }
    
    /**
     * A null newData leaves the list empty, and every row is rebound afterwards.
     */
    public void updateData(List<Live> newData) {
        dataList.clear();
        if (newData != null) {
            dataList.addAll(newData);
        }
        notifyDataSetChanged();
    }
    
    /**
     * 设置分组选择监听器
     */
    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.groupSelectedListener = listener;
    }
    
    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }
    
    public void setChannelRecyclerView(RecyclerView channelRecyclerView) {
        this.channelRecyclerView = channelRecyclerView;
    }
    
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    
    public void setCurrentSelectedPosition(int position) {
        this.currentSelectedPosition = position;
    }
    
    /**
     * 焦点移动到指定位置并触发选择
     */
    public void focusToPosition(int position) {
        // Any out-of-range index falls back to row 0, and so does every index on an empty list;
        // with 5 rows, position 7 becomes 0.
        if (position >= 0 && position < getItemCount()) {
            this.currentSelectedPosition = position;
        } else {
            this.currentSelectedPosition = 0;
            position = 0;
        }
        // 滚动到目标位置并设置焦点
        scrollToPositionAndFocus(position);
    }
    
    /**
     * 滚动到位置并设置焦点
     * 简单直接：使用 scrollToPositionWithOffset 让位置显示在顶部
     */
    private void scrollToPositionAndFocus(int position) {
        if (recyclerView == null) return;
        
        // 直接滚动到目标位置让其显示在顶部
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = 
            (androidx.recyclerview.widget.LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // An offset of 0 places the target row at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        
        // 滚动完成后设置焦点
        recyclerView.post(() -> focusGroupItem(position));
    }
    
    /**
     * 滚动频道列表到首项并聚焦第一项（由分组列表向右移动触发）
     */
    private void scrollChannelToTop() {
        // The only caller checks channelRecyclerView for null first.
        channelRecyclerView.scrollToPosition(0);
        channelRecyclerView.post(() -> focusFirstChannel());
    }
    
    /**
     * 焦点定位到频道列表第一项
     */
    private void focusFirstChannel() {
        // Returns null while row 0 is not laid out, and focus then stays where it was.
        RecyclerView.ViewHolder vh = channelRecyclerView.findViewHolderForAdapterPosition(0);
        if (vh != null) {
            vh.itemView.requestFocus();
            AppLog.info(TAG, "焦点移动到频道列表第一项");
        }
    }
    
    /**
     * 焦点移动到分组列表指定位置
     */
    private void focusGroupItem(int position) {
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            vh.itemView.requestFocus();
        }
    }
    
    private void onGroupItemClicked(int position, Live data, View itemView) {
        if (groupSelectedListener != null) {
            groupSelectedListener.onGroupClicked(position, data);
        }
    }

    @Override
    public void doBindViewHolder(BaseViewHolder<ItemGroupDualBinding> holder, Live item) {
        // Captured once when the row is bound and used by the focus and click listeners; the key
        // listener reads the current position instead.
        final int position = holder.getAdapterPosition();
        ItemGroupDualBinding binding = holder.getBinding();
        binding.setVariable(BR.item, item);
        binding.setVariable(BR.itemPresenter, itemPresenter);
        
        View itemView = holder.itemView;
        
        // 焦点变化监听
        itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The selected flag follows focus, and the focused row becomes the current
                // selection before the listener is told.
                currentSelectedPosition = position;
                v.setSelected(true);
                AppLog.info(TAG, "分组获得焦点: " + item.getName() + ", position=" + position);
                
                if (groupSelectedListener != null) {
                    groupSelectedListener.onGroupSelected(position, item);
                }
            } else {
                v.setSelected(false);
            }
        });
    
        // 按键事件处理
        itemView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            
            // 通过holder获取当前有效位置（列表变化后更可靠）
            int adapterPos = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, so the key falls through
            // to default handling.
            if (adapterPos == RecyclerView.NO_POSITION) return false;
            
            // 上键环绕：当前位置=0时，移动到最后一条
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && adapterPos == 0) {
                // Example: with 10 rows, up on row 0 goes to row 9. Returning true stops the
                // default focus search.
                scrollToPositionAndFocus(getItemCount() - 1);

                return true;
            }
            
            // 下键环绕：当前位置=最后一条时，到第一条
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && adapterPos == getItemCount() - 1) {
                // 执行环绕
                scrollToPositionAndFocus(0);

                return true;
            }
            
            // 右键：切换到频道列表
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Consumes right even when no channel list is set, so focus never leaves the group
                // list through the default search.
                if (channelRecyclerView != null) {
                    channelRecyclerView.post(() -> scrollChannelToTop());
                }
                return true;
            }
            
            // Other keys, such as up and down between middle rows, use the default focus search.
            return false;
        });
        
        // 点击事件
        itemView.setOnClickListener(v -> onGroupItemClicked(position, item, v));
    }
}
