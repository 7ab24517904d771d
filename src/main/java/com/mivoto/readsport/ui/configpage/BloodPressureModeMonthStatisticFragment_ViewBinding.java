/*
 * ButterKnife binding for the month fragment: ButterKnife.bind finds this class by the target's
 * class name plus the _ViewBinding suffix. The constructor sets slscrollView from
 * R.id.slscrollView and fails if that view is missing or is not a ScrollView. unbind nulls both
 * the field and the stored target, so a second call throws IllegalStateException.
 */
package com.mivoto.readsport.ui.configpage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class BloodPressureModeMonthStatisticFragment_ViewBinding implements Unbinder {
  private BloodPressureModeMonthStatisticFragment target;

  @UiThread
  public BloodPressureModeMonthStatisticFragment_ViewBinding(BloodPressureModeMonthStatisticFragment target,
      View source) {
    this.target = target;

    target.slscrollView = Utils.findRequiredViewAsType(source, R.id.slscrollView, "field 'slscrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureModeMonthStatisticFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slscrollView = null;
  }
}
