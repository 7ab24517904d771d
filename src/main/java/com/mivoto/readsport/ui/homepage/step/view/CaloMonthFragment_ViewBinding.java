/*
 * Connects CaloMonthFragment's chart and total label to views in an inflated layout, and later
 * disconnects them. The constructor looks up each view by id and casts it, failing if one is
 * missing or has another type. unbind sets the fields to null and throws if it is called a second
 * time.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.DetailCaloMonthChart;

public class CaloMonthFragment_ViewBinding implements Unbinder {
  private CaloMonthFragment target;

  @UiThread
  public CaloMonthFragment_ViewBinding(CaloMonthFragment target, View source) {
    this.target = target;

    target.detailStepChart = Utils.findRequiredViewAsType(source, R.id.detailStepChart, "field 'detailStepChart'", DetailCaloMonthChart.class);
    target.txtCaloCosume = Utils.findRequiredViewAsType(source, R.id.txtCaloCosume, "field 'txtCaloCosume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaloMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailStepChart = null;
    target.txtCaloCosume = null;
  }
}
