/*
 * Holds six views of one layout as public final fields, set once by the protected constructor: an
 * EditText, an AppToolBar and four RelativeLayouts named rlFacebook, rlQQ, rlTwitter and rlWechat.
 */
package com.mivoto.readsport.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.mivoto.readsport.ui.widget.view.AppToolBar;

public abstract class ActivityAddFirendSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppToolBar mHeader;

  @NonNull
  public final RelativeLayout rlFacebook;

  @NonNull
  public final RelativeLayout rlQQ;

  @NonNull
  public final RelativeLayout rlTwitter;

  @NonNull
  public final RelativeLayout rlWechat;

  /**
   * The four RelativeLayout parameters share one type, so the compiler cannot catch a view passed
   * in the wrong slot. Keep the alphabetical order that the fields use.
   */
  protected ActivityAddFirendSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      AppToolBar mHeader,
      RelativeLayout rlFacebook,
      RelativeLayout rlQQ,
      RelativeLayout rlTwitter,
      RelativeLayout rlWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.mHeader = mHeader;
    this.rlFacebook = rlFacebook;
    this.rlQQ = rlQQ;
    this.rlTwitter = rlTwitter;
    this.rlWechat = rlWechat;
  }
}
