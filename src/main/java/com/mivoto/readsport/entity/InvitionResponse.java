/*
 * Serializable holder for one invitation entry: nickname, avatar, challenge-success and status
 * codes, a ranking, an update time, a user id and a Number total. Every field except userId has a
 * plain getter and setter; userId is public and read directly. Because total is a Number, callers
 * choose intValue or doubleValue when reading it, and either call throws NullPointerException when
 * total is null.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

public class InvitionResponse  implements Serializable {
    public   String   nickName;
    public  String  avatar;
    public int   challengeSuccess;
    public   int  invitionStatus;
    public   int  ranking;
    public   String  updateTime;
    public   String  userId;

    public Number   total;


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getChallengeSuccess() {
        return challengeSuccess;
    }

    public void setChallengeSuccess(int challengeSuccess) {
        this.challengeSuccess = challengeSuccess;
    }

    public int getInvitionStatus() {
        return invitionStatus;
    }

    public void setInvitionStatus(int invitionStatus) {
        this.invitionStatus = invitionStatus;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public Number getTotal() {
        return total;
    }

    public void setTotal(Number total) {
        this.total = total;
    }
}
