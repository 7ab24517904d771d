/*
 * Follows a Dfu run per device address: its start, each progress step and any error code.
 */
package com.mivoto.readsport.device.listener;

public interface RopeDfuProgressListener {
    void onDfuProcessStarted(String deviceAddress);

    void onProgressChanged(String deviceAddress, int percent, float speed, int avgSpeed, int currentPart);

    void onError(String deviceAddress, int error);
}
