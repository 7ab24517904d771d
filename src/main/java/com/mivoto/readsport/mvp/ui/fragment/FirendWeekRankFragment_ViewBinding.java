/*
 * Connects the twelve view fields of FirendWeekRankFragment to the views with matching ids in the
 * fragment's layout, and sets them back to null on unbind. The constructor does every lookup at
 * once, and unbind can succeed only once per binding.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;

public class FirendWeekRankFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this null as the marker that bindings
   * were already cleared.
   */
  private FirendWeekRankFragment target;

  @UiThread
  public FirendWeekRankFragment_ViewBinding(FirendWeekRankFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the binding fail here, naming the quoted
    // field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.ivGuanzhu = Utils.findRequiredViewAsType(source, R.id.ivGuanzhu, "field 'ivGuanzhu'", ImageView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txtNum, "field 'txtNum'", TextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep, "field 'txtStep'", TextView.class);
    target.txtZan = Utils.findRequiredViewAsType(source, R.id.txtZan, "field 'txtZan'", TextView.class);
    target.rlPersoal = Utils.findRequiredViewAsType(source, R.id.rlPersoal, "field 'rlPersoal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirendWeekRankFragment target = this.target;
    // Clearing target before the fields makes any second call throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields set by the constructor are nulled, so the fragment holds no views after
    // its view is destroyed.
    target.recycleView = null;
    target.rlNoFriend = null;
    target.loadErrorView = null;
    target.swipeRefreshLayout = null;
    target.head = null;
    target.ivSex = null;
    target.txtName = null;
    target.ivGuanzhu = null;
    target.txtNum = null;
    target.txtStep = null;
    target.txtZan = null;
    target.rlPersoal = null;
  }
}
