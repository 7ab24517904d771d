/*
 * Connects each view field of MyExerciseDataActivity to the view with the matching id under a
 * given root view, and undoes that in unbind. The constructor assigns every field in one pass.
 * unbind drops the target reference first and then nulls the same fields, so a second unbind fails
 * instead of running again. The target's fields must exist with the names and types used here.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.MyDetailDataItemView;
import com.mivoto.readsport.ui.widget.view.MyTextView;

/**
 * ButterKnife.bind(activity) finds this class by its name suffix, creates it and returns it as the
 * Unbinder.
 */
public class MyExerciseDataActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; its null state is how unbind detects a repeated call.
   */
  private MyExerciseDataActivity target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. findRequiredViewAsType throws
   * IllegalStateException, quoting the field description, when an id is missing from source or the
   * view found has another class. A layout change that removes or retypes one of these views
   * therefore fails here at bind time, not later in onCreate.
   */
  @UiThread
  public MyExerciseDataActivity_ViewBinding(MyExerciseDataActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so order does not matter; a new @BindView field in the activity
    // needs a matching line here and in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtTotalDuration = Utils.findRequiredViewAsType(source, R.id.txtTotalDuration, "field 'txtTotalDuration'", MyTextView.class);
    target.txtTotalCalo = Utils.findRequiredViewAsType(source, R.id.txtTotalCalo, "field 'txtTotalCalo'", MyTextView.class);
    target.txtLeijiDay = Utils.findRequiredViewAsType(source, R.id.txtLeijiDay, "field 'txtLeijiDay'", MyTextView.class);
    target.txtLianxuDay = Utils.findRequiredViewAsType(source, R.id.txtLianxuDay, "field 'txtLianxuDay'", MyTextView.class);
    target.txtWalkStep = Utils.findRequiredViewAsType(source, R.id.txtWalkStep, "field 'txtWalkStep'", MyTextView.class);
    target.txtWalkDistance = Utils.findRequiredViewAsType(source, R.id.txtWalkDistance, "field 'txtWalkDistance'", MyTextView.class);
    target.txtWalkKmUnit = Utils.findRequiredViewAsType(source, R.id.txtWalkKmUnit, "field 'txtWalkKmUnit'", TextView.class);
    target.txtWalkCalo = Utils.findRequiredViewAsType(source, R.id.txtWalkCalo, "field 'txtWalkCalo'", MyTextView.class);
    target.txtWalkCalUnit = Utils.findRequiredViewAsType(source, R.id.txtWalkCalUnit, "field 'txtWalkCalUnit'", TextView.class);
    target.rideDataItemView = Utils.findRequiredViewAsType(source, R.id.rideDataItemView, "field 'rideDataItemView'", MyDetailDataItemView.class);
    target.badItemView = Utils.findRequiredViewAsType(source, R.id.badItemView, "field 'badItemView'", MyDetailDataItemView.class);
    target.footballItemView = Utils.findRequiredViewAsType(source, R.id.footballItemView, "field 'footballItemView'", MyDetailDataItemView.class);
    target.txtRunTime = Utils.findRequiredViewAsType(source, R.id.txtRunTime, "field 'txtRunTime'", MyTextView.class);
    target.txtRunningDistance = Utils.findRequiredViewAsType(source, R.id.txtRunningDistance, "field 'txtRunningDistance'", MyTextView.class);
    target.txtRunKmUnit = Utils.findRequiredViewAsType(source, R.id.txtRunKmUnit, "field 'txtRunKmUnit'", TextView.class);
    target.txtRunCalo = Utils.findRequiredViewAsType(source, R.id.txtRunCalo, "field 'txtRunCalo'", MyTextView.class);
    target.indoorDataItemView = Utils.findRequiredViewAsType(source, R.id.indoorDataItemView, "field 'indoorDataItemView'", MyDetailDataItemView.class);
    target.tennisDataItemView = Utils.findRequiredViewAsType(source, R.id.tennisDataItemView, "field 'tennisDataItemView'", MyDetailDataItemView.class);
    target.swimItemView = Utils.findRequiredViewAsType(source, R.id.swimItemView, "field 'swimItemView'", MyDetailDataItemView.class);
    target.baskBallItemView = Utils.findRequiredViewAsType(source, R.id.baskBallItemView, "field 'baskBallItemView'", MyDetailDataItemView.class);
    target.txtTotalStep = Utils.findRequiredViewAsType(source, R.id.txtTotalStep, "field 'txtTotalStep'", MyTextView.class);
    target.txtDanriMoreStep = Utils.findRequiredViewAsType(source, R.id.txtDanriMoreStep, "field 'txtDanriMoreStep'", MyTextView.class);
    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", TextView.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", MyTextView.class);
    target.txtBMI = Utils.findRequiredViewAsType(source, R.id.txtBMI, "field 'txtBMI'", MyTextView.class);
    // clibleItemView is declared apart from the other fields in the activity but is bound the same
    // way.
    target.clibleItemView = Utils.findRequiredViewAsType(source, R.id.clibleItemView, "field 'clibleItemView'", MyDetailDataItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExerciseDataActivity target = this.target;
    // A second call throws here, because this.target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the activity's references to the views, so the view hierarchy can be
    // collected even if the activity instance lives on.
    target.toolbar = null;
    target.txtTotalDuration = null;
    target.txtTotalCalo = null;
    target.txtLeijiDay = null;
    target.txtLianxuDay = null;
    target.txtWalkStep = null;
    target.txtWalkDistance = null;
    target.txtWalkKmUnit = null;
    target.txtWalkCalo = null;
    target.txtWalkCalUnit = null;
    target.rideDataItemView = null;
    target.badItemView = null;
    target.footballItemView = null;
    target.txtRunTime = null;
    target.txtRunningDistance = null;
    target.txtRunKmUnit = null;
    target.txtRunCalo = null;
    target.indoorDataItemView = null;
    target.tennisDataItemView = null;
    target.swimItemView = null;
    target.baskBallItemView = null;
    target.txtTotalStep = null;
    target.txtDanriMoreStep = null;
    target.txtHeight = null;
    target.txtWeight = null;
    target.txtBMI = null;
    target.clibleItemView = null;
  }
}
