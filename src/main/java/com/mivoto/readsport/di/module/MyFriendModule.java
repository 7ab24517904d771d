/*
 * Holds the MyFriend view given at construction and returns it, or a supplied MyFriendModel, as
 * the contract types its factories request.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.mivoto.readsport.mvp.model.MyFriendModel;

public class MyFriendModule {

  private MyFriendContract.View view;



  /**

   * 构建MyFriendModule时,将View的实现类传进来

   */

  public MyFriendModule(MyFriendContract.View view) {

    this.view = view;

  }



  MyFriendContract.View provideMyFriendView() {

    return this.view;

  }



  /**
   * Same object back, typed as the contract Model.
   */
  MyFriendContract.Model bindModel(MyFriendModel model) {

    return model;

  }

}
