/*
 * Connects the fragment's annotated fields to views in its inflated layout by id. It also wires
 * two clickable views to the fragment's click methods through debouncing listeners. unbind clears
 * the fields and listeners and may run only once; the fragment calls it in onDestroyView.
 */
package com.mivoto.readsport.ui.homepage.sport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.EnhanceTabLayout;

public class HwSportHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which is how a second call is detected.
   */
  private HwSportHomeFragment target;

  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View txtClickView;
  private View jinggaoView;

  @UiThread
  public HwSportHomeFragment_ViewBinding(final HwSportHomeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails at bind time, naming the
    // field.
    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
    target.viewpagerCode = Utils.findRequiredViewAsType(source, R.id.viewpager_code, "field 'viewpagerCode'", ViewPager.class);
    target.txtGps = Utils.findRequiredViewAsType(source, R.id.txtGps, "field 'txtGps'", TextView.class);
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.ivGpsSignal, "field 'ivGpsSignal'", ImageView.class);
    target.ivIndoor = Utils.findRequiredViewAsType(source, R.id.ivIndoor, "field 'ivIndoor'", ImageView.class);
    target.rlMapTips = Utils.findRequiredViewAsType(source, R.id.rlMapTips, "field 'rlMapTips'", RelativeLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mContainerLayout'", LinearLayout.class);
    target.llWhiteMindanTips = Utils.findRequiredViewAsType(source, R.id.llWhiteMindanTips, "field 'llWhiteMindanTips'", RelativeLayout.class);
    target.txtSyncExercise = Utils.findRequiredViewAsType(source, R.id.txtSyncExercise, "field 'txtSyncExercise'", TextView.class);
    target.rlExercise = Utils.findRequiredViewAsType(source, R.id.rlExercise, "field 'rlExercise'", RelativeLayout.class);
    // The two click views reuse one local variable and are stored in fields for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.txtclick, "method 'onViewClicked3'");
    txtClickView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJinggao, "method 'onViewClicked4'");
    jinggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4();
      }
    });
  }

  /**
   * Clears every bound field and click listener so the fragment holds no views after
   * onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    HwSportHomeFragment target = this.target;
    // A second unbind throws instead of failing silently on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCode = null;
    target.viewpagerCode = null;
    target.txtGps = null;
    target.ivGpsSignal = null;
    target.ivIndoor = null;
    target.rlMapTips = null;
    target.mContainerLayout = null;
    target.llWhiteMindanTips = null;
    target.txtSyncExercise = null;
    target.rlExercise = null;

    // Detaching the listeners drops the references they hold to the fragment.
    txtClickView.setOnClickListener(null);
    txtClickView = null;
    jinggaoView.setOnClickListener(null);
    jinggaoView = null;
  }
}
