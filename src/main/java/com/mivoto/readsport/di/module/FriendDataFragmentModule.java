/*
 * Holds the FriendDataFragment view passed in at construction and hands it, and any model it is
 * given, back as the contract types its factories ask for.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendDataFragmentContract;
import com.mivoto.readsport.mvp.model.FriendDataFragmentModel;

public class FriendDataFragmentModule {

  private FriendDataFragmentContract.View view;



  /**

   * 构建FriendDataFragmentModule时,将View的实现类传进来

   */

  public FriendDataFragmentModule(FriendDataFragmentContract.View view) {

    this.view = view;

  }



  FriendDataFragmentContract.View provideFriendDataFragmentView() {

    return this.view;

  }



  /**
   * Returns the argument unchanged, widened to the contract's Model type.
   */
  FriendDataFragmentContract.Model bindModel(FriendDataFragmentModel model) {

    return model;

  }

}
