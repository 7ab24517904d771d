/*
 * Stores the PersoalFriendListFragment view from its constructor and returns it, or a supplied
 * PersoalFriendListFragmentModel, as the contract types requested by the two matching factories.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.readsport.mvp.model.PersoalFriendListFragmentModel;

public class PersoalFriendListFragmentModule {

  private PersoalFriendListFragmentContract.View view;



  /**

   * 构建PersoalFriendListFragmentModule时,将View的实现类传进来

   */

  public PersoalFriendListFragmentModule(PersoalFriendListFragmentContract.View view) {

    this.view = view;

  }



  PersoalFriendListFragmentContract.View providePersoalFriendListFragmentView() {

    return this.view;

  }



  /**
   * Returns the model unchanged, typed as the contract Model; it adds no null check of its own.
   */
  PersoalFriendListFragmentContract.Model bindModel(PersoalFriendListFragmentModel model) {

    return model;

  }

}
