/*
 * Concrete binding for the device settings layout that finds views and runs a bind cycle that
 * updates nothing. Its constructor has mapBindings fill a 13-slot array and hands each slot to the
 * base class. invalidateAll then marks bit 0x1 and schedules executeBindings, which only clears
 * the flag. The layout has no variables, so setVariable ignores its arguments and onFieldChange
 * reports no change.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class ActivityRopeDeviceSettingBindingImpl extends ActivityRopeDeviceSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Slots 1 to 12 come from this map and slot 0 is the root. The constructor casts by these
        // slot numbers, so the map and the casts must change together.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.txtVersion, 2);
        viewIdMap.put(R.id.rlFirmUpgrade, 3);
        viewIdMap.put(R.id.txtFirmWare, 4);
        viewIdMap.put(R.id.appBoBaoSwitch, 5);
        viewIdMap.put(R.id.useNumber, 6);
        viewIdMap.put(R.id.useTimeGap, 7);
        viewIdMap.put(R.id.durationSwitch, 8);
        viewIdMap.put(R.id.heartSwitch, 9);
        viewIdMap.put(R.id.bgMusicSwitch, 10);
        viewIdMap.put(R.id.itemMusic, 11);
        viewIdMap.put(R.id.btnUnBind, 12);
    }

    public ActivityRopeDeviceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private ActivityRopeDeviceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.Button) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.mivoto.readsport.ui.widget.view.AppToolBar) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[6]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[7]
            );
        // The root in slot 0 is also the base class's rootLayout field, so its marker tag is
        // cleared through that field. There is no separate private root reference.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable has a flag of its own. This also replaces
                // the all-ones starting value.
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
        // Returns true for every variableId and drops the value, because this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to views. Clearing the flags makes hasPendingBindings return false
        // until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
