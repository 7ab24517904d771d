/*
 * Base binding for a layout that exposes no child views; it only forwards its arguments to
 * ViewDataBinding.
 */
package com.mivoto.readsport.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBounddevBinding extends ViewDataBinding {
  protected LayoutBounddevBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
