/*
 * Binds the fragment's grid, its two placeholder panels and its two time labels to their fields,
 * failing fast if any id is missing or has the wrong type. unbind nulls them and can run only once
 * per binding.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.MyGridView;

public class FriendDataFragmentFragment_ViewBinding implements Unbinder {
  private FriendDataFragmentFragment target;

  @UiThread
  public FriendDataFragmentFragment_ViewBinding(FriendDataFragmentFragment target, View source) {
    // Kept so unbind knows which instance to clear; null means already unbound.
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.rlNoAuthor = Utils.findRequiredViewAsType(source, R.id.rlNoAuthor, "field 'rlNoAuthor'", RelativeLayout.class);
    target.txtUpdateTime = Utils.findRequiredViewAsType(source, R.id.txtUpdateTime, "field 'txtUpdateTime'", TextView.class);
    target.labelLatestTime = Utils.findRequiredViewAsType(source, R.id.labelLatestTime, "field 'labelLatestTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDataFragmentFragment target = this.target;
    // Reached on a second unbind, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the destroyed view tree; any later use of these fields
    // throws NullPointerException.
    target.gridView = null;
    target.rlNoData = null;
    target.rlNoAuthor = null;
    target.txtUpdateTime = null;
    target.labelLatestTime = null;
  }
}
