/*
 * Entry points that take new heart rate values and new step, distance and calorie values.
 */
package com.mivoto.readsport.ProductNeed.Jinterface;

public interface IRealDataSubject {
    void heartRateChanged(int rate, int heartruptimes);

    void stepChanged(int step, float distance, int calories, boolean isChange);
}
