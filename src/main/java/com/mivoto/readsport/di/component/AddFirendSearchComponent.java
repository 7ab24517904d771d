/*
 * Declares the single injection point that supplies an AddFirendSearchActivity's dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.AddFirendSearchActivity;

public interface AddFirendSearchComponent {
    void inject(AddFirendSearchActivity activity);
}
