/*
 * Writes a Vod's name onto the channel Button and tracks when that text needs refreshing. setVod
 * sets dirty bit 0x1 and invalidateAll sets 0x2; requestRebind leads to executeBindings, which
 * takes and clears the bits under the lock and sets the button text when either bit is present.
 * The button is itself the layout's root, so the array from mapBindings has a single slot and no
 * id table.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.domain.live.Vod;

public class ItemChannelBindingImpl extends ItemChannelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With both tables null, mapBindings returns one slot, which holds the root button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );
        // Clears the tag on the button, which is the root, before setRootTag associates the
        // binding with it.
        this.channelButton.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7: id of the "vod" binding variable
        if (7 == variableId) {
            setVod((Vod) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVod(@Nullable Vod Vod) {
        this.mVod = Vod;
        synchronized(this) {
            // OR keeps a pending full rebind (0x2) from being lost; setting a Vod before the first
            // pass leaves the flags at 0x3.
            mDirtyFlags |= 0x1L;
        }
        // 7 is the same id that setVariable accepts for vod, so listeners on that property see the
        // change.
        notifyPropertyChanged(7);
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
            // Copying and then zeroing under one lock means a setVod arriving after the copy
            // leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vodName = null;
        tv.galsato.x5.domain.live.Vod vod = mVod;

        // 0x3 covers the vod bit and the full-rebind bit. Example: flags of 0x2 from construction
        // with vod still null leave vodName null, so the button text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vod != null) {
                    // read vod.name
                    vodName = vod.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelButton, vodName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vod
        flag 1 (0x2L): null
    flag mapping end*/
}
