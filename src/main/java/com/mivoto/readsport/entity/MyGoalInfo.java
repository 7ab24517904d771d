/*
 * Three public goal fields with no methods; distance is a float and the other two are ints.
 */
package com.mivoto.readsport.entity;

public class MyGoalInfo {
    public int perStep;
    /** km */
    public float distance;
    public int daBiaoDay;
}
