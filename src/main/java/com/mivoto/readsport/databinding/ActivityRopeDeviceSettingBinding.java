/*
 * Holds final references to the rope device settings layout: several switches, an unbind button,
 * list-style rows, a firmware row, version text, a toolbar and the root layout. The protected
 * constructor stores each view passed by a concrete subclass once. No data variable is declared,
 * so the code that holds the binding must set the switch states and the texts.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.configpage.main.view.LineItemView;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

public abstract class ActivityRopeDeviceSettingBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat appBoBaoSwitch;

  @NonNull
  public final SwitchCompat bgMusicSwitch;

  @NonNull
  public final Button btnUnBind;

  @NonNull
  public final SwitchCompat durationSwitch;

  @NonNull
  public final SwitchCompat heartSwitch;

  @NonNull
  public final LineItemView itemMusic;

  @NonNull
  public final RelativeLayout rlFirmUpgrade;

  /**
   * The layout root is exposed as a field, and the subclass clears its marker tag through this
   * field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final TextView txtFirmWare;

  @NonNull
  public final TextView txtVersion;

  @NonNull
  public final LineItemView useNumber;

  @NonNull
  public final LineItemView useTimeGap;

  protected ActivityRopeDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat appBoBaoSwitch,
      SwitchCompat bgMusicSwitch,
      Button btnUnBind,
      SwitchCompat durationSwitch,
      SwitchCompat heartSwitch,
      LineItemView itemMusic,
      RelativeLayout rlFirmUpgrade,
      LinearLayout rootLayout,
      AppToolBar toolbar,
      TextView txtFirmWare,
      TextView txtVersion,
      LineItemView useNumber,
      LineItemView useTimeGap) {
    // _localFieldCount counts tracked observable objects; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBoBaoSwitch = appBoBaoSwitch;
    this.bgMusicSwitch = bgMusicSwitch;
    this.btnUnBind = btnUnBind;
    this.durationSwitch = durationSwitch;
    this.heartSwitch = heartSwitch;
    this.itemMusic = itemMusic;
    this.rlFirmUpgrade = rlFirmUpgrade;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.txtFirmWare = txtFirmWare;
    this.txtVersion = txtVersion;
    this.useNumber = useNumber;
    this.useTimeGap = useTimeGap;
  }
}
