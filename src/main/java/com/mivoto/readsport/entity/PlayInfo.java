/*
 * Mutable snapshot of media playback: title, author, play state, position against total duration,
 * volume against its maximum, and speed. Every field has a getter and setter except speed, which
 * has only a setter.
 */
package com.mivoto.readsport.entity;

/** The phone's current media playback, for the band's music screen. */
public class PlayInfo {
    private String title;
    private String author;
    /** 0 stopped, 1 playing, 2 paused */
    private int playState;
    /** Seconds. */
    private int totalDuration;
    /**
     * currentDuration and totalDuration are separate ints. The setters accept any value, so
     * keeping the position within 0..totalDuration is the caller's job.
     */
    private int currentDuration;
    /**
     * maxVolum and currentVolum are independent. No setter clamps currentVolum to 0..maxVolum, so
     * values are stored exactly as passed.
     */
    private int maxVolum;
    private int currentVolum;
    /** Playback speed times ten. */
    private int speed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getMaxVolum() {
        return maxVolum;
    }

    public void setMaxVolum(int maxVolum) {
        this.maxVolum = maxVolum;
    }

    public int getCurrentVolum() {
        return currentVolum;
    }

    public void setCurrentVolum(int currentVolum) {
        this.currentVolum = currentVolum;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
