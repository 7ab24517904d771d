/*
 * Abstract base for voice-prompt players. It keeps the current AudioConfig in a protected field
 * that subclasses read, and leaves every prompt, volume and lifecycle action to them.
 */
package com.mivoto.readsport.device.manager;

import android.content.Context;

import com.mivoto.readsport.entity.rope.AudioConfig;

/**
 * Voice prompts during a rope session; MediaPlayManager picks the language's player.
 */
public abstract class IPlayer {
    protected AudioConfig audioConfig;

    public IPlayer(AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    /**
     * Swaps the config reference only and does not reset or stop playback, so a subclass sees the
     * new settings on its next read of audioConfig.
     */
    public void updateConfig(AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public abstract void reset();

    public abstract void playJumpProgress(Context context, int jump, int seconds, int currentHeart);

    public abstract void playComeOn();

    public abstract void playContinue();

    public abstract void playStart();

    public abstract void playEnd();

    public abstract void playGreat();

    public abstract void playSuspend();

    public abstract void release();

    public abstract void setVolume(float l, float r);

    public abstract void stop();
}
