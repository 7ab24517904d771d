/*
 * Titles the toolbar from the "title" extra and shows the "dialList" watches three to a row; a
 * tapped preview opens WatchDetailActivity for that watch.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.WatchResponse;
import com.mivoto.readsport.ui.configpage.WatchDetailActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.BitmapUtil;

import java.util.List;

/** All the watch faces of one section of DialFragment (extras "dialList" and "title"). */
public class DialMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_more);
        AppToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setOnLeftIconClickEvent(v -> finish());
        // Both extras come from the starting intent, and the list goes to the adapter as given.
        List<WatchResponse> watches = getIntent().getParcelableArrayListExtra("dialList");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new BaseQuickAdapter<WatchResponse, BaseViewHolder>(R.layout.item_wathc_child, watches) {
            @Override
            protected void convert(BaseViewHolder helper, WatchResponse item) {
                // The default watch image is used while the preview loads and when loading fails.
                BitmapUtil.loadBitmap(DialMoreActivity.this, item.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch,
                        helper.getView(R.id.ivBiaoPan));
                // The listener is set on every bind and captures that bind's item, so a recycled
                // cell opens the watch it currently shows.
                helper.setOnClickListener(R.id.ivBiaoPan, v -> {
                    Intent intent = new Intent(DialMoreActivity.this, WatchDetailActivity.class);
                    intent.putExtra("watch", item);
                    // WatchDetailActivity reads the "watch" parcel; "page" travels with it as 2.
                    intent.putExtra("page", 2);
                    startActivity(intent);
                });
            }
        });
    }
}
