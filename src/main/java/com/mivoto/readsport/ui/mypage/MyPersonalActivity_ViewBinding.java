package com.mivoto.readsport.ui.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.mypage.main.view.SetLineItemView;
import com.mivoto.readsport.ui.widget.view.CircleImageView;

public class MyPersonalActivity_ViewBinding implements Unbinder {
  private MyPersonalActivity target;

  private View viewHead;

  private View viewSubit;

  @UiThread
  public MyPersonalActivity_ViewBinding(MyPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonalActivity_ViewBinding(final MyPersonalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'headClick'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.sexItemView = Utils.findRequiredViewAsType(source, R.id.sexItemView, "field 'sexItemView'", SetLineItemView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", EditText.class);
    target.txtUserNameItemView = Utils.findRequiredViewAsType(source, R.id.txtUserNameItemView, "field 'txtUserNameItemView'", SetLineItemView.class);
    target.ageItemView = Utils.findRequiredViewAsType(source, R.id.ageItemView, "field 'ageItemView'", SetLineItemView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'mView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.subit, "field 'subit' and method 'subit'");
    target.subit = Utils.castView(view, R.id.subit, "field 'subit'", Button.class);
    viewSubit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subit();
      }
    });
    target.hightItemView = Utils.findRequiredViewAsType(source, R.id.hightItemView, "field 'hightItemView'", SetLineItemView.class);
    target.weightItemView = Utils.findRequiredViewAsType(source, R.id.weightItemView, "field 'weightItemView'", SetLineItemView.class);
    target.walkBfItemView = Utils.findRequiredViewAsType(source, R.id.walkBfItemView, "field 'walkBfItemView'", SetLineItemView.class);
    target.runBfItemView = Utils.findRequiredViewAsType(source, R.id.runBfItemView, "field 'runBfItemView'", SetLineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.sexItemView = null;
    target.txtUserName = null;
    target.txtUserNameItemView = null;
    target.ageItemView = null;
    target.mView = null;
    target.subit = null;
    target.hightItemView = null;
    target.weightItemView = null;
    target.walkBfItemView = null;
    target.runBfItemView = null;

    viewHead.setOnClickListener(null);
    viewHead = null;
    viewSubit.setOnClickListener(null);
    viewSubit = null;
  }
}
