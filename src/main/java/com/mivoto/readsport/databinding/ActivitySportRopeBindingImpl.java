/*
 * Binds a layout whose root is a LinearLayout. mapBindings finds the root and eight views that
 * carry ids, and the private constructor hands those views to ActivitySportRopeBinding. The
 * dirty-flag methods then drive the ViewDataBinding rebind cycle. invalidateAll sets the flag and
 * requestRebind schedules a pass. hasPendingBindings reports true until executeBindings, which
 * sets no view values, clears the flag again.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class ActivitySportRopeBindingImpl extends ActivitySportRopeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Gives each view id its slot in the bindings array, with slot 0 kept for the root. These
        // numbers must match the casts in the private constructor. For example, R.id.itemMainView
        // goes to slot 3, and bindings[3] becomes itemMainView.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.ivSetting, 2);
        viewIdMap.put(R.id.itemMainView, 3);
        viewIdMap.put(R.id.itemOne, 4);
        viewIdMap.put(R.id.itemTwo, 5);
        viewIdMap.put(R.id.itemThree, 6);
        viewIdMap.put(R.id.itemThur, 7);
        viewIdMap.put(R.id.longPress, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySportRopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root in slot 0 plus the eight mapped views in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private ActivitySportRopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[3]
            , (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[4]
            , (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[6]
            , (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[7]
            , (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (com.mivoto.readsport.ui.widget.view.LongPressToFinishButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the root's tag removes the marker that mapBindings used to recognise it.
        // setRootTag then attaches this binding to the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending, and executeBindings sets it back to
                // 0.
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
}
