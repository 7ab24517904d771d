/*
 * Implemented by DaggerMyFriendComponent, whose inject sets the activity's presenter.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.MyFriendActivity;

public interface MyFriendComponent {
    void inject(MyFriendActivity activity);
}
