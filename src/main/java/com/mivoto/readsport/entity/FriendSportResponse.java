/*
 * Holds a friend's step count together with like state. The identity fields and step have getters
 * only, so they cannot change through methods. like and likeNum have setters, so both can change
 * after the entry is filled.
 */
package com.mivoto.readsport.entity;

public class FriendSportResponse {
    private String friendUserId;
    private String nickname;
    private String avatar;
    private String sex;
    private int step;
    /** "1" when the current user liked this entry. */
    private String like;
    /**
     * likeNum is a separate int count. The setters don't link it to like, so changing one never
     * updates the other.
     */
    private int likeNum;

    public String getFriendUserId() {
        return friendUserId;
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

    public int getStep() {
        return step;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
