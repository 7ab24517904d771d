/*
 * Finds the views of the rope device search layout and runs a bind cycle that updates none of
 * them. mapBindings fills an 8-slot array using viewIdMap. The constructor casts slots 1 to 7 into
 * the base class fields and keeps the root LinearLayout from slot 0. invalidateAll marks one dirty
 * bit and requests a rebind, and executeBindings clears it.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class ActivitySearchdeviceRopeBindingImpl extends ActivitySearchdeviceRopeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Slots 1 to 7 come from this map and slot 0 is the root. The constructor's casts depend
        // on these exact numbers.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.rlGps, 2);
        viewIdMap.put(R.id.rlScanSearch, 3);
        viewIdMap.put(R.id.diffuseView, 4);
        viewIdMap.put(R.id.rlNormalSearch, 5);
        viewIdMap.put(R.id.uiIndicator, 6);
        viewIdMap.put(R.id.listView, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchdeviceRopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private ActivitySearchdeviceRopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, not slot order.
        // For example, diffuseView comes from slot 4 and listView from slot 7.
        super(bindingComponent, root, 0
            , (com.mivoto.readsport.ui.widget.view.DiffuseView) bindings[4]
            , (android.widget.ListView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.mivoto.readsport.ui.widget.view.AppToolBar) bindings[1]
            , (com.mivoto.readsport.ui.widget.view.UIActivityIndicatorView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's marker tag is cleared once mapping has placed it in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single dirty bit.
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
            // Returns true for any id and stores nothing, since the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no bound values, the pass only resets the flag so hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
