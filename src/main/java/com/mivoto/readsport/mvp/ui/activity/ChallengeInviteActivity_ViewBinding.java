/*
 * Connects ChallengeInviteActivity's view fields to views under a source view and routes clicks on
 * ivSelect, txtStatus and txtDel to the activity's onViewClicked. The constructor looks up each
 * required view by id, casts it to the field's type and stores it. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind clears the activity's fields and those
 * listeners and may run only once.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;

public class ChallengeInviteActivity_ViewBinding implements Unbinder {
  private ChallengeInviteActivity target;

  private View ivSelectView;
  private View txtStatusView;
  private View txtDelView;

  /**
   * Each lookup names its field or method in the message, so a missing or wrongly typed view fails
   * here under that name instead of surfacing later as a null field.
   */
  @UiThread
  public ChallengeInviteActivity_ViewBinding(ChallengeInviteActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rlNoFriend = Utils.findRequiredViewAsType(source, R.id.rlNoFriend, "field 'rlNoFriend'", RelativeLayout.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    view = Utils.findRequiredView(source, R.id.ivSelect, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    // The debouncing listener drops repeat clicks until the main thread has handled the first one,
    // so a single tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtStatus, "field 'txtStatus' and method 'onViewClicked'");
    target.txtStatus = Utils.castView(view, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    txtStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", TextView.class);
    target.rlDel = Utils.findRequiredViewAsType(source, R.id.rlDel, "field 'rlDel'", RelativeLayout.class);
    // txtDel has no activity field; only its listener is set, and the view is kept so that unbind
    // can clear it.
    view = Utils.findRequiredView(source, R.id.txtDel, "method 'onViewClicked'");
    txtDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeInviteActivity target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.rlNoFriend = null;
    target.loadErrorView = null;
    target.toolbar = null;
    target.ivSelect = null;
    target.ivEdit = null;
    target.txtStatus = null;
    target.txtCancel = null;
    target.rlDel = null;

    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    txtStatusView.setOnClickListener(null);
    txtStatusView = null;
    txtDelView.setOnClickListener(null);
    txtDelView = null;
  }
}
