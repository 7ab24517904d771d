/*
 * Serializable, read-only view of a friend: user id, nickname, avatar, sex, phone, email and user
 * code, all strings. The class has no setters or constructor, so its code never fills these
 * values, and every getter returns null for a field that was never filled.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

public class FriendResponse implements Serializable {
    private String friendUserId;
    private String nickname;
    private String avatar;
    private String sex;
    private String phone;
    private String email;
    private String userCode;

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

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUserCode() {
        return userCode;
    }
}
