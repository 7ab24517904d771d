/*
 * Tracks what any media player on the device is doing and reports it through one
 * PlayInfoChangerListener. The constructor seeds the shared static PlayInfo with the music stream
 * volume, then subscribes to playback data. On Lollipop and later it follows active media sessions
 * through MediaSessionManager, registering one shared MediaController.Callback on each controller;
 * older versions use a RemoteController registered with AudioManager, and a broadcast receiver
 * adds music volume changes. Every path writes into playInfo and then calls the listener with
 * change type 1 for track metadata, 0 for playback state and 2 for volume, and unregister undoes
 * the subscriptions.
 */
package com.mivoto.readsport.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;

import androidx.annotation.Nullable;

import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.entity.PlayInfo;

import java.util.List;

public class MediaChangeObserver implements RemoteController.OnClientUpdateListener{
    private static final String TAG = MediaChangeObserver.class.getSimpleName();
    private List<MediaController> activeSessions;
    /**
     * Static, so each new observer replaces the instance that earlier observers and other classes
     * read through this field.
     */
    public static PlayInfo playInfo;
    private Context context;

    private VolumeBroadcastReceiver volumeReceiver;
    /**
     * Set after registerReceiver and cleared by a successful unregisterReceiver, so a second
     * unregisterReceiver call does nothing.
     */
    private boolean receiverRegistered;
    /**
     * True only when AudioManager accepted the RemoteController; unregister checks it before
     * unregistering.
     */
    boolean remoteRegistered;
    private RemoteController remoteController;
    /**
     * May be null; every callback copies it into a local and checks it before notifying.
     */
    PlayInfoChangerListener playInfoListener;

    MediaSessionManager.OnActiveSessionsChangedListener sessionsChangedListener;
    /**
     * Created lazily once in registerSessionCallbacks and registered on every active controller,
     * so detaching it from each controller stops all session updates.
     */
    private MediaController.Callback sessionCallback;

