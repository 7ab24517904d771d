/*
 * Connects CaloYearFragment's total label, year label and chart to views in an inflated layout,
 * and later disconnects them. The constructor looks up each of the three views by id and casts it,
 * failing with a message naming the field if one is missing or has another type. unbind sets all
 * three fields to null and throws if it is called again.
 */
package com.mivoto.readsport.ui.homepage.step.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.DetailCaloYearChart;

public class CaloYearFragment_ViewBinding implements Unbinder {
  private CaloYearFragment target;

  @UiThread
  public CaloYearFragment_ViewBinding(CaloYearFragment target, View source) {
    this.target = target;

    target.txtCaloCosume = Utils.findRequiredViewAsType(source, R.id.txtCaloCosume, "field 'txtCaloCosume'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.detailStepChart = Utils.findRequiredViewAsType(source, R.id.detailStepChart, "field 'detailStepChart'", DetailCaloYearChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaloYearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCaloCosume = null;
    target.txtDate = null;
    target.detailStepChart = null;
  }
}
