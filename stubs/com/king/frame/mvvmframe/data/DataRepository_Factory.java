// Stand-in for the Dagger factory MVVMFrame ships for DataRepository, named as the app's component calls it.
package com.king.frame.mvvmframe.data;

public final class DataRepository_Factory {
    public static DataRepository a() {
        return new DataRepository();
    }
}
