/*
 * Serializable record of one scale measurement. Two identifiers say whose measurement it is, date
 * holds the time, and the remaining fields hold the measured body values. relationUserId and date
 * are public fields with getters but no setters, so they are assigned directly. Most body values
 * have a getter and setter pair, but waterWeight, exf, inf and edemaTest can only be set. toString
 * prints a short summary of a subset of the values.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import java.io.Serializable;

/** One body-fat scale measurement of a scale user, as stored locally and sent to the server. */
public class ScaleMeasureResult implements Serializable {
    /**
     * Has no setter; callers assign the public field directly.
     */
    public String relationUserId;
    /**
     * Read together with relationUserId to tell which member the measurement belongs to; it has a
     * setter as well as being public.
     */
    public int bodyfatUserId;
    /** yyyy-MM-dd HH:mm:ss */
    public String date;
    private int sex;
    private float height;
    private float weight;
    private float bmi;
    private float fat;
    private float subFat;
    private float visFat;
    private float water;
    private float waterWeight;
    private float muscle;
    private float muscleControl;
    private float weightControl;
    private float protein;
    private float bone;
    /**
     * bmr, bodyAge and score are whole numbers; every other measured value is a float.
     */
    private int bmr;
    private int bodyAge;
    private int score;
    private float exf;
    private float inf;
    private float edemaTest;

    public String getRelationUserId() { return relationUserId; }
    public int getBodyfatUserId() { return bodyfatUserId; }
    public void setBodyfatUserId(int bodyfatUserId) { this.bodyfatUserId = bodyfatUserId; }
    public String getDate() { return date; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public float getBmi() { return bmi; }
    public void setBmi(float bmi) { this.bmi = bmi; }
    public float getFat() { return fat; }
    public void setFat(float fat) { this.fat = fat; }
    public float getSubFat() { return subFat; }
    public void setSubFat(float subFat) { this.subFat = subFat; }
    public float getVisFat() { return visFat; }
    public void setVisFat(float visFat) { this.visFat = visFat; }
    public float getWater() { return water; }
    public void setWater(float water) { this.water = water; }
    public void setWaterWeight(float waterWeight) { this.waterWeight = waterWeight; }
    public float getMuscle() { return muscle; }
    public void setMuscle(float muscle) { this.muscle = muscle; }
    public float getMuscleControl() { return muscleControl; }
    public void setMuscleControl(float muscleControl) { this.muscleControl = muscleControl; }
    public float getWeightControl() { return weightControl; }
    public void setWeightControl(float weightControl) { this.weightControl = weightControl; }
    public float getProtein() { return protein; }
    public void setProtein(float protein) { this.protein = protein; }
    public float getBone() { return bone; }
    public void setBone(float bone) { this.bone = bone; }
    public int getBmr() { return bmr; }
    public void setBmr(int bmr) { this.bmr = bmr; }
    public int getBodyAge() { return bodyAge; }
    public void setBodyAge(int bodyAge) { this.bodyAge = bodyAge; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    /**
     * These three values are read neither by a getter nor by toString; they are kept only in the
     * object and its serialized form.
     */
    public void setExf(float exf) { this.exf = exf; }
    public void setInf(float inf) { this.inf = inf; }
    public void setEdemaTest(float edemaTest) { this.edemaTest = edemaTest; }

    @Override
    public String toString() {
        // Leaves out sex, height, the fat breakdown, protein, bone, the control values and the
        // set-only values.
        return "ScaleMeasureResult{user=" + bodyfatUserId + ", date=" + date + ", weight=" + weight + ", bmi=" + bmi
                + ", fat=" + fat + ", water=" + water + ", muscle=" + muscle + ", bmr=" + bmr + ", score=" + score + "}";
    }
}
