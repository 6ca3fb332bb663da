/*
 * Keeps a toggle row in step with a MenuItem: the title and value TextViews show the item's title
 * and value, and the container's enabled state follows the item. setItem marks bit 0x1 and
 * requests a rebind, and invalidateAll marks bit 0x2. executeBindings clears the flags under the
 * lock. When either bit was set, it reads all three item properties and writes them to the views.
 */
package tv.galsato.x5.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.BR;

public class ItemMenuToggleBindingImpl extends ItemMenuToggleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemMenuToggleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged views, so the array has three slots, cast in order to container, title and
        // value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMenuToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // The binding tags are cleared after capture. setRootTag then ties this binding to the
        // root view before the first bind is scheduled.
        this.menuToggleContainer.setTag(null);
        this.menuToggleTitle.setTag(null);
        this.menuToggleValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full bind; with the item bit 0x1 it forms the 0x3 mask checked in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((tv.galsato.x5.adapter.MenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(tv.galsato.x5.adapter.MenuItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id that setVariable maps to the item.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setItem during this pass sets a bit
            // that the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.galsato.x5.adapter.MenuItem item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemValue = null;
        boolean itemEnabled = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves title and value null and enabled false, so both texts are set
                // to null and the container is disabled.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.value
                    itemValue = item.getValue();
                    // read item.enabled
                    itemEnabled = item.isEnabled();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the container's enabled state is set; the two TextViews keep their own.
            this.menuToggleContainer.setEnabled(itemEnabled);
            // Example: an item titled "Audio" with value "Stereo" shows those two strings, and the
            // container is enabled exactly when isEnabled returned true.
            TextViewBindingAdapter.setText(this.menuToggleTitle, itemTitle);
            TextViewBindingAdapter.setText(this.menuToggleValue, itemValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
