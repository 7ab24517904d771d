/*
 * Listener receiving the step count, float distance and calories together.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IStepListener {
    void onStepChange(int step, float distance, int calories);
}
