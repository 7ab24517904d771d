/*
 * Links the list screen's five annotated fields to their views by id, and clears them on unbind.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputEditText;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class FriendFsListActivity_ViewBinding implements Unbinder {
  private FriendFsListActivity target;

  @UiThread
  public FriendFsListActivity_ViewBinding(FriendFsListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or has another type, so a
    // layout lacking any of these ids fails at bind time.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFsListActivity target = this.target;
    // Unbinding twice throws; afterwards all five fields are null, so code running after unbind
    // must not use them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.searchView = null;
    target.toolbar = null;
    target.rlNoFriend = null;
    target.loadErrorView = null;
  }
}
