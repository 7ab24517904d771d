/*
 * Wires BloodPressureFragment's bound fields and click methods to the views of an inflated layout,
 * following ButterKnife's binding pattern. The constructor looks up each required view in source
 * and casts it to its field type. It attaches DebouncingOnClickListener instances that forward to
 * onViewClickeds, staticBlood, and onViewClicked, which serves both ivQiandao and ivShare. Each
 * clicked view is kept so unbind can detach its listener; unbind also nulls the fragment's fields
 * and may run only once.
 */
package com.mivoto.readsport.ui.homepage.heart.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.homepage.step.view.StepProgressBar;
import com.mivoto.readsport.ui.widget.view.MyTextView;

public class BloodPressureFragment_ViewBinding implements Unbinder {
  private BloodPressureFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewTxtCeliang;

  private View viewIvQiandao;

  private View viewRlDetail;

  private View viewIvShare;

  @UiThread
  public BloodPressureFragment_ViewBinding(final BloodPressureFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, using the quoted description in the message.
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    target.txtBloodPressure = Utils.findRequiredViewAsType(source, R.id.txtBloodPressure, "field 'txtBloodPressure'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.txtCeliang, "field 'txtCeliang' and method 'onViewClickeds'");
    target.txtCeliang = Utils.castView(view, R.id.txtCeliang, "field 'txtCeliang'", TextView.class);
    viewTxtCeliang = view;
    // The debouncing listener drops further clicks until its re-enable step runs, so a double tap
    // calls onViewClickeds once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickeds(v);
      }
    });
    target.txtMinBp = Utils.findRequiredViewAsType(source, R.id.txtMinBp, "field 'txtMinBp'", MyTextView.class);
    target.txtMaxBp = Utils.findRequiredViewAsType(source, R.id.txtMaxBp, "field 'txtMaxBp'", MyTextView.class);
    target.labelBpm = Utils.findRequiredViewAsType(source, R.id.labelBpm, "field 'labelBpm'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.ivQiandao, "field 'ivQiandao' and method 'onViewClicked'");
    target.ivQiandao = Utils.castView(view, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    viewIvQiandao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlDetail and ivShare have no field, only a click method.
    view = Utils.findRequiredView(source, R.id.rlDetail, "method 'staticBlood'");
    viewRlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.staticBlood();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    viewIvShare = view;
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
    BloodPressureFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means fragment code that touches these views after unbind fails fast
    // instead of using detached views.
    target.stepProgressBar = null;
    target.txtBloodPressure = null;
    target.txtCeliang = null;
    target.txtMinBp = null;
    target.txtMaxBp = null;
    target.labelBpm = null;
    target.ivQiandao = null;

    // Removing listeners stops the views from keeping the fragment reachable through the
    // forwarding listeners.
    viewTxtCeliang.setOnClickListener(null);
    viewTxtCeliang = null;
    viewIvQiandao.setOnClickListener(null);
    viewIvQiandao = null;
    viewRlDetail.setOnClickListener(null);
    viewRlDetail = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
