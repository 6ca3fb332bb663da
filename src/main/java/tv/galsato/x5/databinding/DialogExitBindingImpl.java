/*
 * Connects the exit dialog layout's views to DialogExitBinding's fields and runs the
 * change-tracking cycle for a layout with no bound expressions. The public constructor has
 * mapBindings fill an eleven-slot array, using the id-to-slot table built in the static block, and
 * the private constructor casts each slot into the superclass constructor. Dirty flags record that
 * a rebind is due: invalidateAll sets them and requests a rebind, and executeBindings only clears
 * them because it writes nothing to the views.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;

public class DialogExitBindingImpl extends DialogExitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is given a fixed array slot; slot 0 is absent from this table and, in the casts
        // below, holds the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBackdrop, 1);
        sViewsWithIds.put(R.id.qrDonate, 2);
        sViewsWithIds.put(R.id.donateText, 3);
        sViewsWithIds.put(R.id.exitDialogContent, 4);
        sViewsWithIds.put(R.id.btnStartToggle, 5);
        sViewsWithIds.put(R.id.btnOpenX5, 6);
        sViewsWithIds.put(R.id.btnAutoStart, 7);
        sViewsWithIds.put(R.id.hzListInExit, 8);
        sViewsWithIds.put(R.id.btnFavorite, 9);
        sViewsWithIds.put(R.id.btnCancel, 10);
    }

    public DialogExitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 sizes the array for slots 0 through 10, so it has to grow with the highest
        // slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional: the 0 is the number of observed fields, and each cast slot
        // must line up with the superclass parameter for that view. For example, R.id.btnFavorite
        // is stored at slot 9, so bindings[9] is the third Button passed; changing a slot number
        // in the static block means moving its cast here too.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        this.exitDialogContainer.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces whatever bits were set with the single
                // full-rebind bit, and the lock keeps this in step with executeBindings clearing
                // the field.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
