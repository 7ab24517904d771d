/*
 * Listener notified, with no arguments, that sleep data changed.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface ISleepListener {
    void onSleepChange();
}
