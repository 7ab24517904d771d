/*
 * Holds audio playback settings: a play mode, two length values, on/off flags for heart,
 * background, app audio and duration prompts, and a background track name and URL. init fills in
 * defaults, and the other methods are plain accessors with no validation.
 */
package com.mivoto.readsport.entity.rope;

public class AudioConfig {
    /**
     * These two statics are not final, so reassigning either one changes the value every instance
     * sees. Number_Mode has no initializer and is 0 unless assigned, which keeps it distinct from
     * Duration_Mode's 1.
     */
    public static int  Duration_Mode = 1;
    public static int  Number_Mode;

    /**
     * Holds whatever setPlayMode receives; nothing here limits it to Duration_Mode or Number_Mode.
     */
    private int playMode;
    private int durationLengthPlay;
    private int numLengthPlay;
    private boolean playHeart;
    private boolean playBackground;
    private String bgMusicName;
    private String backgroundMusicUrl;
    private boolean appAudioPlay;
    private boolean playDuration;

    public String getBackgroundMusicUrl() {
        return backgroundMusicUrl;
    }

    public String getBgMusicName() {
        return bgMusicName;
    }

    public int getDurationLengthPlay() {
        return durationLengthPlay;
    }

    public int getNumLengthPlay() {
        return numLengthPlay;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Overwrites every field except backgroundMusicUrl, so calling it after the setters discards
     * their values. Until it runs, a new instance holds 0, false and null throughout.
     */
    public void init(){
        // Reads Number_Mode at call time, so an earlier reassignment of that static changes the
        // starting mode, which is 0 by default.
        this.playMode = AudioConfig.Number_Mode;
        this.durationLengthPlay = 30;
        this.numLengthPlay = 50;
        this.playHeart = false;
        this.appAudioPlay = true;
        this.playDuration = false;
        this.playBackground = true;
        // Only the track name is set; backgroundMusicUrl keeps its previous value, null on a fresh
        // object.
        this.bgMusicName = "110 BPM Skipjoy melody.mp3";
    }

    public boolean isAppAudioPlay() {
        return appAudioPlay;
    }

    public boolean isPlayBackground() {
        return playBackground;
    }

    public boolean isPlayDuration() {
        return playDuration;
    }

    public boolean isPlayHeart() {
        return playHeart;
    }

    public void setAppAudioPlay(boolean appAudioPlay) {
        this.appAudioPlay = appAudioPlay;
    }

    public void setBackgroundMusicUrl(String backgroundMusicUrl) {
        this.backgroundMusicUrl = backgroundMusicUrl;
    }

    public void setBgMusicName(String bgMusicName) {
        this.bgMusicName = bgMusicName;
    }

    public void setDurationLengthPlay(int durationLengthPlay) {
        this.durationLengthPlay = durationLengthPlay;
    }

    public void setNumLengthPlay(int numLengthPlay) {
        this.numLengthPlay = numLengthPlay;
    }

    public void setPlayBackground(boolean playBackground) {
        this.playBackground = playBackground;
    }

    public void setPlayDuration(boolean playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayHeart(boolean playHeart) {
        this.playHeart = playHeart;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
