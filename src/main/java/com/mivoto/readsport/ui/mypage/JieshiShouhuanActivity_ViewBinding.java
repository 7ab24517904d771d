/*
 * Binds JieshiShouhuanActivity's WebView, error view and title view from a source view by id, and
 * clears them on unbind. findRequiredViewAsType fails when no view has the id or it has another
 * type. unbind nulls the three fields and drops the activity reference, so a second call throws
 * IllegalStateException.
 */
package com.mivoto.readsport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;

public class JieshiShouhuanActivity_ViewBinding implements Unbinder {
  private JieshiShouhuanActivity target;

  @UiThread
  public JieshiShouhuanActivity_ViewBinding(JieshiShouhuanActivity target, View source) {
    // The activity reference is the only state kept here; unbind uses it to reach the fields
    // again.
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieshiShouhuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
    target.topTitle = null;
  }
}
