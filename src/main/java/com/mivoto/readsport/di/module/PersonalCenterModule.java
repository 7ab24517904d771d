/*
 * Holds the PersonalCenter view passed to its constructor and returns it, or a given
 * PersonalCenterModel, as the contract View and Model types.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.PersonalCenterContract;
import com.mivoto.readsport.mvp.model.PersonalCenterModel;

public class PersonalCenterModule {

  private PersonalCenterContract.View view;



  /**

   * 构建PersonalCenterModule时,将View的实现类传进来

   */

  public PersonalCenterModule(PersonalCenterContract.View view) {

    this.view = view;

  }



  PersonalCenterContract.View providePersonalCenterView() {

    return this.view;

  }



  /**
   * Returns its argument unchanged, only retyped as the contract Model.
   */
  PersonalCenterContract.Model bindModel(PersonalCenterModel model) {

    return model;

  }

}
