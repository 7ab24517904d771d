/*
 * Builds one text row for each entry of ChallengeTypes.ALL, with the title and the credits on two
 * lines. A tap turns into the start page for that type. The row position is also the index into
 * ALL, so the list order and the array order must stay the same.
 */
package com.mivoto.readsport.ui.channger;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;

import java.util.ArrayList;
import java.util.List;

/** The list of challenge types; a tap opens its detail, where the challenge is started. */
public class ChanngeItemSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        ((AppToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.screens_challenge_choose));
        List<String> rows = new ArrayList<>();
        for (int type : ChallengeTypes.ALL) {
            rows.add(getString(ChallengeTypes.title(type)) + "\n" + getString(ChallengeTypes.credits(type)));
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The position can index ALL directly because the rows were added in ALL's order; for
        // example, a tap on the third row sends ALL[2] less one.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CreateChanngeDetailActivity.class);
            // CreateChanngeDetailActivity takes the type less one, as the challenge tab's grid sends it.
            intent.putExtra("type", ChallengeTypes.ALL[position] - 1);
            startActivity(intent);
            // The list closes itself, so Back from the start page skips it.
            finish();
        });
    }
}
