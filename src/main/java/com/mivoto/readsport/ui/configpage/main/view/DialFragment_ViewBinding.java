/*
 * Binds the two view fields of DialFragment from the inflated layout and sets them to null on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class DialFragment_ViewBinding implements Unbinder {
  private DialFragment target;

  @UiThread
  public DialFragment_ViewBinding(DialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.xxListView, "field 'expandableListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, which the check above relies on.
    this.target = null;

    target.loadErrorView = null;
    target.expandableListView = null;
  }
}
