/*
 * Keeps the FriendFsList view given to the constructor and returns it, or a supplied
 * FriendFsListModel, as the contract types its factories request.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.mivoto.readsport.mvp.model.FriendFsListModel;

public class FriendFsListModule {

  private FriendFsListContract.View view;



  /**

   * 构建FriendFsListModule时,将View的实现类传进来

   */

  public FriendFsListModule(FriendFsListContract.View view) {

    this.view = view;

  }



  FriendFsListContract.View provideFriendFsListView() {

    return this.view;

  }



  /**
   * Identity mapping: the same model object comes back typed as the contract Model.
   */
  FriendFsListContract.Model bindModel(FriendFsListModel model) {

    return model;

  }

}
