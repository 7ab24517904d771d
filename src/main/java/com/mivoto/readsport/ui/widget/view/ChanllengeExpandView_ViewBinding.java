/*
 * Copies views from an inflated layout into ChanllengeExpandView's @BindView fields and clears
 * them again on unbind. ButterKnife.bind(target, source) in setContentView resolves to this class,
 * with the inflated content as the source.
 */
package com.mivoto.readsport.ui.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;

public class ChanllengeExpandView_ViewBinding implements Unbinder {
  private ChanllengeExpandView target;

  @UiThread
  public ChanllengeExpandView_ViewBinding(ChanllengeExpandView target) {
    this(target, target);
  }

  @UiThread
  public ChanllengeExpandView_ViewBinding(ChanllengeExpandView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must provide all fifteen views; the description string names the field in that
    // message.
    target.txtNum2 = Utils.findRequiredViewAsType(source, R.id.txtNum2, "field 'txtNum2'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.ivTwo, "field 'ivTwo'", MultiImageView.class);
    target.txtTwoValue = Utils.findRequiredViewAsType(source, R.id.txtTwoValue, "field 'txtTwoValue'", TextView.class);
    target.txtNum1 = Utils.findRequiredViewAsType(source, R.id.txtNum1, "field 'txtNum1'", TextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.ivOne, "field 'ivOne'", MultiImageView.class);
    target.txtOneValue = Utils.findRequiredViewAsType(source, R.id.txtOneValue, "field 'txtOneValue'", TextView.class);
    target.txtNum3 = Utils.findRequiredViewAsType(source, R.id.txtNum3, "field 'txtNum3'", TextView.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.ivThird, "field 'ivThird'", MultiImageView.class);
    target.txtThirdValue = Utils.findRequiredViewAsType(source, R.id.txtThirdValue, "field 'txtThirdValue'", TextView.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.llRank, "field 'llRank'", LinearLayout.class);
    target.rlnum3 = Utils.findRequiredViewAsType(source, R.id.rlnum3, "field 'rlnum3'", RelativeLayout.class);
    target.rlnum2 = Utils.findRequiredViewAsType(source, R.id.rlnum2, "field 'rlnum2'", RelativeLayout.class);
    target.rlnum1 = Utils.findRequiredViewAsType(source, R.id.rlnum1, "field 'rlnum1'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanllengeExpandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNum2 = null;
    target.ivTwo = null;
    target.txtTwoValue = null;
    target.txtNum1 = null;
    target.ivOne = null;
    target.txtOneValue = null;
    target.txtNum3 = null;
    target.ivThird = null;
    target.txtThirdValue = null;
    target.llRank = null;
    target.rlnum3 = null;
    target.rlnum2 = null;
    target.rlnum1 = null;
    target.iv2 = null;
    target.iv3 = null;
  }
}
