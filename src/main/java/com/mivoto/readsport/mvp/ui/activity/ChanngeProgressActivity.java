/*
 * Shows the progress screen for one challenge: a header chosen by challenge type, a ranking list
 * of participants and a chat-style stream of comments with a send box and per-comment likes.
 * initData reads the intent extras, builds both adapters, loads the challenge info once, then
 * polls it every 60 seconds and polls for newer comments every 10 seconds. Every subscription goes
 * into one CompositeDisposable that onDestroy clears. The presenter delivers the full comment list
 * through showReviews and later increments through showPagedReviews. A sent comment is appended
 * locally at once and counted in pendingCount, so the next increment can drop it before the
 * server's copy arrives. onLayoutChange treats a large jump in the root layout's bottom edge as
 * the soft keyboard opening or closing, and hides or restores the result and people panels to
 * match.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.mivoto.readsport.di.component.DaggerChanngeProgressComponent;
import com.mivoto.readsport.di.module.ChanngeProgressModule;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.InvitionResponse;
import com.mivoto.readsport.entity.ReviewResponse;
import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvp.presenter.ChanngeProgressPresenter;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.adapter.ChallengeProgresstAdapter;
import com.mivoto.readsport.ui.channger.ChallengeXuanXiangActivity;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.DragView;
import com.mivoto.readsport.ui.widget.view.ChanllengeExpandView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the contract's view for the injected presenter and as the layout-change listener on the
 * root layout, which is how it detects the keyboard.
 */
