/*
 * Implemented by DaggerFriendFsListComponent, whose inject sets the activity's presenter.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.FriendFsListActivity;

public interface FriendFsListComponent {
    void inject(FriendFsListActivity activity);
}
