/*
 * Declares one inject method taking a FriendDataFragmentFragment.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.fragment.FriendDataFragmentFragment;

public interface FriendDataFragmentComponent {
    void inject(FriendDataFragmentFragment fragment);
}