public class ChanngeProgressActivity extends BaseActivity<ChanngeProgressPresenter> implements
        View.OnLayoutChangeListener, ChanngeProgressContract.View {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rlRefresh)
    RelativeLayout rlRefresh;
    /**
     * Built over the reviewList reference current in initData; showReviews later hands it a new
     * list through setNewData, so the adapter and the field keep pointing at the same list.
     */
    MultipleItemQuickAdapter commentAdapter;
    /**
     * Read from the "type" extra; values 1 to 5 select a header in showChallengeHeader, and the
     * value is also passed to the ranking adapter and the options screen.
     */
    int challengeType;
    /**
     * A value of 1 makes both back paths start MainActivity instead of leaving through the normal
     * back handling.
     */
    private int fromPage;
    /**
     * One quarter of the screen height, e.g. 480 px on a 1920 px screen; a bottom-edge change
     * larger than this counts as the keyboard moving.
     */
    private int keyboardThreshold;
    /**
     * Ordered oldest to newest: the list is stacked from the end and scrolled to its last item,
     * and loadNewerReviews takes the element at reviewCount - 1 as the newest server comment.
     */
    List<ReviewResponse> reviewList = new ArrayList<>();
    /**
     * Counts only comments received from the server; local sends appended after them are counted
     * in pendingCount instead.
     */
    int reviewCount = 0;

    /**
     * Number of locally appended sends at the tail of reviewList that no fetch has returned yet;
     * both presenter callbacks reset it to 0.
     */
    int pendingCount = 0;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.rlChangeResult)
    RelativeLayout changeResultRl;
    @BindView(R.id.peoplelist)
    LinearLayout peoplelistLl;
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    int challengeId;
    private Handler handler = new Handler();
    String userAvatar = "";
    /**
     * Created in initData, which must run before anything adds to it; clear in onDestroy disposes
     * the polls, sends and like requests together.
     */
    CompositeDisposable disposables;
    @BindView(R.id.txtJf)
    TextView txtJf;
    @BindView(R.id.txtTimeDuration)
    TextView txtTimeDuration;
    @BindView(R.id.txtRemainTime)
    TextView txtRemainTime;
    @BindView(R.id.dragview)
    DragView mDragview;
    /**
     * Endless rotation of the refresh icon, shown while a send is in flight; every send outcome
     * and onDestroy cancel it.
     */
    ObjectAnimator refreshAnimator;
    /**
     * Stays null until the first successful load; the header time range is only filled once it is
     * set, and the options screen receives whatever value it holds.
     */
    ChallengeInfoResponse challengeInfo;
    @BindView(R.id.channgerprogresslayout)
    RelativeLayout channgerprogresslayout;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.txtDetail)
    TextView txtDetail;
    @BindView(R.id.ivbg)
    ImageView ivbg;
    @BindView(R.id.listView)
    ListView listView;
    private ChallengeProgresstAdapter challengeListAdapter;

    /**
     * Returns the layout id; on KitKat and later it also turns the status bar translucent so
     * content is drawn beneath it.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();

            //设置透明状态栏,这样才能让 ContentView 向上
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        return R.layout.acitivity_channgeprogress;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        AndroidBug5497Workaround.assistActivity(this);
        // Computed before the listener is registered, so onLayoutChange never sees a zero
        // threshold after setup.
        keyboardThreshold = ScreenUtils.getScreenHeight(this) / 4;
        channgerprogresslayout.addOnLayoutChangeListener(this);
        // Must exist before loadChallengeInfo and the interval subscriptions below, since all of
        // them add to it.
        disposables = new CompositeDisposable();

        // Missing extras default to 0, and a challengeId of 0 is sent to the requests unchanged.
        challengeType = getIntent().getIntExtra("type", 0);
        challengeId = getIntent().getIntExtra("challengeId", 0);
        fromPage = getIntent().getIntExtra("fromPage", 0);
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        toolbar.setOnRightIconClickEvent(this::openChallengeOptions);

        expandView.setContentView();

        // Runs before any challenge info exists, so only the type-dependent parts are set here;
        // bindChallengeInfo calls it again to add the time range.
        showChallengeHeader(challengeType);


        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps a short comment list against the bottom, like a chat.
        mLinearLayoutManager.setStackFromEnd(true);
        recycleView.setLayoutManager(mLinearLayoutManager);


        commentAdapter = new MultipleItemQuickAdapter(reviewList);
        recycleView.setAdapter(commentAdapter);

        // Starts empty; bindChallengeInfo puts a new adapter built from the server's list on the
        // ListView.
        challengeListAdapter = new ChallengeProgresstAdapter(getApplicationContext(), new ArrayList<>(), challengeType);
        Log.d(TAG, "DragView getChallengeRank: run1");
        listView.setAdapter(challengeListAdapter);

        // Explicit first load, because the interval below emits its first tick only after 60
        // seconds.
        loadChallengeInfo();

        // Without observeOn, each tick runs on RxJava's default interval scheduler; that is
        // acceptable because loadChallengeInfo only subscribes and observes its result on the main
        // thread.
        Disposable refreshSubscribeChallengeInfo = Flowable.interval(60, TimeUnit.SECONDS)
                .subscribe(this::pollChallengeInfo);
        // Observed on the main thread because loadNewerReviews reads reviewList, which the UI
        // callbacks change.
        Disposable pullReviewRx = Flowable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::pollReviews);

        // Full initial comment load, answered through showReviews, which sets reviewCount for the
        // first poll.
        mPresenter.loadReviews(MyApplication.token, challengeId + "");
        //页面关闭取消订阅
        disposables.add(refreshSubscribeChallengeInfo);
        disposables.add(pullReviewRx);

        // Rotates around the Y axis from 0 to 359 degrees every 800 ms, repeating until cancelled.
        refreshAnimator = ObjectAnimator.
                ofFloat(ivRefresh, "rotationY", 0.0F, 359.0F);
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        refreshAnimator.setDuration(800);
        refreshAnimator.start();


    }

    /**
     * Types 1, 2, 3, 5 and 4 each set their own background, title, points text and goal text; any
     * other value leaves the layout defaults. The start–end range is only shown once challengeInfo
     * is set.
     */
    private void showChallengeHeader(int type) {
        if (type == 1) {

            toolbar.setTitle(getString(R.string.tenthousands_challenge));
            ivbg.setBackgroundResource(R.mipmap.tz_jb);
            txtJf.setText(R.string.getten_integral);
            txtDetail.setText(R.string.bushu10000_tiaozhansuccess);
        } else if (type == 2) {

            ivbg.setBackgroundResource(R.mipmap.eight_sleep);
            toolbar.setTitle(getString(R.string.eighthours_challenge));
            txtJf.setText(R.string.get15_integral);
            txtDetail.setText(R.string.sleep7hour_tiaozhansuccess);
        } else if (type == 3) {
            ivbg.setBackgroundResource(R.mipmap.tz150_cal);
            toolbar.setTitle(getString(R.string.calorie_150_challenge));
            txtJf.setText(R.string.get15_integral);
            txtDetail.setText(R.string.kaluli150_tiaozhansuccess);
        } else if (type == 5) {

            ivbg.setBackgroundResource(R.mipmap.gongzuoritiaozhanshouye);
            toolbar.setTitle(getString(R.string.fiveday_step_challenge));
            txtJf.setText(R.string.get20_integral);
            txtDetail.setText(R.string.fivebushu5_tiaozhansuccess);
        } else if (type == 4) {

            ivbg.setBackgroundResource(R.mipmap.sevenday_step);
            toolbar.setTitle(getString(R.string.sevenday_challenge));
            txtJf.setText(R.string.get50_integral);
            txtDetail.setText(R.string.sevenbushu7_tiaozhansuccess);
        }

        if (challengeInfo != null) {
            txtTimeDuration.setText(TimeUtil.formatServerTimeToMMddHS(challengeInfo.startTime) + "-" + TimeUtil.formatServerTimeToMMddHS(challengeInfo.endTime));
        }
    }

    /**
     * Passes the type, the id and the current challengeInfo, which may still be null before the
     * first load returns.
     */
    private void openChallengeOptions(View it) {
        Intent intent = new Intent(getApplicationContext(), ChallengeXuanXiangActivity.class);
        intent.putExtra("type", challengeType);
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("challengeInfoResponse", challengeInfo);
        startActivity(intent);
    }

    /**
     * Stores the response, replaces the ranking adapter with one built from the response's list,
     * and shows either the upload message or "remain" plus the formatted duration.
     */
    private void bindChallengeInfo(ChallengeInfoResponse it) throws Exception {
        challengeInfo = it;
        List<InvitionResponse> list = it.list;
        ChallengeProgresstAdapter challengeListAdapter = new ChallengeProgresstAdapter(getApplicationContext(), list, challengeType);
        listView.setAdapter(challengeListAdapter);

        String et = it.endTime;
        long ct = System.currentTimeMillis();
        String serverTime = TimeUtil.timeStamp2FullDate(ct);
        // A negative difference, as TimeUtil.diffTimeSec reports it for the current time and the
        // end time, selects the upload message instead of a countdown.
        long diffInSec = TimeUtil.diffTimeSec(serverTime , et);
        if (diffInSec < 0) {
            txtRemainTime.setText(getString(R.string.remain24hourupload));
        } else {
            txtRemainTime.setText(getString(R.string.remain) + TimeUtil.duration(diffInSec));

        }
        // Re-run now that challengeInfo is set, so the header gains its start–end range.
        showChallengeHeader(challengeType);

    }

    /**
     * Stops the spinner and brings back the send button for either outcome; only a true result
     * adds the local copy of the comment.
     */
    private void onCommentSent(Boolean it) throws Exception {
        refreshAnimator.cancel();
        ivSend.setVisibility(View.VISIBLE);
        rlRefresh.setVisibility(View.GONE);
        if (it) {
            // Counted so that showPagedReviews removes this local copy before adding the server's
            // version of the same comment.
            pendingCount++;
            ReviewResponse response = new ReviewResponse();
            // itemType 1 selects the right-aligned layout, and type 1 makes bindItem show the
            // review text as it is.
            response.itemType = 1;
            response.avatar = userAvatar;
            response.likeNum = 0;
            response.type =1;
            response.liked = 0;
            // Stored as a GMT date string because bindItem parses createTime with
            // TimeUtil.dateToGMTStamp.
            response.createTime = TimeUtil.timeStamp2FullGMTDate(System.currentTimeMillis());
            // The text is the one captured when the send was made.
            response.review =sendingText;



            reviewList.add( response);

            commentAdapter.setNewData(reviewList);
            // Scrolls to the new comment so the sender sees it.
            recycleView.scrollToPosition(commentAdapter.getItemCount() - 1);

            // Clears the box only if it still holds the sent text, so anything typed while the
            // request ran is kept.
            if (sendingText.equals(edtComment.getText().toString())) {
                edtComment.setText("");
            }

            long currentTime = System.currentTimeMillis();
            long waitTime = (currentTime /1000 -lastSendTime /1000);
        }
    }

    /**
     * Set by loadNewerReviews at each poll, not at send time.
     */
    long lastSendTime;
    /**
     * Captured when the send starts, so the local copy matches what was sent even if the box
     * changes during the request.
     */
    String sendingText = "";
    @BindView(R.id.expandView)
    ChanllengeExpandView expandView;
    /**
     * Runs on the main thread for each 10-second tick.
     */
    private void pollReviews(Long tick) throws Exception {
        loadNewerReviews();
    }

    /**
     * Restores the send button and stops the spinner; no local comment is added and the input box
     * keeps its text.
     */
    private void onCommentError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ivSend.setVisibility(View.VISIBLE);
        rlRefresh.setVisibility(View.GONE);
        refreshAnimator.cancel();
    }

    /**
     * Checks network, then emoji, then empty text, in that order; only the first two show a toast,
     * and an empty box returns silently.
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
        }
        rlRefresh.setVisibility(View.VISIBLE);
        ivSend.setVisibility(View.GONE);
        refreshAnimator.start();
        sendingText = edtComment.getText().toString();
        // Kept in the composite so a request still running when the screen is destroyed does not
        // call back into it.
        disposables.add(DataRepo.getInstance(getApplicationContext()).sendReview(MyApplication.token, challengeId, sendingText).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentSent, this::onCommentError));
    }

    private void onBackClicked(View it) {
        if (fromPage == 1) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            finish();
        }

    }

    /**
     * Runs on the interval's thread; only the subscription is made there.
     */
    private void pollChallengeInfo(Long tick) throws Exception {
        Log.i("ChanngeProgressActivity", "getChallengeInfo" + System.currentTimeMillis());
        loadChallengeInfo();
    }

    /**
     * Any failure, including each failed 60-second poll, shows the no-network toast.
     */
    private void onChallengeInfoError(Throwable throwable) throws Exception {
        Log.i(TAG, String.valueOf(throwable.getMessage()));
        "201".equals(throwable.getMessage());
        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
    }

    /**
     * Fetches challenge info and binds it on the main thread.
     */
    private void loadChallengeInfo() {
        disposables.add(DataRepo.getInstance(getApplicationContext()).getChallengeInfo(MyApplication.token, challengeId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindChallengeInfo, this::onChallengeInfoError));
    }

    /**
     * Requests comments from one second after the newest server comment up to now; with no server
     * comments yet, a fixed early start date is used instead.
     */
    private void loadNewerReviews() {

        // Indexing by reviewCount rather than the list size skips local sends at the tail, whose
        // times did not come from the server.
        int lastReviewCount = reviewCount > 0 ? reviewCount - 1 : 0;
        String startDate = reviewCount > 0 ? reviewList.get(lastReviewCount).createTime : "2018-01-01 00:00:00";
        // Adds 1000 ms so the newest known comment is not fetched again, e.g. a last time of
        // 12:00:05 gives a start of 12:00:06.
        startDate = TimeUtil.timeStamp2FullDate(TimeUtil.timeToStamp(startDate) + 1000);

        String endDate = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
        mPresenter.loadMoreReviews(MyApplication.token, challengeId + "", startDate, endDate);
        lastSendTime = System.currentTimeMillis(); //最后一条记录获取时间记下来

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Clearing the disposables stops both polls and any pending send or like, so none of them
     * updates views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposables.clear();

        LogUtils.debugInfo("挑战进度 Activity页面结束销毁。。。。");

        refreshAnimator.cancel();
    }

    /**
     * Example with a threshold of 480: oldBottom 1920 and bottom 1100 shrink by 820, which counts
     * as the keyboard opening; the reverse change counts as it closing. Zero values from first
     * layouts skip both branches.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (keyboardThreshold != 0 && oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            //软键盘弹起

            changeResultRl.setVisibility(View.GONE);
            peoplelistLl.setVisibility(View.GONE);

            recycleView.requestLayout();

            toolbar.requestLayout();
            if (recycleView.getChildCount() > 0) {
                // Only scrolls when the list has laid out children, keeping the newest comment
                // visible above the keyboard.
                recycleView.scrollToPosition(commentAdapter.getItemCount() - 1);
            }
            Log.d(TAG, "onLayoutChange: 监听到软键盘弹起..." + toolbar.getTop() + " b: " + toolbar.getBottom() + " h: " + toolbar.getHeight()
                    + " changeResultRl:" + changeResultRl.getTop() + " h:" + changeResultRl.getBottom());
        } else if (keyboardThreshold != 0 && oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            Log.d(TAG, "onLayoutChange: 监听到软键盘收回...");

            changeResultRl.setVisibility(View.VISIBLE);
            peoplelistLl.setVisibility(View.VISIBLE);
            recycleView.requestLayout();
            if (recycleView.getChildCount() > 0) {
                recycleView.scrollToPosition(commentAdapter.getItemCount() - 1);
            }
        }


        // Runs on every layout change, whether or not the keyboard moved.
        mDragview.setHide();

    }

    /**
     * Builds the Dagger component with this activity as the module's view and injects mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChanngeProgressComponent
                .builder()
                .appComponent(appComponent)
                .channgeProgressModule(new ChanngeProgressModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void killMyself() {

    }


    /**
     * Replaces reviewList with the presenter's list and resets both counters, so every comment now
     * counts as a server comment and none as pending.
     */
    @Override
    public void showReviews(List<ReviewResponse> reviewResponseList) {
        Log.i("ChanngeProgressActivity", " reviewResponseList " + reviewList.size());
        reviewList = reviewResponseList;
        commentAdapter.setNewData(reviewList);
        recycleView.scrollToPosition(commentAdapter.getItemCount() - 1);
        reviewCount = reviewResponseList.size();
        pendingCount = 0;
    }

    @Override
    public void showPagedReviews(int page, List<ReviewResponse> reviewResponseList) {
        // True when the list can still scroll down, meaning the user is not at the bottom; in that
        // case the view is not jumped to the end.
        boolean isFoot = recycleView.canScrollVertically(1);
        Log.i("ChanngeProgressActivity", " loadMoreData" + System.currentTimeMillis() + " size: " + reviewResponseList.size() + " isFoot:" + isFoot);
        // 先移除本地追加、尚未从服务端拉取的评论
        for (int i = 0; i < pendingCount; i++) {
            reviewList.remove(reviewList.size() - 1);
        }

        reviewList.addAll(reviewResponseList);

        reviewCount = reviewList.size();
        pendingCount = 0;
        // The adapter holds this same list, so notifying it is enough to redraw.
        commentAdapter.notifyDataSetChanged();
        if (!isFoot) {
            recycleView.scrollToPosition(commentAdapter.getItemCount() - 1);
        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Applies a default configuration on every call, so each resource lookup through this activity
     * ignores the system font scale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new android.content.res.Configuration();
        config.setToDefaults();// 设置为默认的，就可以不跟着系统大小变化
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Same rule as the toolbar back icon: a fromPage of 1 opens MainActivity instead of doing the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (fromPage == 1) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Row layouts are chosen by each ReviewResponse's itemType: 0 left-aligned, 1 right-aligned as
     * used for the user's own sends, 2 centered.
     */
    class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter {
        public MultipleItemQuickAdapter(List<ReviewResponse> data) {
            super(data);
            //必须用的方法，绑定类型
            addItemType(0, R.layout.item_leftcomment);
            addItemType(1, R.layout.item_rightcomment);
            addItemType(2, R.layout.item_centercomment);
        }


        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            bindItem(helper, (ReviewResponse) item);
        }


        /**
         * Opens MyPersonalCenterActivity when the comment's userId equals the logged-in account,
         * otherwise PersonalCenterActivity, passing the userId either way.
         */
        private void openUserProfile(ReviewResponse it, View vv) {


            Intent intent;
            if (it.userId.equals(MyApplication.account)) {

                intent = new Intent(ChanngeProgressActivity.this, MyPersonalCenterActivity.class);
            } else {
                intent = new Intent(ChanngeProgressActivity.this, PersonalCenterActivity.class);
            }
            intent.putExtra("userId", it.userId);
            startActivity(intent);
        }

        /**
         * Runs through doFinally after either outcome, so the row redraws with the final liked
         * state.
         */
        private void resetLikeState() throws Exception {
            LogUtils.debugInfo("doFinally   点赞 成功");
            ChanngeProgressActivity.MultipleItemQuickAdapter.this.notifyDataSetChanged();
        }

        private void onLikeSuccess(ReviewResponse it, Boolean vv) throws Exception {
            LogUtils.debugInfo("subscribe   点赞 成功");
            // The like is marked locally when tapped and reset if the server call fails; liked 1
            // also stops later taps from sending it again.
            it.liked = 1;
            it.likeNum++;
            ChanngeProgressActivity.MultipleItemQuickAdapter.this.notifyDataSetChanged();
        }

        /**
         * Called after the caller has set liked back to 0, so the redraw shows the item as not
         * liked again.
         */
        private void onLikeError(Throwable throwable) throws Exception {
            LogUtils.debugInfo("subscribe throwable  点赞 失败");

            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
            ChanngeProgressActivity.MultipleItemQuickAdapter.this.notifyDataSetChanged();
        }

        /**
         * Only itemType 0 rows set the name, like count and avatar click; the text, time, avatar,
         * like icon and like click apply to every row.
         */
        protected void bindItem(BaseViewHolder helper, ReviewResponse it) {

            if (it.itemType == 0) {
                helper.setText(R.id.txtUserName, it.nickName);
                helper.setText(R.id.txtNum, it.likeNum + "");
                helper.getView(R.id.head).setOnClickListener((vv) -> openUserProfile(it, vv));
            }
            String review = "";
            // Type 1 shows the written text, 3 and 4 build join and exit messages from the
            // nickname, 5 shows a fixed exercise-end text, and any other type shows the review
            // text.
            if (it.type == 1) {


                review = it.review;
            } else if (it.type == 3) {
                review = getString(R.string.manJoinChannge, it.nickName);

            } else if (it.type == 4) {
                review = getString(R.string.manExitChannge, it.nickName);

            } else if (it.type == 5) {
                review = getString(R.string.exerciseEnd);

            } else {
                review = it.review;
            }

            helper.setText(R.id.txtComment, review);
            helper.setText(R.id.txtTime, TimeUtil.convertTimeToFormat(TimeUtil.dateToGMTStamp(it.createTime)));
            // Falls back to the default head image while loading and on failure.
            BitmapUtil.loadBitmap(getApplicationContext(), it.avatar, R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
            helper.setBackgroundRes(R.id.ivLike, it.liked == 1 ? R.mipmap.yidianzan : R.mipmap.weidianzan);
            helper.setOnClickListener(R.id.ivLike, (vv) -> {
                // liked is set to 1 before the request, so a second tap while it runs does
                // nothing.
                if (it.liked == 0) {
                    it.liked = 1;

                    // Pulses the like icon from scale 1 to 1.2 and back on both axes over 400 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(helper.getView(R.id.ivLike), "scaleY", 1f, 1.2f, 1f);
                    animator.setDuration(400);
                    animator.start();

                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(helper.getView(R.id.ivLike), "scaleX", 1f, 1.2f, 1f);
                    animator2.setDuration(400);
                    animator2.start();


                    // Runs on the schedulers from ReactiveExecutor; the success path increments
                    // the count, and the error path restores liked to 0 before reporting.
                    disposables.add(DataRepo.getInstance(getApplicationContext()).likeReview(MyApplication.token, it.id)
                            .compose(ReactiveExecutor.applySchedulers())
                            .doFinally(this::resetLikeState)
                            .subscribe(vv2 -> onLikeSuccess(it, vv2), throwable -> {
                                it.liked = 0;
                                onLikeError(throwable);
                            }));
                }
            });

        }

    }
}
