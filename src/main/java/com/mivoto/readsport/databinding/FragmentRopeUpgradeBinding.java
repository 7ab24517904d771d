/*
 * Holds typed references to six views of an upgrade screen layout: a toolbar, two linear layouts,
 * a progress bar and two text views. The subclass passes nine views, and the constructor keeps six
 * of them.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.configpage.main.view.UpgradeProgressBar;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public abstract class FragmentRopeUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNotUpgrade;
@NonNull
  public final UpgradeProgressBar progressBar;
@NonNull
  public final LinearLayout rlUpgrade;
@NonNull
  public final AppToolBar toolbar;
@NonNull
  public final TextView txtProgress;
@NonNull
  public final TextView txtUpdateAgain;

  /**
   * ivRotation, ivUpgradeDot and txtUpgradeStatus are accepted but not stored, so callers cannot
   * reach them through this binding.
   */
  protected FragmentRopeUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRotation, ImageView ivUpgradeDot, LinearLayout llNotUpgrade,
      UpgradeProgressBar progressBar, LinearLayout rlUpgrade, AppToolBar toolbar,
      TextView txtProgress, TextView txtUpdateAgain, TextView txtUpgradeStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNotUpgrade = llNotUpgrade;
    this.progressBar = progressBar;
    this.rlUpgrade = rlUpgrade;
    this.toolbar = toolbar;
    this.txtProgress = txtProgress;
    this.txtUpdateAgain = txtUpdateAgain;
  }
}
