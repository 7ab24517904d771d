package com.mivoto.readsport.entity;

public class Conversation {
    /** Number of unread messages in the conversation. */
    private int read;

    public int getRead() {
        return read;
    }
}
