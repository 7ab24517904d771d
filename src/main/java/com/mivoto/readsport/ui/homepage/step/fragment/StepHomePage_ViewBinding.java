/*
 * ButterKnife view binding for the StepHomePage fragment. The constructor receives the fragment
 * and its root view, looks up each required view by id into the fragment's fields, and attaches
 * debouncing click listeners that forward to the fragment's methods. It remembers each clickable
 * view so that unbind can detach it. unbind nulls the fields and the listeners, and works once per
 * binding.
 */
package com.mivoto.readsport.ui.homepage.step.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.homepage.step.view.StepProgressBar;
import com.mivoto.readsport.ui.widget.view.MyTextView;
import com.mivoto.readsport.ui.widget.view.NoScrollViewPager;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;

/**
 * Each view-prefixed field keeps a view that has a listener, held only so unbind can remove it.
 */
public class StepHomePage_ViewBinding implements Unbinder {
  private StepHomePage target;

  private View viewIvQiandao;

  private View viewCalRight;

  private View viewIvXs;

  private View viewTxtToday;

  private View viewTxtRun;

  private View viewTxtCalo1;

  private View viewCalLeft;

  private View viewCal;

  @UiThread
  public StepHomePage_ViewBinding(final StepHomePage target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes findRequiredViewAsType throw
    // IllegalStateException naming the field, so the layout must contain every view bound here.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'mDateTv'", TextView.class);
    target.monthViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'monthViewPager'", NoScrollViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip1, "field 'rlTip'", RelativeLayout.class);
    // A tap on ivQiandao calls qianDao; the debouncing listener ignores taps repeated before the
    // main thread has run again.
    view = Utils.findRequiredView(source, R.id.ivQiandao, "field 'ivQiandao' and method 'qianDao'");
    target.ivQiandao = Utils.castView(view, R.id.ivQiandao, "field 'ivQiandao'", ImageView.class);
    viewIvQiandao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qianDao();
      }
    });
    target.qianDaoRelative = Utils.findRequiredViewAsType(source, R.id.frame_Qiandao, "field 'qianDaoRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.calRight, "field 'calRight' and method 'onViewClicked'");
    target.calRight = Utils.castView(view, R.id.calRight, "field 'calRight'", ImageView.class);
    viewCalRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell calRight from calLeft, which
        // shares the same handler.
        target.onViewClicked(p0);
      }
    });
    target.stepProgressBar = Utils.findRequiredViewAsType(source, R.id.stepProgressBar, "field 'stepProgressBar'", StepProgressBar.class);
    // Both Group fields are ConstraintLayout groups, which set the visibility of all their member
    // views at once.
    target.rlNormalGroup = Utils.findRequiredViewAsType(source, R.id.groupNormal, "field 'rlNormalGroup'", Group.class);
    target.groupCalGroup = Utils.findRequiredViewAsType(source, R.id.groupCal, "field 'groupCalGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.ivXs, "field 'ivXs' and method 'toShare'");
    target.ivXs = Utils.castView(view, R.id.ivXs, "field 'ivXs'", ImageView.class);
    viewIvXs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtToday, "field 'txtToday' and method 'toStaticPage'");
    target.txtToday = Utils.castView(view, R.id.txtToday, "field 'txtToday'", TextView.class);
    viewTxtToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStaticPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRun, "field 'txtRun' and method 'toRun'");
    target.txtRun = Utils.castView(view, R.id.txtRun, "field 'txtRun'", TextView.class);
    viewTxtRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRun();
      }
    });
    target.txtWeatherState = Utils.findRequiredViewAsType(source, R.id.txtWeatherState, "field 'txtWeatherState'", TextView.class);
    target.txtWeather = Utils.findRequiredViewAsType(source, R.id.txtWeather, "field 'txtWeather'", MyTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stepSwiperefreshlayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.txtStepGoal = Utils.findRequiredViewAsType(source, R.id.stepGoal, "field 'txtStepGoal'", MyTextView.class);
    target.txtUv = Utils.findRequiredViewAsType(source, R.id.txtUv, "field 'txtUv'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txtStep1, "field 'txtStep'", MyTextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance1, "field 'txtDistance'", MyTextView.class);
    // txtCalo both shows a figure and takes taps; a tap calls toDetailCalo.
    view = Utils.findRequiredView(source, R.id.txtCalo1, "field 'txtCalo' and method 'toDetailCalo'");
    target.txtCalo = Utils.castView(view, R.id.txtCalo1, "field 'txtCalo'", MyTextView.class);
    viewTxtCalo1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailCalo();
      }
    });
    target.stempConstraintLayout = Utils.findRequiredViewAsType(source, R.id.stempConstraintLayout, "field 'stempConstraintLayout'", ConstraintLayout.class);
    // calLeft is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.calLeft, "method 'onViewClicked'");
    viewCalLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cal view likewise has no field; only its click, forwarded to cal, is bound.
    view = Utils.findRequiredView(source, R.id.cal, "method 'cal'");
    viewCal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepHomePage target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fragment's fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code in the fragment that runs after
    // unbind must check them.
    target.mDateTv = null;
    target.monthViewPager = null;
    target.linearLayout = null;
    target.rlTip = null;
    target.ivQiandao = null;
    target.qianDaoRelative = null;
    target.calRight = null;
    target.stepProgressBar = null;
    target.rlNormalGroup = null;
    target.groupCalGroup = null;
    target.ivXs = null;
    target.txtToday = null;
    target.txtRun = null;
    target.txtWeatherState = null;
    target.txtWeather = null;
    target.swipeRefreshLayout = null;
    target.txtStepGoal = null;
    target.txtUv = null;
    target.txtStep = null;
    target.txtDistance = null;
    target.txtCalo = null;
    target.stempConstraintLayout = null;

    // Removes each listener so the detached views no longer hold callbacks that capture the
    // fragment.
    viewIvQiandao.setOnClickListener(null);
    viewIvQiandao = null;
    viewCalRight.setOnClickListener(null);
    viewCalRight = null;
    viewIvXs.setOnClickListener(null);
    viewIvXs = null;
    viewTxtToday.setOnClickListener(null);
    viewTxtToday = null;
    viewTxtRun.setOnClickListener(null);
    viewTxtRun = null;
    viewTxtCalo1.setOnClickListener(null);
    viewTxtCalo1 = null;
    viewCalLeft.setOnClickListener(null);
    viewCalLeft = null;
    viewCal.setOnClickListener(null);
    viewCal = null;
  }
}
