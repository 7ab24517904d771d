/*
 * Lazily created singleton that turns media changes into band packets. registerObserver creates at
 * most one MediaChangeObserver and routes its callbacks by change type. Each send method reads the
 * static MediaChangeObserver.playInfo, does nothing while it is null, and otherwise passes its
 * fields to HardSdk. Calling registerObserver again has no effect until unregisterObserver has
 * cleared the observer.
 */
package com.mivoto.readsport.device.manager;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.PlayInfo;
import com.mivoto.readsport.service.MediaChangeObserver;

/**
 * Mirrors the phone's media playback onto the band's music screen: while NLService runs, each
 * change MediaChangeObserver reports goes to the band through HardSdk, and LinkService sends it
 * all again when the band asks.
 */
public class MediaNotificationManager {
    /**
     * Content-type codes passed to sendMusicContent that tell it which text field the string
     * fills.
     */
    private static final int CONTENT_TITLE = 1;
    private static final int CONTENT_AUTHOR = 2;
    private static MediaNotificationManager instance;
    private MediaChangeObserver observer;

    public static synchronized MediaNotificationManager getInstance() {
        if (instance == null) {
            instance = new MediaNotificationManager();
        }
        return instance;
    }

    public void registerObserver() {
        // Returning early keeps a single observer, so repeated calls do not stack listeners that
        // would each send every change.
        if (observer != null) {
            return;
        }
        observer = new MediaChangeObserver(MyApplication.getAppContext());
        observer.setPlayInfoChangeListener((playInfo, detailChangeType) -> {
            // Type 1 sends the title and then the author, type 2 sends only the volume, and any
            // other value falls through to the full play state.
            if (detailChangeType == 1) {
                sendTitle();
                sendAuthor();
            } else if (detailChangeType == 2) {
                sendVolume();
            } else {
                sendPlayState();
            }
        });
    }

    public void unregisterObserver() {
        if (observer != null) {
            // The observer is unregistered before the field is cleared, so a later
            // registerObserver builds a fresh one.
            observer.unregister();
            observer = null;
        }
    }

    public void sendTitle() {
        // Reads the shared static field rather than a value passed in, so whatever was stored last
        // is what gets sent.
        PlayInfo playInfo = MediaChangeObserver.playInfo;
        if (playInfo != null) {
            HardSdk.getInstance().sendMusicContent(CONTENT_TITLE, playInfo.getTitle());
        }
    }

    public void sendAuthor() {
        PlayInfo playInfo = MediaChangeObserver.playInfo;
        if (playInfo != null) {
            HardSdk.getInstance().sendMusicContent(CONTENT_AUTHOR, playInfo.getAuthor());
        }
    }

    /** The play state packet also carries the position and the volume. */
    public void sendPlayState() {
        PlayInfo playInfo = MediaChangeObserver.playInfo;
        if (playInfo != null) {
            HardSdk.getInstance().sendMusicState(playInfo.getPlayState(), 0, playInfo.getTotalDuration(),
                    playInfo.getCurrentDuration(), playInfo.getCurrentVolum(), playInfo.getMaxVolum());
        }
    }

    public void sendVolume() {
        sendPlayState();
    }
}
