/*
 * Connects the views of a MyNewpageFragment layout to the fragment's fields and routes clicks on
 * six views to its handler methods. The constructor looks each view up by id in the given source
 * view, requiring it to exist and casting it to the field's type. It wraps each handler in a
 * DebouncingOnClickListener so that rapid repeat taps are ignored. Views that carry listeners are
 * kept in private fields so unbind can detach those listeners later. unbind nulls every bound
 * field and listener and may be called only once per binding.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.configpage.main.view.LineItemView;
import com.mivoto.readsport.ui.widget.view.CircleImageView;

public class MyNewpageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; set to null by unbind, which is how a second unbind is detected.
   */
  private MyNewpageFragment target;

  /**
   * This and the five view fields below hold views that received a click listener, kept only so
   * unbind can remove it.
   */
  private View headView;

  private View logoutView;

  private View personalView;

  private View friendView;

  private View fansView;

  private View focusView;

  @UiThread
  public MyNewpageFragment_ViewBinding(final MyNewpageFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    target.feedBackItemView = Utils.findRequiredViewAsType(source, R.id.feedBackItemView, "field 'feedBackItemView'", LineItemView.class);
    target.aboutItemView = Utils.findRequiredViewAsType(source, R.id.aboutItemView, "field 'aboutItemView'", LineItemView.class);
    target.weightGoalItemView = Utils.findRequiredViewAsType(source, R.id.weightGoalItemView, "field 'weightGoalItemView'", LineItemView.class);
    // The head view is both assigned to a field and clickable, so it is looked up as a plain View
    // first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'enterInMyCenter'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    headView = view;
    // Debouncing ignores further taps arriving in quick succession, so a double tap does not run
    // enterInMyCenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterInMyCenter();
      }
    });
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tv_stepGoal, "field 'tvStepGoal'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.txtFs = Utils.findRequiredViewAsType(source, R.id.txtFs, "field 'txtFs'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.txtJf, "field 'txtJf'", TextView.class);
    target.txtGz = Utils.findRequiredViewAsType(source, R.id.txtGz, "field 'txtGz'", TextView.class);
    target.tvChallengeTime = Utils.findRequiredViewAsType(source, R.id.tv_challengeTime, "field 'tvChallengeTime'", TextView.class);
    target.stepGoalItemView = Utils.findRequiredViewAsType(source, R.id.stepGoalItemView, "field 'stepGoalItemView'", LineItemView.class);
    target.jifenItemView = Utils.findRequiredViewAsType(source, R.id.jifenItemView, "field 'jifenItemView'", LineItemView.class);
    target.bindItemView = Utils.findRequiredViewAsType(source, R.id.bindItemView, "field 'bindItemView'", LineItemView.class);
    target.privacyItemView = Utils.findRequiredViewAsType(source, R.id.privacyItemView, "field 'privacyItemView'", LineItemView.class);
    target.helpItemView = Utils.findRequiredViewAsType(source, R.id.helpItemView, "field 'helpItemView'", LineItemView.class);
    // Same field-plus-listener pattern as head, here binding the logout button to onViewClicked.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivNoticeTip, "field 'ivNoticeTip'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.jingqiItemView = Utils.findRequiredViewAsType(source, R.id.jingqiItemView, "field 'jingqiItemView'", LineItemView.class);
    target.wendingItemView = Utils.findRequiredViewAsType(source, R.id.wendingItemView, "field 'wendingItemView'", LineItemView.class);
    target.unitSetItemView = Utils.findRequiredViewAsType(source, R.id.unitSetItemView, "field 'unitSetItemView'", LineItemView.class);
    target.bufuItemView = Utils.findRequiredViewAsType(source, R.id.bufuItemView, "field 'bufuItemView'", LineItemView.class);
    target.thirdAccess = Utils.findRequiredViewAsType(source, R.id.thirdAccess, "field 'thirdAccess'", LineItemView.class);
    target.bgRunProtect = Utils.findRequiredViewAsType(source, R.id.bgRunProtect, "field 'bgRunProtect'", LineItemView.class);
    target.rlRunProtect = Utils.findRequiredViewAsType(source, R.id.rlRunProtect, "field 'rlRunProtect'", RelativeLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnExit'", Button.class);
    target.llBufu = Utils.findRequiredViewAsType(source, R.id.llBufu, "field 'llBufu'", LinearLayout.class);
    target.llJifen = Utils.findRequiredViewAsType(source, R.id.llJifen, "field 'llJifen'", LinearLayout.class);
    target.contactKefuItemView = Utils.findRequiredViewAsType(source, R.id.contactKefuItemView, "field 'contactKefuItemView'", LineItemView.class);
    // Bound as a plain View because the field needs no narrower type.
    target.viewJingqi = Utils.findRequiredView(source, R.id.viewJingqi, "field 'viewJingqi'");
    target.ivChallengeLine = Utils.findRequiredViewAsType(source, R.id.ivChallengeLine, "field 'ivChallengeLine'", ImageView.class);
    target.rlChallenge = Utils.findRequiredViewAsType(source, R.id.rlChallenge, "field 'rlChallenge'", LinearLayout.class);
    target.ivConMsgNoticeTip = Utils.findRequiredViewAsType(source, R.id.ivConMsgNoticeTip, "field 'ivConMsgNoticeTip'", ImageView.class);
    target.rlStepRank = Utils.findRequiredViewAsType(source, R.id.rlStepRank, "field 'rlStepRank'", RelativeLayout.class);
    target.rlMyData = Utils.findRequiredViewAsType(source, R.id.rlMyData, "field 'rlMyData'", RelativeLayout.class);
    // The remaining four views get listeners only; their descriptions name methods, not fields, so
    // the fragment receives no reference to them.
    view = Utils.findRequiredView(source, R.id.ivPersonal, "method 'onPersonal'");
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonal();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFriend, "method 'onFriendClicked'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFs, "method 'Fs'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Fs();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGzl, "method 'llgz'");
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llgz();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewpageFragment target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views.
    target.feedBackItemView = null;
    target.aboutItemView = null;
    target.weightGoalItemView = null;
    target.head = null;
    target.txtUserName = null;
    target.tvStepGoal = null;
    target.tvDistance = null;
    target.tvDays = null;
    target.txtFs = null;
    target.txtJf = null;
    target.txtGz = null;
    target.tvChallengeTime = null;
    target.stepGoalItemView = null;
    target.jifenItemView = null;
    target.bindItemView = null;
    target.privacyItemView = null;
    target.helpItemView = null;
    target.logout = null;
    target.rlHead = null;
    target.ivNoticeTip = null;
    target.llBottom = null;
    target.jingqiItemView = null;
    target.wendingItemView = null;
    target.unitSetItemView = null;
    target.bufuItemView = null;
    target.thirdAccess = null;
    target.bgRunProtect = null;
    target.rlRunProtect = null;
    target.btnExit = null;
    target.llBufu = null;
    target.llJifen = null;
    target.contactKefuItemView = null;
    target.viewJingqi = null;
    target.ivChallengeLine = null;
    target.rlChallenge = null;
    target.ivConMsgNoticeTip = null;
    target.rlStepRank = null;
    target.rlMyData = null;

    // Listeners are removed too, so the retained views no longer call back into the fragment.
    headView.setOnClickListener(null);
    headView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    focusView.setOnClickListener(null);
    focusView = null;
  }
}
