/*
 * A row of three text views that show a track's distance, duration and speed. Both constructors
 * inflate the same layout into this view and bind the fields by id, and each setter then writes
 * its string straight into its view.
 */
package com.mivoto.readsport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.readsport.R;

public class SimpleItemView extends LinearLayout {
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.speed)
    TextView speed;

    public SimpleItemView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.layout_track, this);
        // Binding has to follow inflation, because the ids are looked up among the views that were
        // just added.
        ButterKnife.bind(this, view);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.layout_track, this);

        ButterKnife.bind(this, view);
    }

    public void setDistance(String distanceValue) {
        distance.setText(distanceValue);
    }

    public void setDuration(String durationValue) {
        duration.setText(durationValue);
    }

    public void setSpeed(String speedValue) {
        speed.setText(speedValue);
    }
}
