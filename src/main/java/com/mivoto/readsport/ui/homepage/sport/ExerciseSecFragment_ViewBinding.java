/*
 * Binds and releases the views of ExerciseSecFragment. The constructor looks up each view by id in
 * the inflated layout and stores it in the matching fragment field, and unbind sets those fields
 * back to null. The fragment gets this object from ButterKnife.bind in onCreateView and calls
 * unbind from onDestroyView.
 */
package com.mivoto.readsport.ui.homepage.sport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class ExerciseSecFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound; null marks the bindings as cleared.
   */
  private ExerciseSecFragment target;

  @UiThread
  public ExerciseSecFragment_ViewBinding(ExerciseSecFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name goes into that error.
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.txtSpeed, "field 'txtSpeed'", TextView.class);
    target.txtPsSpeed = Utils.findRequiredViewAsType(source, R.id.txtPsSpeed, "field 'txtPsSpeed'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
    target.txtAvgHeart = Utils.findRequiredViewAsType(source, R.id.txtAvgHeart, "field 'txtAvgHeart'", TextView.class);
    target.txtHighHeart = Utils.findRequiredViewAsType(source, R.id.txtHighHeart, "field 'txtHighHeart'", TextView.class);
    target.txtLowHeart = Utils.findRequiredViewAsType(source, R.id.txtLowHeart, "field 'txtLowHeart'", TextView.class);
    target.txtCalo = Utils.findRequiredViewAsType(source, R.id.txtCalo, "field 'txtCalo'", TextView.class);
    target.txtBuPin = Utils.findRequiredViewAsType(source, R.id.txtBuPin, "field 'txtBuPin'", TextView.class);
    target.rlStepModule = Utils.findRequiredViewAsType(source, R.id.rlStepModule, "field 'rlStepModule'", RelativeLayout.class);
    target.rlPsModule = Utils.findRequiredViewAsType(source, R.id.rlPsModule, "field 'rlPsModule'", RelativeLayout.class);
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rlSpeed, "field 'rlSpeed'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseSecFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null just after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from holding on to the destroyed view
    // hierarchy.
    target.txtSpeed = null;
    target.txtPsSpeed = null;
    target.txtDuration = null;
    target.txtStep = null;
    target.txtAvgHeart = null;
    target.txtHighHeart = null;
    target.txtLowHeart = null;
    target.txtCalo = null;
    target.txtBuPin = null;
    target.rlStepModule = null;
    target.rlPsModule = null;
    target.rlSpeed = null;
  }
}
