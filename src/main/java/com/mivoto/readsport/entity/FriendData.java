/*
 * Serializable holder for a friend's shared data: a permission flag and a last-time string, plus
 * six metric values, all kept as strings.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

public class FriendData implements Serializable {
      public   boolean noPermission;
    public  String  lastTime;
    public  String   stepData;
    public  String   caloriesData;
    public  String   mileageData;
    public  String   sleepData;
    public  String   heartRate;

}
