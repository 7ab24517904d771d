/*
 * Looks up the six views of one grid cell and stores them in the holder's fields, throwing if an
 * id is missing or has the wrong type. unbind later nulls those fields, and it can run only once
 * per binding.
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

public class FriendDataFragmentFragment$DataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private FriendDataFragmentFragment.DataAdapter.ViewHolder target;

  @UiThread
  public FriendDataFragmentFragment$DataAdapter$ViewHolder_ViewBinding(
      FriendDataFragmentFragment.DataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a bad id is reported as, for example,
    // field 'value1'.
    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.txtLabel1 = Utils.findRequiredViewAsType(source, R.id.txtLabel1, "field 'txtLabel1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.txtLabel2 = Utils.findRequiredViewAsType(source, R.id.txtLabel2, "field 'txtLabel2'", TextView.class);
    target.labelTitle = Utils.findRequiredViewAsType(source, R.id.labelTitle, "field 'labelTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDataFragmentFragment.DataAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call is caught by the check above.
    this.target = null;

    target.value1 = null;
    target.txtLabel1 = null;
    target.value2 = null;
    target.txtLabel2 = null;
    target.labelTitle = null;
    target.ivIcon = null;
  }
}
