/*
 * Shows the user's phone contacts as two lists. One holds people who have already joined, and
 * tapping a row opens their personal center. The other holds people to invite, each with a button
 * that opens an SMS composer. initData checks connectivity, then asks the injected presenter to
 * load and upload contacts for the current account. The presenter answers through
 * showFriendsFromContacts and showRecommendedUsers, while showLoading and hideLoading bracket the
 * work with a progress dialog.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.di.component.DaggerContactsFriendComponent;
import com.mivoto.readsport.di.module.ContactsFriendModule;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvp.presenter.ContactsFriendPresenter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

public class ContactsFriendActivity extends BaseActivity<ContactsFriendPresenter> implements ContactsFriendContract.View {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.yiRecycleView)
    RecyclerView yiRecycleView;
    @BindView(R.id.noRecycleView)
    RecyclerView noRecycleView;



    /**
     * Returns this screen's layout resource id after setting the status bar mode.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check before applying
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_contacts_friend;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        // Without a network connection nothing is requested: a toast is shown and the screen
        // closes at once.
        if (NetUtils.isConnected(MyApplication.getContext())){
            // MyApplication.account selects whose contacts are processed; the results arrive
            // through the two show methods below.
            mPresenter.loadAndUploadContacts(MyApplication.account);
        }else {
            Utils.showToast(MyApplication.getContext(), getString(R.string.no_net));
            finish();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerContactsFriendComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .contactsFriendModule(new ContactsFriendModule(this))
                .build()
                .inject(this);

    }

    public void launchActivity(@NonNull Intent intent) {
        // Null intents are rejected before the start is handed to ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showFriendsFromContacts(List<User> friendsUserList) {

        // A null or empty list leaves yiRecycleView without an adapter, so the joined section
        // shows nothing.
        if (friendsUserList != null && friendsUserList.size() != 0) {
            BaseQuickAdapter adapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.friend_contact_item, friendsUserList) {

                //已加入
                protected void bindJoinedItem(BaseViewHolder helper, User item) {
                    helper.setText(R.id.txtName, item.getNickname());
                    // Joined rows turn the action button into a filled, white-text already-joined
                    // label instead of an invite action.
                    helper.setBackgroundRes(R.id.txtGuanzhu, R.mipmap.haoyouguanzhuguanzhu);
                    helper.setTextColor(R.id.txtGuanzhu, getResources().getColor(R.color.white));
                    helper.setText(R.id.txtGuanzhu, getString(R.string.havaJiaru));
                }

                @Override
                protected void convert(BaseViewHolder helper, User item) {
                    bindJoinedItem(helper,item);
                }

            };
            yiRecycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
            yiRecycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getContext(), DividerItemDecoration.VERTICAL));
            yiRecycleView.setAdapter(adapter);
            // Tapping a joined row opens that user's personal center.
            adapter.setOnItemClickListener((adapter1, view, position) -> openPersonalCenter(friendsUserList,adapter1,view,position));
            yiRecycleView.setNestedScrollingEnabled(false);
        }
    }

    //打开个人中心
    private void openPersonalCenter(List<User> friendsUserList, BaseQuickAdapter adapter1, View view, int position) {
        // Sends the id of the user at the clicked adapter position as the userId extra; for
        // example, a tap on the third row passes friendsUserList.get(2).getUserId().
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("userId", friendsUserList.get(position).getUserId());
        launchActivity(intent);
    }

    @Override
    public void showRecommendedUsers(List<User> usersList) {
        // Same rule as the joined list: a null or empty list sets no adapter on noRecycleView.
        if (usersList != null && usersList.size() != 0) {
            BaseQuickAdapter adapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.friend_contact_item, usersList) {

                protected void bindContactItem(BaseViewHolder helper, User item) {
                    helper.setText(R.id.txtName, item.getNickname());
                    helper.getView(R.id.txtGuanzhu).setVisibility(View.VISIBLE);
                    // The avatar comes from the user's avatar value, with head_male passed as both
                    // fallback images.
                    BitmapUtil.loadBitmap(getApplicationContext(),item.getAvatar(),R.mipmap.head_male,R.mipmap.head_male,
                            (ImageView) helper.getView(R.id.head));
                    // The listener is set again on every bind, so a recycled row's button always
                    // acts on the row it currently shows.
                    helper.setOnClickListener(R.id.txtGuanzhu, view -> sendSms(usersList,helper,view));

                }
                @Override
                protected void convert(BaseViewHolder helper, User item) {
                    bindContactItem(helper,item);
                }
            };
            noRecycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
            noRecycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getContext(), DividerItemDecoration.VERTICAL));
            noRecycleView.setAdapter(adapter);
            noRecycleView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Builds an SMS intent addressed to the phone number of the row whose button was tapped.
     */
    private void sendSms(List<User> usersList, BaseViewHolder helper, View view) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        // getLayoutPosition is read when the button is clicked, not when the row is bound, so the
        // number matches the row displayed at that moment.
        smsIntent.setData(Uri.parse("smsto:" + usersList.get(helper.getLayoutPosition()).getPhone()));
        // The message body is the share text, followed by a newline and a download page address.
        smsIntent.putExtra("sms_body", ("中国".equals(MyApplication.country)?"":"") +getString(R.string.shareReadContent)+"\n" +
                "http://app.example:8090/download.html");
        // If no installed app handles smsto, the ActivityNotFoundException is caught and a toast
        // is shown instead of crashing.
        try {
            startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            Utils.showToast(MyApplication.getContext(), "No SMS app found");
        }
    }

    @Override
    public void showLoading() {
        // Shown while the presenter works; hideLoading closes it through the same static
        // CustomProgressDialog helper.
        CustomProgressDialog.show(this, true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views once the base onCreate has run.
        ButterKnife.bind(this);
    }


}
