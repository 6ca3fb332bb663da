/*
 * Concrete binding for the horizontal-list menu row. It maps R.id.hz_text to binding slot 1 so
 * mapBindings can find that view by id, while the tagged root container fills slot 0. It accepts a
 * MenuItem through setItem or setVariable. executeBindings writes nothing to the views and only
 * clears the dirty flags.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.BR;
import tv.galsato.x5.R;

public class ItemMenuHzlistBindingImpl extends ItemMenuHzlistBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here carry no binding tag. The value is the slot index in the array mapBindings
     * returns, so hz_text lands at bindings[1].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hz_text, 1);
    }

    public ItemMenuHzlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMenuHzlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Only the container carries a binding tag to clear, since hz_text was found by id.
        this.menuHzContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only stores the item; no dirty bit or rebind is needed because executeBindings reads
        // nothing from it.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
