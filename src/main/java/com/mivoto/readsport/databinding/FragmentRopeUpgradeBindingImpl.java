/*
 * Builds the upgrade screen binding. Nine view ids map to slots 1 to 9, and mapBindings fills a
 * ten-slot array from the root. The private constructor casts each slot for the base constructor
 * and keeps the root, a NestedScrollView, in its own field. Binding work is limited to one dirty
 * bit, as there are no variables.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class FragmentRopeUpgradeBindingImpl extends FragmentRopeUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.rlUpgrade, 2);
        viewIdMap.put(R.id.ivRotation, 3);
        viewIdMap.put(R.id.ivUpgradeDot, 4);
        viewIdMap.put(R.id.progressBar, 5);
        viewIdMap.put(R.id.txtUpgradeStatus, 6);
        viewIdMap.put(R.id.txtProgress, 7);
        viewIdMap.put(R.id.llNotUpgrade, 8);
        viewIdMap.put(R.id.txtUpdateAgain, 9);
    }
    /**
     * The root view lives only here, because the base class declares no field for it; it is set
     * from slot 0.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentRopeUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private FragmentRopeUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: ivRotation is slot 3 and toolbar is slot 1. The
        // three dropped views (slots 3, 4 and 6) are still looked up and cast, so a wrong type for
        // any of them also throws.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.mivoto.readsport.ui.configpage.main.view.UpgradeProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.mivoto.readsport.ui.widget.view.AppToolBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 marks a rebind as pending.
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
        // Any variable id returns true; none is stored.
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
            // Only clears the flag; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
