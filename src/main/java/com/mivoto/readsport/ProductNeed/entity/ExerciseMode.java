package com.mivoto.readsport.ProductNeed.entity;

/** The band's report that an exercise started, paused or stopped. */
public class ExerciseMode {
    public int status;
    /** The sport. */
    public int type;
}
