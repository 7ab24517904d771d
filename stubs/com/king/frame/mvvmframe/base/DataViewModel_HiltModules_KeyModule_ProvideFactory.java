// Stand-in for the Hilt key factory MVVMFrame ships for DataViewModel.
package com.king.frame.mvvmframe.base;

public final class DataViewModel_HiltModules_KeyModule_ProvideFactory {
    public static String provide() {
        return "com.king.frame.mvvmframe.base.DataViewModel";
    }
}
