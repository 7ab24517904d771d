package com.mivoto.readsport.entity;

public class ChallengeMessageResponse {
    public String id;
    public int challengeId;
    public int type;
    public int status;
    public int joinNum;
    public String originUserName;
    public String startTime;
    public String endTime;
    /** "0" unread, "1" read */
    public String readStatus;
    /** Selection state in the message list; not sent by the server. */
    public boolean isCheck;

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
