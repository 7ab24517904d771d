/*
 * Wires SearchFirendActivity's four view fields and its cancel handler to views under a given root
 * view, and undoes this in unbind. The constructor looks up each id as a required view, so a
 * layout that lacks one fails at bind time and not later. Cancel clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks, before cancel is called. unbind
 * clears the fields and the listener, and it throws if called a second time.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class SearchFirendActivity_ViewBinding implements Unbinder {
  private SearchFirendActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View cancelView;

  @UiThread
  public SearchFirendActivity_ViewBinding(final SearchFirendActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TextView.class);
    target.txtSearching = Utils.findRequiredViewAsType(source, R.id.txtSearching, "field 'txtSearching'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtCancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFirendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recycleView = null;
    target.txtNoResult = null;
    target.txtSearching = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