    public MediaChangeObserver(Context context) {
        this.context = context;

        playInfo = new PlayInfo();

        // If the volume cannot be read, the error is only printed and this code leaves the max and
        // current volume unset.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            playInfo.setMaxVolum(streamMaxVolume);
            playInfo.setCurrentVolum(streamVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MediaSessionManager exists only from Lollipop on; below it the RemoteController API is
        // used instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            registerMediaSessionListener();
        }else{
            setupRemoteController();
        }

        registerReceiver();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void registerMediaSessionListener() {
        MediaSessionManager mSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Active sessions are requested on behalf of the NLService component; MediaSessionManager
        // throws a SecurityException unless that component is an enabled notification listener,
        // which the catch below absorbs.
        ComponentName componentName = new ComponentName(context, NLService.class);
        sessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {

            @Override
            public void onActiveSessionsChanged(@Nullable List<MediaController> controllers) {
                // The body runs once per controller in the new list: it detaches the shared
                // callback from the previous list, swaps in the new list and re-registers. After
                // the first pass the previous list is the new list, so later passes detach and
                // re-attach the same controllers. With an empty list the loop never runs, so the
                // old list and its callbacks stay in place.
                for (MediaController mediaController : controllers) {
                    // This locks the anonymous listener object, not the observer that the initial
                    // registration below locks.
                    synchronized (this) {
                        if (activeSessions != null && sessionCallback != null) {
                            for (MediaController previousController : activeSessions) {
                                previousController.unregisterCallback(sessionCallback);
                            }
                        }
                        activeSessions = controllers;
                        MediaChangeObserver.refreshSessionCallbacks(MediaChangeObserver.this);
                    }
                }
            }
        };
        try {
            // The listener is added first and then the current snapshot is taken, so sessions
            // already active when observation starts get callbacks too; any exception, including
            // missing notification access, leaves the observer without session tracking.
            mSessionManager.addOnActiveSessionsChangedListener(sessionsChangedListener, componentName);
            List<MediaController> mediaControllers = mSessionManager.getActiveSessions(componentName);
            synchronized (MediaChangeObserver.this) {
                activeSessions = mediaControllers;
                registerSessionCallbacks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印RemoteController回调的播放状态
     */
    private void logPlaybackState(int state) {
        LogUtil.log(TAG, " 播放状态: " + state);
    }

    /**
     * Used below Lollipop. If registerRemoteController returns false or throws, remoteRegistered
     * stays false and the artwork and sync setup is skipped.
     */
    private void setupRemoteController() {
        remoteController = new RemoteController(context, this);
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            remoteRegistered = audioManager.registerRemoteController(remoteController);
        } catch (NullPointerException | SecurityException e) {
            remoteRegistered = false;
        }
        LogUtil.log(TAG, "registerRemoteController: " + remoteRegistered);
        if (remoteRegistered) {
            try {
                // Requests artwork scaled to 100 by 100 pixels and position updates only when the
                // reported position drifts (POSITION_SYNCHRONIZATION_CHECK).
                remoteController.setArtworkConfiguration(100, 100);
                remoteController.setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    private void registerSessionCallbacks() {
        /*** Registering callbacks for active sessions*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Registers the single shared callback on every controller in activeSessions; callers
            // detach it from the previous list before calling again.
            for (MediaController mediaController : activeSessions) {
                if (sessionCallback == null) {
                    sessionCallback = new MediaController.Callback() {
                        @Override
                        public void onMetadataChanged(@Nullable MediaMetadata metadata) {
                            if(metadata == null) return;
                            // Duration arrives in milliseconds and is stored in whole seconds,
                            // e.g. 215500 ms becomes 215, and the position resets to 0 until the
                            // next playback-state update. Album and album artist are read but only
                            // title and artist are stored.
                            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            String artistAlbum = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                            String album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
                            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                            LogUtil.log(TAG, " title:" + title + " duration: " + duration + " artist: " + artist + " volumn: "+playInfo.getCurrentVolum());
                            playInfo.setTitle(title);
                            playInfo.setAuthor(artist);
                            playInfo.setTotalDuration((int) (duration/1000));
                            playInfo.setCurrentDuration(0);

                            final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
                            if(listener != null) {
                                listener.onPlayInfoChange(playInfo, 1);
                            }
                        }

                        @Override
                        public void onPlaybackStateChanged(@Nullable PlaybackState state) {
                            if (state != null) {
                                state.getState();
                                LogUtil.log(TAG, " onPlaybackStateChanged:" + state.getState() + " position: " + state.getPosition() + " speed: " + state.getPlaybackSpeed()+" 队列id: "+state.getActiveQueueItemId());

                                if(playInfo == null) {
                                    return;
                                }
                                // PlaybackState reports an unknown position as -1, so such updates
                                // are dropped entirely, including their play state.
                                if(state.getPosition() >= 0) {
                                    playInfo.setCurrentDuration((int) (state.getPosition()/1000));
                                    // Play state codes: 1 paused, 2 playing, and 0 set on session
                                    // end or client clearing; other states such as buffering keep
                                    // the previous value.
                                    if(state.getState() == PlaybackState.STATE_PAUSED){
                                        playInfo.setPlayState(1);
                                    } else if( state.getState() == PlaybackState.STATE_PLAYING){
                                        playInfo.setPlayState(2);
                                    }
                                    // Speed is stored in tenths: 1.0 becomes 10, 1.5 becomes 15,
                                    // and 0.0 becomes 0.
                                    playInfo.setSpeed((int)(state.getPlaybackSpeed()*10));

                                    final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
                                    if(listener != null) {
                                        listener.onPlayInfoChange(playInfo, 0);
                                    }
                                }

                            } else {
                                LogUtil.log(TAG, " onPlaybackStateChanged null :"+ state);
                            }

                        }

                        @Override
                        public void onSessionDestroyed() {
                            super.onSessionDestroyed();

                            LogUtil.log(TAG, " title onSessionDestroyed: " );
                            final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
                            if(listener != null) {
                                // Play state is reset to 0 only when a listener is set; without
                                // one, playInfo keeps its last state.
                                playInfo.setPlayState(0);
                                listener.onPlayInfoChange(playInfo, 0);
                            }
                        }
                    };
                }
                mediaController.registerCallback(sessionCallback);
            }
        }
    }

    /**
     * RemoteController callbacks
     * */

    @Override
    public void onClientChange(boolean clearing) {
        LogUtil.log(TAG, " 清除了："+clearing);
        if(playInfo == null) {
            return;
        }
        // clearing is true when the remote client stops publishing; only that case resets the play
        // state and notifies.
        if(clearing){
            playInfo.setPlayState(0);

            final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
            if(listener != null) {
                listener.onPlayInfoChange(playInfo,0);
            }
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        // Missing strings come back as the literal "null" and a missing duration as -1, which
        // integer division turns into 0 seconds; 180000 ms becomes 180.
        String artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "null");
        String album = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null");
        String title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null");
        Long duration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1);

        LogUtil.log(TAG, " title:" + title + " duration: " + duration + " artist: " + artist + " volumn: "+playInfo.getCurrentVolum());

        playInfo.setTitle(title);
        playInfo.setAuthor(artist);
        playInfo.setTotalDuration((int)(duration/1000));
        playInfo.setCurrentDuration(0);

        final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
        if(listener != null) {
            listener.onPlayInfoChange(playInfo,1);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        // This overload only logs; position and speed arrive through the four-argument overload.
        logPlaybackState(state);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        LogUtil.log(TAG, "播放状态 state: " + state + " currentPosMs: " +currentPosMs+ " speed: "+speed);
        if(playInfo == null) {
            return;
        }
        // Same mapping as the session path: position from milliseconds to seconds, 1 paused, 2
        // playing, other states unchanged, speed in tenths; unlike that path, no update is skipped
        // for a negative position.
        playInfo.setCurrentDuration((int) (currentPosMs/1000));
        if(state == RemoteControlClient.PLAYSTATE_PAUSED){
            playInfo.setPlayState(1);
        } else if( state == RemoteControlClient.PLAYSTATE_PLAYING){
            playInfo.setPlayState(2);
        }
        playInfo.setSpeed((int)(speed*10));

        final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
        if(listener != null) {
            listener.onPlayInfoChange(playInfo,0);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int flags) {
        LogUtil.log(TAG, " onClientTransportControlUpdate: " + flags);
    }

    public void registerReceiver() {
        volumeReceiver = new VolumeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is not a public SDK constant, so its string is written out here and matched
        // again in the receiver.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, filter);
        receiverRegistered = true;
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        public VolumeBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // Changes on other streams carry another stream type and fall to default, as does
                // a missing extra, which reads as -1.
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                switch (streamType) {
                    case AudioManager.STREAM_MUSIC:
                        // 音乐播放系统音量改变
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // Broadcasts with an unchanged music volume are ignored; the max volume is
                        // refreshed only when the current level differs.
                        if( playInfo.getCurrentVolum() == streamVolume) {
                            return;
                        }
                        playInfo.setMaxVolum(streamMaxVolume);
                        playInfo.setCurrentVolum(streamVolume);

                        final PlayInfoChangerListener listener = MediaChangeObserver.this.playInfoListener;
                        if(listener != null) {
                            listener.onPlayInfoChange(playInfo,2);
                        }

                        LogUtil.log(TAG, " 音量变化了 max："+streamMaxVolume+"  current: "+streamVolume);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setPlayInfoChangeListener(PlayInfoChangerListener listener){
        this.playInfoListener = listener;
    }

    /**
     * Reverses the constructor in order: volume receiver, the RemoteController if it was accepted,
     * the shared session callback on each tracked controller, then the sessions-changed listener.
     * Each step checks its own flag or null, so parts that never registered are skipped.
     */
    public void unregister() {
        unregisterReceiver();
        if (remoteRegistered) {
            try {
                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.unregisterRemoteController(remoteController);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (activeSessions != null && sessionCallback != null) {
                for (MediaController mediaController : activeSessions) {
                    mediaController.unregisterCallback(sessionCallback);
                }
            }
            MediaSessionManager mSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (mSessionManager != null && sessionsChangedListener != null) {
                mSessionManager.removeOnActiveSessionsChangedListener(sessionsChangedListener);
            }
        }
    }

    public void unregisterReceiver() {
        // An exception while unregistering is printed and leaves receiverRegistered true.
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(volumeReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Static bridge the sessions-changed listener uses to re-register the shared callback on this
     * observer's current activeSessions.
     */
    static void refreshSessionCallbacks(MediaChangeObserver observer) {
        observer.registerSessionCallbacks();
    }

    /**
     * detailChangeType is 0 for playback state or stop, 1 for track metadata and 2 for volume; the
     * same shared PlayInfo object is passed each time.
     */
    public interface PlayInfoChangerListener {
        void onPlayInfoChange(PlayInfo playInfo, int detailChangeType);
    }
}
