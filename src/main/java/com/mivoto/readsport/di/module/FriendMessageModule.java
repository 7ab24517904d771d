/*
 * Keeps the FriendMessage view passed to its constructor and exposes it, along with any
 * FriendMessageModel handed in, as the contract's View and Model types.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendMessageContract;
import com.mivoto.readsport.mvp.model.FriendMessageModel;

public class FriendMessageModule {

  private FriendMessageContract.View view;



  /**

   * 构建FriendMessageModule时,将View的实现类传进来

   */

  public FriendMessageModule(FriendMessageContract.View view) {

    this.view = view;

  }



  FriendMessageContract.View provideFriendMessageView() {

    return this.view;

  }



  /**
   * Returns its argument unchanged, typed as the contract Model.
   */
  FriendMessageContract.Model bindModel(FriendMessageModel model) {

    return model;

  }

}
