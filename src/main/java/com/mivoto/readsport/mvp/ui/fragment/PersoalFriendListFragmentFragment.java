/*
 * Shows one user's friend list and lets the viewer open a friend's profile or unfollow a friend.
 * initData reads the user id from the host activity's intent and asks the presenter for the first
 * page. The presenter answers through showFriends, setLoadMoreEnabled or finishRefresh.
 * showFriends builds a fresh adapter whose row, click and load-more callbacks route back into the
 * private helpers here. Unfollowing calls DataRepo directly and hands each subscription to the
 * presenter's disposable list. ButterKnife fills the view fields in onCreateView and clears them
 * in onDestroyView, so they are only usable between those calls.
 */
package com.mivoto.readsport.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerPersoalFriendListFragmentComponent;
import com.mivoto.readsport.di.module.PersoalFriendListFragmentModule;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.readsport.mvp.presenter.PersoalFriendListFragmentPresenter;
import com.mivoto.readsport.mvp.ui.activity.PersonalCenterActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PersoalFriendListFragmentFragment extends BaseFragment<PersoalFriendListFragmentPresenter> implements PersoalFriendListFragmentContract.View {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    Unbinder unbinder;
    /**
     * Replaced on every non-empty showFriends call, so the load-more and unfollow helpers act on
     * the latest instance.
     */
    BaseQuickAdapter friendAdapter;
    @BindView(R.id.rlNoFriendList)
    LinearLayout rlNoFriendList;
    @BindView(R.id.rlFriendList)
    LinearLayout rlFriendList;


    /**
     * Id of the user whose friends are listed, taken from the "userId" intent extra and reused for
     * load-more and reload requests.
     */
    String userId;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friendlist, container, false);
        return view;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Reads the host activity's intent, so whoever starts it must set this key, as
        // onFriendItemClick does. A missing extra leaves userId null, and the null is passed on to
        // the presenter.
        userId = getActivity().getIntent().getStringExtra("userId");
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // true is passed for the first load and for reloadFriendList; loadMoreFriends passes
        // false.
        mPresenter.loadFriendList(MyApplication.token, userId, true);
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerPersoalFriendListFragmentComponent
                .builder()
                .appComponent(appComponent)
                .module(new PersoalFriendListFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showFriends(List<FriendResponse> friendResponseList) {
        // Null or empty data shows the placeholder and returns before building an adapter, so any
        // earlier adapter stays attached to the hidden list.
        if (friendResponseList == null || friendResponseList.size() == 0) {
            setLoadMoreEnabled(true);
            return;
        } else {
            setLoadMoreEnabled(false);
        }
        friendAdapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friendpersoncenter_item, friendResponseList) {
            @Override
            protected void convert(BaseViewHolder helper, FriendResponse item) {
                bindFriendItem(helper, item);
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(new ColorDrawable(0xFFE5E5E5));
        // Removes every decoration, including the plain divider from initData, so repeated calls
        // leave one colored divider instead of stacking them.
        while (recycleView.getItemDecorationCount() > 0) {
            recycleView.removeItemDecorationAt(0);
        }
        recycleView.addItemDecoration(dividerItemDecoration);
        recycleView.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener((adapter, view, position) -> onFriendItemClick(friendResponseList, adapter, view, position));
        // The listener captures this call's list, so loadMoreFriends judges paging by the size of
        // the list that built the adapter.
        friendAdapter.setOnLoadMoreListener(() -> loadMoreFriends(friendResponseList), recycleView);
        // Turns load-more off when the rows don't fill the visible list, so a short list never
        // triggers loadMoreFriends by scrolling.
        friendAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Fills one row with the name, sex icon, avatar and its sex-matched placeholder, and wires the
     * unfollow button. A null nickname shows as the text null because of the string concatenation.
     */
    private void bindFriendItem(BaseViewHolder helper, FriendResponse item) {
        helper.setText(R.id.txtName, item.getNickname() + "");
        // Only an exact match with this fixed string picks the male icon and placeholder; any
        // other value, null included, gets the female ones.
        if ("男".equals(item.getSex())) {
            helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
            BitmapUtil.loadBitmap(getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, ((ImageView) helper.getView(R.id.head)));

        } else {
            helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
            BitmapUtil.loadBitmap(getContext(), item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, ((ImageView) helper.getView(R.id.head)));
        }
        helper.setOnClickListener(R.id.txtGuanzhu, (v) -> {
            showUnfollowDialog(item, helper, v);
        });
    }

    /**
     * Asks for confirmation first; only the positive button starts the request.
     */
    private void showUnfollowDialog(FriendResponse item, BaseViewHolder helper, View v) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
        localBuilder
                .setCancelable(true)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.sfquxiaogz))
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> unfollowFriend(item, helper, dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which));
        localBuilder.create().show();
    }


    private static void onCancelClick(DialogInterface dialog, int which) {

    }


    /**
     * Subscribing registers the disposable with the presenter and shows the progress dialog. Both
     * the result and the error path hide the dialog. RetryWithDelay re-subscribes on failure,
     * which runs the subscribe step again before the error handler is reached.
     */
    private void unfollowFriend(FriendResponse friendResponse, BaseViewHolder helper, DialogInterface dialog, int which) {
        mPresenter.addDisposable(DataRepo.getInstance(getContext())
                .cancelFollow(MyApplication.token, friendResponse.getFriendUserId())
                .doOnSubscribe(disposable -> {
                    onUnfollowSubscribe(disposable);
                })
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((applyFriend) -> onUnfollowResult(helper, applyFriend),
                        throwable -> {
                            hideLoadingDialog();
                            onUnfollowError(throwable);
                        }));
    }

    private static void onUnfollowError(Throwable throwable) throws Exception {

    }

    /**
     * Only a true result removes the row. Its position is read from the holder when the answer
     * arrives, so a row shifted by an earlier removal is still found at its current place.
     */
    private void onUnfollowResult(BaseViewHolder helper, Boolean applyFriend) throws Exception {
        hideLoadingDialog();
        if (applyFriend) {
            friendAdapter.remove(helper.getLayoutPosition());
            friendAdapter.notifyDataSetChanged();
        }
    }

    private void onUnfollowSubscribe(Disposable disposable) throws Exception {
        LogUtils.debugInfo("取消关注");
        mPresenter.addDisposable(disposable);
        showLoadingDialog();
    }


    /**
     * Tapping one's own entry does nothing. Any other entry opens that friend's personal center,
     * with the friend id under the key initData reads.
     */
    private void onFriendItemClick(List<FriendResponse> friendResponseList, BaseQuickAdapter adapter, View view, int position) {
        if (friendResponseList.get(position).getFriendUserId().equals(AppArgs.getInstance(getContext()).getUserid())) {
            return;
        }
        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
        intent.putExtra("userId", friendResponseList.get(position).getFriendUserId());
        launchActivity(intent);
    }

    /**
     * A list under 20 entries ends paging at once: with 12 entries loadMoreEnd(true) runs and no
     * request is made. With 20 or more, the presenter is asked for the next page with false.
     */
    private void loadMoreFriends(List<FriendResponse> friendResponseList) {
        if (friendResponseList.size() < 20) {
            friendAdapter.loadMoreEnd(true);
            return;
        }
        mPresenter.loadFriendList(MyApplication.token, userId, false);
    }

    @Override
    public void setLoadMoreEnabled(boolean b) {
        if (b) {
            rlNoFriendList.setVisibility(View.VISIBLE);
            rlFriendList.setVisibility(View.GONE);
        } else {
            rlFriendList.setVisibility(View.VISIBLE);
            rlNoFriendList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPagedFriends(int page, List<FriendResponse> friendResponseList) {

    }


    @Override
    public void finishRefresh() {
        loadErrorView.setVisibility(View.VISIBLE);
        loadErrorView.setOnReLoadView(this::reloadFriendList);

    }

    /**
     * When offline, a tap leaves the error view in place so the user can try again. When online,
     * the first page is requested and the view is hidden at once, before the answer arrives.
     */
    private void reloadFriendList(View view) {
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        mPresenter.loadFriendList(MyApplication.token, userId, true);
        loadErrorView.setVisibility(View.GONE);
    }


    @Override
    public void showLoadingDialog() {
        CustomProgressDialog.show(getActivity());
    }

    @Override
    public void hideLoadingDialog() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after super has produced the view; the returned Unbinder is what
        // onDestroyView uses to null the bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind on the same binding throws, so this must run once per bind.
        unbinder.unbind();
    }
}
