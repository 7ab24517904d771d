/*
 * Holds two included-layout bindings and the two RelativeLayout containers that hold them, one for
 * the bound-device layout and one for the no-device layout, all set once by the subclass
 * constructor.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRopedevicesettingBinding extends ViewDataBinding {
  /**
   * A child binding rather than a view: its own fields reach the included layout's views.
   */
  @NonNull
  public final LayoutBounddevBinding boundDevLayout;
@NonNull
  public final LayoutNonedevboundBinding noneDevBoundLayout;
@NonNull
  public final RelativeLayout boundContainer;
@NonNull
  public final RelativeLayout unboundContainer;

  protected FragmentRopedevicesettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBounddevBinding boundDevLayout,
      LayoutNonedevboundBinding noneDevBoundLayout, RelativeLayout boundContainer,
      RelativeLayout unboundContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boundDevLayout = boundDevLayout;
    this.noneDevBoundLayout = noneDevBoundLayout;
    this.boundContainer = boundContainer;
    this.unboundContainer = unboundContainer;
  }
}
