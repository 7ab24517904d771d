/*
 * ButterKnife view binding for GoogleSportActivity's workout screen. The constructor looks up each
 * required view by id and casts it into the activity's fields. It attaches debouncing click
 * listeners that forward to the activity's handler methods, and keeps its own reference to every
 * clickable view so that unbind can detach those listeners. unbind clears the activity's fields
 * and the listeners, and works once per binding.
 */
package com.mivoto.readsport.ui.homepage.step;

import android.view.View;
import android.widget.ImageButton;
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
import com.mivoto.readsport.ui.widget.view.LongPressToFinishButton;
import com.mivoto.readsport.ui.widget.view.MyChronometer;
import com.mivoto.readsport.ui.widget.view.PagerLayout;

/**
 * Each view-prefixed field holds a view that got a click listener; it is kept only so unbind can
 * remove that listener.
 */
public class GoogleSportActivity_ViewBinding implements Unbinder {
  private GoogleSportActivity target;

  private View viewIvExitMap;

  private View viewIvMap;

  private View viewIbstart;

  private View viewIbpause;

  private View viewIvUnlock;

  private View viewIvChangeMap;

  @UiThread
  public GoogleSportActivity_ViewBinding(GoogleSportActivity target) {
    // Binds an activity directly: its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleSportActivity_ViewBinding(final GoogleSportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout lacking any of these views fails here rather than
    // later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivExitMap, "field 'ivExitMap' and method 'clickExitMap'");
    target.ivExitMap = Utils.castView(view, R.id.ivExitMap, "field 'ivExitMap'", ImageView.class);
    viewIvExitMap = view;
    // DebouncingOnClickListener lets one tap through and ignores further taps until the main
    // thread has run again, so a quick double tap does not call clickExitMap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExitMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'clickMap'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    viewIvMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMap();
      }
    });
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    target.txtSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'txtSpeed'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.duration, "field 'chronometer'", MyChronometer.class);
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibstart, "field 'ibstart' and method 'clickStart'");
    // ibstart is cast to a TextView, not a button type; its click still goes to clickStart.
    target.ibstart = Utils.castView(view, R.id.ibstart, "field 'ibstart'", TextView.class);
    viewIbstart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibpause, "field 'ibpause' and method 'clickpause'");
    target.ibpause = Utils.castView(view, R.id.ibpause, "field 'ibpause'", ImageButton.class);
    viewIbpause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickpause();
      }
    });
    // ibend is bound as a field only; this binding attaches no click handler to it.
    target.ibend = Utils.findRequiredViewAsType(source, R.id.ibend, "field 'ibend'", TextView.class);
    target.txtDingWei = Utils.findRequiredViewAsType(source, R.id.txtDingWei, "field 'txtDingWei'", TextView.class);
    target.llGps = Utils.findRequiredViewAsType(source, R.id.llGps, "field 'llGps'", LinearLayout.class);
    target.ivGps1 = Utils.findRequiredViewAsType(source, R.id.ivGps1, "field 'ivGps1'", ImageView.class);
    target.ivGps2 = Utils.findRequiredViewAsType(source, R.id.ivGps2, "field 'ivGps2'", ImageView.class);
    target.ivGps3 = Utils.findRequiredViewAsType(source, R.id.ivGps3, "field 'ivGps3'", ImageView.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
    // A tap on ivUnlock calls setIvUnlock on the activity.
    view = Utils.findRequiredView(source, R.id.ivUnlock, "field 'ivUnlock' and method 'setIvUnlock'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnlock, "field 'ivUnlock'", ImageView.class);
    viewIvUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvUnlock();
      }
    });
    target.topContent = Utils.findRequiredViewAsType(source, R.id.topContent, "field 'topContent'", LinearLayout.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.chronometer2 = Utils.findRequiredViewAsType(source, R.id.duration2, "field 'chronometer2'", MyChronometer.class);
    target.distance2 = Utils.findRequiredViewAsType(source, R.id.distance2, "field 'distance2'", TextView.class);
    target.speed2 = Utils.findRequiredViewAsType(source, R.id.speed2, "field 'speed2'", TextView.class);
    // ivChangeMap is bound only for its click; the activity gets no field for it, so this binding
    // holds the only reference to the view.
    view = Utils.findRequiredView(source, R.id.ivChangeMap, "method 'changeMapType'");
    viewIvChangeMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMapType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleSportActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws here instead of
    // detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on its views; the activity must not use them
    // after unbind.
    target.title = null;
    target.ivExitMap = null;
    target.ivMap = null;
    target.txtDistance = null;
    target.txtDisUnit = null;
    target.txtSpeed = null;
    target.txtUnit = null;
    target.txtCountDown = null;
    target.chronometer = null;
    target.llStartEnd = null;
    target.ibstart = null;
    target.ibpause = null;
    target.ibend = null;
    target.txtDingWei = null;
    target.llGps = null;
    target.ivGps1 = null;
    target.ivGps2 = null;
    target.ivGps3 = null;
    target.lockLayout = null;
    target.ivUnlock = null;
    target.topContent = null;
    target.longPress = null;
    target.rlMap = null;
    target.chronometer2 = null;
    target.distance2 = null;
    target.speed2 = null;

    // Detaches each listener so the views no longer hold callbacks that capture the activity.
    viewIvExitMap.setOnClickListener(null);
    viewIvExitMap = null;
    viewIvMap.setOnClickListener(null);
    viewIvMap = null;
    viewIbstart.setOnClickListener(null);
    viewIbstart = null;
    viewIbpause.setOnClickListener(null);
    viewIbpause = null;
    viewIvUnlock.setOnClickListener(null);
    viewIvUnlock = null;
    viewIvChangeMap.setOnClickListener(null);
    viewIvChangeMap = null;
  }
}
