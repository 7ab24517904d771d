/*
 * Holds direct references to the eight views of one layout, one public final field per view, so
 * callers reach them without findViewById. The constructor sets the fields once, and
 * ActivitySportRopeBindingImpl calls it after mapBindings has located each view.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.widget.view.ItemSelectorView;
import com.mivoto.readsport.ui.widget.view.LongPressToFinishButton;

public abstract class ActivitySportRopeBinding extends ViewDataBinding {
  @NonNull
  public final ItemSelectorView itemMainView;

  @NonNull
  public final ItemSelectorView itemOne;

  @NonNull
  public final ItemSelectorView itemThree;

  @NonNull
  public final ItemSelectorView itemThur;

  @NonNull
  public final ItemSelectorView itemTwo;

  @NonNull
  public final ImageButton ivSetting;

  @NonNull
  public final LongPressToFinishButton longPress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view arrives already cast to its field type. _localFieldCount goes to ViewDataBinding to
   * size its tracking of observable fields, and the Impl passes 0.
   */
  protected ActivitySportRopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemSelectorView itemMainView,
      ItemSelectorView itemOne,
      ItemSelectorView itemThree,
      ItemSelectorView itemThur,
      ItemSelectorView itemTwo,
      ImageButton ivSetting,
      LongPressToFinishButton longPress,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMainView = itemMainView;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemThur = itemThur;
    this.itemTwo = itemTwo;
    this.ivSetting = ivSetting;
    this.longPress = longPress;
    this.tvTitle = tvTitle;
  }
}
