/*
 * Read-only ranking entry: the friend's id, nickname, avatar and sex, plus an int number. All are
 * exposed through getters only.
 */
package com.mivoto.readsport.entity.rope;

/** One place in the rope jumping ranking. */
public class RopeRankResponse {
    private String friendUserId;
    private String nickname;
    private String avatar;
    private String sex;
    private int number;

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

    public int getNumber() {
        return number;
    }
}
