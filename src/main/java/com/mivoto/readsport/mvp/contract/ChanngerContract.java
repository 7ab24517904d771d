/*
 * MVP contract whose view and model add nothing to IView and IModel.
 */
package com.mivoto.readsport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface ChanngerContract {
  interface View extends IView {}

  interface Model extends IModel {

  }
}
