/*
 * Holds a user's exercise summary as public int fields: two day counts, overall calorie, time and
 * step totals, then per-sport values. Each sport carries its own mix of distance, time, step and
 * calorie fields. Nothing checks the fields, and each is 0 until set.
 */
package com.mivoto.readsport.entity;

/** A user's exercise totals per sport; distances in metres, times in seconds. */
public class DetaiExercise {
    public int lianxuDay;
    public int leijiDay;
    public int totalCalories;
    public int totalTime;
    public int totalStep;
    public int danriMaxStep;
    public int walkDistance;
    public int walkCalo;
    public int walkStep;
    public int rideDistance;
    public int rideCalo;
    public int runningDistance;
    public int runningTime;
    public int runningCalo;
    public int snRunningTime;
    public int snRunningCalo;
    public int clibeDistance;
    public int clibeCalo;
    public int badmintonTime;
    public int badmintonCalo;
    public int footballTime;
    public int footballCalo;
    public int tennisTime;
    public int tennisCalo;
    public int swimTime;
    public int swimCalo;
    public int basketballTime;
    public int basketballCalo;
}
