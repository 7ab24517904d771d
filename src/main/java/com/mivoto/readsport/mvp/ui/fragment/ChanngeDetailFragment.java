/*
 * Shows one challenge as a card: the challenge's kind picks the background, titles, goal and
 * progress, and its status and end time pick a progress label. newInstance stores the challenge as
 * a serializable argument. onCreateView binds the views, reads the challenge back and renders it
 * through showChallenge, then makes the card open ChanngeProgressActivity for that challenge's
 * type and id. type is copied during rendering so the click handler can send it, and the view
 * bindings are released in onDestroyView.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mivoto.readsport.R;
import com.mivoto.readsport.entity.ChallengeListResponse;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
import com.mivoto.readsport.ui.homepage.step.view.HovBarProgressStraightLine;
import com.mivoto.readsport.ui.widget.view.MyFzTextView;
import com.mivoto.readsport.utils.TimeUtil;

import java.text.DecimalFormat;

public class ChanngeDetailFragment extends Fragment{
    @BindView(R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(R.id.txtDescripse)
    MyFzTextView txtDescripse;
    @BindView(R.id.txtStatus)
    MyFzTextView txtStatus;
    @BindView(R.id.txtDetailDescripse)
    TextView txtDetailDescripse;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    @BindView(R.id.txtGoal)
    TextView txtGoal;
    @BindView(R.id.txtProgressStatus)
    MyFzTextView txtProgressStatus;
    @BindView(R.id.progressBar)
    HovBarProgressStraightLine progressBar;
    ChallengeListResponse challengeResponse;
    /**
     * Set by showChallenge; it stays 0 if no challenge argument was given, and it is sent as the
     * type extra when the card is tapped.
     */
    public int type;
    Unbinder unbinder;
    boolean viewCreated;
   /**
    * One decimal place for sleep hours, e.g. a total of 7 shows as "7.0".
    */
   DecimalFormat decimalFormat=new DecimalFormat("0.0");
    public static ChanngeDetailFragment newInstance(ChallengeListResponse response) {
        ChanngeDetailFragment tabFragment = new ChanngeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("challengeListResponse",response);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Cases 1 to 5 are the kinds handled here; any other type keeps the layout's default texts and
     * image, and no progress is set for it.
     */
    void showChallenge(ChallengeListResponse res){
        type = res.type;
        switch (res.type){
            case 1:
                rlBg.setBackgroundResource(R.mipmap.home10000butiaozhan);
                txtDescripse.setText(R.string.tenthousands_challenge);
                txtDetailDescripse.setText(R.string.bushu10000_tiaozhansuccess);
                txtTime.setText(TimeUtil.formatServerTimeToMMddHS(res.startTime)+"-"+ TimeUtil.formatServerTimeToMMddHS(res.endTime));
                txtProgress.setText(res.total.intValue()+getString(R.string.step));
                txtGoal.setText("10000"+getString(R.string.step));
                // Progress is a percentage: 4500 steps gives 4500*100/10000.0 = 45. The int
                // multiply runs before the float divide.
                progressBar.setProgress((int) ((res.total.intValue()*100)/10000.0F));
                break;
            case 2:
                rlBg.setBackgroundResource(R.mipmap.home7xiaoshuimian);
                txtDescripse.setText(R.string.eighthours_challenge);
                txtDetailDescripse.setText(R.string.sleep7hour_tiaozhansuccess);
                txtTime.setText(res.startTime);
                txtProgress.setText(decimalFormat.format(res.total.floatValue())+getString(R.string.hour));
                txtGoal.setText("7"+getString(R.string.hour));
                // Hours keep their fraction: 3.5 hours gives 350/7 = 50.
                progressBar.setProgress((int) (res.total.floatValue()*100.0F/7.0F));
                break;
            case 3:
                rlBg.setBackgroundResource(R.mipmap.home150kaluli);
                txtDescripse.setText(R.string.calorie_150_challenge);
                txtDetailDescripse.setText(R.string.kaluli150_tiaozhansuccess);
                txtTime.setText(res.startTime);
                txtProgress.setText(res.total.intValue()+getString(R.string.bigcal));
                txtGoal.setText("150"+getString(R.string.bigcal));
                // For example, 90 kcal gives 9000/150 = 60.
                progressBar.setProgress((int) (res.total.intValue()*100/150.0F));
                break;
            case 4:
                rlBg.setBackgroundResource(R.mipmap.home7tianbushu);
                txtDescripse.setText(R.string.sevenday_challenge);
                // The success text appears only once the total reaches 35000; below that,
                // txtStatus keeps its layout text.
                if (res.total.intValue()>=35000) {
                    txtStatus.setText(R.string.challengeSuccess);
                }
                txtDetailDescripse.setText(R.string.sevenbushu7_tiaozhansuccess);
                txtTime.setText(res.startTime);
                txtProgress.setText(res.total.intValue()+getString(R.string.step));
                txtGoal.setText("35000"+getString(R.string.step));
                progressBar.setProgress((int) (res.total.intValue()*100/35000.0F));
                break;
            case 5:
                rlBg.setBackgroundResource(R.mipmap.home150kaluli);
                txtDescripse.setText(R.string.fiveday_step_challenge);
                // Same rule as type 4, with a goal of 25000.
                if (res.total.intValue()>=25000) {
                    txtStatus.setText(R.string.challengeSuccess);
                }
                txtDetailDescripse.setText(R.string.fivebushu5_tiaozhansuccess);
                txtTime.setText(res.startTime);
                txtProgress.setText(res.total.intValue()+getString(R.string.step));
                txtGoal.setText("25000"+getString(R.string.step));
                progressBar.setProgress((int) (res.total.intValue()*100/25000.0F));
                break;
        }
        // Only status 0 and status 1 set the label; any other status leaves the layout text in
        // place.
        if(res.status==0){
            txtProgressStatus.setText(R.string.noStart);
        }else if(res.status==1){
            String endTime=res.endTime;
            // The current time is formatted as a full date so TimeUtil can compare it with the
            // server end time; a negative difference shows the ended label, otherwise the
            // in-progress label.
            if(TimeUtil.diffTimeSec(TimeUtil.timeStamp2FullDate(System.currentTimeMillis()),endTime)<0){
                txtProgressStatus.setText(getString(R.string.haveEnd));
            }else{
                txtProgressStatus.setText(getString(R.string.oning));
            }
        }
        // Runs for every type after the switch, so the card always shows a formatted start-end
        // range and replaces the start time set in cases 2 to 5.
        txtTime.setText(TimeUtil.formatServerTimeToMMddHS(res.startTime)+"-"+TimeUtil.formatServerTimeToMMddHS(res.endTime));

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_homechannger,null);
        viewCreated = true;
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Read back from the argument that newInstance stored; a null value skips rendering.
        challengeResponse=(ChallengeListResponse)getArguments().getSerializable("challengeListResponse");
        if(challengeResponse!=null){
            showChallenge(challengeResponse);
        }
        // Set after rendering, so type already holds the challenge's kind when the card is tapped.
        rlBg.setOnClickListener(view -> openProgressPage(view));
        return rootView;
    }
    /**
     * Passes the kind and the challenge id to ChanngeProgressActivity, then logs a custom
     * analytics event named challenge_reviewdetail through Answers.
     */
    private  void openProgressPage(View view) {
        Intent intent=new Intent(getContext(), ChanngeProgressActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("challengeId",challengeResponse.challengeId);
        startActivity(intent);
        Answers.getInstance().logCustom(new CustomEvent("challenge_reviewdetail"));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView, because the fragment can outlive its
        // views.
        unbinder.unbind();
    }
}
