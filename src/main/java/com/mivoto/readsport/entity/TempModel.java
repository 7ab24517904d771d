/*
 * Holds one temperature reading: a timestamp string and a float value, both public fields that
 * also have getters.
 */
package com.mivoto.readsport.entity;

/** One temperature reading. */
public class TempModel {
    /** "yyyy-MM-dd HH:mm:ss" */
    public String testMomentTime;
    public float temps;

    public String getTestMomentTime() {
        return testMomentTime;
    }

    public float getTemps() {
        return temps;
    }
}
