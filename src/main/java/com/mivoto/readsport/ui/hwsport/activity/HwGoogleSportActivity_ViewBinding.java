/*
 * Connects HwGoogleSportActivity's view fields and click handlers to a source view hierarchy, and
 * reverses both in unbind. The constructor resolves each id in source, type-checks it and stores
 * it on the activity. Five clickable views get listeners forwarding to target.onViewClicked or
 * target.onViewClicked2, and are also kept in private fields for unbind. It matches the
 * HwAdSportActivity binding except that no map view is bound.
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

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.ui.widget.view.LongPressToFinishButton;
import com.mivoto.readsport.ui.widget.view.PagerLayout;

public class HwGoogleSportActivity_ViewBinding implements Unbinder {
  private HwGoogleSportActivity target;

  /**
   * Kept so unbind can detach the pause button's listener; ibStartView, ivUnlockView, ivDownView
   * and idUpView serve the same purpose.
   */
  private View ivPauseRunView;

  private View ibStartView;

  private View ivUnlockView;

  private View ivDownView;

  private View idUpView;

  @UiThread
  public HwGoogleSportActivity_ViewBinding(HwGoogleSportActivity target, View source) {
    this.target = target;

    // Temporary holder for views that receive a listener, found untyped first so the same
    // reference can be cast for a field and given a listener.
    View view;
    // A missing id or wrong view type makes this lookup throw IllegalStateException naming the
    // field, so the layout must define all ids bound below.
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", ItemSelectorView.class);
    target.itemDuration = Utils.findRequiredViewAsType(source, R.id.itemDuration, "field 'itemDuration'", ItemSelectorView.class);
    target.itemPace = Utils.findRequiredViewAsType(source, R.id.itemPace, "field 'itemPace'", ItemSelectorView.class);
    target.itemCalories = Utils.findRequiredViewAsType(source, R.id.itemCalories, "field 'itemCalories'", ItemSelectorView.class);
    view = Utils.findRequiredView(source, R.id.ivPauseRun, "field 'ivPauseRun' and method 'onViewClicked'");
    target.ivPauseRun = Utils.castView(view, R.id.ivPauseRun, "field 'ivPauseRun'", ImageView.class);
    ivPauseRunView = view;
    // The anonymous listener holds the target parameter, not the field, so the activity stays
    // reachable through the view until unbind sets the listener to null. The debouncing listener
    // drops clicks that arrive before it re-enables on the main thread.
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
    // txtDistance reads from R.id.distance; the field name does not match the id.
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'txtDistance'", TextView.class);
    target.txtDisUnit = Utils.findRequiredViewAsType(source, R.id.txtDisUnit, "field 'txtDisUnit'", TextView.class);
    target.itemDuration2 = Utils.findRequiredViewAsType(source, R.id.itemDuration2, "field 'itemDuration2'", ItemSelectorView.class);
    target.llSimple = Utils.findRequiredViewAsType(source, R.id.llSimple, "field 'llSimple'", LinearLayout.class);
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txtCountDown, "field 'txtCountDown'", TextView.class);
    // No map lookup occurs between the countdown text and the GPS icon, so this layout needs no
    // R.id.map.
    target.ivGpsSignal = Utils.findRequiredViewAsType(source, R.id.ivGpsSignal, "field 'ivGpsSignal'", ImageView.class);
    // The id is R.id.ivUnLock with a capital L while the field is ivUnlock.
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
    // ivDown and idUp are bound only for clicks, and both call onViewClicked2, which gets the
    // clicked view to distinguish them.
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
    HwGoogleSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call throws IllegalStateException.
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
    target.ivGpsSignal = null;
    target.ivUnlock = null;
    target.rlCount = null;

    // Listeners are cleared via the stored views since the activity's fields were just nulled and
    // the down and up views have no activity field.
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
