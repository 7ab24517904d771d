/*
 * Holds references to four views of one layout: two ImageButtons, a TextView and a ViewPager. The
 * protected constructor sets them once, and HistoryFragmentViewpagerBindingImpl calls it after
 * mapBindings.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class HistoryFragmentViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton calLeftView;

  @NonNull
  public final ImageButton calRightView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, and the Impl passes 0.
   */
  protected HistoryFragmentViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton calLeftView,
      ImageButton calRightView,
      TextView dateText,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calLeftView = calLeftView;
    this.calRightView = calRightView;
    this.dateText = dateText;
    this.viewPager = viewPager;
  }
}
