/*
 * Attaches the seven views of a CircleStaticAdapter row to its ViewHolder fields through
 * ButterKnife, and releases them on unbind. The constructor fills every field from the given
 * source view, and unbind nulls the same set of fields. A new field must be added to both places.
 */
package com.mivoto.readsport.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class CircleStaticAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleStaticAdapter.ViewHolder target;

  @UiThread
  public CircleStaticAdapter$ViewHolder_ViewBinding(CircleStaticAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source or its view has another class, so
    // circle_item must provide all seven views.
    target.txtCircle = Utils.findRequiredViewAsType(source, R.id.txtCircle, "field 'txtCircle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
    target.txtCaloies = Utils.findRequiredViewAsType(source, R.id.txtCaloies, "field 'txtCaloies'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtAvgHeart = Utils.findRequiredViewAsType(source, R.id.txtAvgHeart, "field 'txtAvgHeart'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleStaticAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields makes any later unbind fail with
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCircle = null;
    target.txtTime = null;
    target.txtStep = null;
    target.txtCaloies = null;
    target.txtDistance = null;
    target.txtAvgHeart = null;
    target.llBg = null;
  }
}
