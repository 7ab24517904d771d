/*
 * Builds the binding for a list item layout whose root is a ConstraintLayout. Ten view ids map to
 * slots 1 to 10, and mapBindings fills an eleven-slot array. The private constructor casts each
 * view and passes all ten to the FriendrankPersonitemBinding constructor in its parameter order.
 * With no variables declared, binding comes down to setting and clearing one dirty bit.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class FriendrankPersonitemBindingImpl extends FriendrankPersonitemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.txtNum2, 1);
        viewIdMap.put(R.id.head, 2);
        viewIdMap.put(R.id.ivSex, 3);
        viewIdMap.put(R.id.txtName, 4);
        viewIdMap.put(R.id.ivGuanzhu, 5);
        viewIdMap.put(R.id.txtZan, 6);
        viewIdMap.put(R.id.txtNum, 7);
        viewIdMap.put(R.id.ll, 8);
        viewIdMap.put(R.id.txtStep, 9);
        viewIdMap.put(R.id.textView18, 10);
    }
    /**
     * The root is kept here, taken from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FriendrankPersonitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private FriendrankPersonitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the layout: slot 2, id head, must be a CircleImageView, and slot 8,
        // id ll, a LinearLayout; otherwise construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.mivoto.readsport.ui.widget.view.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a rebind as pending until executeBindings clears it.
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
        // Any id gets true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The rebind only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
