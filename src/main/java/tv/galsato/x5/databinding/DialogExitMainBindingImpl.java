/*
 * Fills DialogExitMainBinding's ten view fields from the dialog_exit_main layout and tracks
 * rebinding for a layout that binds no data. The static table gives each view with an id its slot
 * in the array that mapBindings returns, and the private constructor casts those slots into the
 * superclass constructor's positions. invalidateAll marks a rebind and requests it, and
 * executeBindings later only clears that mark.
 */
package tv.galsato.x5.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.galsato.x5.R;

public class DialogExitMainBindingImpl extends DialogExitMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 9; slot 0 is absent from this table and is the root container passed
        // as exitDialogContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogBackdrop, 1);
        sViewsWithIds.put(R.id.qrDonate, 2);
        sViewsWithIds.put(R.id.donateText, 3);
        sViewsWithIds.put(R.id.exitDialogContent, 4);
        sViewsWithIds.put(R.id.btnStartToggle, 5);
        sViewsWithIds.put(R.id.btnOpenX5, 6);
        sViewsWithIds.put(R.id.btnAutoStart, 7);
        sViewsWithIds.put(R.id.btnCancel, 8);
        sViewsWithIds.put(R.id.tvExitHint, 9);
    }

    public DialogExitMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 sizes the array for slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogExitMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: R.id.btnCancel goes to slot 8, bindings[8] is the second argument, and
        // so it lands in the btnCancel field; changing a slot in the table means moving the
        // matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the root container's tag after mapping, and setRootTag then associates this
        // binding with root.
        this.exitDialogContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable exists here: any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; the lock only resets the flags so that
        // hasPendingBindings returns false.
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
