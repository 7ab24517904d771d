// Stand-in for the Dagger factory MVVMFrame ships for provideRoomDatabaseOptions().
package com.king.frame.mvvmframe.di.module;

import com.king.frame.mvvmframe.config.AppliesOptions;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideRoomDatabaseOptionsFactory {
    public static AppliesOptions.RoomDatabaseOptions provideRoomDatabaseOptions(ConfigModule instance, ConfigModule.Builder builder) {
        return Preconditions.checkNotNullFromProvides(instance.provideRoomDatabaseOptions(builder));
    }
}
