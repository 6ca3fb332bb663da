/*
 * Binds a group row, a LinearLayout root holding one TextView, to a Live item, and shows the
 * item's name followed by its vod count in parentheses. The setters record what changed as bits in
 * mDirtyFlags and ask the base class to rebind. executeBindings later takes and clears those bits
 * under the object lock. It rewrites the label only when the item bit or the full-invalidate bit
 * is set. The presenter is stored, but executeBindings never reads it.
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

public class ItemGroupDualBindingImpl extends ItemGroupDualBinding  {

    /**
     * Both are null: the layout has no included layouts and no views looked up by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemGroupDualBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of two slots: index 0 is the LinearLayout root and index 1 is
        // the group-name TextView, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGroupDualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The binding tags are cleared once the views are captured. The root then gets this
        // binding as its tag, and invalidateAll schedules the first bind.
        this.groupItemRoot.setTag(null);
        this.groupName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks everything stale. It is part of the 0x5 mask in executeBindings, so
                // the label is recomputed on the next pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the item and the presenter are variables here. Any other id reports false and
        // changes nothing.
        if (BR.item == variableId) {
            setItem((tv.galsato.x5.domain.live.Live) variable);
        }
        else if (BR.itemPresenter == variableId) {
            setItemPresenter((tv.galsato.x5.impl.IBaseBindingPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(tv.galsato.x5.domain.live.Live Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed, and requestRebind defers the view update to
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(tv.galsato.x5.impl.IBaseBindingPresenter ItemPresenter) {
        
        // The presenter is only stored, with no dirty bit and no rebind, because executeBindings
        // does not use it.
        this.mItemPresenter = ItemPresenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter running during this pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.galsato.x5.domain.live.Live item = mItem;
        java.lang.String itemVodsSizeItemNameLeftParenthesisRightParenthesis = null;
        java.lang.String itemVodsSizeItemNameLeft = null;
        java.util.List<tv.galsato.x5.domain.live.Vod> itemVods = null;
        java.lang.String itemName = null;
        int itemVodsSize = 0;
        java.lang.String itemVodsSizeItemName = null;
        boolean ifItemVodsNull = false;

        // 0x5 is the item bit 0x1 plus the invalidate bit 0x4, so a presenter change alone does
        // not enter this block.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null item leaves itemVods and itemName null, so the count below falls back to
                // 0.
                if (item != null) {
                    // read item.vods
                    itemVods = item.getVods();
                    // read item.name
                    itemName = item.getName();
                }


                // read item.vods == null
                ifItemVodsNull = (itemVods) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(!ifItemVodsNull) {
                        dirtyFlags |= 0x10L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                    }
            }


                // read (item.vods == null) ? 0 : item.vods.size()
                itemVodsSize = ifItemVodsNull ? 0 : itemVods.size();


                // read (item.name) + ("(")
                itemVodsSizeItemName = itemName + "(";

                // read ((item.name) + ("(")) + (itemVodsSize)
                itemVodsSizeItemNameLeft = itemVodsSizeItemName + itemVodsSize;


                // read (itemVodsSizeItemNameLeft) + (")")
                itemVodsSizeItemNameLeftParenthesisRightParenthesis = itemVodsSizeItemNameLeft + ")";
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: name "News" with three vods gives "News(3)". A null vods list counts as 0.
            // A null item makes itemName null, which string concatenation turns into "null(0)".
            TextViewBindingAdapter.setText(this.groupName, itemVodsSizeItemNameLeftParenthesisRightParenthesis);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
