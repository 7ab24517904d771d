/*
 * Holds a sport type and five item ids, one main and four numbered ones. They are set either all
 * at once by the six-argument constructor or one at a time through the setters. The no-argument
 * constructor leaves every field at 0.
 */
package com.mivoto.readsport.entity.rope;

public class PageItemConfig {
    public PageItemConfig(){

    }

    /**
     * Arguments go in the order sportType, main, then one through four. All are ints, so swapped
     * arguments still compile.
     */
    public PageItemConfig(int sportType,int mainItemId,int oneItemId,int secondItemId,int thrItemId,int fourItemId){
        this.sportType = sportType;
        this.mainItemId = mainItemId;
        this.oneItemId = oneItemId;
        this.secondItemId = secondItemId;
        this.thrItemId = thrItemId;
        this.fourItemId = fourItemId;
    }
    /**
     * These fields are package-private, not private, so classes in this package can read or write
     * them without the accessors.
     */
    int sportType;
    int mainItemId ;
    int oneItemId ;
    int secondItemId;
    int thrItemId ;
    int fourItemId ;

    public int getFourItemId() {
        return fourItemId;
    }

    public int getMainItemId() {
        return mainItemId;
    }

    public int getOneItemId() {
        return oneItemId;
    }

    public int getSecondItemId() {
        return secondItemId;
    }

    public int getSportType() {
        return sportType;
    }

    public int getThrItemId() {
        return thrItemId;
    }

    public void setFourItemId(int fourItemId) {
        this.fourItemId = fourItemId;
    }

    public void setMainItemId(int mainItemId) {
        this.mainItemId = mainItemId;
    }

    public void setOneItemId(int oneItemId) {
        this.oneItemId = oneItemId;
    }

    public void setSecondItemId(int secondItemId) {
        this.secondItemId = secondItemId;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setThrItemId(int thrItemId) {
        this.thrItemId = thrItemId;
    }
}
