/*
 * Message record with id, sender, receiver, content and read flag, each exposed only through a
 * getter. itemType is the one field with a setter and has no getter.
 */
package com.mivoto.readsport.entity;

public class ConverMsg {
    private String id;
    private String fromUserId;
    private String toUserId;
    /** 0 unread */
    private int read;
    /** 1 for the current account's own messages; set on the phone. */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getRead() {
        return read;
    }

    public void setItemType(int itemType) {
        // The only mutator, so itemType is the sole value that can be changed once an instance
        // exists.
        this.itemType = itemType;
    }

    private String content;

    public String getContent() {
        return content;
    }
}
