/*
 * Binds StepGoalActivity's toolbar, goal labels and layouts from its layout, and sends clicks on
 * the six goal rows and the finish text to onViewClicked. The clickable views are kept in fields
 * so unbind can remove their listeners. unbind then clears the activity's fields and these
 * references, and it works only once.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class StepGoalActivity_ViewBinding implements Unbinder {
  private StepGoalActivity target;

  /**
   * Held only so unbind can remove the click listener; there is one such field for each clickable
   * id.
   */
  private View cyclingGoalView;

  private View finishView;

  private View stepGoalView;

  private View climbGoalView;

  private View swimGoalView;

  private View walkGoalView;

  private View runGoalView;

  @UiThread
  public StepGoalActivity_ViewBinding(final StepGoalActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup before it is stored in its own field.
    View view;
    // findRequiredViewAsType throws when the id is not found or the view has another type; the
    // quoted description names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.mygoalStepTv = Utils.findRequiredViewAsType(source, R.id.mygoal_step_tv, "field 'mygoalStepTv'", TextView.class);
    target.mygoalClimbTv = Utils.findRequiredViewAsType(source, R.id.mygoal_climb_tv, "field 'mygoalClimbTv'", TextView.class);
    target.mygoalSwimTv = Utils.findRequiredViewAsType(source, R.id.mygoal_swim_tv, "field 'mygoalSwimTv'", TextView.class);
    target.mygoalWalkTv = Utils.findRequiredViewAsType(source, R.id.mygoal_walk_tv, "field 'mygoalWalkTv'", TextView.class);
    target.mygoalRunTv = Utils.findRequiredViewAsType(source, R.id.mygoal_run_tv, "field 'mygoalRunTv'", TextView.class);
    target.mygoalCyclingTv = Utils.findRequiredViewAsType(source, R.id.mygoal_cycling_tv, "field 'mygoalCyclingTv'", TextView.class);
    // The cycling row is both a field and a click target, so it is found once, cast to
    // RelativeLayout for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.mygoal_cycling_goal_rl, "field 'mygoalCyclingGoalRl' and method 'onViewClicked'");
    target.mygoalCyclingGoalRl = Utils.castView(view, R.id.mygoal_cycling_goal_rl, "field 'mygoalCyclingGoalRl'", RelativeLayout.class);
    cyclingGoalView = view;
    // DebouncingOnClickListener merges fast repeated taps into one call; each listener passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlparent is bound as a field but gets no click listener.
    target.rlparent = Utils.findRequiredViewAsType(source, R.id.rlparent, "field 'rlparent'", RelativeLayout.class);
    // txtFinish and the remaining rows are click targets only, so their lookup message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_step_goal_rl, "method 'onViewClicked'");
    stepGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_climb_goal_rl, "method 'onViewClicked'");
    climbGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_swim_goal_rl, "method 'onViewClicked'");
    swimGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_walk_goal_rl, "method 'onViewClicked'");
    walkGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mygoal_run_goal_rl, "method 'onViewClicked'");
    runGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepGoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    this.target = null;

    target.toolbar = null;
    target.mygoalStepTv = null;
    target.mygoalClimbTv = null;
    target.mygoalSwimTv = null;
    target.mygoalWalkTv = null;
    target.mygoalRunTv = null;
    target.mygoalCyclingTv = null;
    target.mygoalCyclingGoalRl = null;
    target.rlparent = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    cyclingGoalView.setOnClickListener(null);
    cyclingGoalView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    stepGoalView.setOnClickListener(null);
    stepGoalView = null;
    climbGoalView.setOnClickListener(null);
    climbGoalView = null;
    swimGoalView.setOnClickListener(null);
    swimGoalView = null;
    walkGoalView.setOnClickListener(null);
    walkGoalView = null;
    runGoalView.setOnClickListener(null);
    runGoalView = null;
  }
}
