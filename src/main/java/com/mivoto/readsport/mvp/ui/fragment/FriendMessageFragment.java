package com.mivoto.readsport.mvp.ui.fragment;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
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
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerFriendMessageComponent;
import com.mivoto.readsport.di.module.FriendMessageModule;
import com.mivoto.readsport.entity.ChallengeInfoResponse;
import com.mivoto.readsport.entity.MessageResponse;
import com.mivoto.readsport.mvp.contract.FriendMessageContract;
import com.mivoto.readsport.mvp.presenter.FriendMessagePresenter;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.ui.channger.InviteChanngeDetailActivity;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists friend messages in pages of 20. It marks unread ones as read and handles opening and
 * deleting a message.
 */
public class FriendMessageFragment extends BaseFragment<FriendMessagePresenter> implements FriendMessageContract.View {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;


    @BindView(R.id.swiperefreshlayout)
    VpSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;


    /**
     * viewReady and hasRequestedLoad together make the first load happen once per view, the first
     * time it is both created and visible.
     */
    boolean viewReady;
    FriendListMessageAdapter adapter;
    List<MessageResponse> messages = new ArrayList<>();
    boolean hasRequestedLoad = false;
    /**
     * Once set, showMessages skips the read-status upload. Nothing in this class clears it again.
     */
    boolean noUnreadIds = false;
    /**
     * Row index waiting for a delete result. -1 means no delete is waiting.
     */
    int deletePosition = -1;

    private CompositeDisposable disposables;

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_message, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerFriendMessageComponent.builder()
                .initialize(appComponent)
                .bindModel(new FriendMessageModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void showMessages(List<MessageResponse> messageResponses) {
        // Stops the spinner on every result, including an empty one.
        swipeRefreshLayout.setRefreshing(false);

        // The adapter is handed this same list below, so later appends to messages show up in it.
        messages = messageResponses;
        if (null == messages || messages.size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);

            adapter.openLoadAnimation(1);
            adapter.openLoadAnimation();
            adapter.setNewData(messageResponses);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));


