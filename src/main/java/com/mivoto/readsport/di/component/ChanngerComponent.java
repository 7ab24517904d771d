/*
 * Declares the single injection point that supplies a ChanngerFragment's dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.fragment.ChanngerFragment;

public interface ChanngerComponent {
    void inject(ChanngerFragment fragment);
}
