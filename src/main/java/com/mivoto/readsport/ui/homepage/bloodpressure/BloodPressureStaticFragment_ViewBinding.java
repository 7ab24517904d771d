/*
 * Fills the fragment's view pager and date label fields from its inflated view and clears them on
 * unbind. The fragment binds in onCreateView and unbinds in onDestroyView, so the fields are
 * usable only between those calls. A second unbind throws, because the first one nulls the stored
 * target.
 */
package com.mivoto.readsport.ui.homepage.bloodpressure;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class BloodPressureStaticFragment_ViewBinding implements Unbinder {
    private BloodPressureStaticFragment target;

    @UiThread
    public BloodPressureStaticFragment_ViewBinding(BloodPressureStaticFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureStaticFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPager = null;
        target.txtDate = null;
    }
}
