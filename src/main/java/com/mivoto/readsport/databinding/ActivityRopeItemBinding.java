/*
 * Exposes the rope item layout's toolbar, selector view and list as final fields, set once by the
 * protected constructor from a concrete subclass. No data variable is declared, so the holder of
 * the binding fills these views.
 */
package com.mivoto.readsport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;

public abstract class ActivityRopeItemBinding extends ViewDataBinding {
  @NonNull
  public final ItemSelectorView itemMainView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppToolBar toolbar;

  protected ActivityRopeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSelectorView itemMainView,
      RecyclerView recyclerView,
      AppToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMainView = itemMainView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
