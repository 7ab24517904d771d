/*
 * Exposes five views of one layout as public final fields: a Button, a SearchView, a RecyclerView
 * and two TextViews, emptyView and searchingView. The protected constructor assigns them once from
 * views a subclass has found.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityFirendInputsearchBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView searchingView;

  /**
   * emptyView and searchingView are both TextViews, so swapping them compiles without error; the
   * order must match the field names.
   */
  protected ActivityFirendInputsearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelView,
      TextView emptyView,
      RecyclerView recyclerView,
      SearchView searchView,
      TextView searchingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.searchingView = searchingView;
  }
}
