/*
 * Fills the toolbar and both contact RecyclerViews of a ContactsFriendActivity from its layout,
 * and clears them again in unbind.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class ContactsFriendActivity_ViewBinding implements Unbinder {
  private ContactsFriendActivity target;

  /**
   * Each view is required; a missing id or a wrong widget class throws, with the quoted field name
   * in the error.
   */
  @UiThread
  public ContactsFriendActivity_ViewBinding(ContactsFriendActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.yiRecycleView = Utils.findRequiredViewAsType(source, R.id.yiRecycleView, "field 'yiRecycleView'", RecyclerView.class);
    target.noRecycleView = Utils.findRequiredViewAsType(source, R.id.noRecycleView, "field 'noRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFriendActivity target = this.target;
    // Clearing target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.yiRecycleView = null;
    target.noRecycleView = null;
  }
}
