/*
 * Binds MainActivity's tab container and navigation bar from the given root view by ID, and fails
 * at once if either view is missing or of the wrong type. unbind clears both fields.
 */
package com.mivoto.readsport.ui.mainentry.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.mivoto.readsport.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", FrameLayout.class);
    target.mCtlNavigation = Utils.findRequiredViewAsType(source, R.id.ctl_navigation, "field 'mCtlNavigation'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCtlNavigation = null;
  }
}
