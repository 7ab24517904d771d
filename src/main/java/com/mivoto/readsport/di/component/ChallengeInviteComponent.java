/*
 * Declares the single injection point that supplies a ChallengeInviteActivity's dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.ChallengeInviteActivity;

public interface ChallengeInviteComponent {
    void inject(ChallengeInviteActivity activity);
}
