/*
 * Declares one method that injects dependencies into a FirendFsSearchActivity.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.activity.FirendFsSearchActivity;

public interface FirendFsSearchComponent {
    void inject(FirendFsSearchActivity activity);
}
