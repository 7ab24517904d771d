/*
 * Drives the live jump-rope workout screen. It listens for connection states and for raw hex
 * frames from the device, decodes the frames into RopeStatus values for the UI, and plays voice
 * prompts and background music. dataCallback handles frames starting 4A02 and 4A03. For 4A03
 * frames, when app audio is on, it also turns the status into a count, a time and a play state for
 * updatePlayback. updatePlayback keeps the last play state, announced value and segment, so
 * prompts fire only on a pause, resume, end or segment change. The constructor registers the
 * listener and the callback, and onDestroy removes them.
 */
package com.mivoto.readsport.mvvm.viewmodel;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.ProductList.utils.DigitalTrans;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.readsport.ProductNeed.manager.MediaPlayManager;
import com.mivoto.readsport.device.listener.DeviceStateListener;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.rope.AudioConfig;
import com.mivoto.readsport.entity.rope.RopeStatus;
import com.mivoto.readsport.utils.DeviceSharedPf;
import com.mivoto.readsport.utils.TimeUtil;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;

import java.io.FileDescriptor;

import javax.inject.Inject;

/**
 * 跳绳运动
 */
public class RopeSportViewModel extends DataViewModel {

    private static final String TAG = RopeSportViewModel.class.getSimpleName();
    MutableLiveData<RopeStatus> ropeStatusLiveData = new MutableLiveData<>();
    MutableLiveData<DeviceState> deviceStateLiveData = new MutableLiveData<>();
    float volume = 1f;
    MediaPlayer bgMediaPlayer;
    AudioConfig audioConfig;
    DeviceStateListener stateListener = (deviceStateBean) -> {
        onDeviceStateChanged(deviceStateBean);
    };
    IDataCallback dataCallback = new IDataCallback() {
        @Override
        public void onResult(Object obj, boolean isSynchronizing, int dataType) {
            // Frames are hex strings with two characters per byte, so substring(a, b) covers bytes
            // a/2 through b/2 - 1. A non-String object fails the cast, and a frame shorter than
            // the ranges read below throws.
            String frame  = (String)obj;
            // For a 4A02 frame, 01 at chars 4-6 together with 01 at chars 12-14 gives status 1, 02
            // at chars 12-14 gives 3, and anything else also gives 1.
            if(frame.startsWith("4A02")) {
                RopeStatus ropeStatus = new RopeStatus();
                if("01".equals(frame.substring(4, 6)) && "01".equals(frame.substring(12, 14))) {
                    ropeStatus.setStatus(1);
                } else if("02".equals(frame.substring(12, 14))) {
                    ropeStatus.setStatus(3);
                } else {
                    ropeStatus.setStatus(1);
                }

                int model = DigitalTrans.hexToInt(frame.substring(6, 8));
                ropeStatus.setMode(model);
                // The two-byte mode value spans chars 10-14, which includes the byte tested for
                // status above.
                ropeStatus.setModeValue(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(10, 14))));

                ropeStatusLiveData.setValue(ropeStatus);
            } else if(frame.startsWith("4A03")) {
                RopeStatus ropeStatus = new RopeStatus();
                ropeStatus.setStatus(DigitalTrans.hexToInt(frame.substring(4, 6)));
                ropeStatus.setMode(DigitalTrans.hexToInt(frame.substring(6, 8)));
                ropeStatus.setModeValue(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(8, 12))));   //目标
                ropeStatus.setActiveMs(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(12, 16))) );  //运动时间
                ropeStatus.setDuraMs(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(16,20))));
                ropeStatus.setNumber(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(20,24))));   //跳绳数
                // Integer division drops the remainder, so a decoded 2500 gives 2, and any value
                // below 1000 gives 0.
                ropeStatus.setCalories(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(24,30)))/1000);   //单位1/1000cal
                ropeStatus.setHeart(DigitalTrans.hexToInt(frame.substring(30,32)));
                ropeStatus.setSection(DigitalTrans.hexToInt(frame.substring(32,34)));
                ropeStatus.setMostHolding(DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(34,38))));

                LogUtil.log(TAG, " 跳绳详情：" + ropeStatus.toString());


                ropeStatusLiveData.setValue(ropeStatus);

                //如果已经开启音乐播放
                if(audioConfig.isAppAudioPlay()) {
                    // These start as the raw count, active time and status, and are then adjusted
                    // by mode.
                    int number = ropeStatus.getNumber();
                    int mills = ropeStatus.getActiveMs();
                    int playStatus = ropeStatus.getStatus();
                    //当目标为计数模式
                    //节奏播放不光跟计数有关，还跟时长有关
                    if(ropeStatus.getMode() == 3) {
                        //目标值减去设备上报的数目
                        number = ropeStatus.getModeValue() - number;
                    } else if(ropeStatus.getMode() == 2) {
                        //计时模式
                        mills = ropeStatus.getDuraMs();
                        // In mode 2 a status of 1 becomes 2, so updatePlayback never pauses in
                        // that mode and keeps announcing time segments.
                        if(playStatus == 1) {
                            playStatus =2;
                        }
                    }

                    // Example: in mode 3 with a target of 500 and 120 reported jumps, 380 is
                    // passed as number.
                    updatePlayback(number, mills, ropeStatus.getHeart(), playStatus);
                }

            }
        }

        @Override
        public void onSynchronizingResult(String result, boolean isSynchronizing, int dataType) {

        }
    };

    /**
     * Shared instance. The constructor sets its volume and audio config, and playOrMute changes
     * its volume.
     */
    MediaPlayManager mediaPlayManager ;

    /**
     * 记录当前的播放值
     */
    private int playState = 2; //上一次的播放状态

    /**
     * Updated only when a new segment is announced, so the equality check in updatePlayback
     * compares against the count at the last announcement.
     */
    private int lastValue = 0;  //上一次的播放数
    /**
     * Starts at 0, so the first prompt comes only once the count or time reaches the first full
     * segment.
     */
    private int lastSegment = 0;  //上一次播放的次数


    @Inject
    public RopeSportViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
        DeviceManager.getInstance().addStateListener(stateListener);

        mediaPlayManager = MediaPlayManager.getInstance();
        mediaPlayManager.setVolumn(1f, 1f);

        // 数据监听
        CommandDataProcessing.getInstance().addCallback(dataCallback);
        audioConfig = DeviceSharedPf.getInstance(getApplication()).getAudioConfig();
        mediaPlayManager.updateAutoConfig(audioConfig);
        //2 初始化bgMusic
        bgMediaPlayer = new MediaPlayer();
        //不为空才执行
        if(!TextUtils.isEmpty(audioConfig.getBgMusicName()) && audioConfig.isPlayBackground()) {
            // bgMediaPlayer is created before this check whatever the settings, so playOrMute and
            // onDestroy always have an instance to use.
            playBgMusic(audioConfig.getBgMusicName());
        }
    }

    /**
     * Every device state is passed straight to getLinkStatus observers.
     */
    private void onDeviceStateChanged(DeviceState state) {
        deviceStateLiveData.setValue(state);
    }


    /**
     * 播放bgmusic
     */
    private void playBgMusic(String title) {
        AssetManager am=getApplication().getAssets();
        try {
            LogUtil.log(TAG, " title: " + title);
            // reset returns a playing player to the idle state, which setDataSource requires.
            if(bgMediaPlayer.isPlaying()) {
                bgMediaPlayer.reset();
            }

            AssetFileDescriptor afd = am.openFd("bgmusic/" + title);
            FileDescriptor fileDescriptor = afd.getFileDescriptor();
            // An asset descriptor can point into a larger file, so the start offset and length are
            // needed to select just this track.
            bgMediaPlayer.setDataSource(fileDescriptor, afd.getStartOffset(), afd.getLength());
            bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgMediaPlayer.setLooping(true);
            // prepare is synchronous and must come before start. Any failure, such as a missing
            // asset under bgmusic/, is caught and only printed, and the music stays off.
            bgMediaPlayer.prepare();
            bgMediaPlayer.start();
            bgMediaPlayer.setVolume(0.5f, 0.5f);
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据跳绳数据播放语音
     */
    private void updatePlayback(int number, int millis, int heart, int playState) {
        // This returns before the status checks, so a pause, resume or end that arrives with the
        // same number as the last announcement is not acted on.
        if(lastValue == number ) {
            return;
        }

        // The parameter shadows the field; this.playState is the stored previous state. Pause and
        // end fire once per change, and resume fires only after a stored pause. Each of them
        // returns without announcing.
        if(playState == 1
         && this.playState != playState) {
            //暂停播放
            mediaPlayManager.playPause();
            this.playState = playState;
            return;

        } else if(playState == 2  && this.playState == 1) {
            //继续播放
            mediaPlayManager.playContinue();
            this.playState = playState;
            return;
        } else if(playState == 3 &&
          this.playState != playState) {
            mediaPlayManager.playEnd();
            this.playState = playState;
            return;
        }

        // Reached with status 2 when no resume is due, or with a status equal to the stored one.
        this.playState = playState;

        //1 获取当前区间
        //2 计算当前区间是否完成
        //3 没完成，接着播

        if(audioConfig.getPlayMode() == AudioConfig.Number_Mode) {
            //根据区间来
            int segment = (number / audioConfig.getNumLengthPlay());
            // Example: with a length of 50 and number 120, segment is 2 and 100 is announced; 130
            // stays in segment 2, so nothing plays. A length of 0 would throw on the division.
            int segment_value = segment * audioConfig.getNumLengthPlay();   //分段的值

            //当区间变化了
            if(lastSegment != segment) {
                mediaPlayManager.play(getApplication(), segment_value, millis, heart);

                lastValue = number;
                lastSegment = segment;
            }

        } else {
            //时间模式
            //获取当前所处的分段值
            int segment = (millis / audioConfig.getDurationLengthPlay());
            // The same segmenting on time: a length of 60 and millis of 125 give segment 2, which
            // announces 120 together with the current count.
            int segment_value = segment * audioConfig.getDurationLengthPlay();  //分段的值
            if(lastSegment != segment) {
                mediaPlayManager.play(getApplication(), number, segment_value,  heart);

                lastValue = number;
                lastSegment = segment;
            }
        }

    }

    public MutableLiveData<RopeStatus> getRopeDataLiveData() {
        return ropeStatusLiveData;
    }

    /**
     * Positions 0 to 5 map to the count, time, section, calories, heart and mostHolding values.
     * Any other position falls back to the count.
     */
    public String getItemValue(RopeStatus ropeStatus, int position) {
        switch(position) {
            case 0:
                return ""+ ropeStatus.getNumber();
            case 1:
                // In mode 2 the time cell counts down: modeValue 60000 and duraMs 15000 format
                // 45000. Other modes show the active time.
                if(ropeStatus.getMode() == 2) {
                    //倒计时模式
                    return TimeUtil.formatMiss(ropeStatus.getModeValue() -  ropeStatus.getDuraMs());
                } else {
                    return ""+ TimeUtil.formatMiss(ropeStatus.getActiveMs());
                }

            case 2:
                return "" + ropeStatus.getSection();
            case 3:
                return "" + ropeStatus.getCalories();
            case 4:
                //心率
                return ropeStatus.getHeart() == 0 ? "--" : "" +ropeStatus.getHeart();
            case 5:
                return "" + ropeStatus.getMostHolding();
        }

        return "" + ropeStatus.getNumber();
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's registrations so DeviceManager and CommandDataProcessing stop
        // calling into this view model, then frees the music player.
        super.onDestroy();
        DeviceManager.getInstance().removeStateListener(stateListener);
        CommandDataProcessing.getInstance().removeCallback(dataCallback);
        if(bgMediaPlayer != null) {
            bgMediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public MutableLiveData<DeviceState> getLinkStatus() {
        return deviceStateLiveData;
    }

    /**
     * volume only ever holds 1 or 0, so the exact comparison works as a toggle. Unmuting restores
     * background music to half volume and prompts to full volume.
     */
    public void playOrMute() {
        //需要改变播放的声音
        if(volume == 1) {
            //静音
            bgMediaPlayer.setVolume(0f, 0f);
            mediaPlayManager.setVolumn(0f,0f);
            volume = 0f;
        } else {
            //开始
            bgMediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayManager.setVolumn(1f,1f);
            volume = 1f;
        }
    }
}
