/*
 * Finds the views of the daily rope share layout and runs a bind cycle that updates none of them.
 * mapBindings fills an 18-slot array from viewIdMap. The constructor hands slots 1 to 17 to the
 * base class and keeps the root LinearLayout from slot 0. invalidateAll sets one dirty bit and
 * schedules executeBindings, which clears it. setVariable and onFieldChange ignore their input
 * because the layout has no variables or observed fields.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class ActivityShareDayRopeBindingImpl extends ActivityShareDayRopeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Slots 1 to 17 come from this map and slot 0 is the root. Each picker button's slot is
        // followed by its thumbnail's; for example, selectBg1Button is 11 and bgThumb1 is 12.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.titleBar, 1);
        viewIdMap.put(R.id.captureView, 2);
        viewIdMap.put(R.id.bgImage, 3);
        viewIdMap.put(R.id.nicknameText, 4);
        viewIdMap.put(R.id.timeStampText, 5);
        viewIdMap.put(R.id.numberText, 6);
        viewIdMap.put(R.id.durationText, 7);
        viewIdMap.put(R.id.caloriesText, 8);
        viewIdMap.put(R.id.cameraButton, 9);
        viewIdMap.put(R.id.cameraThumb, 10);
        viewIdMap.put(R.id.selectBg1Button, 11);
        viewIdMap.put(R.id.bgThumb1, 12);
        viewIdMap.put(R.id.selectBg2Button, 13);
        viewIdMap.put(R.id.bgThumb2, 14);
        viewIdMap.put(R.id.selectBg3Button, 15);
        viewIdMap.put(R.id.bgThumb3, 16);
        viewIdMap.put(R.id.shareButton, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityShareDayRopeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus seventeen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }
    private ActivityShareDayRopeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, so the slot
        // numbers jump around. For example, bgImage is slot 3 and bgThumb1 is slot 12, and a
        // mismatch with viewIdMap would fail a cast or swap views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (com.mivoto.readsport.ui.widget.view.AppToolBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's marker tag is cleared after mapping has placed it in slot 0.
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
            // Returns true for every id and keeps nothing, as no variables are declared.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