            // Only a full page of 20 leaves load-more open. A page of 13 ends it.
            if (null != messages && messages.size() == 20) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }

            if (!noUnreadIds) {
                uploadReadStatus();
            }

        }

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type "3" rows open a challenge. All other types open the sender's profile.
        if ("3".equals(messages.get(position).getType())) {
            // the challenge id follows the '=' in the message parameter
            String param = messages.get(position).param;
            param = param.substring(param.indexOf("=") + 1, param.length());
            // Throws on a parameter with nothing numeric after the '='.
            int challengeId = Integer.valueOf(param);
            this.disposables.add(
                    DataRepo.getInstance(getContext()).getChallengeInfo(MyApplication.account, challengeId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    challengeInfoResponse -> {
                                        startChallengeDetail(challengeId, challengeInfoResponse);
                                    },
                                    throwable -> {
                                        handleError(throwable);
                                    }
                            ));

        } else {
            Intent i = new Intent(getActivity(), PersonalCenterActivity.class)
                    .putExtra("userId", messages.get(position).getOriginUserId());
            // Scene transitions exist only from API 21. The "head" name pairs the avatar with a
            // view of the same transition name in the opened screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair<View, String> pairActivity = Pair.create(view.findViewById(R.id.head), "head");
                ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        pairActivity);
                startActivity(i, compat.toBundle());
            } else {
                startActivity(i);
            }
        }

    }

    private void startChallengeDetail(int challengeId, ChallengeInfoResponse challengeInfoResponse) throws Exception {
        Intent i = new Intent(getContext(), InviteChanngeDetailActivity.class);
        i.putExtra("type", challengeInfoResponse.type);
        i.putExtra("challengeId", challengeId);
        startActivity(i);
    }

    private void handleError(Throwable throwable) throws Exception {
        Log.i(TAG, throwable.getMessage());
        // Only this message value gets a toast. Every other error is just logged.
        if ("10027".equals(throwable.getMessage())) {
            Utils.showToast(getContext(), getString(R.string.channgeEndOrNone));
        }
    }

    /**
     * Reads messages, not the list argument. It runs on an io thread.
     */
    private void uploadUnreadIds(List list) throws Exception {
        // collect the ids of unread messages as a comma separated list
        String ids = "";
        for (MessageResponse response : messages) {
            if ("0".equals(response.getRead())) {
                // Unread ids 5 and 9 give "5,9,", with a trailing comma.
                ids += response.getId() + ",";
            }
        }
        LogUtils.debugInfo("isUpload: " + noUnreadIds + " ids: " + ids);
        // No unread rows means there is nothing to send. The flag stops later uploads.
        if ("".equals(ids)) {
            noUnreadIds = true;
        } else {
            mPresenter.markRead(MyApplication.account, ids);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Created here rather than at field init. onDestroy clears it, and the clicks and uploads
        // below add to it.
        disposables = new CompositeDisposable();
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected,
                R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected);
        // Moves the refresh spinner 24dp down from the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtils.dip2px(getContext(), 24));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshMessages();
        });

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        adapter = new FriendListMessageAdapter(messages);
        recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadMoreMessages(), recycleView);
        // A first page that does not fill the screen gets no load-more footer.
        adapter.disableLoadMoreIfNotFullPage();

        // Set last, so setUserVisibleHint only loads once the views and adapter exist.
        viewReady = true;
    }

    void uploadReadStatus() {
        disposables.add(
                Observable.just(messages)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                list -> {
                                    uploadUnreadIds(list);
                                }
                        )
        );


    }

    private void refreshMessages() {
        mPresenter.loadData(MyApplication.account, true);
    }

    private void loadMoreMessages() {
        // Fewer than 20 rows means the first page was already the last one.
        if (messages.size() < 20) return;
        mPresenter.loadData(MyApplication.account, false);
    }

    private void onReload(View view) {
        // Offline, the error view stays visible and nothing is requested.
        if (!NetUtils.isConnected(getContext()))
            return;
        mPresenter.loadData(MyApplication.account, true);
        loadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void hideRefreshing() {

    }

    public void showEmptyView(boolean isempty) {
        if (isempty) {
            recycleView.setVisibility(View.GONE);
            rlNoFriend.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            rlNoFriend.setVisibility(View.GONE);
        }

    }

    @Override
    public void finishRefresh() {
        // Shows the error view and stops the spinner, then wires its retry to onReload.
        loadErrorView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        loadErrorView.setOnReLoadView(view -> onReload(view));
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(getActivity());
    }

    @Override
    public void showPagedMessages(int nextPage, List<MessageResponse> messageResponseList) {

        if (null != messageResponseList && messageResponseList.size() > 0) {
            // Appends to messages, the list the adapter was given, and then redraws.
            messages.addAll(messageResponseList);
            LogUtils.debugInfo("messageResponseList 为  : " + messageResponseList.size());
        }

        if (null != messageResponseList && messageResponseList.size() == 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }

        // Redraws even when the page is empty, so the load-more footer reflects its new state.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() drops pending subscriptions, so their callbacks no longer reach this fragment.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // Reset so a recreated view loads again the next time it becomes visible.
        hasRequestedLoad = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady && !hasRequestedLoad) {
            hasRequestedLoad = true;
            mPresenter.loadData(MyApplication.account, true);
        }

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {

        // Reports a delete result. false shows a failure toast. true removes the row stored by
        // deleteMessage.
        if (enabled == false) {
            Utils.showToast(getContext(), getString(R.string.delFailed));
        } else {
            if (deletePosition != -1) {
                messages.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
        }

    }


    public class FriendListMessageAdapter extends BaseQuickAdapter<MessageResponse, BaseViewHolder> {


        public FriendListMessageAdapter(@Nullable List<MessageResponse> data) {
            super(R.layout.friendlistmessage_item, data);
        }


        @Override
        protected void convert(final BaseViewHolder helper, MessageResponse item) {
            bindMessage(helper, item);
        }

        protected void bindMessage(final BaseViewHolder helper, MessageResponse item) {
            helper.setText(R.id.txtName, item.getNickname())
                    .setText(R.id.txtTimes, TimeUtil.convertTimeToFormat(TimeUtil.dateToGMTStamp(item.getCreateTime())));

            // The tip follows the type: "1" a follow, "2" a like, "3" a challenge invitation.
            if ("1".equals(item.getType())) {
                helper.setText(R.id.txtDianzanTip, getString(R.string.focusYour))
                        .setText(R.id.txtTips, getString(R.string.focusYour));
            } else if ("2".equals(item.getType())) {
                helper.setText(R.id.txtDianzanTip, getString(R.string.zanYour))
                        .setText(R.id.txtTips, getString(R.string.zanYour));
            } else if ("3".equals(item.getType())) {
                helper.setText(R.id.txtDianzanTip, getString(R.string.inviteChanngeTip))
                        .setText(R.id.txtTips, getString(R.string.inviteChanngeTip));
            }

            // "0" marks an unread row. It gets the new badge, matching the ids collected for
            // upload.
            if ("0".equals(item.getRead())) {
                helper.getView(R.id.ivNew).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ivNew).setVisibility(View.GONE);
            }

            BitmapUtil.loadBitmap(FriendMessageFragment.this.getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male,
                    (ImageView) helper.getView(R.id.head));

            helper.setOnLongClickListener(R.id.conParent, v -> {
                return showDeleteDialog(item, helper, v);
            });

        }

        private boolean showDeleteDialog(MessageResponse item, BaseViewHolder helper, View v) {
            final String id = item.getId();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.isDelete));
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                deleteMessage(helper, id, dialog, which);
            });
            builder.setNegativeButton(getString(R.string.cancel), FriendMessageFragment.FriendListMessageAdapter::onDialogCancel);
            builder.create().show();
            // Returning false leaves the long click unconsumed, so other handlers can still run.
            return false;
        }

        private void deleteMessage(BaseViewHolder helper, String id, DialogInterface dialog, int which) {
            // Stored before the request, because the result arrives later in setLoadMoreEnabled.
            deletePosition = helper.getAdapterPosition();
            FriendMessageFragment.this.mPresenter.deleteMessage(MyApplication.account, "0", id);
        }

        private static void onDialogCancel(DialogInterface dialog, int which) {
        }
    }
}
