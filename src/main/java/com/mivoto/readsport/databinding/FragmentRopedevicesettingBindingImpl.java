/*
 * Builds a binding whose root holds two containers, each with one included layout that has its own
 * child binding. The static include table tells mapBindings which child binding fills which slot.
 * The constructor links both children to this parent, and invalidation, pending checks, the
 * lifecycle owner and rebinds are all passed on to them. A change reported by either child sets
 * that child's own dirty bit.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.mivoto.readsport.R;

public class FragmentRopedevicesettingBindingImpl extends FragmentRopedevicesettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // 5 matches the bindings array size: the root, two containers and two includes.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // The container in slot 1 holds layout_bounddev_, whose binding goes to slot 3; the
        // container in slot 2 holds layout_nonedevbound, at slot 4.
        includedLayouts.setIncludes(1, 
            new String[] {"layout_bounddev_"},
            new int[] {3},
            new int[] {R.layout.layout_bounddev_});
        includedLayouts.setIncludes(2, 
            new String[] {"layout_nonedevbound"},
            new int[] {4},
            new int[] {R.layout.layout_nonedevbound});
        // No view is located by id; every slot comes from the include table or the root.
        viewIdMap = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentRopedevicesettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private FragmentRopedevicesettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: the child bindings are observed as fields 0 and 1, the ids that
        // onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.mivoto.readsport.databinding.LayoutBounddevBinding) bindings[3]
            , (com.mivoto.readsport.databinding.LayoutNonedevboundBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Makes this binding the child's parent, so the child's rebinds go through this binding.
        setContainedBinding(this.boundDevLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.noneDevBoundLayout);
        this.boundContainer.setTag(null);
        this.unboundContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is this binding's own bit, above the child bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so one call refreshes both included layouts.
        boundDevLayout.invalidateAll();
        noneDevBoundLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child has work left.
        if (boundDevLayout.hasPendingBindings()) {
            return true;
        }
        if (noneDevBoundLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        boundDevLayout.setLifecycleOwner(lifecycleOwner);
        noneDevBoundLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoneDevBound((com.mivoto.readsport.databinding.LayoutNonedevboundBinding) object, fieldId);
            case 1 :
                return onChangeBoundDev((com.mivoto.readsport.databinding.LayoutBounddevBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoneDevBound(LayoutNonedevboundBinding NoneDevBound, int fieldId) {
        // Field id 0 means the whole child object changed; that sets bit 0x1 and returns true to
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoundDev(LayoutBounddevBinding BoundDev, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After this binding's own flags are cleared, each child runs its pending bindings, the
        // bound-device layout first.
        executeBindingsOn(boundDevLayout);
        executeBindingsOn(noneDevBoundLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
