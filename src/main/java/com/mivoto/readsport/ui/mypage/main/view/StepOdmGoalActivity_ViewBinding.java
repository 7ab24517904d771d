/*
 * Binds StepOdmGoalActivity's views: the constructor looks up each required view in source,
 * assigns it to the activity's field and wires the four clickable views to onViewClicked, while
 * unbind undoes all of it. Views that carry listeners are also kept in fields of this class so
 * unbind can detach those listeners after the activity's fields are cleared. A second call to
 * unbind throws IllegalStateException, because the first call clears target.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class StepOdmGoalActivity_ViewBinding implements Unbinder {
  private StepOdmGoalActivity target;

  private View finishView;

  private View runGoalView;

  private View walkGoalView;

  private View stepGoalView;

  @UiThread
  public StepOdmGoalActivity_ViewBinding(final StepOdmGoalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is not found or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.mygoalStepTv = Utils.findRequiredViewAsType(source, R.id.mygoal_step_tv, "field 'mygoalStepTv'", TextView.class);
    target.mygoal_Distance = Utils.findRequiredViewAsType(source, R.id.mygoal_Distance, "field 'mygoal_Distance'", TextView.class);
    target.mygoal_Calories = Utils.findRequiredViewAsType(source, R.id.mygoal_Calories, "field 'mygoal_Calories'", TextView.class);
    target.rlparent = Utils.findRequiredViewAsType(source, R.id.rlparent, "field 'rlparent'", RelativeLayout.class);
    // Each clickable view is stored before its listener is set so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    finishView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap on Finish does not run saveGoals twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All four rows share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.mygoal_step_goal_rl, "method 'onViewClicked'");
    stepGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_walk_goal_rl, "method 'onViewClicked'");
    walkGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_run_goal_rl, "method 'onViewClicked'");
    runGoalView = view;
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
    StepOdmGoalActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mygoalStepTv = null;
    target.mygoal_Distance = null;
    target.mygoal_Calories = null;
    target.rlparent = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it.
    finishView.setOnClickListener(null);
    finishView = null;
    stepGoalView.setOnClickListener(null);
    stepGoalView = null;
    walkGoalView.setOnClickListener(null);
    walkGoalView = null;
    runGoalView.setOnClickListener(null);
    runGoalView = null;
  }
}
