/*
 * Contract for an OTA transfer handler: listener, start, next write step and incoming read data.
 */
package com.mivoto.readsport.device.manager.ota;

import com.mivoto.readsport.device.listener.RopeDfuProgressListener;

public interface OTAHandleInterface {
    void setProgressListener(RopeDfuProgressListener listener);
    void continueTransfer();
    void onReadSuccess(byte[] value);
    void start();
}
