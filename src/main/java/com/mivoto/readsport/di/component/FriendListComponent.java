/*
 * Implemented by DaggerFriendListComponent, whose inject sets the fragment's presenter.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.fragment.FriendListFragment;

public interface FriendListComponent {
    void inject(FriendListFragment fragment);
}
