/*
 * Holds references to eight views of one layout, including a RopeStaticChart, a RecyclerView and
 * three ItemSelectorView fields. FragmentRopeHistoryDetailBindingImpl fills the fields once
 * through the protected constructor, after mapBindings has located the views.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.ui.widget.view.RopeStaticChart;

public abstract class FragmentRopeHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ItemSelectorView caloriesView;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final RopeStaticChart chartView;

  @NonNull
  public final ItemSelectorView durationView;

  @NonNull
  public final ItemSelectorView numberView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtSelectedDate;

  @NonNull
  public final TextView txtSelectedValue;

  /**
   * The views arrive in field order, already cast, and _localFieldCount goes to ViewDataBinding,
   * where the Impl passes 0.
   */
  protected FragmentRopeHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSelectorView caloriesView,
      LinearLayout chartLayout,
      RopeStaticChart chartView,
      ItemSelectorView durationView,
      ItemSelectorView numberView,
      RecyclerView recyclerView,
      TextView txtSelectedDate,
      TextView txtSelectedValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caloriesView = caloriesView;
    this.chartLayout = chartLayout;
    this.chartView = chartView;
    this.durationView = durationView;
    this.numberView = numberView;
    this.recyclerView = recyclerView;
    this.txtSelectedDate = txtSelectedDate;
    this.txtSelectedValue = txtSelectedValue;
  }
}
