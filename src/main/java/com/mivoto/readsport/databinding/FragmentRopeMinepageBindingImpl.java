/*
 * Builds the page binding from a thirty-slot array. The static map assigns twenty-nine view ids to
 * slots 1 to 29, and mapBindings fills the array from the root view, with slot 0 for the root. The
 * private constructor casts every slot and passes it on in the base constructor's parameter order.
 * Because no variables or observables exist, the rest of the class only manages a single dirty bit
 * that marks a rebind as pending.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class FragmentRopeMinepageBindingImpl extends FragmentRopeMinepageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // With no included layouts, every slot comes from this id map or is the root.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rlScroll, 1);
        viewIdMap.put(R.id.rlHead, 2);
        viewIdMap.put(R.id.rllout, 3);
        viewIdMap.put(R.id.head, 4);
        viewIdMap.put(R.id.txtUserName, 5);
        viewIdMap.put(R.id.ivPersonal, 6);
        viewIdMap.put(R.id.llFs, 7);
        viewIdMap.put(R.id.txtFs, 8);
        viewIdMap.put(R.id.llGzl, 9);
        viewIdMap.put(R.id.txtGz, 10);
        viewIdMap.put(R.id.ivMore, 11);
        viewIdMap.put(R.id.llBottom, 12);
        // phone_setting_height and phone_setting_weight (slots 13 and 15) are found and cast, but
        // the base constructor drops them, as it does slots 1, 2, 3 and 18.
        viewIdMap.put(R.id.phone_setting_height, 13);
        viewIdMap.put(R.id.tvRopeNum, 14);
        viewIdMap.put(R.id.phone_setting_weight, 15);
        viewIdMap.put(R.id.tv_distance, 16);
        viewIdMap.put(R.id.rlFriend, 17);
        viewIdMap.put(R.id.ivhao, 18);
        viewIdMap.put(R.id.ivNoticeTip, 19);
        viewIdMap.put(R.id.stepGoalItemView, 20);
        viewIdMap.put(R.id.unitSetItemView, 21);
        viewIdMap.put(R.id.privacyItemView, 22);
        viewIdMap.put(R.id.bindItemView, 23);
        viewIdMap.put(R.id.feedBackItemView, 24);
        viewIdMap.put(R.id.aboutItemView, 25);
        viewIdMap.put(R.id.contactKefuItemView, 26);
        viewIdMap.put(R.id.ivConMsgNoticeTip, 27);
        viewIdMap.put(R.id.logout, 28);
        viewIdMap.put(R.id.btnExit, 29);
    }

    public FragmentRopeMinepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is slot 0 for the root plus the 29 mapped ids. The array must reach slot 29, or
        // btnExit would have no entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includedLayouts, viewIdMap));
    }
    private FragmentRopeMinepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers jump because arguments follow the base parameter list: aboutItemView is
        // slot 25, btnExit slot 29 and rlRoot slot 0. rlScroll is cast to ScrollView, so the view
        // with id rlScroll must be a ScrollView or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[25]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[23]
            , (android.widget.Button) bindings[29]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[26]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[24]
            , (com.mivoto.readsport.ui.widget.view.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[28]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[22]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[20]
            , (com.mivoto.readsport.ui.widget.view.MyFzTextView) bindings[16]
            , (com.mivoto.readsport.ui.widget.view.MyFzTextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.mivoto.readsport.ui.configpage.main.view.LineItemView) bindings[21]
            );
        // Only the root's tag is cleared here; setRootTag then attaches this binding to the root
        // view.
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A binding is pending while the flag is nonzero; executeBindings sets it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id gets true and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change report never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind, since no view value depends on data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
