/*
 * Serializable holder of temperature values and lists. temp starts at -273.15; minTemp, maxTemp
 * and realtemp start at -273.0; minRealTemp and maxRealTemp start at 0.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.List;

public class HealthTiWenModel implements Serializable {
   public float  temp=-273.15f;
   public float  minTemp=-273.0f;
    public float  maxTemp=-273.0f;
   public float  realtemp=-273.0f;
    public  float   minRealTemp;
  public float maxRealTemp;
 public   List<Integer> posList;
    public  List<Float> valueList;
    public List<Integer> realPosList;


    public  List<Float> realValueList;
}
