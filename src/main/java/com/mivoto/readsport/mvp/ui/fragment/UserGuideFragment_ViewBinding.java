/*
 * Connects the guide page's title, description, background and finish fields to views in the
 * inflated layout, and clears them when the fragment unbinds in onDestroyView.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class UserGuideFragment_ViewBinding implements Unbinder {
  private UserGuideFragment target;

  @UiThread
  public UserGuideFragment_ViewBinding(UserGuideFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails at bind time.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDesp = Utils.findRequiredViewAsType(source, R.id.txtDesp, "field 'txtDesp'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.txtTitle = null;
    target.txtDesp = null;
    target.ivBg = null;
    target.txtFinish = null;
  }
}
