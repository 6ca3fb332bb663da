/*
 * Builds menu rows from a list of MenuItems, with one view type per MenuItem type. getItemViewType
 * gives the ordinal, which onCreateViewHolder uses to pick a layout. onBindViewHolder sets the
 * item on the row's binding and wires clicks to the shared MenuAction. Horizontal-list rows are
 * rebuilt on each bind with one focusable TextView per option.
 */
package tv.galsato.x5.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.galsato.x5.BR;
import tv.galsato.x5.R;
import tv.galsato.x5.databinding.ItemMenuHzlistBinding;
import tv.galsato.x5.impl.BaseViewHolder;

/**
 * Rows of a menu, one layout per MenuItem type. Buttons and toggles report clicks to the
 * MenuAction; a ratio list shows its options as choices and reports the chosen one.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<BaseViewHolder<ViewDataBinding>> {
    /**
     * Indexed by the MenuItem type's ordinal, so entry n must be the layout for the type declared
     * n-th. Adding or reordering types needs this array changed to match, or rows get the wrong
     * layout or an index error.
     */
    private static final int[] LAYOUTS = {
            R.layout.item_menu_button, R.layout.item_menu_toggle, R.layout.item_menu_hzlist, R.layout.item_menu_divider
    };

    private final List<MenuItem> items;
    private final MenuAction action;

    public MenuItemAdapter(List<MenuItem> items, MenuAction action) {
        this.items = items;
        this.action = action;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public BaseViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is the ordinal from getItemViewType, so a type without an array entry
        // throws here.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LAYOUTS[viewType], parent, false, DataBindingUtil.getDefaultComponent());
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ViewDataBinding> holder, int position) {
        MenuItem item = items.get(position);
        ViewDataBinding binding = holder.getBinding();
        // Every layout gets the item as its "item" variable. The layout expressions read their
        // values from it.
        binding.setVariable(BR.item, item);
        switch (item.getType()) {
            case BUTTON:
            case TOGGLE:
                // Set on every bind because a holder is reused for other items of the same type.
                // The lambda captures this bind's item.
                holder.itemView.setOnClickListener(v -> action.onMenuClick(item));
                break;
            case HZLIST:
                // The cast holds because HZLIST rows are always inflated from item_menu_hzlist.
                bindHzOptions((ItemMenuHzlistBinding) binding, item);
                break;
            default:
                break;
        }
        // Runs the bindings now, so the row shows this item's values before it is measured and
        // drawn, not a frame later.
        binding.executePendingBindings();
    }

    private void bindHzOptions(ItemMenuHzlistBinding binding, MenuItem item) {
        binding.hzText.setText(item.getTitle());
        ViewGroup container = binding.menuHzContainer;
        // Keeps the first child and drops the choices left by an earlier bind. For example, with
        // one child plus 3 old choices, 3 views are removed from index 1.
        container.removeViews(1, container.getChildCount() - 1);
        List<MenuItem.HzOption> options = item.getHzOptions();
        for (int i = 0; i < options.size(); i++) {
            MenuItem.HzOption option = options.get(i);
            TextView choice = new TextView(container.getContext());
            choice.setText(option.getName());
            choice.setTextColor(0xFFFFFFFF);
            choice.setTextSize(18);
            choice.setPadding(24, 12, 24, 12);
            choice.setBackgroundResource(R.drawable.menu_item_background);
            choice.setFocusable(true);
            // Marks the option at getSelectedHzIndex as selected. An index outside 0..size-1
            // selects none.
            choice.setSelected(i == item.getSelectedHzIndex());
            // Copied into a final local so the click lambda reports this option's own position.
            final int index = i;
            choice.setOnClickListener(v -> action.onHzSelected(item, option, index));
            container.addView(choice);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
