/*
 * Holds typed references to the views of a rope home screen layout, so callers use fields instead
 * of looking views up by id. A subclass finds the views and passes them to the protected
 * constructor. The constructor keeps seventeen of them in public final fields and forwards the
 * binding component, root view and watched-field count to ViewDataBinding. The fields are set
 * once, at construction, and never change.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.ui.homepage.step.view.RopeProgressBar;
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentRopeHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView functionRecyclerView;
@NonNull
  public final ImageView ivChangeMode;
@NonNull
  public final LinearLayout llLatestRope;
@NonNull
  public final NestedScrollView scrollView;
/**
 * rlRoot is the root view itself: the subclass passes slot 0 of its bindings array here, the slot
 * kept for the root.
 */
@NonNull
  public final RelativeLayout rlRoot;
@NonNull
  public final SmartRefreshLayout refreshLayout;
@NonNull
  public final Button ropeDetailView;
@NonNull
  public final Button ropeHistoryView;
@NonNull
  public final RelativeLayout rlRope;
@NonNull
  public final RopeProgressBar ropeBar;
@NonNull
  public final Button switchWatchView;
@NonNull
  public final ProgressBar targetProgressBar;
@NonNull
  public final MyTextView txtDuration;
@NonNull
  public final TextView txtGoalGap;
@NonNull
  public final MyTextView txtLastRopeNum;
@NonNull
  public final MyTextView txtRopeNum;
@NonNull
  public final MyTextView txtTotalRopeNum;

  /**
   * Three views are accepted here but never stored: ivQiandao, rltitle and txtHealth.
   * Arguments are matched by position, so the subclass must pass them in exactly this order.
   */
  protected FragmentRopeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView functionRecyclerView, ImageView ivChangeMode, ImageView ivQiandao, LinearLayout llLatestRope,
      NestedScrollView scrollView, RelativeLayout rlRoot, ProgressBar targetProgressBar,
      SmartRefreshLayout refreshLayout, RelativeLayout rlRope, RelativeLayout rltitle,
      RopeProgressBar ropeBar, MyTextView txtDuration, TextView txtHealth,
      MyTextView txtLastRopeNum, MyTextView txtTotalRopeNum, MyTextView txtRopeNum,
      TextView txtGoalGap, Button ropeDetailView, Button ropeHistoryView, Button switchWatchView) {
    // _localFieldCount is the number of observable objects the binding watches; the home subclass
    // passes 0 because it watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.functionRecyclerView = functionRecyclerView;
    this.ivChangeMode = ivChangeMode;
    this.llLatestRope = llLatestRope;
    this.scrollView = scrollView;
    this.rlRoot = rlRoot;
    this.refreshLayout = refreshLayout;
    this.ropeDetailView = ropeDetailView;
    this.ropeHistoryView = ropeHistoryView;
    this.rlRope = rlRope;
    this.ropeBar = ropeBar;
    this.switchWatchView = switchWatchView;
    this.targetProgressBar = targetProgressBar;
    this.txtDuration = txtDuration;
    this.txtGoalGap = txtGoalGap;
    this.txtLastRopeNum = txtLastRopeNum;
    this.txtRopeNum = txtRopeNum;
    this.txtTotalRopeNum = txtTotalRopeNum;
  }
}
