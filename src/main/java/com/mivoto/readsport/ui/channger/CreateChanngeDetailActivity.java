/*
 * Shows one challenge type through ChallengeTypes.show and offers two start dates. The type
 * arrives as the grid's value and onCreate raises it by one; from then on the field holds the
 * server's type, which goes into the create request and into the progress page. The date range on
 * screen and the range in the request both come from day() and ChallengeTypes.days, so they agree.
 * A successful create replaces this page with the progress page, and a failure leaves it open with
 * a toast.
 */
package com.mivoto.readsport.ui.channger;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.entity.BaseObserver;
import com.mivoto.readsport.entity.ChanngeCreateInfo;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * One challenge type ("type" is the server type less one), started today or tomorrow; the new
 * challenge then opens in its progress page, which goes back to the main screen.
 */
public class CreateChanngeDetailActivity extends BaseActivity {
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);
        // Without the extra, the default 0 becomes type 1.
        type = getIntent().getIntExtra("type", 0) + 1;
        ChallengeTypes.show(this, type);
        Button today = findViewById(R.id.btnPrimary);
        today.setText(R.string.screens_challenge_start_today);
        today.setOnClickListener(v -> create(0));
        Button tomorrow = findViewById(R.id.btnSecondary);
        tomorrow.setVisibility(android.view.View.VISIBLE);
        tomorrow.setText(R.string.screens_challenge_start_tomorrow);
        tomorrow.setOnClickListener(v -> create(1));
        ((TextView) findViewById(R.id.txtTime)).setText(getString(R.string.screens_challenge_days, day(0), day(ChallengeTypes.days(type) - 1)));
    }

    /**
     * Returns today's date moved by offset days, formatted by %tF as yyyy-MM-dd. Calendar.add
     * rolls over months and years, so 31 January plus 1 gives 1 February.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.add(Calendar.DAY_OF_MONTH, offset);
        return String.format(Locale.ENGLISH, "%tF", day);
    }

    private void create(int startOffset) {
        JsonObject json = new JsonObject();
        json.addProperty("token", MyApplication.token);
        json.addProperty("type", type);
        json.addProperty("startTime", day(startOffset));
        // The end day is inclusive: a challenge of 7 days started tomorrow (offset 1) ends at
        // offset 1 + 7 - 1 = 7.
        json.addProperty("endTime", day(startOffset + ChallengeTypes.days(type) - 1));
        json.addProperty("target", ChallengeTypes.target(type));
        HttpImpl.getInstance().createChannel(json.toString()).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<ChanngeCreateInfo>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(ChanngeCreateInfo info) {
                        Intent intent = new Intent(getApplicationContext(), ChanngeProgressActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("challengeId", info.challengeId);
                        intent.putExtra("fromPage", 1);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // The failure text is fixed, so the server's msg is not shown; the page
                        // stays open for another try.
                        Utils.showToast(getApplicationContext(), getString(R.string.createFailed));
                    }
                });
    }
}
