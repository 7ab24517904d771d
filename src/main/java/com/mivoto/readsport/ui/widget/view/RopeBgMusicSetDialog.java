/*
 * A bottom-sheet dialog that lists every file in the assets folder bgmusic and lets the user
 * preview and pick one. init runs from onCreate on first show. It builds the list, marks the track
 * named in the AudioConfig as selected, and creates one MediaPlayer, which is released when the
 * dialog is dismissed. The dialog and its inner adapter share playingPosition and
 * selectedPosition: a play button starts or stops a preview, a row tap moves the selection, and OK
 * passes the selected title and url to the listener.
 */
package com.mivoto.readsport.ui.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.MusicInfo;
import com.mivoto.readsport.entity.rope.AudioConfig;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RopeBgMusicSetDialog extends Dialog implements View.OnClickListener {

    private final String tag = RopeBgMusicSetDialog.class.getSimpleName();
    private Context context;
    TextView okView;
    TextView cancelView;
    RecyclerView musicList;
    String selectedName;

    MediaPlayer mediaPlayer;
    AudioConfig audioConfig;
    List<MusicInfo> musicInfos;
    /**
     * Called from onClick; when it is null, OK does nothing and the dialog stays open.
     */
    OnSelectItemValue listener;
    public interface OnSelectItemValue{
        void onOk(String selected, String url);
        void onCancel();
    }

    public RopeBgMusicSetDialog(Context context, AudioConfig audioConfig, RopeBgMusicSetDialog.OnSelectItemValue onSelectItemValue) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.selectedName = selectedName;
        this.audioConfig = audioConfig;
        this.listener = onSelectItemValue;
    }

    /**
     * Registered as the dismiss listener in init, so this player must not be used once the dialog
     * has been dismissed.
     */
    private void releasePlayer(DialogInterface dialogInterface) {
        mediaPlayer.release();
    }

    /**
     * These are adapter positions, with -1 meaning none. playingPosition drives the play/pause
     * icons and selectedPosition drives the checkmark.
     */
    int playingPosition = -1;
    int selectedPosition = -1;

    /**
     * Only the selection moves, and playback is unaffected. A full refresh clears the old
     * checkmark and draws the new one.
     */
    private void onItemSelected(MusicItemAdapter adapter, BaseQuickAdapter adapter2, View view, int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    private void playMusic(String title) {
        AssetManager am = this.getContext().getAssets();
        try {
            LogUtil.log(tag, " title: "+title);
            // reset in any state, e.g. after a track finished playing
            mediaPlayer.reset();
            // openFd works only on assets stored uncompressed; for other assets it throws, and the
            // exception is caught below.
            AssetFileDescriptor afd = am.openFd("bgmusic/" + title);

            FileDescriptor fd = afd.getFileDescriptor();
            mediaPlayer.setDataSource(fd, afd.getStartOffset(), afd.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The descriptor can be closed once setDataSource has returned. prepare is
            // synchronous, so start follows immediately.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopMusic() {
        // The stop happens only while audio is playing. A track that ended on its own is left as
        // it is, and the next playMusic call resets it.
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    public void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_bgmusic, null);

        okView = (TextView)v.findViewById(R.id.txtOk);
        cancelView = (TextView)v.findViewById(R.id.txtCancel);
        musicList = (RecyclerView) v.findViewById(R.id.recyclewView);

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        this.setContentView(v);

        musicInfos = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        setOnDismissListener(this::releasePlayer);
        try {
            // An empty folder yields an empty list, so selectedPosition stays -1.
            String[] musics = getContext().getResources().getAssets().list("bgmusic");

            int pos = 0;
            for (String title : musics){
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setTitle( title);
                musicInfos.add(musicInfo);
                // The match is by exact file name. If no file matches, selectedPosition stays -1
                // and OK reports nothing.
                if (title.equals(audioConfig.getBgMusicName())){
                    selectedPosition = pos;
                }
                pos++;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        musicList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        musicList.addItemDecoration(itemDecoration);
        // The adapter works on musicInfos itself, so onClick's selectedPosition indexes the same
        // list that is displayed.
        MusicItemAdapter adapter = new MusicItemAdapter(musicInfos);
        musicList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter2, view, i) -> onItemSelected(adapter, adapter2, view, i));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtCancel:
                // Cancel only closes the dialog; the dismiss listener then releases the player.
                this.dismiss();
                break;
            case R.id.txtOk:
                if (listener != null){
                    // When no row is selected, OK dismisses without calling onOk.
                    if (selectedPosition >= 0) {
                        listener.onOk(musicInfos.get(selectedPosition).getTitle(), musicInfos.get(selectedPosition).getUrl());
                    }
                    this.dismiss();
                }

                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Bottom gravity with zero decor padding lets the content sit flush against the bottom and
        // both sides of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        init();
    }

    /**
     * Static bridge that the inner adapter uses to start a preview.
     */
    static void startPlayback(RopeBgMusicSetDialog ropeBgMusicSetDialog, String title) {
        ropeBgMusicSetDialog.playMusic(title);
    }

    static void stopPlayback(RopeBgMusicSetDialog ropeBgMusicSetDialog) {
        ropeBgMusicSetDialog.stopMusic();
    }

    /**
     * Binds each MusicInfo to a row, showing a play or pause icon according to playingPosition and
     * a checkmark when the row is selectedPosition. Tapping a row's play icon toggles a preview
     * through the outer dialog's MediaPlayer.
     */
    public class MusicItemAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {
        public MusicItemAdapter(@Nullable List<MusicInfo> data) {
            super(R.layout.item_rope_bgmusic, data);
        }

        private void onPlayClick(BaseViewHolder holder, MusicInfo musicInfo, View view) {
            // Example: row 2 is playing and row 5 is tapped. playMusic resets the player and
            // starts row 5's file, and playingPosition becomes 5 only if playback really began.
            // Tapping row 5 again stops it and sets -1.
            if(playingPosition != holder.getAdapterPosition()) {
                startPlayback(RopeBgMusicSetDialog.this, musicInfo.getTitle());
                playingPosition = mediaPlayer.isPlaying() ? holder.getAdapterPosition() : -1;
            } else {
                stopPlayback(RopeBgMusicSetDialog.this);
                playingPosition = -1;
            }
            // A full refresh updates the icons of both the old row and the new row.
            this.notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, MusicInfo item) {
            if(playingPosition == holder.getAdapterPosition()) {
                holder.setImageResource(R.id.ivPlay, R.mipmap.rope_music_pause);
            } else {
                holder.setImageResource(R.id.ivPlay, R.mipmap.rope_music_play);
            }
            holder.setText(R.id.ivTitle, item.getTitle());
            if (selectedPosition == holder.getAdapterPosition()) {
                holder.setVisible(R.id.ivSelect, true);
            } else {
                holder.setVisible(R.id.ivSelect, false);
            }
            // The listener is set again on every bind, so a recycled row always refers to the item
            // it currently shows.
            holder.getView(R.id.ivPlay).setOnClickListener(view -> {
                this.onPlayClick(holder, item, view);
            });
        }
    }
}
