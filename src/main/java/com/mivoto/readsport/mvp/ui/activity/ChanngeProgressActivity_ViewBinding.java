/*
 * Connects a ChanngeProgressActivity to its inflated layout. The constructor finds each view by
 * resource id, casts it, stores it in the matching activity field, and routes taps on the send
 * icon to the activity's onViewClicked. unbind reverses this by nulling every bound field and
 * detaching the click listener. It can run only once, because the first call clears the target
 * reference.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.DragView;
import com.mivoto.readsport.ui.widget.view.ChanllengeExpandView;

public class ChanngeProgressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, so a null value marks the binding as
   * already cleared.
   */
  private ChanngeProgressActivity target;

  /**
   * Kept apart from target.ivSend so that unbind can still detach the listener after the activity
   * field has been nulled.
   */
  private View ivSendView;

  /**
   * Every lookup is required: a missing id or a view of another class throws, and the quoted
   * description names the field in the error.
   */
  @UiThread
  public ChanngeProgressActivity_ViewBinding(final ChanngeProgressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtTimeDuration = Utils.findRequiredViewAsType(source, R.id.txtTimeDuration, "field 'txtTimeDuration'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", ChanllengeExpandView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    // ivSend is first fetched as a plain View because it needs both a typed field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    // Once a click is handled, the debouncing listener ignores further clicks until a re-enable
    // task posted to the view runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.txtRemainTime = Utils.findRequiredViewAsType(source, R.id.txtRemainTime, "field 'txtRemainTime'", TextView.class);
    target.channgerprogresslayout = Utils.findRequiredViewAsType(source, R.id.channgerprogresslayout, "field 'channgerprogresslayout'", RelativeLayout.class);
    // Here and below, field names differ from ids: R.id.rlChangeResult, R.id.peoplelist and
    // R.id.dragview feed changeResultRl, peoplelistLl and mDragview.
    target.changeResultRl = Utils.findRequiredViewAsType(source, R.id.rlChangeResult, "field 'changeResultRl'", RelativeLayout.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", RelativeLayout.class);
    target.peoplelistLl = Utils.findRequiredViewAsType(source, R.id.peoplelist, "field 'peoplelistLl'", LinearLayout.class);
    target.mDragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragview'", DragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanngeProgressActivity target = this.target;
    // A second unbind reaches this point with target already null and fails instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivbg = null;
    target.ivRefresh = null;
    target.txtDetail = null;
    target.txtTimeDuration = null;
    target.txtJf = null;
    target.recycleView = null;
    target.expandView = null;
    target.edtComment = null;
    target.ivSend = null;
    target.listView = null;
    target.txtRemainTime = null;
    target.channgerprogresslayout = null;
    target.changeResultRl = null;
    target.rlRefresh = null;
    target.peoplelistLl = null;
    target.mDragview = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, which
    // the view would otherwise keep.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
