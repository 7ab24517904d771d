/*
 * Keeps final references to the ranking layout's toolbar, list and LoadErrorView, set once by the
 * protected constructor from a concrete subclass. No data variable is declared, so the code
 * holding this binding manages the list contents and the error view's state.
 */
package com.mivoto.readsport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public abstract class ActivityRopeRankboardBinding extends ViewDataBinding {
  @NonNull
  public final LoadErrorView loadErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolBar toolbar;

  protected ActivityRopeRankboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadErrorView loadErrorView,
      RecyclerView recyclerView,
      AppToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadErrorView = loadErrorView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
