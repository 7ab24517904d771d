/*
 * Callbacks a music player uses to report pause, progress, completion and errors.
 */
package com.mivoto.readsport.intf;

public interface MusicPlayCallback {
    void pause();
    void onProgressUpdate(int currentTime, int totalTime);
    void onPlayComplete();

    void onPlayError(int resCode);
}
