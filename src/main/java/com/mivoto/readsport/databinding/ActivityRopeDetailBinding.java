/*
 * Declares typed view references and one bound model for the rope workout detail layout. A
 * concrete subclass finds each view in the inflated tree and passes it to the protected
 * constructor. The constructor stores each view once in a final field, so screen code reaches
 * charts, lists and text views without lookups. The model lives in mDetailModel. Subclasses must
 * implement setDetailModel to store it and schedule a refresh, and getDetailModel reads it back.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.ui.hwsport.view.StepDetailChart;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.ui.widget.view.PolyLineHeartDetailChart;

public abstract class ActivityRopeDetailBinding extends ViewDataBinding {
  @NonNull
  public final StepDetailChart bpmChart;

  @NonNull
  public final ItemSelectorView durationView;

  @NonNull
  public final PolyLineHeartDetailChart heartRateChart;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llBpm;

  @NonNull
  public final LinearLayout llHeartRate;

  @NonNull
  public final LinearLayout llSection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout shareBottomLayout;

  @NonNull
  public final LinearLayout shareTopLayout;

  @NonNull
  public final AppToolBar titleBar;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDeviceName;

  @NonNull
  public final TextView txtMode;

  @NonNull
  public final TextView txtName;

  @Bindable
  protected DetailRopeModel mDetailModel;

  protected ActivityRopeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StepDetailChart bpmChart,
      ItemSelectorView durationView,
      PolyLineHeartDetailChart heartRateChart,
      ImageView ivHead,
      LinearLayout llBpm,
      LinearLayout llHeartRate,
      LinearLayout llSection,
      RecyclerView recyclerView,
      ScrollView scrollView,
      LinearLayout shareBottomLayout,
      LinearLayout shareTopLayout,
      AppToolBar titleBar,
      TextView txtDate,
      TextView txtDeviceName,
      TextView txtMode,
      TextView txtName) {
    // _localFieldCount is the number of observable objects the binding watches. The subclass
    // passes 0, because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bpmChart = bpmChart;
    this.durationView = durationView;
    this.heartRateChart = heartRateChart;
    this.ivHead = ivHead;
    this.llBpm = llBpm;
    this.llHeartRate = llHeartRate;
    this.llSection = llSection;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.shareBottomLayout = shareBottomLayout;
    this.shareTopLayout = shareTopLayout;
    this.titleBar = titleBar;
    this.txtDate = txtDate;
    this.txtDeviceName = txtDeviceName;
    this.txtMode = txtMode;
    this.txtName = txtName;
  }

  /**
   * An implementation must both store the model and mark the binding dirty. Writing mDetailModel
   * directly would leave the views showing stale figures until some other rebind.
   */
  public abstract void setDetailModel(@Nullable DetailRopeModel detailModel);

  @Nullable
  public DetailRopeModel getDetailModel() {
    // Returns whatever setDetailModel last stored, which may be null.
    return mDetailModel;
  }
}
