package com.mivoto.readsport.ui.homepage.eletric;

import java.io.Serializable;

/** A member who weighs on the body-fat scale; the account's own member has id 1. */
public class BodyFatUser implements Serializable {
    public int bodyfatUserId;
    public String relationUserId;
    public String nickName;
    /** 1 male, 0 female */
    public int sex;
    /** yyyy-MM-dd */
    public String birthDay;
    /** cm */
    public float height;
    /** kg, the last weighing */
    public float weight;
    /** the last impedance */
    public float zkValue;

    public int getBodyfatUserId() { return bodyfatUserId; }
    public String getRelationUserId() { return relationUserId; }
    public void setRelationUserId(String relationUserId) { this.relationUserId = relationUserId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setSex(int sex) { this.sex = sex; }
    public void setBirthDay(String birthDay) { this.birthDay = birthDay; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public float getZkValue() { return zkValue; }
    public void setZkValue(float zkValue) { this.zkValue = zkValue; }
}
