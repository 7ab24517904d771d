/*
 * Stores the FriendList view from its constructor and returns it, or a given FriendListModel,
 * under the contract types requested by its two factories.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendListContract;
import com.mivoto.readsport.mvp.model.FriendListModel;

public class FriendListModule {

  private FriendListContract.View view;



  /**

   * 构建FriendListModule时,将View的实现类传进来

   */

  public FriendListModule(FriendListContract.View view) {

    this.view = view;

  }



  FriendListContract.View provideFriendListView() {

    return this.view;

  }



  /**
   * Hands back the same object; only its static type changes.
   */
  FriendListContract.Model bindModel(FriendListModel model) {

    return model;

  }

}
