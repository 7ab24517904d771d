package com.mivoto.readsport.eventbus;

/**
 * Holds one public boolean and has no constructor, so the flag starts false.
 */
public class IndoorSportMode {
    public boolean isIndoor;
}
