package com.mivoto.readsport.databinding;

import android.view.View;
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

/**
 * Typed access to the views of the rope home layout. It declares no layout variables, so all it
 * offers is the views, each held in a public final field.
 */
public abstract class FragmentRopeHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gridView;
@NonNull
  public final ImageView ivChangeMode;
@NonNull
  public final LinearLayout llLatestRope;
@NonNull
  public final NestedScrollView nestedScrollView;
@NonNull
  public final RelativeLayout rlRoot;
@NonNull
  public final SmartRefreshLayout refreshLayout;
@NonNull
  public final RelativeLayout rlRope;
@NonNull
  public final RopeProgressBar ropeBar;
@NonNull
  public final MyTextView txtDuration;
@NonNull
  public final MyTextView txtLastRopeNum;
@NonNull
  public final MyTextView txtLeijiRopeNum;
@NonNull
  public final MyTextView txtRope;
@NonNull
  public final TextView txtRopeGoalGaps;

  /**
   * Four views are accepted here but never stored: ivQiandao, progressBar, rltitle and txtHealth.
   * Arguments are matched by position, so the subclass must pass them in exactly this order.
   */
  protected FragmentRopeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gridView, ImageView ivChangeMode, ImageView ivQiandao, LinearLayout llLatestRope,
      NestedScrollView nestedScrollView, RelativeLayout rlRoot, ProgressBar progressBar,
      SmartRefreshLayout refreshLayout, RelativeLayout rlRope, RelativeLayout rltitle,
      RopeProgressBar ropeBar, MyTextView txtDuration, TextView txtHealth,
      MyTextView txtLastRopeNum, MyTextView txtLeijiRopeNum, MyTextView txtRope,
      TextView txtRopeGoalGaps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.ivChangeMode = ivChangeMode;
    this.llLatestRope = llLatestRope;
    this.nestedScrollView = nestedScrollView;
    // rlRoot receives slot 0 of the bindings array, which is the layout's root view itself.
    this.rlRoot = rlRoot;
    this.refreshLayout = refreshLayout;
    this.rlRope = rlRope;
    this.ropeBar = ropeBar;
    this.txtDuration = txtDuration;
    this.txtLastRopeNum = txtLastRopeNum;
    this.txtLeijiRopeNum = txtLeijiRopeNum;
    this.txtRope = txtRope;
    this.txtRopeGoalGaps = txtRopeGoalGaps;
  }
}
