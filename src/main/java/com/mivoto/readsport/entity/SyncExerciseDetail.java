package com.mivoto.readsport.entity;

/** Progress of an exercise-detail sync. */
public class SyncExerciseDetail {
    public int progress;
    public int currentExerciseIndex;
    public int totleExerciseNum;
    public int currentPackage;
    public int totalSum;
}
