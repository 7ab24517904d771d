/*
 * Registers ChanngeProgressViewModel under a string key. KeyModule returns the class's fully
 * qualified name as the key, and BindsModule declares that this view model is bound as a
 * ViewModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChanngeProgressViewModel_HiltModules {
    private ChanngeProgressViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.mivoto.readsport.mvvm.viewmodel.ChanngeProgressViewModel";
        }
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ChanngeProgressViewModel viewModel);
    }

}
