/*
 * Shows a paged list of the users linked to the person whose id the host activity passes as
 * "userId", fetched 20 at a time through the view model. The first page builds a fresh adapter and
 * divider, or shows the empty view when nothing comes back. Later pages append and tell the
 * adapter whether more can load, and any failed page shows a reload view that restarts from page
 * 1. Each row offers an unfollow action that asks for confirmation in a dialog, calls DataRepo and
 * removes the row on success; tapping a row opens that user's personal center. The shared
 * pageIndex decides whether a result rebuilds or appends, and unfollow subscriptions live in a
 * CompositeDisposable that is cleared in onDestroyView.
 */
package com.mivoto.readsport.mvvm.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.databinding.FragmentPfriendlistBinding;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvvm.viewmodel.PersoalFriendListViewModel;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.king.frame.mvvmframe.bean.Resource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PersoalFriendListFragmentFragment extends Hilt_PersoalFriendListFragmentFragment<PersoalFriendListViewModel, FragmentPfriendlistBinding> {
    /**
     * Id of the user whose list is shown, read from the host activity's "userId" extra and reused
     * for every later page and for reload.
     */
    String targetUserId;
    /**
     * Null until a non-empty first page arrives. setAdapterData replaces it on every first-page
     * load, and later pages append to whichever instance is current.
     */
    BaseQuickAdapter friendAdapter;
    /**
     * Page last requested, starting at 1. handleFriendListResult reads it to tell a first page
     * (rebuild) from a later page (append), so it must be set before the request goes out.
     */
    int pageIndex = 1;
    /**
     * Holds unfollow requests so onDestroyView can cancel any that are still running.
     */
    CompositeDisposable disposables;

    public static PersoalFriendListFragmentFragment newInstance() {
        return new PersoalFriendListFragmentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pfriendlist;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
        targetUserId = getActivity().getIntent().getStringExtra("userId");
        getViewDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This plain divider is removed again by setAdapterData, which installs its own coloured
        // one.
        getViewDataBinding().recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        pageIndex = 1;
        // First page, with a page size of 20, the same size later checks use to detect the last
        // page.
        loadFriendList(MyApplication.token, targetUserId, 1);
    }

    private void loadFriendList(String token, String targetId, int page) {
        // Each call observes a fresh LiveData with this fragment as owner, so results stop
        // arriving once the fragment's lifecycle ends.
        this.getViewModel().getFirendList(token, targetId, page, 20)
                .observe(this, res -> this.handleFriendListResult(res));
    }

    private void handleFriendListResult(Resource<List<FriendResponse>> res) {
        if (res.isSuccess()) {
            // A first page rebuilds the adapter; a null or empty first page ends in the empty
            // view.
            if (pageIndex == 1) {
                setAdapterData(res.data);
            } else if (friendAdapter != null) {
                if (res.data != null) {
                    friendAdapter.addData(res.data);
                }
                // A short page means there is nothing more to load: 13 items on page 3 ends
                // paging, while exactly 20 keeps load-more enabled for the next request.
                if (res.data == null || res.data.size() < 20) {
                    friendAdapter.loadMoreEnd(true);
                } else {
                    friendAdapter.loadMoreComplete();
                }
            }
        } else {
            // Any failure, on the first page or a later one, shows the reload view; reloading
            // restarts from page 1.
            showLoadErrorView();
        }
    }

    public void setAdapterData(List<FriendResponse> mList) {
        // Null and empty are treated alike: both show the empty view and leave friendAdapter as it
        // was.
        if (mList != null && mList.size() != 0) {
            showNoGuanzhuFriendView(false);
            friendAdapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friendpersoncenter_item, mList) {
                @Override
                protected void convert(BaseViewHolder helper, FriendResponse item) {
                    helper.setText(R.id.txtName, item.getNickname() + "");
                    if ("男".equals(item.getSex())) {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                        BitmapUtil.loadBitmap(PersoalFriendListFragmentFragment.this.getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
                    } else {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                        BitmapUtil.loadBitmap(PersoalFriendListFragmentFragment.this.getContext(), item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, (ImageView) helper.getView(R.id.head));
                    }
                    helper.setText(R.id.txtGuanzhu, R.string.yiGuanzhu).setVisible(R.id.txtGuanzhu, true); // the item layout starts it hidden
                    // Each bind sets a fresh listener that captures this row's item and holder, so
                    // a recycled view acts on its current item.
                    helper.setOnClickListener(R.id.txtGuanzhu, v -> showUnfollowDialog(item, helper, v));
                }

                private void showUnfollowDialog(FriendResponse item, BaseViewHolder helper, View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle(getString(R.string.tip));
                    builder.setMessage(getString(R.string.sfquxiaogz));
                    // Only the positive button unfollows; cancel does nothing beyond closing the
                    // dialog.
                    builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> unfollow(item, helper, dialogInterface, i)).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> onDialogCancel(dialogInterface, i));
                    builder.create().show();
                }

                private void unfollow(FriendResponse item, BaseViewHolder helper, DialogInterface dialogInterface, int i) {
                    // The request is added to disposables so it is cancelled when the view is
                    // destroyed. showLoading runs on subscribe, and a failed call is retried once
                    // after a delay before onUnfollowError runs.
                    disposables.add(
                            DataRepo.getInstance(PersoalFriendListFragmentFragment.this.getContext())
                                    .unfollowUser(MyApplication.token, item.getFriendUserId())
                                    .doOnSubscribe(s -> onUnfollowSubscribe(s))
                                    .retryWhen(new RetryWithDelay(1, 2))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            res -> onUnfollowResult(helper, res),
                                            err -> onUnfollowError(err)
                                    ));
                }

                private void onUnfollowResult(BaseViewHolder helper, Boolean res) throws Exception {
                    hideLoading();
                    // A false result leaves the row in place without any message; only true
                    // removes it.
                    if (res) {
                        // Removal uses the holder's current layout position, so the tapped row
                        // goes even if earlier rows were removed since it was bound.
                        friendAdapter.remove(helper.getLayoutPosition());
                        notifyDataSetChanged();
                    }
                }
            };
            getViewDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(new ColorDrawable(0xFFE5E5E5));
            // Removes every existing decoration, including the one from initData, so repeated
            // first-page loads after a reload do not stack dividers.
            while (getViewDataBinding().recyclerView.getItemDecorationCount() > 0) {
                getViewDataBinding().recyclerView.removeItemDecorationAt(0);
            }
            getViewDataBinding().recyclerView.addItemDecoration(decoration);
            getViewDataBinding().recyclerView.setAdapter(friendAdapter);
            // Both the click and load-more callbacks capture mList, the first-page list handed to
            // this adapter.
            friendAdapter.setOnItemClickListener((adapter, view, position) -> onFriendItemClick(mList, adapter, view, position));
            friendAdapter.setOnLoadMoreListener(() -> onLoadMoreRequested(mList), getViewDataBinding().recyclerView);
            // Keeps load-more from firing when the rows do not fill the screen.
            friendAdapter.disableLoadMoreIfNotFullPage();
        } else {
            showNoGuanzhuFriendView(true);
        }
    }

    private void onLoadMoreRequested(List<FriendResponse> mList) {
        // A first page under 20 items means nothing more to fetch; 12 items ends paging at once,
        // otherwise the next page is requested.
        if (mList.size() < 20) {
            friendAdapter.loadMoreEnd(true);
        } else {
            // pageIndex is raised before the request, so handleFriendListResult sees a value above
            // 1 and appends.
            pageIndex++;
            loadFriendList(MyApplication.token, targetUserId, pageIndex);
        }
    }

    private void onFriendItemClick(List<FriendResponse> mList, BaseQuickAdapter adapter, View view, int position) {
        // Tapping the signed-in user's own row does nothing; any other row opens that user's
        // personal center.
        if (!mList.get(position).getFriendUserId().equals(AppArgs.getInstance(getContext()).getUserid())) {
            Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
            intent.putExtra("userId", mList.get(position).getFriendUserId());
            startActivity(intent);
        }
    }

    private void onUnfollowSubscribe(Disposable s) throws Exception {
        LogUtil.d("取消关注");
        showLoading();
    }

    private void onUnfollowError(Throwable err) throws Exception {
        hideLoading();
        // Skips the toast when the fragment has no context by the time the error arrives.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.qxgzfailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps between the empty placeholder and the list container; after a call exactly one of the
     * two is visible.
     */
    public void showNoGuanzhuFriendView(boolean show) {
        if (show) {
            getViewDataBinding().emptyView.setVisibility(View.VISIBLE);
            getViewDataBinding().contentLayout.setVisibility(View.GONE);
        } else {
            getViewDataBinding().contentLayout.setVisibility(View.VISIBLE);
            getViewDataBinding().emptyView.setVisibility(View.GONE);
        }
    }

    private static void onDialogCancel(DialogInterface dialogInterface, int i) {
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    public void showLoadErrorView() {
        getViewDataBinding().loadErrorView.setVisibility(View.VISIBLE);
        // The reload listener is set again each time the error view is shown.
        getViewDataBinding().loadErrorView.setOnReLoadView(v -> onReloadClick(v));
    }

    private void onReloadClick(View v) {
        // While offline the tap is ignored and the error view stays up.
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        // Resetting to page 1 makes the result rebuild the adapter instead of appending.
        pageIndex = 1;
        loadFriendList(MyApplication.token, targetUserId, 1);
        getViewDataBinding().loadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending unfollow calls before the view goes away, so their callbacks no longer
        // reach it; the field is null only if initData never ran.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroyView();
    }
}
