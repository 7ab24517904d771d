/*
 * Fills HaodianActivity's three view fields from the inflated layout when ButterKnife.bind runs,
 * and sets them back to null in unbind.
 */
package com.mivoto.readsport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class HaodianActivity_ViewBinding implements Unbinder {
  private HaodianActivity target;

  @UiThread
  public HaodianActivity_ViewBinding(HaodianActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topTitle'", AppToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaodianActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
    target.topTitle = null;
  }
}
