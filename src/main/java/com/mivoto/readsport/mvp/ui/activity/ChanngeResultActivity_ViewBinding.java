/*
 * Connects a ChanngeResultActivity to its inflated layout. The constructor resolves each view id,
 * casts the view to the expected widget class, assigns it to the activity field, and routes taps
 * on the send icon to onViewClicked. Besides the toolbar, comment box and lists, it binds three
 * ranked rows, each made of a number label, a MultiImageView and a value label inside its own
 * RelativeLayout. unbind nulls every field and detaches the send listener; it works once, and
 * after that the cleared target makes any further call throw.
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
import com.mivoto.readsport.ui.widget.view.MultiImageView;

public class ChanngeResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind call; null afterwards.
   */
  private ChanngeResultActivity target;

  /**
   * Separate reference to the send view so its listener can still be removed after target.ivSend
   * is nulled.
   */
  private View ivSendView;

  /**
   * Every view is required. If an id is absent or holds an unexpected widget class, construction
   * throws, and the field named in the quoted text appears in the message.
   */
  @UiThread
  public ChanngeResultActivity_ViewBinding(final ChanngeResultActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivbg = Utils.findRequiredViewAsType(source, R.id.ivbg, "field 'ivbg'", ImageView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'txtDetail'", TextView.class);
    target.txtTimeDuration = Utils.findRequiredViewAsType(source, R.id.txtTimeDuration, "field 'txtTimeDuration'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.mDragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragview'", DragView.class);
    // R.id.parent is stored as mParent and R.id.dragview as mDragview, so the id and field names
    // differ here; the same holds for rlChangeResult and peoplelist just below.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
    target.changeResultRl = Utils.findRequiredViewAsType(source, R.id.rlChangeResult, "field 'changeResultRl'", RelativeLayout.class);
    target.peoplelistLl = Utils.findRequiredViewAsType(source, R.id.peoplelist, "field 'peoplelistLl'", LinearLayout.class);
    // Rows are bound in the order two, one, three. Each row uses txtNumN, a MultiImageView and a
    // value TextView, and the containers rlnum3, rlnum2 and rlnum1 are bound afterwards.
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
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.txtRemainTime = Utils.findRequiredViewAsType(source, R.id.txtRemainTime, "field 'txtRemainTime'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rlRefresh, "field 'rlRefresh'", RelativeLayout.class);
    // Looked up as a plain View because the same view receives both a typed field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    // Debounced: after one click is handled, further clicks are ignored until a re-enable task
    // posted to the view runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    ChanngeResultActivity target = this.target;
    // Any call after the first finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivbg = null;
    target.txtDetail = null;
    target.txtTimeDuration = null;
    target.txtJf = null;
    target.recycleView = null;
    target.edtComment = null;
    target.mDragview = null;
    target.mParent = null;
    target.changeResultRl = null;
    target.peoplelistLl = null;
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
    target.listView = null;
    target.txtRemainTime = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ivRefresh = null;
    target.rlRefresh = null;
    target.ivSend = null;

    // Detaching the listener releases the anonymous listener's captured reference to the activity.
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
