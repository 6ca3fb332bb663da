/*
 * Concrete binding for the channel row. Each setter stores its value, sets a dirty bit and
 * requests a rebind, and executeBindings later updates only the views that depend on the bits that
 * are set. Bit 0x1 marks the item, 0x2 marks isPlaying and 0x8 marks a full invalidation. The name
 * and favorite icon follow the mask 0x9, and the playing mark follows 0xa. The flags are read and
 * written under the instance lock.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import tv.galsato.x5.BR;
import tv.galsato.x5.R;

public class ItemChannelDualBindingImpl extends ItemChannelDualBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemChannelDualBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four views into the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChannelDualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order is 0 root, 1 playing mark, 2 name, 3 favorite icon, and the arguments
        // are reordered to match the super constructor.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared on all four views, then the root is tagged with this binding and a
        // first full bind is scheduled.
        this.channelItemRoot.setTag(null);
        this.channelName.setTag(null);
        this.favoriteIcon.setTag(null);
        this.playingMark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR: 0x8 lies inside both masks 0x9 and 0xa, so the next
                // pass refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so that callers can tell the variable does not belong to this
        // layout.
        if (BR.item == variableId) {
            setItem((tv.galsato.x5.domain.live.Vod) variable);
        }
        else if (BR.isPlaying == variableId) {
            setIsPlaying((java.lang.Boolean) variable);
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
    public void setItem(@Nullable tv.galsato.x5.domain.live.Vod Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(@Nullable java.lang.Boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    @Override
    public void setItemPresenter(@Nullable tv.galsato.x5.impl.IBaseBindingPresenter ItemPresenter) {
        // Only stored: no dirty bit is set, no rebind is requested, and executeBindings never
        // reads it.
        this.mItemPresenter = ItemPresenter;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing it under the lock means a setter that runs during
            // this pass marks bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        tv.galsato.x5.domain.live.Vod item = mItem;
        boolean safeUnboxIsPlaying = false;
        java.lang.Boolean isPlaying = mIsPlaying;
        boolean itemIsFavorite = false;
        android.graphics.drawable.Drawable itemIsFavoriteFavoriteOnFavoriteOff = null;
        int isPlayingViewVISIBLEIsPlayingViewGONE = 0;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null item leaves the name null and favorite false, which gives the
                // favorite_off icon.
                if (item != null) {
                    // read item.isFavorite
                    itemIsFavorite = item.isFavorite();
                    // read item.name
                    itemName = item.getName();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemIsFavorite) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.isFavorite ? favorite icon : normal icon
                itemIsFavoriteFavoriteOnFavoriteOff = getDrawableFromResource(favoriteIcon, itemIsFavorite ? R.drawable.favorite_on : R.drawable.favorite_off);
        }
        // A null isPlaying counts as false, which makes the mark GONE.
        if ((dirtyFlags & 0xaL) != 0) {



                // read isPlaying (null counts as false)
                safeUnboxIsPlaying = (isPlaying != null) ? isPlaying : false;
            if((dirtyFlags & 0xaL) != 0) {
                if(safeUnboxIsPlaying) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read isPlaying ? View.VISIBLE : View.GONE
                isPlayingViewVISIBLEIsPlayingViewGONE = ((safeUnboxIsPlaying) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // Example: after setIsPlaying(true) alone, the flags are 0x2; 0x2 & 0x9 is 0, so this
            // block is skipped, while 0x2 & 0xa is nonzero, so only the mark becomes VISIBLE.
            TextViewBindingAdapter.setText(this.channelName, itemName);
            this.favoriteIcon.setImageDrawable(itemIsFavoriteFavoriteOnFavoriteOff);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.playingMark.setVisibility(isPlayingViewVISIBLEIsPlayingViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isPlaying
        flag 2 (0x3L): itemPresenter
        flag 3 (0x4L): null
        flag 4 (0x5L): item.isFavorite ? favorite icon : normal icon
        flag 5 (0x6L): item.isFavorite ? favorite icon : normal icon
        flag 6 (0x7L): isPlaying ? View.VISIBLE : View.GONE
        flag 7 (0x8L): isPlaying ? View.VISIBLE : View.GONE
    flag mapping end*/
}
