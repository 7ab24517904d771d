package com.mivoto.readsport.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.databinding.ActivityFirendInputsearchBinding;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.readsport.mvvm.viewmodel.SeartchFirendViewModel;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.king.frame.mvvmframe.bean.Resource;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

@AndroidEntryPoint
public class SearchFirendActivity extends Hilt_SearchFirendActivity<SeartchFirendViewModel, ActivityFirendInputsearchBinding> {

    int challengeId = -1;
    BaseQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        return R.layout.activity_firend_inputsearch;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getViewDataBinding().cancelView.setOnClickListener(view -> onCancelClick(view));
        challengeId=getIntent().getIntExtra("challgenId",-1);
        getViewDataBinding().searchView.setIconifiedByDefault(false);
        getViewDataBinding().searchView.setFocusable(true);
        getViewDataBinding().searchView.setIconified(false);
        int edit_query_id = getViewDataBinding().searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView)getViewDataBinding().searchView.findViewById(edit_query_id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setHintTextColor(getResources().getColor(R.color.bgColor));
        textView.setTextColor(getResources().getColor(R.color.fontColor));
        getViewDataBinding().searchView.requestFocusFromTouch();
        getViewModel().getState().observe(this, state -> onSearchStateChanged(state));
        getViewDataBinding().searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query)) {
                    getViewModel().findUser(MyApplication.token,query).observe(SearchFirendActivity.this, (Resource<List<User>> resource) -> {
                        showSearchResult(resource);
                    });
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            private void showSearchResult(Resource<List<User>> resource) {
                if (resource.isSuccess()) {
                    setAdapter(resource.data);
                } else {
                    Utils.showToast(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.getInfoFailed));
                }
            }
        });
    }

    private void onCancelClick(View view) {
        cancel();
    }

    private void onSearchStateChanged(Boolean state) {
        if (!state) {
            stopSearch();
        } else {
            showStartSearch();
        }
    }

    public void addUserState(boolean b) {
        if (b) {
            Utils.showToast(getContext(),getString(R.string.focussuccess));
            finish();
        } else {
            Utils.showToast(getContext(),getString(R.string.focusfailed));
        }
    }

    public void cancel() {
        finish();
    }

    public void delUserState(boolean b) {
        if (b) {
            Utils.showToast(getContext(),getString(R.string.notfocussuccess));
            finish();
        } else {
            Utils.showToast(getContext(),getString(R.string.notfocusfailed));
        }
    }

    public void setAdapter(List<User> lists) {
        if (lists != null && lists.size() != 0) {
            getViewDataBinding().emptyView.setVisibility(View.GONE);
            getViewDataBinding().recyclerView.setVisibility(View.VISIBLE);

            adapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.friendpersoncenter_item, lists) {

                @Override
                protected void convert(BaseViewHolder helper, User item) {
                    helper.setText(R.id.txtName, item.getNickname());
                    if (challengeId != -1) {
                        helper.getView(R.id.txtGuanzhu).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.txtGuanzhu).setVisibility(View.GONE);
                    }
                    // Rows are reused, so a row invited before gets its invite button back.
                    helper.setText(R.id.txtGuanzhu, getString(R.string.screens_invite_friends));
                    helper.getView(R.id.txtGuanzhu).setBackground(null);
                    helper.getView(R.id.txtGuanzhu).setEnabled(true);
                    helper.setOnClickListener(R.id.txtGuanzhu, v -> onFollowClick(item,helper,v));
                    if ("男".equals(item.getSex())) {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                        BitmapUtil.loadBitmap(getApplicationContext(),
                                item.getAvatar(),
                                R.mipmap.head_male,
                                R.mipmap.head_male,
                                (ImageView) helper.getView(R.id.head));

                    } else {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                        BitmapUtil.loadBitmap(getApplicationContext(),
                                item.getAvatar(),
                                R.mipmap.head_female,
                                R.mipmap.head_female,
                                (ImageView) helper.getView(R.id.head));

                    }
                }

                private void onFollowClick(User item, BaseViewHolder helper, View v) {
                    DataRepo.getInstance(getApplicationContext())
                            .updateSetting(MyApplication.token, challengeId, item.getUserId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(b -> onInviteResult(helper,b), error -> onInviteError(error));
                }

                private void onInviteResult(BaseViewHolder helper, Boolean result) throws Exception {
                    if (result) {
                        Utils.showToast(getApplicationContext(),getString(R.string.sendInviteSuccess));
                        helper.setBackgroundRes(R.id.txtGuanzhu,R.drawable.channger_org_disable_item);
                        helper.setText(R.id.txtGuanzhu,getString(R.string.haveInvite));
                        helper.getView(R.id.txtGuanzhu).setEnabled(false);
                    }
                }

                private static void onInviteError(Throwable error) throws Exception {
                    Utils.showToast(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.getInfoFailed));
                }
            };
            getViewDataBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (getViewDataBinding().recyclerView.getItemDecorationCount() == 0) {
                getViewDataBinding().recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            }
            getViewDataBinding().recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onUserItemClick(lists, baseQuickAdapter, view, i));
        } else {
            getViewDataBinding().emptyView.setVisibility(View.VISIBLE);
            getViewDataBinding().recyclerView.setVisibility(View.GONE);
        }
    }

    private void onUserItemClick(List<User> lists, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent;
        if (lists.get(i).getUserId().equals(AppArgs.getInstance(getContext()).getUserid())) {
            intent = new Intent(SearchFirendActivity.this, MyPersonalCenterActivity.class);
        } else {
            intent = new Intent(SearchFirendActivity.this, PersonalCenterActivity.class);
            intent.putExtra("userId", lists.get(i).getUserId());
        }
        startActivity(intent);
    }

    public void showStartSearch() {
        getViewDataBinding().emptyView.setVisibility(View.GONE);
        getViewDataBinding().searchingView.setVisibility(View.VISIBLE);
    }

    public void stopSearch() {
        getViewDataBinding().searchingView.setVisibility(View.GONE);
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.show(this, true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }
}
