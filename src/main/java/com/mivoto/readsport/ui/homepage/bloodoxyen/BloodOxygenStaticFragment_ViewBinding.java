/*
 * Binds the fragment's ViewPager and date TextView by id from the inflated view, and the lookup
 * throws if either view is missing or of another type. unbind nulls both fields and throws if
 * called a second time.
 */
package com.mivoto.readsport.ui.homepage.bloodoxyen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class BloodOxygenStaticFragment_ViewBinding implements Unbinder {
  private BloodOxygenStaticFragment target;

  @UiThread
  public BloodOxygenStaticFragment_ViewBinding(BloodOxygenStaticFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenStaticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtDate = null;
  }
}
