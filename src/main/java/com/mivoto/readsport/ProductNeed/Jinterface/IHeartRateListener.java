/*
 * Listener receiving a heart rate value and an int count named heartruptimes.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IHeartRateListener {
    void onHeartRateChange(int rate, int heartruptimes);
}
