/*
 * Fills DistanceMeasureDiffActivity's toolbar field from a source view and clears it again on
 * unbind. The constructor requires a view with id R.id.toolbar and type AppToolBar to exist, and a
 * second unbind throws IllegalStateException.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class DistanceMeasureDiffActivity_ViewBinding implements Unbinder {
  private DistanceMeasureDiffActivity target;

  @UiThread
  public DistanceMeasureDiffActivity_ViewBinding(DistanceMeasureDiffActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceMeasureDiffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field is what makes any later unbind call fail fast.
    this.target = null;

    target.toolbar = null;
  }
}
