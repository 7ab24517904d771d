/*
 * Declares the single injection point that supplies a ChanngeResultActivity's dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.ChanngeResultActivity;

public interface ChanngeResultComponent {
    void inject(ChanngeResultActivity activity);
}
