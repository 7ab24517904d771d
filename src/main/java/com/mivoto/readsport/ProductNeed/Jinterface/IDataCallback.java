/*
 * Callback pair giving an object or string result, a success flag and an int flag.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IDataCallback {
    void onResult(Object result, boolean isSuccess, int flag);

    void onSynchronizingResult(String result, boolean isSuccess, int flag);
}
