/*
 * Reads the WatchResponse parcel from the intent and shows its preview image and download count
 * under a toolbar whose left icon closes the screen.
 */
package com.mivoto.readsport.ui.configpage;

import android.os.Bundle;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.BitmapUtil;

/** One watch face of the dial store (extra "watch"): its preview and how often it was downloaded. */
public class WatchDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_detail);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.watch_detail));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        // The extra must be present; without it getParcelableExtra gives null and the next line
        // throws.
        WatchResponse watch = getIntent().getParcelableExtra("watch");
        // The default watch image is used both while the preview loads and when loading fails.
        BitmapUtil.loadBitmap(this, watch.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, findViewById(R.id.ivPreview));
        ((TextView) findViewById(R.id.txtDownloads)).setText(getString(R.string.dial_downloads, watch.getDownloadNum()));
    }
}
