/*
 * Keeps the MyPersonalCenter view handed to its constructor and returns it, or a given
 * MyPersonalCenterModel, as the contract View and Model types for its factories.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.mivoto.readsport.mvp.model.MyPersonalCenterModel;

public class MyPersonalCenterModule {

  private MyPersonalCenterContract.View view;



  /**

   * 构建MyPersonalCenterModule时,将View的实现类传进来

   */

  public MyPersonalCenterModule(MyPersonalCenterContract.View view) {

    this.view = view;

  }



  /**
   * Returns the same reference on every call; a null passed to the constructor comes back as null.
   */
  MyPersonalCenterContract.View provideMyPersonalCenterView() {

    return this.view;

  }



  MyPersonalCenterContract.Model bindModel(MyPersonalCenterModel model) {

    return model;

  }

}
