/*
 * Thin front that forwards each call unchanged to the handler given at construction, so callers
 * depend only on OTAHandleInterface and the handler holds all transfer state.
 */
package com.mivoto.readsport.device.manager.ota;

import com.mivoto.readsport.device.listener.RopeDfuProgressListener;

public class OtaManager {
    OTAHandleInterface handler;

    public OtaManager(OTAHandleInterface handler) {
        this.handler = handler;
    }

    public void onDataReceived(byte[] value){
        handler.onReadSuccess(value);
    }

    public void continueTransfer() {
        handler.continueTransfer();
    }

    public void setProgressListener(RopeDfuProgressListener listener) {
        handler.setProgressListener(listener);
    }

    public void start(){
        handler.start();
    }

}
