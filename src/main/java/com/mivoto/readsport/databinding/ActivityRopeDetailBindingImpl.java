/*
 * Concrete binding for the rope detail layout. It locates every view once, keeps a dirty-flag
 * word, and turns four int getters of DetailRopeModel into text for four ItemSelectorView
 * children. setDetailModel ORs bit 0x1 into mDirtyFlags and invalidateAll writes 0x2, and both
 * call requestRebind. The library later runs executeBindings, which takes and clears the flags
 * under the lock before reading the model. Nothing observable is tracked, so only an explicit set
 * or invalidate refreshes the text.
 */
package com.mivoto.readsport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.BR;
import com.mivoto.readsport.R;

public class ActivityRopeDetailBindingImpl extends ActivityRopeDetailBinding {

    /**
     * The layout declares no included layouts, so this stays null and mapBindings has nothing
     * extra to descend into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 16 come
        // from here, slot 0 is the root, and slots 17 to 20 are the selector views found by their
        // binding tags rather than by id.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.titleBar, 1);
        viewIdMap.put(R.id.scrollView, 2);
        viewIdMap.put(R.id.shareTopLayout, 3);
        viewIdMap.put(R.id.ivHead, 4);
        viewIdMap.put(R.id.txtName, 5);
        viewIdMap.put(R.id.txtMode, 6);
        viewIdMap.put(R.id.txtDate, 7);
        viewIdMap.put(R.id.txtDeviceName, 8);
        viewIdMap.put(R.id.durationView, 9);
        viewIdMap.put(R.id.llSection, 10);
        viewIdMap.put(R.id.recyclerView, 11);
        viewIdMap.put(R.id.llHeartRate, 12);
        viewIdMap.put(R.id.heartRateChart, 13);
        viewIdMap.put(R.id.llBpm, 14);
        viewIdMap.put(R.id.bpmChart, 15);
        viewIdMap.put(R.id.shareBottomLayout, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 17 to 20 receive number, calories, avgNumber and mostHolding in executeBindings. The
     * base class has no public field for them, so they are held only here.
     */
    @NonNull
    private final com.mivoto.readsport.ui.widget.view.ItemSelectorView mboundView17;
    @NonNull
    private final com.mivoto.readsport.ui.widget.view.ItemSelectorView mboundView18;
    @NonNull
    private final com.mivoto.readsport.ui.widget.view.ItemSelectorView mboundView19;
    @NonNull
    private final com.mivoto.readsport.ui.widget.view.ItemSelectorView mboundView20;

    public ActivityRopeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array length: the root, the 16 id-mapped views and the four tagged selector
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includedLayouts, viewIdMap));
    }
    private ActivityRopeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, not slot order, so
        // each cast must pick the slot viewIdMap gave that id. For example, bpmChart comes from
        // slot 15. Changing the map without these indices would give views to the wrong fields or
        // fail a cast.
        super(bindingComponent, root, 0
            , (com.mivoto.readsport.ui.hwsport.view.StepDetailChart) bindings[15]
            , (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[9]
            , (com.mivoto.readsport.ui.widget.view.PolyLineHeartDetailChart) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (com.mivoto.readsport.ui.widget.view.AppToolBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's marker tag is only needed to place it in its slot during mapping, so it is
        // cleared afterward.
        this.mboundView0.setTag(null);
        this.mboundView17 = (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (com.mivoto.readsport.ui.widget.view.ItemSelectorView) bindings[20];
        this.mboundView20.setTag(null);
        // Attaches this binding to the root view so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Schedules the first executeBindings, so the selector views show values (zeros while no
        // model is set) before any setDetailModel call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1 bit. executeBindings treats
                // 0x1 and 0x2 alike through the 0x3 mask, so the result is the same. This also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change from setDetailModel or invalidateAll has not yet reached
            // the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the detailModel id is accepted. Any other id returns false and changes nothing. A
        // value of another type fails the cast with ClassCastException.
        if (BR.detailModel == variableId) {
            setDetailModel((com.mivoto.readsport.entity.rope.DetailRopeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailModel(@Nullable com.mivoto.readsport.entity.rope.DetailRopeModel DetailModel) {
        this.mDetailModel = DetailModel;
        synchronized(this) {
            // OR keeps any pending invalidate bit. Several calls before the next bind collapse
            // into one executeBindings that reads only the last model.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that detailModel changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.detailModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setDetailModel that arrives during
        // the bind sets a fresh bit. That bit triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int detailModelNumber = 0;
        int detailModelCalories = 0;
        int detailModelAvgNumber = 0;
        int detailModelMostHolding = 0;
        java.lang.String stringValueOfDetailModelNumber = null;
        java.lang.String stringValueOfDetailModelCalories = null;
        java.lang.String detailModelAvgNumberMboundView19AndroidStringTimesPerMin = null;
        java.lang.String stringValueOfDetailModelMostHolding = null;
        // Read once into a local, so all four values come from the same model even if mDetailModel
        // is replaced mid-bind.
        com.mivoto.readsport.entity.rope.DetailRopeModel detailModel = mDetailModel;

        // 0x3 covers both the model bit and the invalidate bit. If neither is set, the views are
        // left untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the four ints keep their 0 defaults. The views then show "0",
                // and the average shows 0 followed by the TimesPerMin text.
                if (detailModel != null) {
                    // read detailModel.number
                    detailModelNumber = detailModel.getNumber();
                    // read detailModel.calories
                    detailModelCalories = detailModel.getCalories();
                    // read detailModel.avgNumber
                    detailModelAvgNumber = detailModel.getAvgNumber();
                    // read detailModel.mostHolding
                    detailModelMostHolding = detailModel.getMostHolding();
                }


                // read String.valueOf(detailModel.number)
                stringValueOfDetailModelNumber = java.lang.String.valueOf(detailModelNumber);
                // read String.valueOf(detailModel.calories)
                stringValueOfDetailModelCalories = java.lang.String.valueOf(detailModelCalories);
                // read (detailModel.avgNumber) + (@string/TimesPerMin)
                detailModelAvgNumberMboundView19AndroidStringTimesPerMin = (detailModelAvgNumber) + (mboundView19.getResources().getString(R.string.TimesPerMin));
                // read String.valueOf(detailModel.mostHolding)
                stringValueOfDetailModelMostHolding = java.lang.String.valueOf(detailModelMostHolding);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView17.setValue(stringValueOfDetailModelNumber);
            this.mboundView18.setValue(stringValueOfDetailModelCalories);
            // The average is the int joined to the TimesPerMin string resource from this view's
            // resources, with no separator. For example, avgNumber 120 gives "120" plus that text.
            // The other three use String.valueOf, so a number of 350 shows as "350".
            this.mboundView19.setValue(detailModelAvgNumberMboundView19AndroidStringTimesPerMin);
            this.mboundView20.setValue(stringValueOfDetailModelMostHolding);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
