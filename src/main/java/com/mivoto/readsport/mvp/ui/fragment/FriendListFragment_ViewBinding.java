/*
 * Binds the friend list's RecyclerView, empty panel, refresh layout and error view to the
 * fragment's fields, throwing if an id is missing or has the wrong type. unbind clears them and
 * fails if called twice.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    // The layout id and the field name differ in case; the error message uses the field name.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    // Rejects a repeat unbind instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call is caught by the check above.
    this.target = null;

    target.recycleView = null;
    target.rlNoFriend = null;
    target.swipeRefreshLayout = null;
    target.loadErrorView = null;
  }
}
