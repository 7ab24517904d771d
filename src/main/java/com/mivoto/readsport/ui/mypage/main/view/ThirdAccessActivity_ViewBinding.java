/*
 * Binds ThirdAccessActivity's three required views to its fields in the constructor and clears
 * them in unbind. No click listeners are set here, as the activity wires its rows itself.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.configpage.main.view.LineItemView;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class ThirdAccessActivity_ViewBinding implements Unbinder {
  private ThirdAccessActivity target;

  @UiThread
  public ThirdAccessActivity_ViewBinding(ThirdAccessActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.stravaItemView = Utils.findRequiredViewAsType(source, R.id.stravaItemView, "field 'stravaItemView'", LineItemView.class);
    target.googlefitItemView = Utils.findRequiredViewAsType(source, R.id.googlefitItemView, "field 'googlefitItemView'", LineItemView.class);
    target.appToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'appToolBar'", AppToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdAccessActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stravaItemView = null;
    target.googlefitItemView = null;
    target.appToolBar = null;
  }
}
