/*
 * Binds four view fields of FriendMessageFragment by looking up required views of given types in
 * the source view, and sets them back to null on unbind. The constructor stores the fragment,
 * which unbind later clears, so unbind works only once per binding.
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

public class FriendMessageFragment_ViewBinding implements Unbinder {
  private FriendMessageFragment target;

  @UiThread
  public FriendMessageFragment_ViewBinding(FriendMessageFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the source view, and the quoted
    // field name identifies which binding failed.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMessageFragment target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.rlNoFriend = null;
    target.swipeRefreshLayout = null;
    target.loadErrorView = null;
  }
}
