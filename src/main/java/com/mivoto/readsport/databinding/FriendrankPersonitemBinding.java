/*
 * Holds references to ten views of one layout: an avatar CircleImageView, two ImageViews, a
 * LinearLayout and six TextViews. The protected constructor sets each field once.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.widget.view.CircleImageView;

public abstract class FriendrankPersonitemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView head;

  @NonNull
  public final ImageView ivGuanzhu;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNum;

  @NonNull
  public final TextView txtNum2;

  @NonNull
  public final TextView txtStep;

  @NonNull
  public final TextView txtZan;

  /**
   * The views must be passed in this order, already cast. _localFieldCount goes to ViewDataBinding
   * for its observable-field tracking.
   */
  protected FriendrankPersonitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView head,
      ImageView ivGuanzhu,
      ImageView ivSex,
      LinearLayout ll,
      TextView textView18,
      TextView txtName,
      TextView txtNum,
      TextView txtNum2,
      TextView txtStep,
      TextView txtZan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.ivGuanzhu = ivGuanzhu;
    this.ivSex = ivSex;
    this.ll = ll;
    this.textView18 = textView18;
    this.txtName = txtName;
    this.txtNum = txtNum;
    this.txtNum2 = txtNum2;
    this.txtStep = txtStep;
    this.txtZan = txtZan;
  }
}
