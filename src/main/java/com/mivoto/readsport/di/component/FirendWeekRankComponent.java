/*
 * Declares injectFragment, which takes a FirendWeekRankFragment to receive its dependencies.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.mvp.ui.fragment.FirendWeekRankFragment;

public interface FirendWeekRankComponent {
    void injectFragment(FirendWeekRankFragment fragment);
}
