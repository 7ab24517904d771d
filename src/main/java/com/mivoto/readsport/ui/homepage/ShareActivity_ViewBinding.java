package com.mivoto.readsport.ui.homepage;

import android.view.View;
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
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.mivoto.readsport.ui.widget.view.TopTitleLableView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewRlSelect2;

  private View viewRlSelect3;

  private View viewRlSelect4;

  private View viewRlShare;

  private View viewTxtPhoto;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", MyTextView.class);
    target.txtCal = Utils.findRequiredViewAsType(source, R.id.txtCal, "field 'txtCal'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtStepValue = Utils.findRequiredViewAsType(source, R.id.txtStepValue, "field 'txtStepValue'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'mView'", RelativeLayout.class);
    target.shareLogo = Utils.findRequiredViewAsType(source, R.id.shareLogo, "field 'shareLogo'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSelect2, "field 'rlSelect2' and method 'rlSelect2'");
    target.rlSelect2 = Utils.castView(view, R.id.rlSelect2, "field 'rlSelect2'", RelativeLayout.class);
    viewRlSelect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSelect2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelect3, "field 'rlSelect3' and method 'rlSelect3'");
    target.rlSelect3 = Utils.castView(view, R.id.rlSelect3, "field 'rlSelect3'", RelativeLayout.class);
    viewRlSelect3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSelect3();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelect4, "field 'rlSelect4' and method 'rlSelect4'");
    target.rlSelect4 = Utils.castView(view, R.id.rlSelect4, "field 'rlSelect4'", RelativeLayout.class);
    viewRlSelect4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlSelect4();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'shareSport'");
    target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSport();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPhoto, "field 'txtPhoto' and method 'takePhoto'");
    target.txtPhoto = Utils.castView(view, R.id.txtPhoto, "field 'txtPhoto'", RelativeLayout.class);
    viewTxtPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.txtUnit = null;
    target.txtDistance = null;
    target.txtCal = null;
    target.txtDate = null;
    target.txtStepValue = null;
    target.mView = null;
    target.shareLogo = null;
    target.txtName = null;
    target.rlSelect2 = null;
    target.rlSelect3 = null;
    target.rlSelect4 = null;
    target.ivHead = null;
    target.rlShare = null;
    target.txtPhoto = null;

    viewRlSelect2.setOnClickListener(null);
    viewRlSelect2 = null;
    viewRlSelect3.setOnClickListener(null);
    viewRlSelect3 = null;
    viewRlSelect4.setOnClickListener(null);
    viewRlSelect4 = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
    viewTxtPhoto.setOnClickListener(null);
    viewTxtPhoto = null;
  }
}
