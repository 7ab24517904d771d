/*
 * Implemented by DaggerFriendMessageComponent, whose inject sets the fragment's presenter.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.fragment.FriendMessageFragment;

public interface FriendMessageComponent {
    void inject(FriendMessageFragment fragment);
}
