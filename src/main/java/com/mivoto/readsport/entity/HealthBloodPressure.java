/*
 * Serializable holder for blood pressure: three BloodPressure readings, currentBloodPressure,
 * sysBloodPressure and diaBloodPressure, plus three integer lists. The fields are public and also
 * have plain getters and setters, so either route reaches the same reference. Nothing checks that
 * posList, maxList and minList have matching lengths. The setters store the given list itself, so
 * later changes a caller makes to that list show through this object.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.List;

public class HealthBloodPressure implements Serializable {

    /**
     * All three readings stay null until they are set.
     */
    public BloodPressure currentBloodPressure;

    public BloodPressure sysBloodPressure;
    public BloodPressure diaBloodPressure;

    public List<Integer> posList;

    public  List<Integer>  maxList;

    public List<Integer> minList;


    public List<Integer> getPosList() {
        return posList;
    }

    public void setPosList(List<Integer> posList) {
        this.posList = posList;
    }

    public List<Integer> getMinList() {
        return minList;
    }

    public void setMinList(List<Integer> minList) {
        this.minList = minList;
    }

    public List<Integer> getMaxList() {

        return maxList;
    }


    public void setMaxList(List<Integer> maxList) {
        this.maxList = maxList;
    }

    public BloodPressure getCurrentBloodPressure() {
        return currentBloodPressure;
    }

    public void setCurrentBloodPressure(BloodPressure currentBloodPressure) {
        this.currentBloodPressure = currentBloodPressure;
    }

    public BloodPressure getSysBloodPressure() {
        return sysBloodPressure;
    }

    public void setSysBloodPressure(BloodPressure sysBloodPressure) {
        this.sysBloodPressure = sysBloodPressure;
    }

    public BloodPressure getDiaBloodPressure() {
        return diaBloodPressure;
    }

    public void setDiaBloodPressure(BloodPressure diaBloodPressure) {
        this.diaBloodPressure = diaBloodPressure;
    }

}
