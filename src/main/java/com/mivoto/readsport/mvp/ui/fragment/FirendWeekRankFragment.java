/*
 * Shows the user's friends ranked for the week, with steps and like counts, and lets the user open
 * a profile or like a friend. initData sets up pull-to-refresh and asks the presenter for the
 * first page. The presenter answers through showRank for a fresh list, showPagedRank for each
 * further page, showLoadMoreEnd when no more pages exist, or finishRefresh on failure. The inner
 * adapter binds each row and also fills the separate summary block from the user's own row. It
 * changes a like in the row at once, before the server answers, and puts it back if the request
 * fails.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerFirendWeekRankComponent;
import com.mivoto.readsport.di.module.FirendWeekRankModule;
import com.mivoto.readsport.entity.FriendSportResponse;
import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
import com.mivoto.readsport.mvp.presenter.FirendWeekRankPresenter;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.reactive.ReactiveExecutor;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 好友周排行
 */
public class FirendWeekRankFragment extends BaseFragment<FirendWeekRankPresenter> implements FirendWeekRankContract.View {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.swiperefreshlayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    /**
     * head, ivSex, txtName, ivGuanzhu, txtNum, txtStep and txtZan are the fragment's own summary
     * views, not row views, though rows use the same ids; bindItem fills them from the user's own
     * row.
     */
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.ivGuanzhu)
    ImageView ivGuanzhu;
    @BindView(R.id.txtNum)
    TextView txtNum;
    @BindView(R.id.txtStep)
    TextView txtStep;
    @BindView(R.id.txtZan)
    TextView txtZan;
    @BindView(R.id.rlPersoal)
    LinearLayout rlPersoal;
    /**
     * Set in onCreateView and released in onDestroyView; the bound fields are only usable between
     * the two.
     */
    Unbinder unbinder;
    /**
     * Created in initData but attached to recycleView only when showRank receives a non-empty
     * list.
     */
    FriendWeekRankAdapter adapter;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_firend_week_rank, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected);
        // Moves the refresh spinner's travel to run from the top edge down to 24dp; dip2px
        // converts that to pixels for the screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // friendlist is still the empty list from its initializer here, so the adapter starts with
        // no rows.
        adapter = new FriendWeekRankAdapter(friendlist);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The flag is true on every full-reload path (here, onRefresh, reloadData) and false only
        // from onLoadMore, which asks for the next page.
        mPresenter.loadFriendWeekRank(MyApplication.token, true);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFirendWeekRankComponent.builder().appComponent(appComponent).firendWeekRankModule(new FirendWeekRankModule(this)).build().injectFragment(this);
    }

    /**
     * Holds the rows on screen. showRank replaces it with the presenter's list, and onItemClick
     * looks rows up here by adapter position, so it must hold the same rows in the same order as
     * the adapter.
     */
    private List<FriendSportResponse> friendlist = new ArrayList<>();

    @Override
    public void showRank(List<FriendSportResponse> list) {
        this.friendlist = list;
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result shows the no-friends panel and returns before the adapter or its
        // listeners are touched.
        if (friendlist == null || friendlist.size() == 0) {
            setNoFriendVisible(true);
            return;
        } else {
            setNoFriendVisible(false);
        }
        // The listeners and the adapter are set again on every full load, so a refresh resets the
        // list to the first page.
        rlPersoal.setOnClickListener(this::openMyPersonalCenter);

        adapter.setNewData(list);
        //条目点击事件
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onItemClick(adapter, view, position);
        });
        adapter.openLoadAnimation(1);
        recycleView.setAdapter(adapter);
        // The library needs recycleView to detect scrolling to the end.
        // disableLoadMoreIfNotFullPage then turns load-more off when the first page does not fill
        // the screen.
        adapter.setOnLoadMoreListener(() -> {
            onLoadMore();
        }, recycleView);
        adapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * Opens the user's own center when the tapped row's id matches the stored user id. Otherwise
     * it opens the friend's profile and passes that id as "userId".
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        if (friendlist.get(position).getFriendUserId().equals(AppArgs.getInstance(getActivity()).getUserid())) {
            intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
        } else {
            intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("userId", friendlist.get(position).getFriendUserId());
        }
        // From Lollipop on, the row's avatar and sex icon are shared into the next screen under
        // the names "head" and "sex", which the target layout must use too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> p1 =
                    new Pair<View, String>(view.findViewById(R.id.head), "head");
            Pair<View, String> p4 =
                    new Pair<View, String>(view.findViewById(R.id.ivSex), "sex");
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), p1, p4);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void onLoadMore() {
        mPresenter.loadFriendWeekRank(MyApplication.token, false);
    }

    private void onRefresh() {
        mPresenter.loadFriendWeekRank(MyApplication.token, true);
    }


    /**
     * Toggles the list and the summary block together against the no-friends panel, so the summary
     * never shows without rows.
     */
    public void setNoFriendVisible(boolean noFriendVisible) {
        if (noFriendVisible) {
            recycleView.setVisibility(View.GONE);
            rlNoFriend.setVisibility(View.VISIBLE);
            rlPersoal.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            rlNoFriend.setVisibility(View.GONE);
            rlPersoal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadMoreEnd() {
        // The true argument is the library's gone flag, so the end-of-list footer is hidden rather
        // than shown.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Despite the name, it stops the spinner and shows the error view, whose reload action retries
     * through reloadData.
     */
    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        loadErrorView.setVisibility(View.VISIBLE);
        loadErrorView.setOnReLoadView(this::reloadData);
    }

    @Override
    public void showPagedRank(int totalPages, List<FriendSportResponse> list) {
        if (list != null && list.size() > 0) {
            LogUtils.debugInfo("messageResponseList 为  : " + list.size());
            adapter.addData(list);
        }
        // Exactly 20 rows means a full page and more may follow. For example, 20 keeps load-more
        // on, while 13 or null ends it.
        if (list != null && list.size() == 20) // 返回的数据个数等于 20 则显示加载更多
        {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * With no connection it returns and the error view stays up. Otherwise it starts a full reload
     * and hides the view at once.
     */
    private void reloadData(View view) {
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        mPresenter.loadFriendWeekRank(MyApplication.token, true);
        loadErrorView.setVisibility(View.GONE);
    }

    /**
     * Binds one row per friend from friendrank_item. It is an inner class because bindItem writes
     * the fragment's summary views and uses its context.
     */
    public class FriendWeekRankAdapter extends BaseQuickAdapter<FriendSportResponse, BaseViewHolder> {

        public FriendWeekRankAdapter(@Nullable List<FriendSportResponse> data) {
            super(R.layout.friendrank_item, data);
        }

        /**
         * The rank is the row position plus one, so position 0 shows as 1.
         */
        protected void bindItem(BaseViewHolder holder, FriendSportResponse bean) {
            // Only the row whose id equals MyApplication.account also writes the summary block.
            // The personalRank string formats that same rank.
            if (bean.getFriendUserId().equals(MyApplication.account)) {
                txtNum.setText(getString(R.string.personalRank, holder.getLayoutPosition() + 1));
                txtName.setText(bean.getNickname());
                txtStep.setText(bean.getStep() + "");
                txtZan.setText(bean.getLikeNum() + "");
                if ("1".equals(bean.getLike())) {
                    ivGuanzhu.setImageResource(R.mipmap.yidianzan);
                } else {
                    ivGuanzhu.setImageResource(R.mipmap.weidianzan);
                }
                // Only the exact value "男" picks the male icon and default avatar; any other
                // value, including null, picks the female ones.
                if ("男".equals(bean.getSex())) {
                    ivSex.setBackgroundResource(R.mipmap.xinbiemale);
                    BitmapUtil.loadBitmap(getContext(),bean.getAvatar(),R.mipmap.head_male,R.mipmap.head_male,head);
                } else {
                    ivSex.setBackgroundResource(R.mipmap.xingbiefemale);
                    BitmapUtil.loadBitmap(getContext(),bean.getAvatar(),R.mipmap.head_female,R.mipmap.head_female,head);
                }
            }
            // Every row, the user's own included, binds its own views here.
            holder.setText(R.id.txtName, bean.getNickname())
                    .setText(R.id.txtNum, "" + (holder.getLayoutPosition() + 1))
                    .setText(R.id.txtStep, bean.getStep() + "")
                    .setText(R.id.txtZan, bean.getLikeNum() + "");
            if ("男".equals(bean.getSex())) {
                holder.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                BitmapUtil.loadBitmap(getContext(),bean.getAvatar(),R.mipmap.head_male,R.mipmap.head_male, (ImageView) holder.getView(R.id.head));
            } else {
                holder.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                BitmapUtil.loadBitmap(getContext(),bean.getAvatar(),R.mipmap.head_female,R.mipmap.head_female, (ImageView) holder.getView(R.id.head));
            }
            // Only "1" counts as liked; every other value shows the not-liked icon.
            if ("1".equals(bean.getLike())) {
                holder.setImageResource(R.id.ivGuanzhu, R.mipmap.yidianzan);
            } else {
                holder.setImageResource(R.id.ivGuanzhu, R.mipmap.weidianzan);
            }
            // The listener is set again on each bind, so it always captures the bean now shown in
            // this holder.
            holder.setOnClickListener(R.id.ivGuanzhu, view ->
                    onLikeClick(holder, bean, view)
            );
        }

        /**
         * Without a connection it only shows a toast, so the like state does not change. Otherwise
         * it pulses the icon to 1.5 times its size and back over 800ms on both axes.
         */
        private void onLikeClick(BaseViewHolder holder, FriendSportResponse bean, View view) {
            if (!NetUtils.isConnected(getContext())) {
                Utils.showToast(getContext(), getString(R.string.no_net));
                return;
            }
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.getView(R.id.ivGuanzhu), "scaleY", 1f, 1.5f, 1f);
            animator1.setDuration(800);
            animator1.start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(holder.getView(R.id.ivGuanzhu), "scaleX", 1f, 1.5f, 1f);
            animator2.setDuration(800);
            animator2.start();
            // The new state and count are shown before the request returns. Example: liked with 5
            // becomes not liked with 4, and a false reply or an error puts back liked with 5.
            if ("1".equals(bean.getLike())) {
                bean.setLike("0");
                bean.setLikeNum(bean.getLikeNum() - 1);
                notifyDataSetChanged();
                DataRepo.getInstance(getContext()).cancelLikeFriend(MyApplication.token,bean.getFriendUserId())
                        .compose(ReactiveExecutor.applySchedulers())
                        .doFinally(this::onCancelLikeFinally)
                        .subscribe(ok -> {
                            // undoLike is called with true here because true was the state before
                            // the click.
                            if (!ok) undoLike(bean, true);
                            onCancelLikeSuccess(ok);
                        }, throwable -> {
                            undoLike(bean, true);
                            onCancelLikeError(throwable);
                        });
            } else {
                bean.setLike("1");
                bean.setLikeNum(bean.getLikeNum() + 1);
                notifyDataSetChanged();
                // Unlike the cancel call, the like call is debounced by one second.
                DataRepo.getInstance(getContext()).likeFriend(MyApplication.token,bean.getFriendUserId())
                        .debounce(1, TimeUnit.SECONDS)
                        .compose(ReactiveExecutor.applySchedulers())
                        .doFinally(this::refreshAdapter)
                        .subscribe(ok -> {
                            if (!ok) undoLike(bean, false);
                            onLikeSuccess(ok);
                        }, throwable -> {
                            undoLike(bean, false);
                            onLikeError(throwable);
                        });
            }
        }

        /** Puts back the like state and count the server did not record. */
        private void undoLike(FriendSportResponse bean, boolean liked) {
            bean.setLike(liked ? "1" : "0");
            // liked is the state before the click: true restores "1" and adds one back, false
            // restores "0" and takes one away.
            bean.setLikeNum(bean.getLikeNum() + (liked ? 1 : -1));
            notifyDataSetChanged();
        }

        private void onLikeError(Throwable throwable) throws Exception {
        }

        private void onLikeSuccess(Boolean bool) throws Exception {
        }

        /**
         * Runs when the like request ends either way, so the row redraws with the final state.
         */
        private void refreshAdapter() throws Exception {
            notifyDataSetChanged();
        }

        private void onCancelLikeError(Throwable throwable) throws Exception {
        }

        private void onCancelLikeSuccess(Boolean bool) throws Exception {
            LogUtils.debugInfo("subscribe  取消点赞 成功");
        }

        private void onCancelLikeFinally() throws Exception {
            LogUtils.debugInfo("doFinally  取消点赞 成功");
        }

        /**
         * The library calls this for each visible row.
         */
        @Override
        protected void convert(BaseViewHolder holder, FriendSportResponse item) {
            bindItem(holder, item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls the view fields, so no callback may touch them after this. A second unbind
     * throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Shares the summary block's avatar and sex icon as "head" and "sex", matching the transition
     * that onItemClick uses for the user's own row.
     */
    private void openMyPersonalCenter(View view) {
        Intent intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> p1 =
                    new Pair<View, String>(head, "head");
            Pair<View, String> p4 =
                    new Pair<View, String>(ivSex, "sex");
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), p1, p4);
            this.startActivity(intent, options.toBundle());
        } else {
            this.startActivity(intent);
        }
    }
}
