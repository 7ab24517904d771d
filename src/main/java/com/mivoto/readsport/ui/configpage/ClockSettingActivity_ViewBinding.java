/*
 * Connects the seven day views and the save button of ClockSettingActivity to their fields, and
 * clears them again. The constructor looks each id up in the source view with ButterKnife's
 * findRequiredViewAsType, which fails when a view is absent or of the wrong type, and unbind sets
 * every field back to null.
 */
package com.mivoto.readsport.ui.configpage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class ClockSettingActivity_ViewBinding implements Unbinder {
  private ClockSettingActivity target;

  /**
   * Runs on the UI thread; the source must be a view that contains all eight ids.
   */
  @UiThread
  public ClockSettingActivity_ViewBinding(ClockSettingActivity target, View source) {
    this.target = target;

    target.sun = Utils.findRequiredViewAsType(source, R.id.sun, "field 'sun'", TextView.class);
    target.mon = Utils.findRequiredViewAsType(source, R.id.mon, "field 'mon'", TextView.class);
    target.tue = Utils.findRequiredViewAsType(source, R.id.tue, "field 'tue'", TextView.class);
    target.Wed = Utils.findRequiredViewAsType(source, R.id.Wed, "field 'Wed'", TextView.class);
    target.Thu = Utils.findRequiredViewAsType(source, R.id.Thu, "field 'Thu'", TextView.class);
    target.Fri = Utils.findRequiredViewAsType(source, R.id.Fri, "field 'Fri'", TextView.class);
    target.Sat = Utils.findRequiredViewAsType(source, R.id.Sat, "field 'Sat'", TextView.class);
    target.setBtn = Utils.findRequiredViewAsType(source, R.id.set_btn, "field 'setBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockSettingActivity target = this.target;
    // A second unbind call throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sun = null;
    target.mon = null;
    target.tue = null;
    target.Wed = null;
    target.Thu = null;
    target.Fri = null;
    target.Sat = null;
    target.setBtn = null;
  }
}
