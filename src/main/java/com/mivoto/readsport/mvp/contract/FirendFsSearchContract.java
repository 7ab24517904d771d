/*
 * Declares a view that shows friend search results. The model adds nothing to IModel, so it
 * defines no fetch of its own.
 */
package com.mivoto.readsport.mvp.contract;

import com.mivoto.readsport.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface FirendFsSearchContract {
  interface View extends IView {
    void showSearchResults(List<FriendResponse> users);
  }

  interface Model extends IModel {}
}
