/*
 * Connects CaloWeekFragment's week chart and total label to views in an inflated layout, and later
 * disconnects them. The constructor looks up each view by id and casts it, failing if one is
 * missing or has another type. unbind sets both fields to null and throws if it is called twice.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.DetailCaloWeekChart;

public class CaloWeekFragment_ViewBinding implements Unbinder {
  private CaloWeekFragment target;

  @UiThread
  public CaloWeekFragment_ViewBinding(CaloWeekFragment target, View source) {
    this.target = target;

    target.detailWeekChart = Utils.findRequiredViewAsType(source, R.id.detailWeekChart, "field 'detailWeekChart'", DetailCaloWeekChart.class);
    target.txtCaloCosume = Utils.findRequiredViewAsType(source, R.id.txtCaloCosume, "field 'txtCaloCosume'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaloWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailWeekChart = null;
    target.txtCaloCosume = null;
  }
}
