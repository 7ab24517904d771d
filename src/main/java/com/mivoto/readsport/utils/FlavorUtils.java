/*
 * Build-variant switches: the three methods always return false, and isContainFitness starts
 * false.
 */
package com.mivoto.readsport.utils;

/**
 * @detail 配置不同版本的相关标识
 */
public class FlavorUtils {
    public static boolean isContainFitness;

    public static boolean useFirebase() {
        return false;
    }
    public static boolean isMain() {
        return false;
    }
    public static boolean isGloabal() { return false; }

}
