// Stand-in for the Hilt key factory MVVMFrame ships for DataViewModel, named as the app's component calls it.
package com.king.frame.mvvmframe.base;

public final class DataViewModel_HiltModules_KeyModule_ProvideFactory {
    public static String a() {
        return "com.king.frame.mvvmframe.base.DataViewModel";
    }
}
