/*
 * Callback that reports whether a connection worked, plus an int state.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IConnectionStateCallback {
    void OnConnetionStateResult(boolean isSuccess, int state);
}
