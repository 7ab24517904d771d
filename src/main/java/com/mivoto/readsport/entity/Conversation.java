/*
 * Holds one conversation summary: the conversation id, the other user's id and nickname, the
 * content and the read count. Values are only read through getters, since the class has no setters
 * or constructor.
 */
package com.mivoto.readsport.entity;

public class Conversation {
    /** Number of unread messages in the conversation. */
    private int read;

    public int getRead() {
        return read;
    }

    private int cId;
    private String otherUserId;
    private String nickname;
    private String content;

    public int getCId() {
        return cId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
