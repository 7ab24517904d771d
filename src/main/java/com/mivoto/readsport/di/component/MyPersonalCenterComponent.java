/*
 * Implemented by DaggerMyPersonalCenterComponent, whose inject sets the activity's presenter.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;

public interface MyPersonalCenterComponent {
    void inject(MyPersonalCenterActivity activity);
}
