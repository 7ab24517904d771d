/*
 * Second step of the update chain: startCheck reports a name, an address and a version string, or
 * an error code, which DfuManager passes on to the device finder.
 */
package com.garmetor.wristband.dfu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IDfuModeChecker {

    interface Listener {

        /**
         * @param deviceName nullable
         * @param deviceAddress nullable
         */
        void onModeInfo(@Nullable String deviceName, @Nullable String deviceAddress,
                        @NonNull String otaVersion);

        void onError(int errorCode);
    }

    void startCheck();

    void setListener(Listener listener);

    /**
     * 释放掉当前对象的资源
     */
    void release();
}
