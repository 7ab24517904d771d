/*
 * Holds typed references to sixteen views of one layout: an ImageButton, a CircleImageView, an
 * ImageView, two LinearLayouts, eight TextViews, two plain Views and a ViewPager. A subclass finds
 * the views and hands them to the protected constructor, which stores each in a public final
 * field. Callers then reach every view through a field instead of calling findViewById, and no
 * field changes after construction.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.ui.widget.view.CircleImageView;

public abstract class AcitivityHaoyoupersonalcenterTestBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivXingbie;

  @NonNull
  public final LinearLayout llDistanceTab;

  @NonNull
  public final LinearLayout llDurationTab;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDistanceTab;

  @NonNull
  public final TextView txtDurationTab;

  @NonNull
  public final TextView txtFs;

  @NonNull
  public final TextView txtGuanzhu;

  @NonNull
  public final TextView txtGzl;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final View viewDistanceLine;

  @NonNull
  public final View viewDurationLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters come in alphabetical order of field name, not layout order. The caller must put
   * each view in its matching slot: swapping two TextViews, such as txtFs and txtGzl, would still
   * compile but would bind the wrong view.
   */
  protected AcitivityHaoyoupersonalcenterTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ivBack,
      CircleImageView ivHead,
      ImageView ivXingbie,
      LinearLayout llDistanceTab,
      LinearLayout llDurationTab,
      TextView txtAddress,
      TextView txtDistanceTab,
      TextView txtDurationTab,
      TextView txtFs,
      TextView txtGuanzhu,
      TextView txtGzl,
      TextView txtId,
      TextView txtName,
      View viewDistanceLine,
      View viewDurationLine,
      ViewPager viewPager) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track.
    // AcitivityHaoyoupersonalcenterTestBindingImpl passes 0 because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivXingbie = ivXingbie;
    this.llDistanceTab = llDistanceTab;
    this.llDurationTab = llDurationTab;
    this.txtAddress = txtAddress;
    this.txtDistanceTab = txtDistanceTab;
    this.txtDurationTab = txtDurationTab;
    this.txtFs = txtFs;
    this.txtGuanzhu = txtGuanzhu;
    this.txtGzl = txtGzl;
    this.txtId = txtId;
    this.txtName = txtName;
    this.viewDistanceLine = viewDistanceLine;
    this.viewDurationLine = viewDurationLine;
    this.viewPager = viewPager;
  }
}
