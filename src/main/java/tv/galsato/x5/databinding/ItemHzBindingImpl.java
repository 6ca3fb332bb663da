/*
 * Shows an HzItem's name on a Button inside a LinearLayout root and forwards clicks on that button
 * to the current presenter. Three dirty bits drive executeBindings: 0x1 for the item, 0x2 for the
 * presenter and 0x4 for a full rebind. The text is rewritten when 0x1 or 0x4 is set, and the click
 * listener is attached only on a full rebind. The click path reads mItem and mItemPresenter at
 * click time, so a presenter change takes effect without touching the views.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.BaseWebViewActivity;
import tv.galsato.x5.domain.HzItem;

public class ItemHzBindingImpl extends ItemHzBinding implements tv.galsato.x5.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout from slot 0, used here only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor and reused on every rebind, so the button always gets the
     * same listener object.
     */
    private final View.OnClickListener mCallback4;

    public ItemHzBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the button at 1, found by mapBindings without an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemHzBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // After mapping, the button's tag is set to the string "hzItem" while the root's tag is
        // cleared.
        this.hzItem.setTag("hzItem");
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Passes this binding and source id 1 to the listener; _internalCallbackOnClick ignores
        // sourceId, as this binding has one click callback.
        mCallback4 = new tv.galsato.x5.generated.callback.OnClickListener(this, 1);
        // Runs last so the first executeBindings sees 0x4 and attaches mCallback4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: id of the "item" binding variable, 2: id of "itemPresenter"
        if (1 == variableId) {
            setItem((tv.galsato.x5.domain.HzItem) variable);
        }
        else if (2 == variableId) {
            setItemPresenter((tv.galsato.x5.BaseWebViewActivity.HzBindPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HzItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass rewrites the text but does not reattach the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(@Nullable tv.galsato.x5.BaseWebViewActivity.HzBindPresenter ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // Bit 0x2 is in neither mask that executeBindings tests, so a presenter change alone
            // writes nothing to the views; the next click still uses the new presenter because the
            // handler reads the field directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.galsato.x5.domain.HzItem item = mItem;
        tv.galsato.x5.BaseWebViewActivity.HzBindPresenter itemPresenter = mItemPresenter;
        java.lang.String itemName = null;

        // 0x5 joins the item bit and the full-rebind bit. Example: if construction leaves 0x4 and
        // setItem and setItemPresenter follow with no pass in between, the flags are 0x7. Then 0x7
        // & 0x5 = 0x5 sets the name text, and 0x7 & 0x4 attaches the listener.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemName null, so the button text is set to null.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hzItem, itemName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.hzItem.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both fields are read at click time rather than at bind time, so the item passed is
        // whatever setItem last stored, possibly null; with no presenter the click is dropped.
        HzItem item = mItem;
        BaseWebViewActivity.HzBindPresenter itemPresenter = mItemPresenter;
        if (itemPresenter != null) {
            itemPresenter.onClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): itemPresenter
        flag 2 (0x4L): null
    flag mapping end*/
}
