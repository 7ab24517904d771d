/*
 * Shows the result screen of a finished challenge: a header chosen by challenge type and success
 * flag, a ranking of participants with up to three in a podium, and a comment thread the user can
 * post to and like. initData reads type, success and challengeId from the Intent and fetches
 * challenge info through DataRepo, which flows through bindChallengeInfo into setListData,
 * showTopThree and setChallengeHeader. It also asks the presenter for the full review list and
 * starts a 10-second poll for reviews newer than the last loaded one. The reviews list,
 * loadedCount and pendingCount are shared by showReviews, showPagedReviews and onCommentSent:
 * locally echoed comments sit after the loadedCount server rows until the next paged load removes
 * them. A layout listener hides the result and ranking panels while the soft keyboard is up.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerChanngeResultComponent;
import com.mivoto.readsport.di.module.ChanngeResultModule;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvp.presenter.ChanngeResultPresenter;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.adapter.ChallengeResultAdapter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.DragView;
import com.mivoto.readsport.ui.widget.view.MultiImageView;
import com.mivoto.readsport.utils.AndroidBug5497Workaround;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.ScreenUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract's View callbacks and listens to layout changes of the root view to
 * detect the soft keyboard.
 */
public class ChanngeResultActivity extends BaseActivity<ChanngeResultPresenter> implements View.OnLayoutChangeListener,ChanngeResultContract.View {

