/*
 * Serializable holder of min and max temperatures, both starting at -273.0, with a map from an
 * integer key to TempModel lists and a position list.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HealthYeWenModel implements Serializable {

    public   float minTemps=-273.0f;
    public float maxTemps=-273.0f;

    public Map<Integer, List<TempModel>> listMap;

    public  List<Integer> realPosList;
}
