/*
 * Declares the single injection point that supplies a ChanngeProgressActivity's dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;

public interface ChanngeProgressComponent {
    void inject(ChanngeProgressActivity activity);
}
