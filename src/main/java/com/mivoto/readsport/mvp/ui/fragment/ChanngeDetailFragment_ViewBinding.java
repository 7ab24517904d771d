/*
 * Fills ChanngeDetailFragment's nine view fields from a given root, each as a required view of the
 * expected type, so a layout that lacks an id or holds the wrong view type fails at bind time. No
 * click handlers are bound here; the fragment sets the card's listener itself. unbind nulls every
 * field and detaches the target, and a second call throws IllegalStateException. The fragment
 * calls unbind from onDestroyView, so the fields are null from view destruction until the next
 * onCreateView.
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
import com.mivoto.readsport.ui.homepage.step.view.HovBarProgressStraightLine;
import com.mivoto.readsport.ui.widget.view.MyFzTextView;

public class ChanngeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind call detects this and throws.
   */
  private ChanngeDetailFragment target;

  @UiThread
  public ChanngeDetailFragment_ViewBinding(ChanngeDetailFragment target, View source) {
    this.target = target;

    target.txtDescripse = Utils.findRequiredViewAsType(source, R.id.txtDescripse, "field 'txtDescripse'", MyFzTextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", MyFzTextView.class);
    target.txtDetailDescripse = Utils.findRequiredViewAsType(source, R.id.txtDetailDescripse, "field 'txtDetailDescripse'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txtGoal, "field 'txtGoal'", TextView.class);
    target.txtProgressStatus = Utils.findRequiredViewAsType(source, R.id.txtProgressStatus, "field 'txtProgressStatus'", MyFzTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", HovBarProgressStraightLine.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanngeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDescripse = null;
    target.txtStatus = null;
    target.txtDetailDescripse = null;
    target.txtTime = null;
    target.txtProgress = null;
    target.txtGoal = null;
    target.txtProgressStatus = null;
    target.progressBar = null;
    target.rlBg = null;
  }
}
