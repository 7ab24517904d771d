/*
 * Hosts the challenge screen: a fixed 2×2 grid of challenge types to start, a swipeable pager of
 * the user's current challenges with one dot per page, and badges for invites and the last upload
 * time. Data flows from loadChallenges through DataRepo to onChallengesLoaded or onLoadError, and
 * both funnel into updateChallengeList, which rebuilds the pager and dots. Network subscriptions
 * share one CompositeDisposable that is cleared whenever the view is destroyed or the fragment
 * becomes invisible. Reloads happen on becoming visible once the view exists, and on resuming
 * after a stop. Every action that leaves the screen first checks for a stored user id and token.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerChanngerComponent;
import com.mivoto.readsport.di.module.ChanngerModule;
import com.mivoto.readsport.entity.ChallengeListResponse;
import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.mivoto.readsport.mvp.presenter.ChanngerPresenter;
import com.mivoto.readsport.mvp.ui.activity.ChallengeInviteActivity;
import com.mivoto.readsport.ui.adapter.FragmentTitleAdapter;
import com.mivoto.readsport.ui.adapter.HovViewPager;
import com.mivoto.readsport.ui.channger.ChallengListActivity;
import com.mivoto.readsport.ui.channger.ChanngItemGuideActivity;
import com.mivoto.readsport.ui.channger.ChanngeItemSelectActivity;
import com.mivoto.readsport.ui.channger.CreateChanngeDetailActivity;
import com.mivoto.readsport.ui.widget.view.GridDividerItemDecoration;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChanngerFragment extends BaseFragment<ChanngerPresenter> implements ChanngerContract.View {
    /**
     * Set true only at the end of initData and false in onDestroyView, so setUserVisibleHint never
     * loads into views that are not bound yet.
     */
    boolean viewCreated;
    /**
     * Index of the page the user last selected; it survives list reloads so updateChallengeList
     * can reopen the same page.
     */
    int lastPage = 0;
    /**
     * Obtained in onCreateView and released in onDestroyView, which nulls every bound view field
     * below.
     */
    Unbinder unbinder;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.rlNoneData)
    RelativeLayout rlNoneData;
    @BindView(R.id.ivInvite)
    ImageView ivInvite;
    @BindView(R.id.ivTishi)
    ImageView ivTishi;
    @BindView(R.id.viewPager)
    HovViewPager viewPager;
    @BindView(R.id.llHaveData)
    LinearLayout llHaveData;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.llView)
    LinearLayout llView;
    @BindView(R.id.txtLatestTime)
    TextView txtLatestTime;
    @BindView(R.id.labelLatestTime)
    TextView labelLatestTime;
    @BindView(R.id.flInvite)
    RelativeLayout flInvite;
    /**
     * Keeps the last non-empty list; an error or empty result leaves the previous value in place.
     */
    List<ChallengeListResponse> challenges;
    FragmentTitleAdapter titleAdapter;
    /**
     * One detail fragment per challenge, replaced by a new list on each non-empty load; the
     * initial empty list is what titleAdapter starts with in initData.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Created in initView, so it is null before the view is first inflated, which is why
     * setUserVisibleHint null-checks it.
     */
    CompositeDisposable disposables  ;
    /**
     * Set in onStop so that the next onResume reloads both the list and the invite badge exactly
     * once; the first resume after creation does not reload, because initData already loaded.
     */
    boolean  pendingRefresh;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        disposables=new CompositeDisposable();
        return inflater.inflate(R.layout.fragment_channger2, container, false);
    }

    /**
     * Resets every dot to the unselected image, then marks the one at position; a position with no
     * matching child leaves all dots unselected.
     */
    void highlightPageDot(int size, int position) {
        for (int index = 0; index < llView.getChildCount(); index++) {
            llView.getChildAt(index).setBackgroundResource(R.mipmap.luobodianweixuanzhong);
            if (index == position) {
                llView.getChildAt(index).setBackgroundResource(R.mipmap.lunbodianxuanzhong);
            }
        }
    }

    /**
     * A null or empty list shows the empty-state layout instead of the pager, which is how load
     * errors surface to the user.
     */
    private void updateChallengeList(List<ChallengeListResponse> list) {
        if (list != null && list.size() != 0) {
            challenges = list;
            // A new list rather than clearing the old one, so the adapter is handed fresh
            // fragments built from the latest responses.
            fragments = new ArrayList<>();
            for (ChallengeListResponse response : list) {
                ChanngeDetailFragment fragment = ChanngeDetailFragment.newInstance(response);
                fragments.add(fragment);
            }
            titleAdapter.setFragments(fragments);
            final int pageCount = fragments.size();
            if (pageCount > 0) {
                rlNoneData.setVisibility(View.GONE);
                llHaveData.setVisibility(View.VISIBLE);
                // Dots are rebuilt from scratch so their count always matches pageCount, e.g.
                // three challenges give three dots.
                llView.removeAllViews();
                for (int i = 0; i < pageCount; i++) {
                    ImageView view = new ImageView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Margins are in pixels, spacing each dot 10px from the previous one.
                    params.setMargins(10, 0, 0, 0);
                    view.setLayoutParams(params);

                    view.setBackgroundResource(R.mipmap.luobodianweixuanzhong);
                    llView.addView(view);
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        highlightPageDot(pageCount, position);
                        // Recording the selection here is what lets the next reload restore the
                        // same page.
                        lastPage = position;
                        Log.i(TAG, " onPageSelected size: " + pageCount + " lastPage: " + lastPage);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Reopen the page the user last selected. Fall back to page 0 only when the new
                // list has no page at index lastPage.
                if (pageCount <= lastPage) {
                    // Example: lastPage 3 and a reload returning 2 challenges gives pageCount 2 ≤
                    // 3, so the pager falls back to page 0.
                    highlightPageDot(0, 0);
                    viewPager.setCurrentItem(0);
                } else {
                    highlightPageDot(0, lastPage);
                    viewPager.setCurrentItem(lastPage);
                }
                Log.i(TAG, " updateStatus size: " + pageCount + " lastPage: " + lastPage);
            } else {
                rlNoneData.setVisibility(View.VISIBLE);
                llHaveData.setVisibility(View.GONE);
            }
        } else {

            rlNoneData.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
    }

    /**
     * Logs and then passes null, which makes updateChallengeList show the empty state.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        Log.d(TAG,"挑战列表error1"+" getData: throwable:" + throwable.getMessage());
        updateChallengeList(null);
    }

    private void onChallengesLoaded(List<ChallengeListResponse> challengeListResponses) throws Exception {
        updateChallengeList(challengeListResponses);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Four placeholder strings only set the item count; FunctionAdatper chooses content by
        // adapter position and ignores the item values.
        List<String> l = new ArrayList<>();
        l.add("0");
        l.add("0");
        l.add("0");
        l.add("0");
        FunctionAdatper adatper = new FunctionAdatper(l);
        // Two columns with four items lay the challenge types out as a 2×2 grid.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        gridView.setLayoutManager(manager);

        gridView.addItemDecoration(new GridDividerItemDecoration(10, getResources().getColor(R.color.lineColor)));
        gridView.setAdapter(adatper);
        titleAdapter = new FragmentTitleAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(titleAdapter);
        // First load happens here; later loads come from visibility changes and onResume.
        loadChallenges();
        viewCreated = true;

        adatper.setOnItemClickListener((adapter, view1, position) -> startCreateDetail(adapter, view1, position));

    }

    private void startCreateDetail(BaseQuickAdapter adapter, View view, int i) {
        // Without a user id or token the user only gets a toast and nothing is logged or opened.
        if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));

            return;
        }
        //点击事件统计
        CustomEvent customEvent = new CustomEvent("challenge_itemSelect");
        Answers.getInstance().logCustom(customEvent);
        Intent intent = new Intent(getContext(), CreateChanngeDetailActivity.class);
        // Maps grid position to the type extra: 0→0, 1→1, 2→4, 3→3.
        intent.putExtra("type", i == 2 ? 4 : i);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On API 21 and above the tapped cell's background view is shared into the next screen
            // under the transition name "share".
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.ivbg), "share");
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerChanngerComponent
                .builder()
                .appComponent(appComponent)
                .channgerModule(new ChanngerModule(this))
                .build()
                .inject(this);
    }


    /**
     * Does nothing when logged out; when logged in it refreshes the last-upload label before the
     * connectivity check, so the label updates even offline.
     */
    public void loadChallenges() {
        if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            return;
        }
        txtLatestTime.setText(AppArgs.getInstance(getContext()).getLastUpLoadTime());
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        // Results are delivered on the main thread because both handlers touch views; the
        // subscription is added to disposables so clearing them stops stale callbacks.
        disposables.add(DataRepo.getInstance(getContext()).getChallengeList(MyApplication.token, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(challengeListResponses -> onChallengesLoaded(challengeListResponses), throwable -> onLoadError(throwable)));
    }
    /**
     * Same login guard as loadChallenges but with no connectivity check; success toggles the
     * ivTishi badge and failure hides it.
     */
    public void loadInviteStatus() {
        if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            return;
        }


        disposables.add(DataRepo.getInstance(getContext()).hasNewMessage(MyApplication.token,"0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> updateTishiVisibility(b), err -> onMsgError(err)));

    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    class FunctionAdatper extends BaseQuickAdapter<String, BaseViewHolder> {

        public FunctionAdatper(@Nullable List<String> data) {
            super(R.layout.item_tz_step, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);

        }

        /**
         * Content depends only on the holder's adapter position, so positions outside 0–3 would
         * bind nothing.
         */
        protected void bindItem(BaseViewHolder h, String item) {
            switch (h.getAdapterPosition()) {
                case 0:
                    h.setBackgroundRes(R.id.ivbg, R.mipmap.tz_jb);
                    h.setText(R.id.txtDescripse, R.string.tenthousands_challenge);
                    h.setText(R.id.txtJf, R.string.getten_integral);
                    h.setText(R.id.txtDay, "1");
                    h.setText(R.id.txtRen, "1 - 10");
                    break;
                case 1:
                    h.setBackgroundRes(R.id.ivbg, R.mipmap.eight_sleep);
                    h.setText(R.id.txtDescripse, R.string.eighthours_challenge);
                    h.setText(R.id.txtJf, R.string.get15_integral);
                    h.setText(R.id.txtDay, "1");
                    h.setText(R.id.txtRen, "1 - 10");
                    break;
                case 2:
                    h.setBackgroundRes(R.id.ivbg, R.mipmap.gongzuoritiaozhanshouye);
                    h.setText(R.id.txtDescripse, R.string.fiveday_step_challenge);
                    h.setText(R.id.txtJf, R.string.get20_integral);
                    h.setText(R.id.txtDay, "5");
                    h.setText(R.id.txtRen, "1 - 10 ");
                    break;
                case 3:
                    h.setBackgroundRes(R.id.ivbg, R.mipmap.sevenday_step);
                    h.setText(R.id.txtDescripse, R.string.sevenday_challenge);
                    h.setText(R.id.txtJf, R.string.get50_integral);
                    h.setText(R.id.txtDay, "7");
                    h.setText(R.id.txtRen, "1 - 10");
                    break;
            }
        }

    }

    @OnClick(R.id.ivItemClick)
    public void ivClick() {
        if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(getContext(), getString(R.string.notLogin));

            return;
        }
        startActivity(new Intent(getContext(), ChanngeItemSelectActivity.class));
    }

    /**
     * Binds the fields and click handlers to the view returned by the base class; the binding must
     * exist before any bound field is used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Runs after unbind has nulled the views, cancelling pending loads whose callbacks would
        // otherwise touch null fields.
        disposables.clear();
        viewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingRefresh){
            loadChallenges();
            loadInviteStatus();
            pendingRefresh=false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pendingRefresh=true;
    }

    /**
     * Each branch repeats the login guard before opening its screen; only the invite and recent
     * branches log an analytics event.
     */
    @OnClick({R.id.rlNoneData,R.id.flInvite,R.id.flRecent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flInvite:
                if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
                    Utils.showToast(getContext(), getString(R.string.notLogin));

                    return;
                }
                startActivity(new Intent(getContext(), ChallengeInviteActivity.class));
                CustomEvent customEvent = new CustomEvent("challenge_reviewinvite");
                Answers.getInstance().logCustom(customEvent);
                break;
            case R.id.rlNoneData:
                if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
                    Utils.showToast(getContext(), getString(R.string.notLogin));

                    return;
                }
                startActivity(new Intent(getContext(), ChanngItemGuideActivity.class));
                break;
            case R.id.flRecent:
                if (TextUtils.isEmpty(AppArgs.getInstance(getContext()).getUserid()) || TextUtils.isEmpty(MyApplication.token)) {
                    Utils.showToast(getContext(), getString(R.string.notLogin));

                    return;
                }
                startActivity(new Intent(getContext(), ChallengListActivity.class));
                CustomEvent recent = new CustomEvent("challenge_recent");
                Answers.getInstance().logCustom(recent);

                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the view exists and the page is visible, and scrolls back to the top;
        // every other case, including visible before the view is created, cancels pending loads.
        if (viewCreated && isVisibleToUser) {
            loadChallenges();
            loadInviteStatus();
            scrollView.scrollTo(0, 0);
        }else{
            if (disposables != null) disposables.clear();
        }
    }

    /**
     * Shows the badge when the server reports true and hides it on false.
     */
    private void updateTishiVisibility(Boolean b)   throws Exception {
        ivTishi.setVisibility(b ? View.VISIBLE : View.GONE);
        LogUtils.debugInfo("获取消息 b:" + b);
    }
    private void onMsgError(Throwable throwable) throws Exception {
        LogUtils.debugInfo("获取消息 getmsg失败了");
        this.ivTishi.setVisibility(View.GONE);
    }
}
