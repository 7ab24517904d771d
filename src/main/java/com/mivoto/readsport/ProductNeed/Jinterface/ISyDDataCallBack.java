/*
 * Callback receiving the byte array of a finished write or read.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface ISyDDataCallBack {
    void onWriteSuccess(byte[] value);

    void onReadSuccess(byte[] value);
}
