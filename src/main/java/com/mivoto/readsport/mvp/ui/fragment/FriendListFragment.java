/*
 * Lists the current account's friends in a paged RecyclerView and loads the first page lazily, the
 * first time the fragment becomes visible after its views are set up. The presenter calls back
 * into showFriends for a first page or a refresh, which builds a new adapter. Later pages go to
 * showPagedFriends, which appends to that adapter. Both treat a page of exactly 20 as a sign that
 * more may follow. Pull-to-refresh and the error view's reload both ask for a fresh first page,
 * and tapping a row opens that friend's personal centre.
 */
package com.mivoto.readsport.mvp.ui.fragment;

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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.di.component.DaggerFriendListComponent;
import com.mivoto.readsport.di.module.FriendListModule;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendListContract;
import com.mivoto.readsport.mvp.presenter.FriendListPresenter;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.NetUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import java.util.List;

public class FriendListFragment extends BaseFragment<FriendListPresenter> implements FriendListContract.View {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;
    @BindView(R.id.swiperefreshlayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    BaseQuickAdapter adapter;

    /**
     * initialized and dataLoaded gate the lazy first load in setUserVisibleHint; onDestroyView
     * resets both, so a rebuilt view loads again.
     */
    boolean initialized;
    boolean dataLoaded;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    public void showListLoading() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The same colour is given four times, so the spinner keeps one colour while it turns.
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected);
        // Places the spinner's end position 24 dp below the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshFriends();
        });
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Set last, so a visibility hint can trigger a load only after the refresh layout and the
        // list are configured.
        initialized = true;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFriendListComponent
                .builder()
                .appComponent(appComponent)
                .friendListModule(new FriendListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showFriends(List<FriendResponse> messageResponseList) {
        swipeRefreshLayout.setRefreshing(false);
        if (messageResponseList == null || messageResponseList.size() == 0) {
            showNoFriend(true);
        } else {
            showNoFriend(false);
            // Each call builds a fresh adapter over the given list, which discards earlier pages.
            adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friendlist_item, messageResponseList) {
                @Override
                protected void convert(BaseViewHolder helper, FriendResponse item) {
                    helper.setText(R.id.txtName, item.getNickname());
                    // Any other sex value, including null, gets the female icon and the female
                    // placeholder head.
                    if ("男".equals(item.getSex())) {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                        BitmapUtil.loadBitmap(FriendListFragment.this.getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
                    } else {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                        BitmapUtil.loadBitmap(FriendListFragment.this.getContext(), item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, (ImageView) helper.getView(R.id.head));
                    }

                }
            };
            adapter.openLoadAnimation(1);
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> openPersonalCenter(messageResponseList, adapter, view, position));
            adapter.setOnLoadMoreListener(() -> loadMore(), recycleView);
            adapter.disableLoadMoreIfNotFullPage();
            // a full page of 20 means more may follow
            if (messageResponseList != null && messageResponseList.size() == 20) {
                // For example, 20 rows keep load-more active, while 13 rows mark the list as
                // ended.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }


    private void loadMore() {
        // false asks the presenter for the next page rather than a refresh.
        mPresenter.loadFriendList(MyApplication.account, false);
    }

    private void openPersonalCenter(List<FriendResponse> messageResponseList, BaseQuickAdapter adapter, View view, int position) {
        Intent in = new Intent(getActivity(), PersonalCenterActivity.class);
        // Uses "userId", the same extra key FriendDataFragmentFragment reads from its activity's
        // intent.
        in.putExtra("userId", messageResponseList.get(position).getFriendUserId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // "head" and "sex" are the transition names the two shared views are matched by in the
            // opened activity; below Lollipop the activity starts without this animation.
            Pair pair = Pair.create(view.findViewById(R.id.head), "head");
            Pair pair2 = Pair.create(view.findViewById(R.id.ivSex), "sex");
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), pair, pair2);
            startActivity(in, options.toBundle());
        } else {
            startActivity(in);
        }
    }

    private void refreshFriends() {
        mPresenter.loadFriendList(MyApplication.account, true);
    }

    public void showNoFriend(boolean status) {
        if (status) {
            recycleView.setVisibility(View.GONE);
            rlNoFriend.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            rlNoFriend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPagedFriends(int page, List<FriendResponse> messageResponseList) {
        // Appends only a non-empty page. It relies on the adapter that showFriends created, so it
        // has to follow a non-empty first page.
        if (messageResponseList != null && messageResponseList.size() > 0) {
            LogUtils.debugInfo("messageResponseList 为  : " + messageResponseList.size());
            adapter.addData(messageResponseList);
        }
        // Follows the same 20-row rule as showFriends: a short or null page ends loading.
        if (messageResponseList != null && messageResponseList.size() == 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideListLoading() {

    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        loadErrorView.setVisibility(View.VISIBLE);
        loadErrorView.setOnReLoadView(view -> onReload(view));
    }

    private void onReload(View view) {
        // When offline, a tap does nothing and the error view stays visible.
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        mPresenter.loadFriendList(MyApplication.account, true);
        loadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        initialized = false;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible && initialized && !dataLoaded) {
            dataLoaded = true;
            mPresenter.loadFriendList(MyApplication.account, true);
        }
    }
}
