/*
 * Connects DeviceSearchActivity's view fields to the views under a given root and clears them
 * again. The constructor looks up each id and casts it, failing if a required view is missing or
 * of the wrong type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.mivoto.readsport.ui.configpage.searchdevice.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.UIActivityIndicatorView;

public class DeviceSearchActivity_ViewBinding implements Unbinder {
  private DeviceSearchActivity target;

  @UiThread
  public DeviceSearchActivity_ViewBinding(DeviceSearchActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.uiIndicator = Utils.findRequiredViewAsType(source, R.id.uiIndicator, "field 'uiIndicator'", UIActivityIndicatorView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.rlNormalSearch = Utils.findRequiredViewAsType(source, R.id.rlNormalSearch, "field 'rlNormalSearch'", LinearLayout.class);
    target.rlScanSearch = Utils.findRequiredViewAsType(source, R.id.rlScanSearch, "field 'rlScanSearch'", LinearLayout.class);
    target.rlGps = Utils.findRequiredViewAsType(source, R.id.rlGps, "field 'rlGps'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException because the first call cleared target. The fields
   * are nulled so the activity no longer holds the views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.uiIndicator = null;
    target.toolbar = null;
    target.rlNormalSearch = null;
    target.rlScanSearch = null;
    target.rlGps = null;
  }
}
