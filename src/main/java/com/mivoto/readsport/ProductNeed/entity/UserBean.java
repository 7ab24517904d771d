package com.mivoto.readsport.ProductNeed.entity;

/** The signed-in user or another user's profile as the server answers it. */
public class UserBean implements java.io.Serializable {
    private String userId;
    private String token;
    private String userCode;
    private String nickname;
    private String avatar;
    /** "男" or "女" */
    private String sex;
    private String birth;
    private String height;
    private String weight;
    /** Digits of the unit type. */
    private String heightOfUnit;
    private String weightOfUnit;
    private String address;
    private int dailyGoals;
    /** 1 on the first login, when the profile is still to be filled in. */
    private int firstLogin;
    /** "2" followed, "3" following each other */
    private String relationType;
    private String readRopeRank;
    /** 1 when already signed in today. */
    public int signIn;
    public int fansNum;
    public int focusNum;
    /** Privacy switches, "1" on. */
    public String inviteByNoFocus;
    public String findFromPhone;
    public String sendChaMail;
    public String readStepRank;
    public String readCaloriesData;
    public String readHeartRateData;
    public String readMileageData;
    public String readStepData;
    public String readSleepData;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeightOfUnit() {
        return heightOfUnit;
    }

    public String getWeightOfUnit() {
        return weightOfUnit;
    }

    public String getAddress() {
        return address;
    }

    public int getDailyGoals() {
        return dailyGoals;
    }

    public int isFirstLogin() {
        return firstLogin;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getReadRopeRank() {
        return readRopeRank;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }
}
