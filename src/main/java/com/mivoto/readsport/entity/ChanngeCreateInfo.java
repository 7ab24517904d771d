package com.mivoto.readsport.entity;

/** What the server answers to a new challenge. */
public class ChanngeCreateInfo {
    public int challengeId;
}
