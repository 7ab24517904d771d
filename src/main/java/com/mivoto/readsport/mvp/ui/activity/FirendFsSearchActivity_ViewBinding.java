/*
 * Connects the search screen's three annotated fields and its cancel click to the inflated views,
 * and undoes all of it on unbind.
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

public class FirendFsSearchActivity_ViewBinding implements Unbinder {
  private FirendFsSearchActivity target;

  private View viewCancel;

  @UiThread
  public FirendFsSearchActivity_ViewBinding(final FirendFsSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtCancel, "method 'cancel'");
    viewCancel = view;
    // The cancel view is kept so unbind can remove this listener; the debouncing listener drops
    // repeated rapid taps before calling cancel.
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
    FirendFsSearchActivity target = this.target;
    // A second unbind throws; clearing the fields and the listener lets the activity's views be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recycleView = null;
    target.txtNoResult = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
