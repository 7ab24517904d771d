/*
 * Connects HwHistoryDataActivity's list, spinner, header and summary text fields to views in a
 * source hierarchy, and wires the back icon to target.onViewClicked. Every lookup is required and
 * type-checked, throwing IllegalStateException if the layout lacks the id. unbind nulls the
 * fields, detaches the back listener and throws if called again.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class HwHistoryDataActivity_ViewBinding implements Unbinder {
  private HwHistoryDataActivity target;

  /**
   * Holds the back icon only so unbind can remove its listener, since the activity has no field
   * for it.
   */
  private View ivBackView;

  @UiThread
  public HwHistoryDataActivity_ViewBinding(HwHistoryDataActivity target, View source) {
    this.target = target;

    View view;
    // The field expandableListView is bound to R.id.expend_list, an id spelled differently from
    // the field.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'expandableListView'", ExpandableListView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.rlParentHead = Utils.findRequiredViewAsType(source, R.id.rlParentHead, "field 'rlParentHead'", RelativeLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txtHour, "field 'txtHour'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.txtCalories = Utils.findRequiredViewAsType(source, R.id.txtCalories, "field 'txtCalories'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The listener captures the target parameter, so the activity stays referenced through the
    // back view until unbind removes it; debouncing ignores repeat clicks before re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HwHistoryDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than dereferencing ivBackView
    // after it was set to null.
    this.target = null;

    target.expandableListView = null;
    target.spinner = null;
    target.rlParentHead = null;
    target.txtDate = null;
    target.txtDistance = null;
    target.txtHour = null;
    target.txtCount = null;
    target.txtCalories = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
