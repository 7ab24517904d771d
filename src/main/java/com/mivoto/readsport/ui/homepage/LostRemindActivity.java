/*
 * Raises an audible and vibrating alert as soon as the activity is created. onCreate reads a
 * ringtone URI and a duration in seconds from DeviceSharedPf, then starts looping playback, a
 * repeating vibration and a dialog the user cannot dismiss by tapping outside or pressing back.
 * The alert ends in one of two ways: the dialog's close button, or a delayed handler message after
 * warmTime milliseconds. Both stop the sound, cancel the vibration and finish the activity. A
 * screen wake lock is held only between onResume and onPause, and onDestroy releases the shared
 * player and removes pending messages.
 */
package com.mivoto.readsport.ui.homepage;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivoto.readsport.R;
import com.mivoto.readsport.utils.DeviceSharedPf;

public class LostRemindActivity  extends AppCompatActivity {
    Vibrator vibrator;
    String ringUri;
    /**
     * Static, so every instance shares one player. It is created on demand in playRingtone and
     * released and nulled in onDestroy, so the next alert gets a new one.
     */
    static MediaPlayer mediaPlayer;
    Dialog alarmDialog;
    PowerManager.WakeLock wakeLock;
    /**
     * Alert duration in milliseconds, used as the delay of the auto-stop message.
     */
    long warmTime;
    /**
     * Handles message 1, the auto-stop sent from onCreate. It acts only while the dialog is still
     * showing, so a timeout that fires after the close button was pressed does nothing.
     */
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if(msg.what==1){
                if(alarmDialog!=null&&alarmDialog.isShowing()){
                    alarmDialog.cancel();
                    if(mediaPlayer!=null){
                        mediaPlayer.stop();
                    }
                    vibrator.cancel();
                    finish();

                }

            }

        }
    };


    /**
     * The null check stops a second acquire on repeated resumes. releaseWakeLock nulls the field,
     * so each onResume after an onPause takes a new lock.
     */
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, so the alert is
            // visible even if the device was asleep. The class name serves as the lock tag.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * The only button stops playback and vibration and finishes the activity. Touching outside the
     * dialog or pressing back has no effect.
     */
    private void showAlarmDialog() {
        alarmDialog=new AlertDialog.Builder(this)
                .setTitle(getString(R.string.findBra))
                .setMessage(getString(R.string.iamhear))
                .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(mediaPlayer!=null){
                            mediaPlayer.stop();
                        }
                        vibrator.cancel();
                        finish();

                    }
                })
                .create();
        // Not cancelable, so back and outside touches cannot close the alert; only the button or
        // the timeout can.
        alarmDialog.setCancelable(false);
        alarmDialog.show();
    }

    /**
     * Releases only a lock that is actually held, then clears the field so acquireWakeLock will
     * take a fresh one.
     */
    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Any failure while setting the source or preparing is caught and printed. onCreate still goes
     * on to vibrate and show the dialog, so the alert continues without sound.
     */
    private void playRingtone(){
        Uri alert;

        String uri=ringUri;

        // With no stored URI, the system's current default ringtone is used instead.
        alert = uri != null ? Uri.parse(uri) : RingtoneManager.getActualDefaultRingtoneUri(
                getApplicationContext(), RingtoneManager.TYPE_RINGTONE);

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(getApplicationContext(), alert);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Looping keeps the sound going until stop() is called by the button, the timeout or
            // the release in onDestroy.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Also assigns the vibrator field that the button, the handler and onDestroy cancel, so it
     * must run before any of them.
     */
    private void startVibration(){
        vibrator= (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern is wait 500 ms, vibrate 1000 ms, wait 500 ms, vibrate 1000 ms. Repeat index
        // 0 restarts it from the beginning until cancel().
        vibrator.vibrate(new long[]{500,1000,500,1000},0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ringUri=DeviceSharedPf.getInstance(getApplicationContext()).getString("warmRingUri");
        // Stored seconds times 1000. With no saved value the default of 15 gives 15000 ms.
        warmTime=DeviceSharedPf.getInstance(getApplicationContext()).getInt("warmTime",15)*1000;
        int isFind=getIntent().getIntExtra("isFind",0);
        if(alarmDialog!=null&&alarmDialog.isShowing()){
            finish();
        }
        // Queued before the sound starts, so the timeout counts from creation. onDestroy removes
        // it if the activity ends first.
        handler.sendEmptyMessageDelayed(1,warmTime);

        playRingtone();
        startVibration();
        showAlarmDialog();
    }
    /**
     * Removing every pending message keeps the auto-stop from touching a destroyed activity.
     * Releasing the static player and setting it to null frees it for the next alert.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        vibrator.cancel();
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    /**
     * The wake lock is tied to the visible period; it is released here and taken again in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
    }
}
