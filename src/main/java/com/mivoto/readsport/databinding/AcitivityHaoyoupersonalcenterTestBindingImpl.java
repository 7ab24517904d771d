/*
 * Builds the concrete binding for one layout in three steps. A static table gives each view id a
 * slot number, mapBindings walks the inflated root once to fill a 17-slot array, and the private
 * constructor casts those slots into the parent's fields. The layout has no variables or
 * expressions, so the dirty-flag methods only record whether a rebind is pending. invalidateAll
 * marks it, requestRebind schedules it, and executeBindings clears the flag without touching any
 * view.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class AcitivityHaoyoupersonalcenterTestBindingImpl extends AcitivityHaoyoupersonalcenterTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Slots 1 to 16 go to the named views and slot 0 is kept for the root. That is why
        // mapBindings is asked for an array of 17.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivBack, 1);
        viewIdMap.put(R.id.ivHead, 2);
        viewIdMap.put(R.id.ivXingbie, 3);
        viewIdMap.put(R.id.txtName, 4);
        viewIdMap.put(R.id.txtId, 5);
        viewIdMap.put(R.id.txtAddress, 6);
        viewIdMap.put(R.id.txtGuanzhu, 7);
        viewIdMap.put(R.id.txtFs, 8);
        viewIdMap.put(R.id.txtGzl, 9);
        viewIdMap.put(R.id.llDistanceTab, 10);
        viewIdMap.put(R.id.txtDistanceTab, 11);
        viewIdMap.put(R.id.viewDistanceLine, 12);
        viewIdMap.put(R.id.llDurationTab, 13);
        viewIdMap.put(R.id.txtDurationTab, 14);
        viewIdMap.put(R.id.viewDurationLine, 15);
        viewIdMap.put(R.id.viewPager, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AcitivityHaoyoupersonalcenterTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private AcitivityHaoyoupersonalcenterTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is chosen by its viewIdMap slot, not by its position. For example, txtName
        // was put at slot 4, so bindings[4] is passed as the thirteenth argument, in txtName's
        // place.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.mivoto.readsport.ui.widget.view.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            );
        // The cast needs the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, which Java runs right after super returns.
        // The all-ones start value therefore becomes 1, and a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops this write from racing with the read in hasPendingBindings and the reset
        // in executeBindings.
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
        // The layout declares no variables, so the value is not stored and every id gets true.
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
            // Clearing the flag is the whole rebind; after this, hasPendingBindings reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
