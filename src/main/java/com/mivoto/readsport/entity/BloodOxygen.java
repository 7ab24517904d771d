/*
 * Pairs an integer oxygen value with its test time, as public fields.
 */
package com.mivoto.readsport.entity;

public class BloodOxygen {
    public int oxygen;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String testMomentTime;
}
