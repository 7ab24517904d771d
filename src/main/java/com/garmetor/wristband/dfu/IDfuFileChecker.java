/*
 * First step of the update chain: checkFile reports a usable path or an error code to the
 * listener.
 */
package com.garmetor.wristband.dfu;

import androidx.annotation.NonNull;

public interface IDfuFileChecker {

    void checkFile(String filePath);

    interface Listener {

        void onFileChecked(@NonNull String filePath);

        void onError(int errorCode);
    }

    void setListener(Listener listener);

    void release();
}
