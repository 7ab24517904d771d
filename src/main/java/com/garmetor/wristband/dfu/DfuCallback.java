/*
 * Progress and outcome callbacks that DfuManager delivers on the main thread.
 */
package com.garmetor.wristband.dfu;

public interface DfuCallback {

    void onStateChanged(int state, boolean result);

    void onError(int errorCode);

    void onProgress(int progress);

    void onSuccess();
}
