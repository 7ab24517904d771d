// Stand-in for the Dagger factory MVVMFrame ships for DataRepository.
package com.king.frame.mvvmframe.data;

public final class DataRepository_Factory {
    public static DataRepository newInstance() {
        return new DataRepository();
    }
}
