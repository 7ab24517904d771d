/*
 * Registers ChallengeInviteViewModel under a string key. KeyModule supplies the class's fully
 * qualified name as the key, and BindsModule declares the binding from this view model to
 * ViewModel.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChallengeInviteViewModel_HiltModules {
    private ChallengeInviteViewModel_HiltModules() {
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.mivoto.readsport.mvvm.viewmodel.ChallengeInviteViewModel";
        }
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ChallengeInviteViewModel viewModel);
    }

}
