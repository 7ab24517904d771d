/*
 * Connects HwAdSportActivity's view fields and click handlers to a source view hierarchy, and
 * undoes both in unbind. The constructor looks up each id in source, casts it to the field's type
 * and assigns it. Five views also get listeners that forward to target.onViewClicked or
 * target.onViewClicked2. The five private View fields keep those clickable views so that unbind
 * can detach their listeners after nulling the activity's fields. Unlike the HwGoogleSportActivity
 * binding, this one also binds a map view.
 */
package com.mivoto.readsport.ui.hwsport.activity;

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

import com.amap.api.maps.MapView;
import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.ui.widget.view.LongPressToFinishButton;
import com.mivoto.readsport.ui.widget.view.PagerLayout;

public class HwAdSportActivity_ViewBinding implements Unbinder {
  private HwAdSportActivity target;

  /**
   * Held only so unbind can remove the pause button's listener; each other private View field
   * below plays the same role for its own clickable view.
   */
  private View ivPauseRunView;

  private View ibStartView;

  private View ivUnlockView;

  private View ivDownView;

  private View idUpView;

  @UiThread
  public HwAdSportActivity_ViewBinding(HwAdSportActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener: found once untyped, then cast for the field if
    // it has one, and given the listener.
    View view;
    // Each required lookup throws IllegalStateException naming the field if source lacks the id or
    // the view has another type, so the layout must contain every id bound here.
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", ItemSelectorView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemSelectorView.class);
    target.itemPace = Utils.findRequiredViewAsType(source, R.id.itemPace, "field 'itemPace'", ItemSelectorView.class);
    target.itemCalories = Utils.findRequiredViewAsType(source, R.id.itemCalories, "field 'itemCalories'", ItemSelectorView.class);
    view = Utils.findRequiredView(source, R.id.ivPauseRun, "field 'ivPauseRun' and method 'onViewClicked'");
    target.ivPauseRun = Utils.castView(view, R.id.ivPauseRun, "field 'ivPauseRun'", ImageView.class);
    ivPauseRunView = view;
    // The listener captures the constructor's target parameter rather than the field, so it still
    // reaches the activity after unbind clears this.target; only removing the listener releases
    // it. ButterKnife's debouncing listener ignores further clicks until its re-enable callback
    // has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ibend = Utils.findRequiredViewAsType(source, R.id.ibend, "field 'ibend'", TextView.class);
    target.longPress = Utils.findRequiredViewAsType(source, R.id.longPress, "field 'longPress'", LongPressToFinishButton.class);
    view = Utils.findRequiredView(source, R.id.ibstart, "field 'ibstart' and method 'onViewClicked'");
    target.ibstart = Utils.castView(view, R.id.ibstart, "field 'ibstart'", TextView.class);
    ibStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.llStartEnd, "field 'llStartEnd'", LinearLayout.class);
    target.rlUnLock = Utils.findRequiredViewAsType(source, R.id.rlUnLock, "field 'rlUnLock'", RelativeLayout.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lockLayout, "field 'lockLayout'", PagerLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    // Field and id names differ here: txtDistance is bound to R.id.distance, not R.id.txtDistance.
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    target.itemDuration2 = Utils.findRequiredViewAsType(source, R.id.itemDuration2, "field 'itemDuration2'", ItemSelectorView.class);
    target.llSimple = Utils.findRequiredViewAsType(source, R.id.llSimple, "field 'llSimple'", LinearLayout.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    // The map view is bound only here, not in the HwGoogleSportActivity binding, so this
    // activity's layout must provide R.id.map as a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.ivGpsSignal, "field 'ivGpsSignal'", ImageView.class);
    // The id is spelled R.id.ivUnLock while the field is ivUnlock; the two must match as written.
    view = Utils.findRequiredView(source, R.id.ivUnLock, "field 'ivUnlock' and method 'onViewClicked'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnLock, "field 'ivUnlock'", ImageView.class);
    ivUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCount = Utils.findRequiredViewAsType(source, R.id.rlCount, "field 'rlCount'", RelativeLayout.class);
    // The down and up controls have no field, only a click handler; both go to onViewClicked2,
    // which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ivDown, "method 'onViewClicked2'");
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.idUp, "method 'onViewClicked2'");
    idUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HwAdSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.itemDistance = null;
    target.itemDuration = null;
    target.itemPace = null;
    target.itemCalories = null;
    target.ivPauseRun = null;
    target.ibend = null;
    target.longPress = null;
    target.ibstart = null;
    target.llStartEnd = null;
    target.rlUnLock = null;
    target.lockLayout = null;
    target.llDetail = null;
    target.txtDistance = null;
    target.txtDisUnit = null;
    target.itemDuration2 = null;
    target.llSimple = null;
    target.txtCountDown = null;
    target.mMapView = null;
    target.ivGpsSignal = null;
    target.ivUnlock = null;
    target.rlCount = null;

    // Listeners are removed through the saved views because the activity's fields are already
    // null, and ivDown and idUp never had fields at all.
    ivPauseRunView.setOnClickListener(null);
    ivPauseRunView = null;
    ibStartView.setOnClickListener(null);
    ibStartView = null;
    ivUnlockView.setOnClickListener(null);
    ivUnlockView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    idUpView.setOnClickListener(null);
    idUpView = null;
  }
}
