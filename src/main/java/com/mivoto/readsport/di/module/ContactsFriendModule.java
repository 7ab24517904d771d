/*
 * Keeps the ContactsFriendContract.View given at construction and returns it, along with any
 * ContactsFriendModel passed in, unchanged to this package's factories, which add the null checks.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.mivoto.readsport.mvp.model.ContactsFriendModel;

public class ContactsFriendModule {
    private ContactsFriendContract.View view;

    /**
     * 构建ContactsFriendModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ContactsFriendModule(ContactsFriendContract.View view) {
        this.view = view;
    }

    /**
     * Returns the argument as is, so null reaches the factory's check.
     */
    ContactsFriendContract.Model provideModel(ContactsFriendModel model) {
        return model;
    }

    ContactsFriendContract.View getView() {
        return this.view;
    }
}
