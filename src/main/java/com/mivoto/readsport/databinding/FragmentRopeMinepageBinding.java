/*
 * Holds typed references to twenty-four views of a page layout made of LineItemView rows, header
 * images, counters and two buttons. A subclass collects the views and passes all thirty in one
 * fixed parameter order. The constructor keeps the views that have fields and forwards the binding
 * component, root and watched-field count to ViewDataBinding.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.configpage.main.view.LineItemView;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.MyFzTextView;

public abstract class FragmentRopeMinepageBinding extends ViewDataBinding {
  @NonNull
  public final LineItemView aboutItemView;
@NonNull
  public final LineItemView bindItemView;
/**
 * btnExit and logout are both Buttons, so swapping them in the subclass call would still compile;
 * btnExit takes slot 29 and logout takes slot 28.
 */
@NonNull
  public final Button btnExit;
@NonNull
  public final LineItemView contactKefuItemView;
@NonNull
  public final LineItemView feedBackItemView;
@NonNull
  public final CircleImageView head;
@NonNull
  public final ImageView ivConMsgNoticeTip;
@NonNull
  public final ImageView ivMore;
@NonNull
  public final ImageView ivNoticeTip;
@NonNull
  public final ImageView ivPersonal;
@NonNull
  public final LinearLayout llBottom;
@NonNull
  public final LinearLayout llFs;
@NonNull
  public final LinearLayout llGzl;
@NonNull
  public final Button logout;
@NonNull
  public final LineItemView privacyItemView;
@NonNull
  public final RelativeLayout rlFriend;
/**
 * rlRoot receives slot 0 of the subclass's bindings array, which is the root view.
 */
@NonNull
  public final RelativeLayout rlRoot;
@NonNull
  public final LineItemView stepGoalItemView;
/**
 * tvDistance and tvRopeNum are MyFzTextView, while the other counters are plain TextView;
 * tvDistance is filled from the view with id tv_distance.
 */
@NonNull
  public final MyFzTextView tvDistance;
@NonNull
  public final MyFzTextView tvRopeNum;
@NonNull
  public final TextView txtFs;
@NonNull
  public final TextView txtGz;
@NonNull
  public final TextView txtUserName;
@NonNull
  public final LineItemView unitSetItemView;

  /**
   * Thirty views arrive here, one per slot 1 to 29 plus the root. Six are accepted but not kept:
   * ivhao, phoneSettingHeight, phoneSettingWeight, rlHead, rlScroll and rllout. Because
   * matching is positional, swapping two parameters of the same type still compiles but wires the
   * wrong view.
   */
  protected FragmentRopeMinepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineItemView aboutItemView, LineItemView bindItemView, Button btnExit,
      LineItemView contactKefuItemView, LineItemView feedBackItemView, CircleImageView head,
      ImageView ivConMsgNoticeTip, ImageView ivMore, ImageView ivNoticeTip, ImageView ivPersonal,
      ImageView ivhao, LinearLayout llBottom, LinearLayout llFs, LinearLayout llGzl,
      Button logout, TextView phoneSettingHeight, TextView phoneSettingWeight,
      LineItemView privacyItemView, RelativeLayout rlFriend, RelativeLayout rlHead,
      RelativeLayout rlRoot, ScrollView rlScroll, RelativeLayout rllout,
      LineItemView stepGoalItemView, MyFzTextView tvDistance, MyFzTextView tvRopeNum,
      TextView txtFs, TextView txtGz, TextView txtUserName, LineItemView unitSetItemView) {
    // The minepage subclass passes 0 for _localFieldCount because it watches no observable
    // objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutItemView = aboutItemView;
    this.bindItemView = bindItemView;
    this.btnExit = btnExit;
    this.contactKefuItemView = contactKefuItemView;
    this.feedBackItemView = feedBackItemView;
    this.head = head;
    this.ivConMsgNoticeTip = ivConMsgNoticeTip;
    this.ivMore = ivMore;
    this.ivNoticeTip = ivNoticeTip;
    this.ivPersonal = ivPersonal;
    this.llBottom = llBottom;
    this.llFs = llFs;
    this.llGzl = llGzl;
    this.logout = logout;
    this.privacyItemView = privacyItemView;
    this.rlFriend = rlFriend;
    this.rlRoot = rlRoot;
    this.stepGoalItemView = stepGoalItemView;
    this.tvDistance = tvDistance;
    this.tvRopeNum = tvRopeNum;
    this.txtFs = txtFs;
    this.txtGz = txtGz;
    this.txtUserName = txtUserName;
    this.unitSetItemView = unitSetItemView;
  }
}
