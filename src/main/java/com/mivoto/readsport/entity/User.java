/*
 * Social user record with id, nickname, avatar, phone, sex and relation type. The accessors are
 * uneven: avatar and sex can only be read, and relationType can only be written, so this class
 * never returns its value.
 */
package com.mivoto.readsport.entity;

public class User {
    private String userId;
    private String nickname;
    private String avatar;
    private String phone;
    private String sex;
    /** "2" followed, "3" following each other */
    private String relationType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }
}
