/*
 * Binds HaodianBaohuQuanxianActivity by assigning its toolbar field and attaching debounced click
 * listeners to ten views. The two settings rows go to onViewClicked and the eight brand rows go to
 * onViewClicked2. Each clickable view is kept in a field so that unbind can detach its listener
 * and drop the reference. The constructor runs once per bind on the UI thread, and unbind can
 * succeed only once afterwards.
 */
package com.mivoto.readsport.ui.mypage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public class HaodianBaohuQuanxianActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private HaodianBaohuQuanxianActivity target;

  /**
   * The view fields are kept only so unbind can remove their listeners; nothing else reads them.
   */
  private View viewQuickSetting;

  private View viewSetting;

  private View viewSamSum;

  private View viewHuaWei;

  private View viewXiaomi;

  private View viewOppO;

  private View viewVivo;

  private View viewRealme;

  private View viewHonor;

  private View viewOther;

  @UiThread
  public HaodianBaohuQuanxianActivity_ViewBinding(final HaodianBaohuQuanxianActivity target,
      View source) {
    this.target = target;

    // One local is reused for each lookup before being stored in its own field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    // findRequiredView throws if the id is missing, with a message naming the handler method.
    view = Utils.findRequiredView(source, R.id.txtQuickSetting, "method 'onViewClicked'");
    viewQuickSetting = view;
    // The debouncing listener filters repeated clicks that arrive together, then forwards the view
    // to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The setting row shares onViewClicked, which tells the two rows apart by view id.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, each brand row forwards to onViewClicked2, which chooses the type extra by
    // view id.
    view = Utils.findRequiredView(source, R.id.txtSamSum, "method 'onViewClicked2'");
    viewSamSum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtHuaWei, "method 'onViewClicked2'");
    viewHuaWei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtXiaomi, "method 'onViewClicked2'");
    viewXiaomi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtOppO, "method 'onViewClicked2'");
    viewOppO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtVivo, "method 'onViewClicked2'");
    viewVivo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRealme, "method 'onViewClicked2'");
    viewRealme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtHonor, "method 'onViewClicked2'");
    viewHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    // The last row also goes to onViewClicked2, which sends the type "other" for it.
    view = Utils.findRequiredView(source, R.id.txtOther, "method 'onViewClicked2'");
    viewOther = view;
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
    HaodianBaohuQuanxianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's toolbar field is null, so any later access would fail.
    target.toolbar = null;

    // Listeners are removed before the references are cleared, so the views no longer hold the
    // inner classes that point at the activity.
    viewQuickSetting.setOnClickListener(null);
    viewQuickSetting = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSamSum.setOnClickListener(null);
    viewSamSum = null;
    viewHuaWei.setOnClickListener(null);
    viewHuaWei = null;
    viewXiaomi.setOnClickListener(null);
    viewXiaomi = null;
    viewOppO.setOnClickListener(null);
    viewOppO = null;
    viewVivo.setOnClickListener(null);
    viewVivo = null;
    viewRealme.setOnClickListener(null);
    viewRealme = null;
    viewHonor.setOnClickListener(null);
    viewHonor = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
  }
}
