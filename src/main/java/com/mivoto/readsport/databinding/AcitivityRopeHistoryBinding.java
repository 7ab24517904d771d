/*
 * Exposes the three views of a layout, an AppToolBar, an EnhanceTabLayout and a ViewPager, as
 * public final fields. The protected constructor sets them once from views a subclass has already
 * found.
 */
package com.mivoto.readsport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;

public abstract class AcitivityRopeHistoryBinding extends ViewDataBinding {
  @NonNull
  public final EnhanceTabLayout tabBar;

  @NonNull
  public final AppToolBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  protected AcitivityRopeHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EnhanceTabLayout tabBar,
      AppToolBar titleBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBar = tabBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }
}
