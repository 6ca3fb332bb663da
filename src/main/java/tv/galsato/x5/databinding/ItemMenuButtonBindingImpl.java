/*
 * Keeps a single TextView in step with a MenuItem: the text follows the item's title and the
 * enabled state follows the item's enabled flag. setItem sets dirty bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock, then
 * writes both properties when either bit is set.
 */
package tv.galsato.x5.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.BR;

public class ItemMenuButtonBindingImpl extends ItemMenuButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemMenuButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There is one binding slot: index 0 is the root TextView itself, which the constructor
        // casts to menuButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMenuButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.menuButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; together with the item bit 0x1 it forms the 0x3
                // mask tested in executeBindings.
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
        // Any id other than BR.item returns false and leaves the binding unchanged.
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
        // Uses the id that setVariable maps to the item, so property listeners see the
        // change.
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
            // Taking and zeroing the flags inside the lock keeps the bit from a concurrent setItem
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.galsato.x5.adapter.MenuItem item = mItem;
        java.lang.String itemTitle = null;
        boolean itemEnabled = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the title stays null and enabled stays false, so setText
                // receives null and the button is disabled.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.enabled
                    itemEnabled = item.isEnabled();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.menuButton, itemTitle);
            this.menuButton.setEnabled(itemEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
