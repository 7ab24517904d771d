/*
 * Declares the single injection point that supplies a ContactsFriendActivity's dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.ContactsFriendActivity;

public interface ContactsFriendComponent {
    void inject(ContactsFriendActivity activity);
}
