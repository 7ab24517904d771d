/*
 * Lets the user choose a weight goal on a scrolling line widget. onCreate derives a standard
 * weight from the stored height, prints three reference weights from it and passes it to the
 * WeigtGoalStraightLine. A delayed handler message then sets the line to the stored goal. Each
 * scroll callback highlights one of four status labels, updates the goal text and stores the
 * number in AppArgs as a string.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;
import com.mivoto.readsport.ui.widget.view.WeigtGoalStraightLine;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

public class WeightGoalActivity extends BaseActivity{
    TextView lowWeightView;
    TextView standardWeightView;
    TextView highWeightView;
    TextView standardText;
    TextView lighterText;
    TextView weighterText;
    TextView moreText;
    TextView statusText;
    TextView goalText;
    WeigtGoalStraightLine goalLine;
    AppArgs appArgs;

    /**
     * Sets all four labels to the inactive colour so onChange can highlight just one.
     */
    void resetStatusColors()
    {
        lighterText.setTextColor(0xff979797);
        standardText.setTextColor(0xff979797);
        weighterText.setTextColor(0xff979797);
        moreText.setTextColor(0xff979797);
    }
    /**
     * Created on the thread that builds the activity; after the default dispatch it reacts to what
     * == 1, the only message this class sends.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(msg.what == 1)
            {
                // The weight goal is stored as a string, so it is parsed before being given to the
                // line.
                goalLine.setCurrentWeight(Integer.valueOf(appArgs.getWeightGoal()));
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weightgoal);
        appArgs = AppArgs.getInstance(getApplicationContext());
        lowWeightView = findViewById(R.id.tv1);
        standardWeightView = findViewById(R.id.tv2);
        highWeightView = findViewById(R.id.tv3);
        statusText = findViewById(R.id.txtStatus);
        lighterText = findViewById(R.id.tvStatus1);
        standardText = findViewById(R.id.tvStatus2);
        weighterText = findViewById(R.id.tvStatus3);
        moreText = findViewById(R.id.tvStatus4);
        goalText = findViewById(R.id.txtGoal);
        // Height type 0 stores feet, which is turned back into whole centimetres first.
        int height = Integer.valueOf(appArgs.getHeightType() == 0 ? Utils.feetToCm(appArgs.getHeight()) : appArgs.getHeight());
        // standard weight estimated as height minus 105
        int standardWeight = height - 105;
        // For a height of 170 the standard weight is 65, and the three labels read 58, 71 and 78
        // because the int casts truncate 58.5 and 71.5.
        lowWeightView.setText(String.valueOf((int)(standardWeight * 0.9)));
        standardWeightView.setText(String.valueOf((int)(standardWeight * 1.1)));
        highWeightView.setText(String.valueOf((int)(standardWeight * 1.2)));
        goalLine = findViewById(R.id.progressStaightLine);
        goalLine.setStandardValue(standardWeight);
        // The stored goal is applied 150 ms later, after onCreate has returned, instead of right
        // away.
        handler.sendEmptyMessageDelayed(1, 150);
        // light values 0 to 3 select the four labels in order; any other value leaves all of them
        // inactive and the status text unchanged, while num is always shown and saved.
        goalLine.setOnScroolChange(new WeigtGoalStraightLine.OnScroolChange() {
            @Override
            public void onChange(int light, int num) {
                resetStatusColors();
                if(light == 0){
                    lighterText.setTextColor(0xff05a87a);
                    statusText.setText(R.string.lighter);
                }
                else if(light == 1){
                    standardText.setTextColor(0xff05a87a);
                    statusText.setText(R.string.standard_nospace);
                }
                else if(light == 2){
                    weighterText.setTextColor(0xff05a87a);
                    statusText.setText(R.string.weighter);
                }
                else if(light == 3){
                    moreText.setTextColor(0xff05a87a);
                    statusText.setText(R.string.moreweight);
                }
                goalText.setText(num + "");
                appArgs.setWeightGoal(num + "");
            }
        });
    }
}
