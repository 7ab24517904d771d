package com.mivoto.readsport.ui.mypage;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class ProtectActivity_ViewBinding implements Unbinder {
  private ProtectActivity target;

  @UiThread
  public ProtectActivity_ViewBinding(ProtectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtectActivity_ViewBinding(final ProtectActivity target, View source) {
    this.target = target;

    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadErrorView = null;
    target.webview = null;
  }
}
