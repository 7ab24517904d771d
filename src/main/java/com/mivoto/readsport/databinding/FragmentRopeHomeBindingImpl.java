/*
 * Finds each view of the rope home layout in one pass and builds the home binding from them. The
 * static id map gives every view id a slot, and the public constructor has mapBindings fill a
 * twenty-slot array from the root. The private constructor casts each slot to its view type and
 * passes it to the base constructor in that constructor's parameter order. No variables or
 * observables are declared, so binding work comes down to setting and clearing a dirty flag.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.R;

public class FragmentRopeHomeBindingImpl extends FragmentRopeHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Each id is given its slot in the bindings array. Slot 0 is kept for the root, so
        // numbering starts at 1, and the highest slot, 19, fixes the array size at 20.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rltitle, 1);
        viewIdMap.put(R.id.txtHealth, 2);
        viewIdMap.put(R.id.ivChangeMode, 3);
        viewIdMap.put(R.id.targetProgressBar, 4);
        viewIdMap.put(R.id.refreshLayout, 5);
        viewIdMap.put(R.id.scrollView, 6);
        viewIdMap.put(R.id.rlRope, 7);
        viewIdMap.put(R.id.txtGoalGap, 8);
        viewIdMap.put(R.id.ropeBar, 9);
        viewIdMap.put(R.id.txtRopeNum, 10);
        viewIdMap.put(R.id.txtDuration, 11);
        viewIdMap.put(R.id.llLatestRope, 12);
        viewIdMap.put(R.id.txtLastRopeNum, 13);
        viewIdMap.put(R.id.txtTotalRopeNum, 14);
        viewIdMap.put(R.id.functionRecyclerView, 15);
        viewIdMap.put(R.id.ivQiandao, 16);
        viewIdMap.put(R.id.ropeDetailView, 17);
        viewIdMap.put(R.id.ropeHistoryView, 18);
        viewIdMap.put(R.id.switchWatchView, 19);
    }

    public FragmentRopeHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus the 19 mapped ids. A smaller count would leave the higher slots
        // out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap));
    }
    /**
     * Argument order follows the base constructor, not slot order: functionRecyclerView comes
     * first though it sits in slot 15, and rlRoot takes slot 0. Each cast throws
     * ClassCastException if the view in that slot has another type.
     */
    private FragmentRopeHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.mivoto.readsport.ui.homepage.step.view.RopeProgressBar) bindings[9]
            , (com.mivoto.readsport.ui.widget.view.MyTextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.mivoto.readsport.ui.widget.view.MyTextView) bindings[13]
            , (com.mivoto.readsport.ui.widget.view.MyTextView) bindings[14]
            , (com.mivoto.readsport.ui.widget.view.MyTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            );
        // Clears the root view's tag, which mapBindings has already read; setRootTag then stores
        // this binding on the root so it can be found from the view.
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Schedules the first bind; hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, because invalidation and
        // rebinding may be called from different threads.
        synchronized(this) {
                // 0x1 is the only bit this binding uses. It replaces the all-ones starting value,
                // so any earlier flags are dropped.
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
        // No binding variables exist, so every id is accepted, nothing is stored and every call
        // returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a rebind only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
