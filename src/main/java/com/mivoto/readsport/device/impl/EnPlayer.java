/*
 * Speaks the same rope prompts as ChinesePlayer through Android TextToSpeech in US English. The
 * engine starts asynchronously, and onInit sets ready and builds the shared params bundle only on
 * success. Every speak call checks ready first, so prompts issued before initialization finishes
 * are dropped. Each utterance uses QUEUE_FLUSH, cutting off whatever is still being spoken.
 */
package com.mivoto.readsport.device.impl;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.device.manager.IPlayer;
import com.mivoto.readsport.entity.rope.AudioConfig;

import java.util.Locale;

public class EnPlayer extends IPlayer {

    /**
     * Stays false until onInit reports SUCCESS and remains false on failure, so the player is then
     * silent.
     */
    boolean ready;

    TextToSpeech tts;
    Bundle params;

    public EnPlayer(AudioConfig config){
        super(config);
        Context con= MyApplication.getAppContext();
        tts=new TextToSpeech(con,status -> {
            onInit(status);
        });
    }

    /**
     * Runs on the engine's callback: rate 0.7 slows speech, and volume 1.0 is stored in params for
     * every speak call.
     */
    private void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            params=new Bundle();
            tts.setLanguage(Locale.US);
            ready=true;
            tts.setSpeechRate(0.7f);
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
        } else {
            ready=false;
        }
    }

    @Override
    public void playComeOn() {
        if(ready){
            tts.speak("Come on",
                    TextToSpeech.QUEUE_FLUSH, params, null);
        }
    }

    @Override
    public void playContinue() {
        if(ready){
            tts.speak("The sport has continued",
                    TextToSpeech.QUEUE_FLUSH, params, null);
        }
    }

    @Override
    public void playEnd() {
        if(ready){
            tts.speak("The sport has ended",
                    TextToSpeech.QUEUE_FLUSH, params, null);
        }
    }

    @Override
    public void playGreat() {
        if(ready){
            tts.speak("Greater",
                    TextToSpeech.QUEUE_FLUSH, params, null);
        }
    }

    @Override
    public void playSuspend() {
        if(ready){
            tts.speak("The sport has been suspended",
                    TextToSpeech.QUEUE_FLUSH, params, null);
        }
    }

    @Override
    public void playStart() {
        if(ready){
            tts.speak("The current data is from the jump rope device ",
                    TextToSpeech.QUEUE_FLUSH, params, null);
        }

    }



    @Override
    public void release() {
        if(tts!=null){
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public void setVolume(float l, float r) {
        // The ready check also guarantees params exists, since it is only created on successful
        // init; the right-channel value is ignored.
        if(ready){
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, l);
        }
    }

    @Override
    public void stop() {
        if(tts!=null){
            tts.stop();
        }
    }

    @Override
    public void playJumpProgress(Context context, int jump, int seconds, int currentHeart) {
        if(!ready){
            return;
        }
        StringBuilder sb=new StringBuilder();
        // Uses the same full-sentence condition as ChinesePlayer. For example, jump 120, seconds
        // 75, duration on and heart off produces You have skipped 120 ropes taking 1minutes
        // 15seconds.
        if (audioConfig.getNumLengthPlay()>=50||audioConfig.getPlayMode()==AudioConfig.Duration_Mode) {
            sb.append("You have skipped "+jump+" ropes ");
            if(audioConfig.isPlayDuration()){
                sb.append("taking ");
                if(seconds>=3600){
                    sb.append(seconds/3600+"hours ");
                }
                if(seconds>=60){
                    sb.append(seconds%3600/60+"minutes ");
                }
                sb.append(seconds%3600%60+"seconds ");
            }
            // Unlike ChinesePlayer, heart rate is appended without a positive check, so 0 is
            // spoken too.
            if(audioConfig.isPlayHeart()){
                sb.append("current heart rate is "+currentHeart);
            }
        } else {
            // Short mode speaks only the bare number.
            sb.append(""+jump);
        }

        tts.speak(sb.toString(),
                TextToSpeech.QUEUE_FLUSH, params, null);
    }

    @Override
    public void reset() {

    }
}
