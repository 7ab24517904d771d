/*
 * Voices skip-rope progress in Chinese by chaining prerecorded raw clips through one ExoPlayer.
 * numberSources splits a count into digit and unit clips, and playJumpProgress wraps those with
 * phrase clips for count, elapsed time and heart rate. buildSource turns every raw id into a
 * progressive media source. Most play methods append their clips to the running queue when the
 * player is already playing, or else prepare them as a new source and start playback, so prompts
 * arriving mid-speech wait their turn.
 */
package com.mivoto.readsport.device.impl;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.device.manager.IPlayer;
import com.mivoto.readsport.entity.rope.AudioConfig;
import com.mivoto.readsport.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChinesePlayer extends IPlayer {
    String tag=ChinesePlayer.class.getSimpleName();
    SimpleExoPlayer player;
    /**
     * Index i holds the raw id looked up for num_i, for i from 0 to 100; numberSources indexes it
     * directly for one- and two-digit values.
     */
    List<Integer> numberResIds;

    DataSource.Factory dataSourceFactory;

    public ChinesePlayer(AudioConfig config) {
        super(config);
        Context con = MyApplication.getAppContext();
        numberResIds = new ArrayList<>();
        // Clip ids for num_0 through num_100 are resolved by name once here, at construction,
        // rather than on each announcement.
        for (int i = 0; i <= 100; i++) {
            int idd =  con.getResources().getIdentifier("num_" + i, "raw", con.getPackageName());
            numberResIds.add( idd);
        }
        dataSourceFactory = new DefaultDataSourceFactory(con, Util.getUserAgent(con, con.getPackageName()));
        player = new SimpleExoPlayer.Builder(con).build();
        player.setVolume(1.0f);

    }


    private MediaSource sportContinueSource(Context context) {
        return buildSource(context, R.raw.sport_continue);
    }

    private MediaSource heartRateSource(Context context) {
        return buildSource(context, R.raw.current_heart_rate);
    }

    private MediaSource individualSource(Context context) {
        return buildSource(context, R.raw.individual);
    }

    private MediaSource hourSource(Context context) {
        return buildSource(context, R.raw.hour);
    }

    /**
     * Returns a praise clip only for the exact counts listed; any other count yields null, which
     * playJumpProgress skips.
     */
    private MediaSource scoreSource(Context context, int number) {
        switch (number) {
            case 20:
                return buildSource(context, R.raw.come_on);
            case 30:
                return buildSource(context, R.raw.pretty_good);
            case 40:
                return buildSource(context, R.raw.good);
            case 50:
                return buildSource(context, R.raw.excellent);
            case 60:
                return buildSource(context, R.raw.great);
            case 100:
                return buildSource(context, R.raw.very_nice);
            case 200:
                return buildSource(context, R.raw.very_excellent);
            case 500:
                return buildSource(context, R.raw.very_outstand);
            case 900:
                return buildSource(context, R.raw.perfect);
            default:
                break;
        }
        return null;
    }

    private MediaSource minuteSource(Context context) {
        return buildSource(context, R.raw.minute);
    }

    private MediaSource secondSource(Context context) {
        return buildSource(context, R.raw.second);
    }

    private MediaSource durationSource(Context context) {
        return buildSource(context, R.raw.duration);
    }

    private MediaSource playContinueSource(Context context) {
        return buildSource(context, R.raw.sport_continue);
    }

    private MediaSource sportSuspendSource(Context context) {
        return buildSource(context, R.raw.sport_suspend);
    }

    /**
     * Every clip goes through the shared dataSourceFactory, and Utils.getUriByRawId supplies the
     * URI for the raw resource.
     */
    private MediaSource buildSource(Context context, int rawId) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(Utils.getUriByRawId(context, rawId)).build());
    }


    @Override
    public void playJumpProgress(Context context, int jump, int seconds, int currentHeart) {
        if (player == null) {
            return;
        }
        List<MediaSource> sources = new ArrayList<>();
        // Full-sentence mode runs when numLengthPlay is at least 50 or the play mode is
        // Duration_Mode. Otherwise only the bare count and a possible praise clip are queued.
        if (audioConfig.getNumLengthPlay() >= 50 || audioConfig.getPlayMode() == AudioConfig.Duration_Mode) {
            sources.add(buildSource(context, R.raw.you_have_jumped_rope));
        }
        sources.addAll(numberSources(context, jump));
        if (audioConfig.getNumLengthPlay() >= 50 || audioConfig.getPlayMode() == AudioConfig.Duration_Mode) {
            sources.add(individualSource(context));
            if (audioConfig.isPlayDuration()) {
                sources.add(durationSource(context));
                // Hours, minutes and seconds are split from the total. For 3725 this queues 1
                // hour, 2 minutes, 5 seconds; for 3605 the minute part is numberSources(0)
                // followed by the minute clip.
                if (seconds >= 3600) {
                    sources.addAll(numberSources(context, seconds / 3600));
                    sources.add(hourSource(context));
                }
                if (seconds >= 60) {
                    sources.addAll(numberSources(context, seconds % 3600 / 60));
                    sources.add(minuteSource(context));
                }
                // Seconds are always voiced once duration playback is on, even when the remainder
                // is 0.
                sources.addAll(numberSources(context, seconds % 60));
                sources.add(secondSource(context));
            }
            // Heart rate is spoken only when currentHeart is positive.
            if (audioConfig.isPlayHeart() && currentHeart > 0) {
                sources.add(heartRateSource(context));
                sources.addAll(numberSources(context, currentHeart));
            }
        } else {
            // When numLengthPlay is below 50 outside Duration_Mode, the count clip is followed
            // only by the milestone praise from scoreSource, if any.
            MediaSource ms = scoreSource(context, jump);
            if (ms != null) {
                sources.add(ms);
            }
        }
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        concatenatingMediaSource.addMediaSources(sources);

            // Appending while playing keeps the current prompt intact. Otherwise prepare loads the
            // new list as the player's source, and setPlayWhenReady starts it.
            if (player.isPlaying()) {
                player.addMediaSource(concatenatingMediaSource);
            } else {
                player.prepare(concatenatingMediaSource);
                player.setPlayWhenReady(true);
            }

    }

    @Override
    public void reset() {

    }

    @Override
    public void playComeOn() {
        if(player==null){
            return;
        }
            if (player.isPlaying()) {
                player.addMediaSource(buildSource(MyApplication.getAppContext(), R.raw.come_on));
            } else {
                player.prepare(buildSource(MyApplication.getAppContext(), R.raw.come_on));
                player.setPlayWhenReady(true);
            }

    }

    @Override
    public void playContinue() {
        if(player==null){
            return;
        }
        LogUtil.log(tag, " 当前播放列表 playContinue："+player.getMediaItemCount());
            if (player.isPlaying()) {
                player.addMediaSource(playContinueSource(MyApplication.getAppContext()));
            } else {
                player.prepare(playContinueSource(MyApplication.getAppContext()));
                player.setPlayWhenReady(true);
            }

    }

    @Override
    public void playStart() {
        if(player==null){
            return;
        }
            // Start always prepares a fresh source instead of queueing, so it cuts off any clip
            // still playing; playEnd does the same.
            player.prepare(sportContinueSource(MyApplication.getAppContext()));
            player.setPlayWhenReady(true);

    }

    @Override
    public void playEnd() {
        if(player==null){
            return;
        }
            player.prepare(buildSource(MyApplication.getAppContext(), R.raw.sport_end));
            player.setPlayWhenReady(true);

    }

    @Override
    public void playGreat() {
        if(player==null){
            return;
        }
            if (player.isPlaying()) {
                player.addMediaSource(buildSource(MyApplication.getAppContext(), R.raw.great));
            } else {
                player.prepare(buildSource(MyApplication.getAppContext(), R.raw.great));
                player.setPlayWhenReady(true);
            }

    }

    @Override
    public void playSuspend() {
        if(player==null){
            return;
        }
        LogUtil.log(tag, " 当前播放列表："+player.getMediaItemCount());
            if (player.isPlaying()) {
                player.addMediaSource(sportSuspendSource(MyApplication.getAppContext()));
            } else {
                player.prepare(sportSuspendSource(MyApplication.getAppContext()));
                player.setPlayWhenReady(true);
            }

    }


    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setVolume(float l, float r) {
        // Only the left value is applied, because ExoPlayer's setVolume takes a single level for
        // both channels.
        player.setVolume(l);
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Builds the clip list for 0 to 99999 by recursion: the leading unit (hundred, thousand, ten
     * thousand) is voiced first, then the remainder through a recursive call. Six or more digits
     * return an empty list.
     */
    public List<MediaSource> numberSources(Context context, int number) {
        String numStr = String.valueOf(number);
        List<MediaSource> sources = new ArrayList<>();
        // One- and two-digit values, 0 to 99, each have their own whole-number clip.
        if (numStr.length() == 1) {
            sources.add(buildSource(context, numberResIds.get(number)));
            return sources;
        }
        if (numStr.length() == 2) {
            sources.add(buildSource(context, numberResIds.get(number)));
            return sources;
        }
        if (numStr.length() == 3) {
            // Above 199, the hundreds digit and the hundred clip are queued, e.g. 250 gives num_2,
            // num_hundred, num_50. Values from 100 to 199 use the single num_100 clip.
            if (number > 199) {
                sources.add(buildSource(context, numberResIds.get(number / 100)));
                sources.add(buildSource(context, R.raw.num_hundred));
            } else {
                sources.add(buildSource(context, R.raw.num_100));
            }
            int num = number % 100;
            // A one-digit remainder gets num_0 first (105 gives num_100, num_0, num_5), and a
            // remainder of 10 to 19 gets num_1 first (115 gives num_100, num_1, num_15). An exact
            // hundred adds nothing.
            if (num != 0) {
                if (String.valueOf(num).length() < 2) {
                    sources.add(buildSource(context, R.raw.num_0));
                } else if (num <= 19) {
                    sources.add(buildSource(context, R.raw.num_1));

                }
                sources.addAll(numberSources(context, num));
            }
            return sources;
        }
        if (numStr.length() == 4) {
            // Thousands follow the same pattern: 2300 gives num_2, num_thousand, num_3,
            // num_hundred, and 1005 gives num_1000, num_0, num_5. A remainder under 100 adds a
            // single num_0 before recursing.
            if (number > 1999) {
                sources.add(buildSource(context, numberResIds.get(number / 1000)));
                sources.add(buildSource(context, R.raw.num_thousand));
            } else {
                sources.add(buildSource(context, R.raw.num_1000));
            }
            int num = number % 1000;
            if (num != 0) {
                if (String.valueOf(num).length() < 3) {
                    sources.add(buildSource(context, R.raw.num_0));
                }
                sources.addAll(numberSources(context, num));
            }
            return sources;
        }

        if (numStr.length() == 5) {
            // Five digits follow suit with ten-thousand units: 20000 gives only num_2 and
            // num_tenthousand, and 10050 gives num_10000, num_0, num_50.
            if (number > 19999) {
                sources.add(buildSource(context, numberResIds.get(number / 10000)));
                sources.add(buildSource(context, R.raw.num_tenthousand));
            } else {
                sources.add(buildSource(context, R.raw.num_10000));
            }
            int num = number % 10000;
            if (num != 0) {
                if (String.valueOf(num).length() < 4) {
                    sources.add(buildSource(context, R.raw.num_0));
                }
                sources.addAll(numberSources(context, num));
            }
            return sources;
        }
        return sources;
    }

}
