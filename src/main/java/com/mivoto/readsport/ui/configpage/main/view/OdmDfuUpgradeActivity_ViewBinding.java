/*
 * Binds the activity's view fields from a source view and attaches a debounced click listener that
 * calls reUpgrade on the retry text. unbind clears every field and the listener, and can be called
 * only once.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

/**
 * Holds the target so that unbind can clear the fields it set.
 */
public class OdmDfuUpgradeActivity_ViewBinding implements Unbinder {
  private OdmDfuUpgradeActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View updateAgainView;

  @UiThread
  public OdmDfuUpgradeActivity_ViewBinding(final OdmDfuUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException when the view is missing or has the
    // wrong type, so every binding here needs the id in the layout.
    target.ivRotation = Utils.findRequiredViewAsType(source, R.id.ivRotation, "field 'ivRotation'", ImageView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rlUpgrade, "field 'rlUpgrade'", LinearLayout.class);
    // The retry view is both assigned to a field and wired to reUpgrade, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.txtUpdateAgain, "field 'txtUpdateAgain' and method 'reUpgrade'");
    target.txtUpdateAgain = Utils.castView(view, R.id.txtUpdateAgain, "field 'txtUpdateAgain'", TextView.class);
    updateAgainView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // start several retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reUpgrade();
      }
    });
    target.llNotUpgrade = Utils.findRequiredViewAsType(source, R.id.llNotUpgrade, "field 'llNotUpgrade'", LinearLayout.class);
    target.topTitleLableView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'topTitleLableView'", AppToolBar.class);
    target.ivUpgrade_dot = Utils.findRequiredViewAsType(source, R.id.ivUpgradeDot, "field 'ivUpgrade_dot'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", UpgradeProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OdmDfuUpgradeActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotation = null;
    target.txtProgress = null;
    target.rlUpgrade = null;
    target.txtUpdateAgain = null;
    target.llNotUpgrade = null;
    target.topTitleLableView = null;
    target.ivUpgrade_dot = null;
    target.progressBar = null;

    // The listener is removed so the view no longer refers back to the activity.
    updateAgainView.setOnClickListener(null);
    updateAgainView = null;
  }
}
