/*
 * Holds final references to the rope device search layout: a toolbar, a GPS row, two search
 * layouts, a DiffuseView, an activity indicator and a ListView. The protected constructor stores
 * each view passed by a concrete subclass. No variable is bound, so the code holding the binding
 * sets what these views show.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.DiffuseView;
import com.mivoto.readsport.ui.widget.view.UIActivityIndicatorView;

public abstract class ActivitySearchdeviceRopeBinding extends ViewDataBinding {
  @NonNull
  public final DiffuseView diffuseView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout rlGps;

  @NonNull
  public final LinearLayout rlNormalSearch;

  @NonNull
  public final LinearLayout rlScanSearch;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final UIActivityIndicatorView uiIndicator;

  protected ActivitySearchdeviceRopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DiffuseView diffuseView,
      ListView listView,
      RelativeLayout rlGps,
      LinearLayout rlNormalSearch,
      LinearLayout rlScanSearch,
      AppToolBar toolbar,
      UIActivityIndicatorView uiIndicator) {
    // _localFieldCount is the number of tracked observables; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.diffuseView = diffuseView;
    this.listView = listView;
    this.rlGps = rlGps;
    this.rlNormalSearch = rlNormalSearch;
    this.rlScanSearch = rlScanSearch;
    this.toolbar = toolbar;
    this.uiIndicator = uiIndicator;
  }
}
