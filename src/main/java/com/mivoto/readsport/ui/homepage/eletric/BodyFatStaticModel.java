/*
 * Holds body-composition statistics, namely the average, low and high for weight, fat and muscle,
 * plus two lists in the form BodyFatModeLineChart.setDailyList takes.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import java.util.List;

public class BodyFatStaticModel {
    /**
     * Package-private, so only code in this package can set it; toString reports it with the other
     * fields.
     */
    int type;
    public float avgWeightValue;
    public float lowWeightValue;
    public float highWeightValue;
    public float avgFatValue;
    public float lowFatValue;
    public float highFatValue;
    public float avgMuscleValue;
    public float lowMuscleValue;
    public float highMuscleValue;
    /**
     * Parallel with valueList: element i of valueList belongs at slot posIndexList.get(i), so both
     * lists need the same length.
     */
    public List<Integer> posIndexList;
    public List<Float> valueList;

    public List<Integer> getPosIndexList() {
        return posIndexList;
    }

    public List<Float> getValueList() {
        return valueList;
    }

    public void setPosIndexList(List<Integer> posIndexList) {
        this.posIndexList = posIndexList;
    }

    public void setValueList(List<Float> valueList) {
        this.valueList = valueList;
    }

    /**
     * Prints every field, including both lists, through their own toString, so null lists appear
     * as "null".
     */
    @Override
    public String toString() {
        return "BodyFatStaticModel{" +
                "type=" + type +
                ", avgWeightValue=" + avgWeightValue +
                ", lowWeightValue=" + lowWeightValue +
                ", HighWeightValue=" + highWeightValue +
                ", avgFatValue=" + avgFatValue +
                ", lowFatValue=" + lowFatValue +
                ", highFatValue=" + highFatValue +
                ", avgMuscleValue=" + avgMuscleValue +
                ", lowMuscleValue=" + lowMuscleValue +
                ", highMuscleValue=" + highMuscleValue +
                ", posIndexList=" + posIndexList +
                ", valueList=" + valueList +
                '}';
    }
}
