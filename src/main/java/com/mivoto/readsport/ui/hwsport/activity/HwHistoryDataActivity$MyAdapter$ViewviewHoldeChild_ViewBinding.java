/*
 * Binds the two views of HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild from a spinner row
 * view, looking each up by id with ButterKnife's Utils.findRequiredViewAsType, and unbind clears
 * them again.
 */
package com.mivoto.readsport.ui.hwsport.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class HwHistoryDataActivity$MyAdapter$ViewviewHoldeChild_ViewBinding implements Unbinder {
  private HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild target;

  @UiThread
  public HwHistoryDataActivity$MyAdapter$ViewviewHoldeChild_ViewBinding(HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild target, View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild target = this.target;
    // unbind nulls target right after this check, so a second call always throws here rather than
    // clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.relativeLayout = null;
  }
}
