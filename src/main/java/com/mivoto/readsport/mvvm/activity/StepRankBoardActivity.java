/*
 * Fills a ListView of friends' step entries and a separate own-entry line from two
 * StepRankViewModel requests, both sent with MyApplication.token and the device's default time
 * zone ID. Each LiveData is observed for this activity's lifecycle, so the two answers may arrive
 * in either order and each updates only its own view. onRank refills entries and rows together,
 * and the click handler reads entries at the tapped position.
 */
package com.mivoto.readsport.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.king.frame.mvvmframe.bean.Resource;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.readsport.mvvm.viewmodel.StepRankViewModel;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import dagger.hilt.android.AndroidEntryPoint;

/** Today's step ranking among friends, with the user's own place on top; a tap opens that user's page (the own one for the user). */
@AndroidEntryPoint
public class StepRankBoardActivity extends Hilt_StepRankBoardActivity<StepRankViewModel, ViewDataBinding> {
    /**
     * Parallel to rows: index i of both lists describes the same friend, which the click handler
     * depends on.
     */
    final List<FriendSportResponse> entries = new ArrayList<>();
    final List<String> rows = new ArrayList<>();
    /**
     * Backed directly by rows, so rows must be changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_steprankboard;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_step_rank));
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String userId = entries.get(position).getFriendUserId();
            // A null id fails this test and opens PersonalCenterActivity with a null userId extra.
            if (userId != null && userId.equals(AppArgs.getInstance(getApplicationContext()).getUserid())) {
                startActivity(new Intent(this, MyPersonalCenterActivity.class));
            } else {
                Intent intent = new Intent(this, PersonalCenterActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        String timeZone = TimeZone.getDefault().getID();
        getViewModel().gtMineStepRank(MyApplication.token, timeZone).observe(this, this::onMine);
        getViewModel().gtStepRank(MyApplication.token, timeZone, 1, 100).observe(this, this::onRank);
    }

    private void onMine(Resource<List<FriendSportResponse>> resource) {
        // Failure, missing data or an empty list leaves txtMine as it was; only the first element
        // is shown.
        if (!resource.isSuccess() || resource.data == null || resource.data.isEmpty()) return;
        FriendSportResponse mine = resource.data.get(0);
        ((TextView) findViewById(R.id.txtMine)).setText(mine.getNickname() + "  " + mine.getStep() + getString(R.string.step));
    }

    private void onRank(Resource<List<FriendSportResponse>> resource) {
        if (!resource.isSuccess() || resource.data == null) return;
        // A failed refresh returns above and keeps the previous list; a success replaces both
        // lists whole.
        entries.clear();
        entries.addAll(resource.data);
        rows.clear();
        for (int i = 0; i < entries.size(); i++) {
            // Positions are 1-based: the entry at index 0 becomes row 1, and index 2 becomes row
            // 3.
            rows.add(getString(R.string.screens_rank_row, i + 1, entries.get(i).getNickname(), entries.get(i).getStep()));
        }
        adapter.notifyDataSetChanged();
    }
}
