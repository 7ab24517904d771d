/*
 * Connects PersonalCenterActivity to its layout. The constructor finds each view by id under
 * source, casts it into the matching activity field, and for clickable views adds a debouncing
 * listener that calls the activity's handler. Views that get listeners are also kept here, so
 * unbind can remove the listeners after nulling the activity fields. unbind works once; a second
 * call throws.
 */
package com.mivoto.readsport.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.WrapContentHeightViewPager;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PersonalCenterActivity target;

  /**
   * This and the other View fields below exist only so unbind can remove their click listeners.
   */
  private View ivBackView;

  private View ivHeadView;

  private View txtFsView;

  private View txtGzlView;

  private View txtGuanzhuView;

  private View llDataView;

  private View llFriendView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the plain View, so the same reference serves both for the cast into
    // the field and as the listener host.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that follows too closely on the previous one, so a
    // double tap does not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    // ivHead, txtGuanzhu, txtFs and txtGzl all call the same onViewClicked, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtID = Utils.findRequiredViewAsType(source, R.id.txtID, "field 'txtID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtGuanzhu, "field 'txtGuanzhu' and method 'onViewClicked'");
    target.txtGuanzhu = Utils.castView(view, R.id.txtGuanzhu, "field 'txtGuanzhu'", TextView.class);
    txtGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtFs, "field 'txtFs' and method 'onViewClicked'");
    target.txtFs = Utils.castView(view, R.id.txtFs, "field 'txtFs'", TextView.class);
    txtFsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGzl, "field 'txtGzl' and method 'onViewClicked'");
    target.txtGzl = Utils.castView(view, R.id.txtGzl, "field 'txtGzl'", TextView.class);
    txtGzlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'ivBackground'", ImageView.class);
    // vData and vFriend stay plain Views because the activity only toggles their visibility.
    target.vData = Utils.findRequiredView(source, R.id.vData, "field 'vData'");
    view = Utils.findRequiredView(source, R.id.llData, "field 'llData' and method 'llDistance'");
    target.llData = Utils.castView(view, R.id.llData, "field 'llData'", RelativeLayout.class);
    llDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llDistance();
      }
    });
    target.vFriend = Utils.findRequiredView(source, R.id.vFriend, "field 'vFriend'");
    view = Utils.findRequiredView(source, R.id.llFriend, "field 'llFriend' and method 'llDuration'");
    target.llFriend = Utils.castView(view, R.id.llFriend, "field 'llFriend'", RelativeLayout.class);
    llFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llDuration();
      }
    });
    // The viewPager must be a WrapContentHeightViewPager, or castView throws during binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.txtLabelData = Utils.findRequiredViewAsType(source, R.id.txtLabelData, "field 'txtLabelData'", TextView.class);
    target.txtLabelFirend = Utils.findRequiredViewAsType(source, R.id.txtLabelFirend, "field 'txtLabelFirend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind fails right away instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means a call into the activity after unbind that touches these
    // views throws a NullPointerException.
    target.ivBack = null;
    target.ivSex = null;
    target.ivHead = null;
    target.txtID = null;
    target.txtGuanzhu = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtFs = null;
    target.txtGzl = null;
    target.ivBackground = null;
    target.vData = null;
    target.llData = null;
    target.vFriend = null;
    target.llFriend = null;
    target.viewPager = null;
    target.txtLabelData = null;
    target.txtLabelFirend = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the anonymous listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    txtGuanzhuView.setOnClickListener(null);
    txtGuanzhuView = null;
    txtFsView.setOnClickListener(null);
    txtFsView = null;
    txtGzlView.setOnClickListener(null);
    txtGzlView = null;
    llDataView.setOnClickListener(null);
    llDataView = null;
    llFriendView.setOnClickListener(null);
    llFriendView = null;
  }
}
