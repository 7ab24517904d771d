/*
 * Serializable holder for blood oxygen figures: a current value, its max and min, and three
 * integer lists whose lengths nothing here ties together.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.List;

public class HealthBloodOxygen implements Serializable {
   public List<Integer> maxList;

   public  int oxygen;

   public  List<Integer> posList;

   public  List<Integer> valueList;
   public  int   maxOxygen;
   public  int   minOxygen;

}
