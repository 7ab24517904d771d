/*
 * Records what a MediaProjection mirrors into an H.264 MP4 file at 30 frames per second. start
 * builds a MediaRecorder that takes its frames from a surface and prepares it. It then points a
 * virtual display at that surface and starts recording. release undoes these steps in reverse
 * order, and both methods are synchronized so that they do not interleave.
 */
package com.mivoto.readsport.ui.homepage.sport;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import java.io.IOException;

/** Records the screen that a MediaProjection mirrors into an H.264 MP4 file. */
public class ScreenRecordService {
    private final int width;
    private final int height;
    private final int bitRate;
    private final int dpi;
    private final MediaProjection projection;
    private final String path;
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;

    public ScreenRecordService(int width, int height, int bitRate, int dpi, MediaProjection projection, String path) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.dpi = dpi;
        this.projection = projection;
        this.path = path;
    }

    public synchronized void start() throws IOException {
        // MediaRecorder needs this order: source before output format, format before file and
        // encoder, then prepare.
        recorder = new MediaRecorder();
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(path);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoSize(width, height);
        recorder.setVideoEncodingBitRate(bitRate);
        recorder.setVideoFrameRate(30);
        recorder.prepare();
        // The recorder's surface exists only after prepare, and the virtual display draws the
        // screen into it.
        virtualDisplay = projection.createVirtualDisplay("sport-record", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, recorder.getSurface(), null, null);
        recorder.start();
    }

    /** Stops the recording, closing the file, and frees the display and the projection. */
    public synchronized void release() {
        // The null checks let release run after a failed start or a second time.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after the start leaves no valid file; the recorder is freed anyway.
            }
            recorder.release();
            recorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        // Stopping the projection ends the mirrored capture; this runs even when start never ran.
        projection.stop();
    }
}
