/*
 * Binds LogoutActivity's toolbar and user-name view by id, and wires txtLogout to onViewClicked
 * through a DebouncingOnClickListener, which ignores rapid repeat taps. The txtLogout view is kept
 * in a field so unbind can remove its listener. unbind also nulls the activity's fields and throws
 * if called a second time.
 */
package com.mivoto.readsport.ui.mypage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View txtLogoutView;

  @UiThread
  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // Looked up without a type check because this view is used only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.txtLogout, "method 'onViewClicked'");
    txtLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtUserName = null;

    // Clearing the listener stops the view from keeping target reachable through the anonymous
    // listener class.
    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
  }
}
