/*
 * Copies the history activity's tab layout, view pager and toolbar references out of a source view
 * into the activity's fields, and nulls them again on unbind. The constructor fills every field at
 * once. unbind works only once: it clears the stored target first, so a second call finds null and
 * throws.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;

public class BloodPressureHistoryActivity_ViewBinding implements Unbinder {
    private BloodPressureHistoryActivity target;

    @UiThread
    public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target, View source) {
        this.target = target;
        // Each lookup throws with the quoted field name if the id is missing or the view has a
        // different type.
        target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabCode = null;
        target.mViewPager = null;
        target.toolbar = null;
    }
}
