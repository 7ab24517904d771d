/*
 * Read-only message entry: id, type, read flag, sender id, nickname, avatar and creation time, all
 * strings. param is the only public field and has no getter; the others are private with getters
 * only.
 */
package com.mivoto.readsport.entity;

public class MessageResponse {
    private String id;
    /** "1", "2" friend messages, "3" a challenge invitation */
    private String type;
    /** "0" unread */
    private String read;
    private String originUserId;
    private String nickname;
    private String avatar;
    private String createTime;
    /** For type "3": "challengeId=<id>". */
    public String param;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getRead() {
        return read;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }
}
