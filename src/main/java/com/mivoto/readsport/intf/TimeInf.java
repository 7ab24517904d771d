/*
 * Callback that receives the current time as an int whenever it changes.
 */
package com.mivoto.readsport.intf;

public interface TimeInf {
    public void onTimeChanged(int currentTime);
}
