/*
 * Binds the dual-column menu layout to its views without binding any variables. The static id
 * table maps three view ids to slots 1 to 3 of the bindings array, and slot 0 holds the root
 * container. The private constructor passes those views to the superclass. Because nothing is
 * bound, executeBindings only clears the dirty flag and setVariable accepts any id.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.galsato.x5.R;

public class MenuDualColumnBindingImpl extends MenuDualColumnBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 makes hasPendingBindings report true until the first executeBindings runs;
     * invalidateAll later sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupList, 1);
        sViewsWithIds.put(R.id.channelList, 2);
        sViewsWithIds.put(R.id.menuBlankArea, 3);
    }

    public MenuDualColumnBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 4 covers the root container plus the three ids registered in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables or expressions to apply, binding consists only of marking the
            // pending work done.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    private MenuDualColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of locally observed fields, which agrees with onFieldChange ignoring
        // every change; the array slots are passed in the superclass parameter order, channelList
        // (2) before groupList (1).
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[1]
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[0]
            );
        this.menuDualContainer.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first rebind as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
