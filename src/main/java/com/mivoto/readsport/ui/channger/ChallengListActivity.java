/*
 * Loads the challenge list once from DataRepo and keeps two lists in step: the entities in
 * challenges and their display strings in rows. show rebuilds both together, so the row at a
 * position always belongs to the entity at the same position; open relies on this when a row is
 * tapped. The subscription is kept in disposable and ended in onDestroy.
 */
package com.mivoto.readsport.ui.channger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.entity.ChallengeListResponse;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
import com.mivoto.readsport.mvp.ui.activity.ChanngeResultActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** The user's recent challenges with their state; an ended one opens its result, the others their progress. */
public class ChallengListActivity extends BaseActivity {
    final List<ChallengeListResponse> challenges = new ArrayList<>();
    /**
     * The ArrayAdapter is built on this list, so it is cleared and refilled in place, never
     * replaced.
     */
    final List<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;
    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_challenge_recent));
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(challenges.get(position)));
        // A failed load is shown as an empty list, so the empty-state text appears instead of a
        // blank screen.
        disposable = DataRepo.getInstance(getApplicationContext()).getChallengeList(MyApplication.token, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> show(new ArrayList<>()));
    }

    private void show(List<ChallengeListResponse> list) {
        challenges.clear();
        challenges.addAll(list);
        rows.clear();
        for (ChallengeListResponse c : challenges) {
            // Status 0 shows noStart, 1 shows oning, and any other value shows haveEnd.
            int state = c.status == 0 ? R.string.noStart : c.status == 1 ? R.string.oning : R.string.haveEnd;
            rows.add(getString(ChallengeTypes.title(c.type)) + "  " + getString(state) + "\n"
                    + getString(R.string.screens_challenge_days, c.startTime, c.endTime));
        }
        adapter.notifyDataSetChanged();
        // The empty-state view is shown only when no challenge came back.
        findViewById(R.id.txtEmpty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(ChallengeListResponse c) {
        // Only status 2 opens the result screen; every other status opens the progress screen.
        Intent intent = new Intent(this, c.status == 2 ? ChanngeResultActivity.class : ChanngeProgressActivity.class);
        intent.putExtra("type", c.type);
        intent.putExtra("challengeId", c.challengeId);
        if (c.status == 2) {
            // success is 1 when the total reaches the type's target, e.g. type 4 has a target of
            // 49000, so a total of 50000 gives 1 and a null total gives 0.
            intent.putExtra("success", c.total != null && c.total.intValue() >= ChallengeTypes.target(c.type) ? 1 : 0);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from running show on views that are already destroyed.
        if (disposable != null) disposable.dispose();
    }
}