    @BindView(R.id.txtTimeDuration)
    TextView txtTimeDuration;
    @BindView(R.id.ivbg)
    ImageView ivbg;
    @BindView(R.id.txtRemainTime)
    TextView txtRemainTime;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtNum1)
    TextView txtNum1;
    @BindView(R.id.txtNum2)
    TextView txtNum2;
    @BindView(R.id.txtNum3)
    TextView txtNum3;
    @BindView(R.id.txtJf)
    TextView txtJf;
    @BindView(R.id.txtDetail)
    TextView txtDetail;
    @BindView(R.id.txtOneValue)
    TextView txtOneValue;
    @BindView(R.id.txtTwoValue)
    TextView txtTwoValue;
    @BindView(R.id.txtThirdValue)
    TextView txtThirdValue;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.ivTwo)
    MultiImageView ivTwo;
    @BindView(R.id.rlnum2)
    RelativeLayout rlnum2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.ivThird)
    MultiImageView ivThird;
    @BindView(R.id.rlnum3)
    RelativeLayout rlnum3;
    @BindView(R.id.ivOne)
    MultiImageView ivOne;
    @BindView(R.id.rlnum1)
    RelativeLayout rlnum1;
    @BindView(R.id.llRank)
    LinearLayout llRank;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.dragview)
    DragView mDragview;
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.parent)
    RelativeLayout mParent;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.rlRefresh)
    RelativeLayout rlRefresh;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.rlChangeResult)
    RelativeLayout changeResultRl;
    @BindView(R.id.peoplelist)
    LinearLayout peoplelistLl;


    /**
     * A quarter of the screen height, set in initData; a bottom shift larger than this counts as
     * the keyboard opening or closing. It stays zero until initData runs, so onLayoutChange
     * ignores earlier layouts.
     */
    private int keyboardThreshold;
    /**
     * Null until the first challenge-info response, so the call to setChallengeHeader from
     * initData shows no time range.
     */
    ChallengeInfoResponse challengeInfo;
    /**
     * Read from the Intent with default 0; a value outside 1 to 5 matches no branch in
     * setChallengeHeader, so the layout's own header is kept.
     */
    int challengeType;
    int success;
    int challengeId;
    /**
     * Created in initData; holds the challenge-info request, the poll timer and each comment send,
     * all cleared in onDestroy.
     */
    CompositeDisposable disposables;
    /**
     * Infinite spin on ivRefresh, shown while a comment is being sent and cancelled when the send
     * succeeds or fails.
     */
    ObjectAnimator refreshAnimator;
    /**
     * Despite the name, this is set by every loadNextReviews call; onCommentSent compares against
     * it.
     */
    long lastSendTime;
    MultipleItemQuickAdapter adapter;
    /**
     * Path of the last shared screenshot; onDestroy deletes the file when the path is longer than
     * one character.
     */
    String savedImagePath = "";

    /**
     * The first loadedCount entries came from the server and the last pendingCount entries are
     * local echoes of sent comments. showReviews swaps in a new list object, so the adapter is
     * handed the new list there.
     */
    List<ReviewResponse> reviews = new ArrayList<>();
    /**
     * One decimal digit, for example 7.46 becomes "7.5".
     */
    final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    int loadedCount = 0;
    int pendingCount = 0;


    /**
     * Sets title, background, points text and detail text for types 1 to 5, taking the success or
     * failure background depending on whether success equals 1. It runs once from initData and
     * again from bindChallengeInfo, and only the second call can add the time range.
     */
    private void setChallengeHeader(int challengeType) {
        boolean successFlag = success == 1;
        if (challengeType == 1) { //完成10000步数
            toolbar.setTitle(getString(R.string.tenthousands_challenge));
            ivbg.setBackgroundResource(successFlag ? R.mipmap.bu10000tiaozhanchenggong : R.mipmap.bu10000tiaozhanshibai);
            txtJf.setText(R.string.getten_integral);
            txtDetail.setText(R.string.bushu10000_tiaozhansuccess);
        } else if (challengeType == 2) { //7小时完成睡眠
            ivbg.setBackgroundResource(successFlag ? R.mipmap.xiaoshi7shuimiantiaozhanchenggong : R.mipmap.tian7shuimiantiaozhanshibai);
            toolbar.setTitle(getString(R.string.eighthours_challenge));
            txtJf.setText(R.string.get15_integral);
            txtDetail.setText(R.string.sleep7hour_tiaozhansuccess);
        } else if (challengeType == 3) {
            ivbg.setBackgroundResource(successFlag ? R.mipmap.kaluli150tiaozhanchenggong : R.mipmap.kaluli150tiaozhanshibai);
            toolbar.setTitle(getString(R.string.calorie_150_challenge));
            txtJf.setText(R.string.get15_integral);
            txtDetail.setText(R.string.kaluli150_tiaozhansuccess);
        } else if (challengeType == 5) {
            ivbg.setBackgroundResource(successFlag ? R.mipmap.gongzuoritiaozhantiaozhanchenggong : R.mipmap.gongzuoritiaozhantiaozhanshibai);
            toolbar.setTitle(getString(R.string.fiveday_step_challenge));
            txtJf.setText(R.string.get20_integral);
            txtDetail.setText(R.string.fivebushu5_tiaozhansuccess);
        } else if (challengeType == 4) {
            ivbg.setBackgroundResource(successFlag ? R.mipmap.sever7tianbushutiaozhanchenggong : R.mipmap.seven7tianbushutiaozhanshibai);
            toolbar.setTitle(getString(R.string.sevenday_challenge));
            txtJf.setText(R.string.get50_integral);
            txtDetail.setText(R.string.sevenbushu7_tiaozhansuccess);
        }

        // challengeInfo is null on the first call, so the start–end range appears only after the
        // info has loaded.
        if (challengeInfo != null) {
            txtTimeDuration.setText(TimeUtil.formatServerTimeToMMddHS(challengeInfo.startTime) + "-" + TimeUtil.formatServerTimeToMMddHS(challengeInfo.endTime));
        }
    }

    /**
     * Runs on the main thread after sendReview emits. When it emits true, the button is restored
     * and a row with itemType 1 (the right-hand layout) is appended using selfAvatar and
     * sendingReview. The row is counted in pendingCount so that showPagedReviews can drop it once
     * the server copy arrives.
     */
    private void onCommentSent(Boolean isSent) throws Exception{
        if (isSent) {
            refreshAnimator.cancel();
            ivSend.setVisibility(View.VISIBLE);
            rlRefresh.setVisibility(View.GONE);

            pendingCount++;

            ReviewResponse self = new ReviewResponse();
            self.itemType = 1;
            self.avatar = selfAvatar;
            self.createTime = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
            // The text that was sent is shown, not whatever the field holds now.
            self.review = sendingReview;
            reviews.add(self);
            // setNewData is given the same list object, so the adapter keeps pointing at reviews.
            adapter.setNewData(reviews);
            recycleView.scrollToPosition(adapter.getItemCount() - 1);

            // The field is cleared only if the user has not typed anything new since pressing
            // send.
            if (edtComment.getText().toString().equals(sendingReview)) {
                edtComment.setText("");
            }
            // Compares whole seconds. If the last loadNextReviews call was at most 8 seconds ago,
            // another is made now: a poll at 100 s and a confirmation at 105 s gives 5, which is
            // at most 8, so the new comment is fetched at once.
            if((System.currentTimeMillis()/1000-lastSendTime/1000)<=8){
                loadNextReviews();
            }
        }
    }

    /**
     * The tick count is ignored; every tick fetches reviews newer than the last loaded one.
     */
    private void onTimerTick(Long count) throws Exception{
        loadNextReviews();
    }

    /**
     * Restores the send button and stops the spinner; the typed text stays in the field so it can
     * be sent again.
     */
    private void onCommentFailed(Throwable t) throws Exception{
        // 提交失败
        ivSend.setVisibility(View.VISIBLE);
        rlRefresh.setVisibility(View.GONE);
        refreshAnimator.cancel();
    }

    private void onShareClick(final View v) {
        shareResultImage();
    }

    private void onBackClick(final View v) {
        finish();
    }

    /**
     * Any failure of the challenge-info request shows the no-network toast.
     */
    private void onLoadFailed(Throwable e) throws Exception{
        "201".equals(e.getMessage());
        // 请求失败;
        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
    }

    /**
     * Fills the podium from at most the first three entries. Slots two and three, with their
     * images, are hidden first, so a list of one or two leaves the missing places hidden. Slot one
     * is only ever shown here.
     */
    private void showTopThree(List<InvitionResponse> list, int challengeType) {
        ivTwo.setVisibility(View.GONE);
        ivThird.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        int size = list.size();
        // The suffix stays empty for type 5 and any type outside 1 to 4.
        String danwei = "";
        switch (challengeType){
            case 1:
            case 4:
                danwei = getString(R.string.step);
                break;
            case 2:
                danwei = getString(R.string.hour);
                break;
            case 3:
                danwei = getString(R.string.bigcal);
                break;


        }
        // Indices above 2 fall through the switch; setListData never passes more than three
        // entries.
        for (int i = 0; i < size; i++) {
            switch (i){
                case 0:
                    rlnum1.setVisibility(View.VISIBLE);
                    txtNum1.setText(list.get(i).nickName);
                    if (challengeType == 2) {
                        // Type 2 totals are shown as a float with one decimal, for example 7.46
                        // becomes "7.5" plus danwei.
                        txtOneValue.setText(decimalFormat.format(list.get(i).total.floatValue()) + danwei);
                    } else  if (challengeType == 3) {
                        // Type 3 totals are divided by 1000 before formatting: 152340 becomes
                        // "152.3" plus danwei.
                        txtOneValue.setText( decimalFormat.format(list.get(i).total.intValue() / 1000f) + danwei);
                    } else {
                        txtOneValue.setText(list.get(i).total.intValue() + danwei);
                    }
                    BitmapUtil.loadBitmap(MyApplication.getContext(), list.get(i).avatar, R.mipmap.head_male, R.mipmap.head_male, ivOne);

                    break;
                case 1:
                    ivTwo.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    rlnum2.setVisibility(View.VISIBLE);
                    txtNum2.setText(list.get(i).nickName);
                    if (challengeType == 2) {
                        txtTwoValue.setText(decimalFormat.format(list.get(i).total.floatValue()) + danwei);
                    } else  if (challengeType == 3) {
                        txtTwoValue.setText( decimalFormat.format(list.get(i).total.intValue() / 1000f) + danwei);
                    } else {
                        txtTwoValue.setText(list.get(i).total.intValue() + danwei);
                    }
                    BitmapUtil.loadBitmap(MyApplication.getContext(), list.get(i).avatar, R.mipmap.head_male, R.mipmap.head_male, ivTwo);
                    break;
                case 2:
                    ivThird.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    rlnum3.setVisibility(View.VISIBLE);
                    txtNum3.setText(list.get(i).nickName);
                    if (challengeType == 2) {
                        txtThirdValue.setText(decimalFormat.format(list.get(i).total.floatValue()) + danwei);
                    } else  if (challengeType == 3) {
                        txtThirdValue.setText(decimalFormat.format(list.get(i).total.intValue() / 1000f) + danwei);
                    } else {
                        txtThirdValue.setText(list.get(i).total.intValue() + danwei);
                    }
                    BitmapUtil.loadBitmap(MyApplication.getContext(), list.get(i).avatar, R.mipmap.head_male, R.mipmap.head_male, ivThird);
                    break;

            }
        }

        Log.d(TAG, "DragView setValue: run");
    }


    /**
     * Asks the presenter for reviews from one second after the createTime of the last server row
     * up to now. It indexes with loadedCount - 1, so local echoes never set the start. Example: a
     * last createTime of 12:00:05 queries from 12:00:06. With nothing loaded, the fixed start
     * string is used, plus one second.
     */
    private void loadNextReviews() {
        String lastReviewTime = loadedCount > 0 ? reviews.get(loadedCount - 1).createTime : "2018-01-01 00:00:00";
        lastReviewTime = TimeUtil.timeStamp2FullDate(TimeUtil.timeToStamp(lastReviewTime)+1000);
        mPresenter.loadReviewsInRange(MyApplication.token, "" + challengeId, lastReviewTime, TimeUtil.timeStamp2FullDate(System.currentTimeMillis()));
        // Records when this query was made, which onCommentSent uses for its 8-second check.
        lastSendTime = System.currentTimeMillis();
    }


    /**
     * Despite the name, this loads challenge info rather than reviews. The result is moved to the
     * main thread because bindChallengeInfo and onLoadFailed touch views.
     */
    private void fetchReviews() {
//        显示挑战排名和挑战结果

        disposables.add(DataRepo.getInstance(getApplicationContext())
                .getChallengeInfo(MyApplication.token, challengeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindChallengeInfo, this::onLoadFailed));
    }


    /**
     * Returns the layout to inflate; on KitKat and above it also makes the status bar translucent.
     */
    @Override
    public int initView(@Nullable Bundle bundle) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.acitivity_channgerank2;
    }

    /**
     * Renders the root RelativeLayout to a Bitmap for sharing; the activity argument is not used.
     */
    public Bitmap captureRelativeLayout(Activity activity) {
        return ScreenUtils.getRelativeLayoutBitmap((RelativeLayout) findViewById(R.id.parent));
    }

    @Override
    public void killMyself() {
    }

    /**
     * Merges a batch of newer reviews. isFoot is true when the list can still scroll down, meaning
     * the user has scrolled up, and in that case the position is left alone.
     */
    @Override
    public void showPagedReviews(int page, List<ReviewResponse> reviews) {
        boolean isFoot = recycleView.canScrollVertically(1);
        Log.i("ChanngeProgressActivity", " loadMoreData"+ System.currentTimeMillis()+
                " size: "+reviews.size()+" isFoot:"+isFoot);

        // drop locally added comments; the server copy replaces them
        for (int i = 0; i < pendingCount; i++) {
            this.reviews.remove(this.reviews.size() -1);
        }

        this.reviews.addAll(reviews);
        // Resetting pendingCount alongside loadedCount keeps the next removal loop from dropping
        // server rows.
        loadedCount = this.reviews.size();
        pendingCount = 0;

        adapter.notifyDataSetChanged();

        if (!isFoot){
            recycleView.scrollToPosition(adapter.getItemCount()-1);
        }
    }

    /**
     * Builds the Dagger component with this activity as the module's view; inject(this) fills this
     * activity's injected fields.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChanngeResultComponent
                .builder()
                .appComponent(appComponent)
                .channgeResultModule(new ChanngeResultModule(this))
                .build()
                .inject(this);
    }

    /**
     * Replaces the whole thread with a full list and resets both counters, so no local echo
     * survives.
     */
    @Override
    public void showReviews(List<ReviewResponse> reviews) {
        // Logs the size of the list being replaced, not the incoming one.
        Log.i("ChanngeProgressActivity", " reviewResponseList "+ this.reviews.size());
        this.reviews = reviews;
        adapter.setNewData(this.reviews);
        recycleView.scrollToPosition(adapter.getItemCount()-1);
        loadedCount = this.reviews.size();
        pendingCount = 0;
    }

    /**
     * Only the first entry's challengeSuccess decides the layout. With more than three entries,
     * success puts the top three in the podium and the rest in listView with mode 4, while failure
     * puts the whole list in listView with mode 1. With one to three entries, success shows only
     * the podium and failure only listView. With null or empty input, both stay hidden.
     */
    public void setListData(List<InvitionResponse> list, int challengeType) {
        llRank.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        if (list != null && list.size() > 3) {
            // subList returns a view backed by the original list, not a copy.
            List<InvitionResponse> reset = list.subList(3, list.size());
            listView.setVisibility(View.VISIBLE);
            if (list.get(0).challengeSuccess != 1) {
                ChallengeResultAdapter adapter = new ChallengeResultAdapter(getApplicationContext(), list, challengeType, 1);
                listView.setAdapter(adapter);
            } else {
                ChallengeResultAdapter adapter = new ChallengeResultAdapter(getApplicationContext(), reset, challengeType, 4);
                listView.setAdapter(adapter);
                llRank.setVisibility(View.VISIBLE);
                List<InvitionResponse> three = list.subList(0, 3);
                showTopThree(three, challengeType);
            }
        } else if (list != null && list.size() > 0) {
            if (list.get(0).challengeSuccess != 1) {
                Log.d(TAG, "setListData: 失败1");
                listView.setVisibility(View.VISIBLE);
                ChallengeResultAdapter adapter = new ChallengeResultAdapter(getApplicationContext(), list, challengeType, 1);
                listView.setAdapter(adapter);
            } else {
                Log.d(TAG, "setListData: 成功1");
                llRank.setVisibility(View.VISIBLE);
                // The whole list, one to three entries, goes to the podium.
                List<InvitionResponse> three = list.subList(0, list.size());
                showTopThree(three, challengeType);
            }
        } else {
            llRank.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

        Log.d(TAG, "DragView setListData: run");

    }

    /**
     * Stores the info, builds the ranking and sets the message line: a congratulation with the
     * first entry's nickname when that entry succeeded, otherwise the failure text. It uses
     * challengeType from the Intent, not from the response, and calls setChallengeHeader again now
     * that the time range is known.
     */
    private void bindChallengeInfo(ChallengeInfoResponse info) throws Exception {
        challengeInfo = info;
        List<InvitionResponse> list = info.list;
        setListData(list,challengeType);

        if (list != null && list.size() > 0) {
            String username = list.get(0).getNickName();
            if (list.get(0).challengeSuccess == 1) {
                txtRemainTime.setText(getString(R.string.congratulation) + username);
            } else {
                txtRemainTime.setText(getString(R.string.changeFaildContent));
            }
        } else {
            txtRemainTime.setText(getString(R.string.changeFaildContent));
        }

        setChallengeHeader(challengeType);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {



        // The listener and threshold are set up here, before any data loads, so keyboard detection
        // works from the first layout change.
        AndroidBug5497Workaround.assistActivity(this);
        // For example, a 1920-pixel-high screen gives a threshold of 480.
        keyboardThreshold = ScreenUtils.getScreenHeight(this) / 4;
        mParent.addOnLayoutChangeListener(this);

        // Must exist before the subscriptions below and before any send, since each of them adds
        // to it.
        disposables = new CompositeDisposable();
        challengeType = getIntent().getIntExtra("type", 0);
        success = getIntent().getIntExtra("success", 0);
        challengeId = getIntent().getIntExtra("challengeId", 0);
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        toolbar.setOnRightIconClickEvent(this::onShareClick);
        // Shows the type-specific header at once; the time range is filled in later by
        // bindChallengeInfo.
        setChallengeHeader(challengeType);

        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is created before any request starts, because every result callback updates
        // it.
        adapter = new MultipleItemQuickAdapter(reviews);
        recycleView.setAdapter(adapter);
        fetchReviews();

        // Flowable.interval emits on RxJava's computation scheduler by default, so the ticks are
        // moved to the main thread before onTimerTick and loadNextReviews run. The first tick
        // comes after 10 s, and clearing disposables in onDestroy stops it.
        Disposable disposable = Flowable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
        // The initial full load; later updates come only from loadNextReviews.
        mPresenter.loadReviews(MyApplication.token, "" + challengeId);
        disposables.add(disposable);

        // rotationY from 0 to 359 degrees every 800 ms, repeating forever until cancelled;
        // onViewClicked restarts it for each send.
        refreshAnimator = ObjectAnimator.ofFloat(ivRefresh, "rotationY", 0.0f, 359.0f);
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        refreshAnimator.setDuration(800);
        refreshAnimator.start();
    }

    /**
     * Saves the captured layout into MediaStore and keeps the resolved file path so onDestroy can
     * delete it, then opens a share chooser with the image URI. Any exception is printed and
     * sharing is skipped.
     */
    public void shareResultImage() {

        try {
            Bitmap captureBitmap = captureRelativeLayout(this);
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getApplicationContext()
                    .getContentResolver(), captureBitmap, null, null));
            savedImagePath = Utils.getRealPathFromURI(getApplicationContext(), uri);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On every call, the resources are updated with a default Configuration, so settings such as
     * font scale are reset to their defaults (font scale 1) before the resources are returned.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * Clearing disposables stops the poll timer and drops any pending request, so no callback
     * touches views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (savedImagePath.length() > 1) {
            Utils.deleteFile(savedImagePath);
        }

        refreshAnimator.cancel();
    }

    /**
     * A bottom that rises by more than the threshold means the keyboard opened: the result and
     * people panels hide and the thread jumps to its last item. For example, with a threshold of
     * 480, a bottom going from 1920 to 1100 is a drop of 820. The reverse change shows the panels
     * again. Zero values skip the first layout, and mDragview.setHide runs on every change.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (keyboardThreshold != 0 && oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            Log.d(TAG, "onLayoutChange: 监听到软键盘弹起...");
            changeResultRl.setVisibility(View.GONE);
            peoplelistLl.setVisibility(View.GONE);
            recycleView.requestLayout();
            if (recycleView.getChildCount() > 0){
                recycleView.scrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (keyboardThreshold != 0 && oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            Log.d(TAG, "onLayoutChange: 监听到软键盘收回...");
            changeResultRl.setVisibility(View.VISIBLE);
            peoplelistLl.setVisibility(View.VISIBLE);
            recycleView.requestLayout();
            if (recycleView.getChildCount() > 0){
                recycleView.scrollToPosition(adapter.getItemCount()-1);
            }
        }

        Log.d(TAG, "onLayoutChange: mDragview.setHide(); run ");
        mDragview.setHide();
    }

    /**
     * Set by the adapter whenever it binds a row with itemType 1; it stays empty until such a row
     * has been shown, and onCommentSent uses it for the local echo.
     */
    String selfAvatar = "";
    /**
     * The text captured at send time, used for the local echo and to decide whether to clear the
     * field.
     */
    String sendingReview = "";

    /**
     * Checks in order: network, emoji, then empty text. Any failure returns before the spinner
     * starts. Otherwise it shows the spinner, hides the send button and sends the current text.
     */
    @OnClick(R.id.ivSend)
    public void onViewClicked() {

        if (!NetUtils.isConnected(getApplicationContext())) {
            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
            return;
        }

        if (Utils.containsEmoji(edtComment.getText().toString())) {
            Utils.showToast(getApplicationContext(), getString(R.string.inputError));
            return;
        }

        if (TextUtils.isEmpty(edtComment.getText().toString())) {
            return;
        } else {

            refreshAnimator.start();
            rlRefresh.setVisibility(View.VISIBLE);
            ivSend.setVisibility(View.GONE);
            sendingReview = edtComment.getText().toString();
            disposables.add(DataRepo.getInstance(getApplicationContext())
                    .sendReview(MyApplication.token, challengeId, edtComment.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCommentSent, this::onCommentFailed));
        }
    }

    /**
     * Maps itemType 0, 1 and 2 to the left, right and center comment layouts; rows are
     * ReviewResponse objects.
     */
    class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter {

        public MultipleItemQuickAdapter(List<ReviewResponse> data) {
            super(data);
            addItemType(0, R.layout.item_leftcomment);
            addItemType(1, R.layout.item_rightcomment);
            addItemType(2, R.layout.item_centercomment);
        }

        /**
         * Runs through doFinally after the like request ends, whether it succeeded or failed.
         */
        private void refreshAfterLike()throws Exception{
            LogUtils.debugInfo("doFinally" + "   点赞 成功");
            notifyDataSetChanged();
        }

        /**
         * Opens MyPersonalCenterActivity when the comment's userId equals the logged-in account,
         * otherwise PersonalCenterActivity; both receive the userId.
         */
        private void openUserProfile(ReviewResponse commentEntity,View view) {
            Intent intent;
            if (commentEntity.userId.equals( MyApplication.account)) {
                intent = new Intent(ChanngeResultActivity.this, MyPersonalCenterActivity.class);
            } else {
                intent = new Intent(ChanngeResultActivity.this, PersonalCenterActivity.class);
            }
            intent.putExtra("userId", commentEntity.userId);

            startActivity(intent);
        }

        /**
         * Acts only when the row is not yet liked. Both scale pulses run for 800 ms, and the like
         * request runs on the schedulers from ReactiveExecutor; the row's state is changed only in
         * onLikeSuccess.
         */
        private void onLikeClick(ReviewResponse commentEntity, BaseViewHolder holder, View view){
            if (commentEntity.liked == 0) {
                //点赞
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.getView(R.id.ivLike), "scaleY", 1f, 1.2f, 1f);
                animator.setDuration(800);
                animator.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.getView(R.id.ivLike), "scaleX", 1f, 1.2f, 1f);
                animator2.setDuration(800);
                animator2.start();
                DataRepo.getInstance(getApplicationContext())
                        .likeReview(MyApplication.token,commentEntity.id)
                        .compose(ReactiveExecutor.applySchedulers())
                        .doFinally(()->refreshAfterLike())
                        .subscribe(bool-> onLikeSuccess(commentEntity,bool),throwable -> onLikeError(throwable));
            }
        }

        /**
         * Updates the row in memory: marked as liked and its count raised by one, with no reload
         * from the server.
         */
        private void onLikeSuccess(ReviewResponse commentEntity, Boolean bool) throws Exception {
            LogUtils.debugInfo("subscribe"+"   点赞 成功");
            commentEntity.liked = 1;
            commentEntity.likeNum++;
            notifyDataSetChanged();
        }

        private void onLikeError(Throwable throwable) throws Exception {
            LogUtils.debugInfo("subscribe throwable"+"   点赞 成功");
            notifyDataSetChanged();
        }

        /**
         * First fills per-layout fields: name, like count and avatar click for type 0, comment and
         * like count for type 1 (also capturing selfAvatar), and nothing extra for type 2. Then it
         * sets the comment text by review type: 3 and 4 use the join and exit strings with the
         * nickname, 5 uses a fixed string, and all others use the review text. This overwrites
         * txtComment set in the switch.
         */
        protected void fillReviewView(BaseViewHolder holder, ReviewResponse commentEntity) {

            switch (commentEntity.itemType) {
                case 0:
                    holder.setText(R.id.txtUserName,commentEntity.nickName);
                    holder.setText(R.id.txtComment,commentEntity.review);
                    holder.setText(R.id.txtNum,""+commentEntity.likeNum);
                    holder.getView(R.id.head).setOnClickListener(view -> openUserProfile(commentEntity,view));
                    break;
                case 1:
                    holder.setText(R.id.txtComment, commentEntity.review);
                    selfAvatar = commentEntity.avatar;
                    holder.setText(R.id.txtNum,""+commentEntity.likeNum);
                    break;
            }

            String content = "";
            if (commentEntity.type != 1) {
                if (commentEntity.type == 3) {
                    content = getString(R.string.manJoinChannge, commentEntity.nickName);
                } else if (commentEntity.type == 4) {
                    content = getString(R.string.manExitChannge, commentEntity.nickName);
                } else if (commentEntity.type == 5){
                    content = getString(R.string.exerciseEnd);
                } else {
                    content = commentEntity.review;
                }
            } else {
                content = commentEntity.review;
            }
            holder.setText(R.id.txtComment, content);

            // createTime is parsed as a date, turned into a timestamp and then into display text.
            holder.setText(R.id.txtTime, TimeUtil.convertTimeToFormat(TimeUtil.dateToGMTStamp(commentEntity.createTime)));



            BitmapUtil.loadBitmap(getApplicationContext(), commentEntity.avatar, R.mipmap.head_male, R.mipmap.head_male,(ImageView) holder.getView(R.id.head));

            holder.setBackgroundRes(R.id.ivLike,commentEntity.liked == 1 ? R.mipmap.yidianzan : R.mipmap.weidianzan);
            // The like listener is attached on every bind, so a recycled holder always acts on its
            // current row.
            holder.setOnClickListener(R.id.ivLike, view -> onLikeClick(commentEntity,holder,view));
        }

        /**
         * The cast holds because this adapter is only ever given ReviewResponse lists.
         */
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            fillReviewView(helper, (ReviewResponse) item);
        }
    }
}
