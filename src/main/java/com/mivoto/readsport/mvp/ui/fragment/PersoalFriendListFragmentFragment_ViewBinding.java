/*
 * Connects the friend list fragment's four bound fields to views in its inflated layout, and
 * clears them again. ButterKnife.bind in the fragment creates it, and the fragment keeps it as its
 * Unbinder.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class PersoalFriendListFragmentFragment_ViewBinding implements Unbinder {
  private PersoalFriendListFragmentFragment target;

  @UiThread
  public PersoalFriendListFragmentFragment_ViewBinding(PersoalFriendListFragmentFragment target,
      View source) {
    this.target = target;

    // These are required lookups, so a missing id or a view of another class fails here at bind
    // time rather than later when the field is used.
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.rlNoFriendList = Utils.findRequiredViewAsType(source, R.id.rlNoFriendList, "field 'rlNoFriendList'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlFriendList = Utils.findRequiredViewAsType(source, R.id.rlFriendList, "field 'rlFriendList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersoalFriendListFragmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.loadErrorView = null;
    target.rlNoFriendList = null;
    target.recycleView = null;
    target.rlFriendList = null;
  }
}
