/*
 * Gathers final references to the daily rope share layout. These are a capture layout, a
 * background image, and the nickname, timestamp, number, duration and calories texts. There are
 * also a camera button with thumbnail, three background picker buttons each with a thumbnail, a
 * share button and a toolbar. The protected constructor stores every view passed by a concrete
 * subclass once. No data variable is declared, so the code holding the binding applies all texts,
 * images and click handling.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.widget.view.AppToolBar;

public abstract class ActivityShareDayRopeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView bgThumb1;

  @NonNull
  public final ImageView bgThumb2;

  @NonNull
  public final ImageView bgThumb3;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final LinearLayout cameraButton;

  @NonNull
  public final ImageView cameraThumb;

  @NonNull
  public final LinearLayout captureView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final LinearLayout selectBg1Button;

  @NonNull
  public final LinearLayout selectBg2Button;

  @NonNull
  public final LinearLayout selectBg3Button;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView timeStampText;

  @NonNull
  public final AppToolBar titleBar;

  protected ActivityShareDayRopeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage,
      ImageView bgThumb1,
      ImageView bgThumb2,
      ImageView bgThumb3,
      TextView caloriesText,
      LinearLayout cameraButton,
      ImageView cameraThumb,
      LinearLayout captureView,
      TextView durationText,
      TextView nicknameText,
      TextView numberText,
      LinearLayout selectBg1Button,
      LinearLayout selectBg2Button,
      LinearLayout selectBg3Button,
      Button shareButton,
      TextView timeStampText,
      AppToolBar titleBar) {
    // _localFieldCount counts tracked observable objects; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.bgThumb1 = bgThumb1;
    this.bgThumb2 = bgThumb2;
    this.bgThumb3 = bgThumb3;
    this.caloriesText = caloriesText;
    this.cameraButton = cameraButton;
    this.cameraThumb = cameraThumb;
    this.captureView = captureView;
    this.durationText = durationText;
    this.nicknameText = nicknameText;
    this.numberText = numberText;
    this.selectBg1Button = selectBg1Button;
    this.selectBg2Button = selectBg2Button;
    this.selectBg3Button = selectBg3Button;
    this.shareButton = shareButton;
    this.timeStampText = timeStampText;
    this.titleBar = titleBar;
  }
}
