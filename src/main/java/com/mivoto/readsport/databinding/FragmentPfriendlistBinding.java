/*
 * Holds references to four views of one layout, set once through the protected constructor.
 * FragmentPfriendlistBindingImpl calls that constructor after mapBindings has located the views.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public abstract class FragmentPfriendlistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LoadErrorView loadErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, and the Impl passes 0 because it observes no
   * fields.
   */
  protected FragmentPfriendlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout,
      TextView emptyView,
      LoadErrorView loadErrorView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.loadErrorView = loadErrorView;
    this.recyclerView = recyclerView;
  }
}
