/*
 * Binds the five views of a ChanngerAdapter row to its ViewHolder fields through ButterKnife, and
 * clears them again on unbind. The constructor must receive the inflated row as source, and unbind
 * may be called only once.
 */
package com.mivoto.readsport.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class ChanngerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChanngerAdapter.ViewHolder target;

  @UiThread
  public ChanngerAdapter$ViewHolder_ViewBinding(ChanngerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class, so the row layout must contain all five ids.
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.txtDescripse = Utils.findRequiredViewAsType(source, R.id.txtDescripse, "field 'txtDescripse'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.txtRen = Utils.findRequiredViewAsType(source, R.id.txtRen, "field 'txtRen'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'txtDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanngerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivbg = null;
    target.txtDescripse = null;
    target.txtJf = null;
    target.txtRen = null;
    target.txtDay = null;
  }
}
