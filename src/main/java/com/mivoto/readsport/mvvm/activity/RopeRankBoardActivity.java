package com.mivoto.readsport.mvvm.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.databinding.ActivityRopeRankboardBinding;
import com.mivoto.readsport.entity.rope.RopeRankResponse;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.readsport.mvvm.viewmodel.RopeRankViewModel;
import com.mivoto.readsport.ui.widget.view.CircleImageView;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.king.frame.mvvmframe.bean.Resource;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class RopeRankBoardActivity extends Hilt_RopeRankBoardActivity<RopeRankViewModel, ActivityRopeRankboardBinding> {
    String tag = RopeRankBoardActivity.class.getSimpleName();
    ActivityRopeRankboardBinding binding;
    AppArgs appArgs;
    int pageIndex = 1;
    int pageSize = 100;

    List<RopeRankResponse> rankList;

    FriendWeekRankAdapter rankAdapter;
    View headerView;
    CircleImageView ivHead1, ivHead2, ivHead3; // 头像
    TextView txtNicknameOne, txtNickname2, txtNickname3; // 昵称
    TextView txtRopNum1, txtRopNum2, txtRopNum3; // 排在每个人名下的条数
    TextView txtDayRank, txtWeekRank, txtMonthRank; // 日，周，月 选项
    boolean isRefreshing = false;
    Disposable disposable;
    int rankType = 0;
    int rankPeriod = 0; // 0当天；1当前周；2当前月；

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格，则改为设置状态栏颜色
            StatusBarUtil.setStatusBarColor(RopeRankBoardActivity.this, R.color.statusbarColor);

        }
        return R.layout.activity_rope_rankboard;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        binding = getViewDataBinding();
        rankList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        rankAdapter = new FriendWeekRankAdapter(rankList);
        binding.recyclerView.setAdapter(rankAdapter);
        headerView = View.inflate(getContext(), R.layout.header_rope_rank, null);
        rankAdapter.addHeaderView(headerView);

        ivHead1 = headerView.findViewById(R.id.ivHead1);
        ivHead2 = headerView.findViewById(R.id.ivHead2);
        ivHead3 = headerView.findViewById(R.id.ivHead3);
        txtNicknameOne = headerView.findViewById(R.id.txtNicknameOne);
        txtNickname2 = headerView.findViewById(R.id.txtNickname2);
        txtNickname3 = headerView.findViewById(R.id.txtNickName3);
        txtRopNum1 = headerView.findViewById(R.id.txtRopNum1);
        txtRopNum2 = headerView.findViewById(R.id.txtRopNum2);
        txtRopNum3 = headerView.findViewById(R.id.txtRopNum3);
        //日、周、月
        txtDayRank = headerView.findViewById(R.id.txtDayRank);
        txtWeekRank = headerView.findViewById(R.id.txtWeekRank);
        txtMonthRank = headerView.findViewById(R.id.txMonthRank);
        txtDayRank.setOnClickListener(v -> {
            rankPeriod = 0;
            updateRankTabColor();
            isRefreshing = true;
            pageIndex = 1;
            loadRank(MyApplication.token,rankType,rankPeriod,1,10);
        });
        txtWeekRank.setOnClickListener(v -> {
            rankPeriod = 1;
            updateRankTabColor();
            isRefreshing = true;
            pageIndex = 1;
            loadRank(MyApplication.token,rankType,rankPeriod,1,10);
        });
        txtMonthRank.setOnClickListener(v -> {
            rankPeriod = 2;
            updateRankTabColor();
            isRefreshing = true;
            pageIndex = 1;
            loadRank(MyApplication.token,rankType,rankPeriod,1,10);
        });
        appArgs = AppArgs.getInstance(getContext());
        String ava = appArgs.getAvater();
        LogUtil.log(tag,"ava:"+ava);
        rankAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            loadRank(MyApplication.token,rankType,rankPeriod,pageIndex,10);
        }, binding.recyclerView);
        //调用如下代码即可启用自动判断，当前页面数据不满一个屏幕时，不会自动触发加载更多，这时就需要手动触发
        rankAdapter.disableLoadMoreIfNotFullPage();

        loadRank(MyApplication.token,rankType,rankPeriod,1,10);
        binding.toolbar.setOnLeftIconClickEvent(v->{
            finish();
        });
        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent;
            if (rankList.get(position).getFriendUserId().equals(AppArgs.getInstance(getApplicationContext()).getUserid())) {
                intent = new Intent(RopeRankBoardActivity.this, MyPersonalCenterActivity.class);
            } else {
                intent = new Intent(RopeRankBoardActivity.this, PersonalCenterActivity.class);
                intent.putExtra("userId", rankList.get(position).getFriendUserId());
            }
            //以选中的头像作为共享元素启动转场动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(RopeRankBoardActivity.this,
                        new Pair<>(view.findViewById(R.id.head), "head"));
                startActivity(intent, compat.toBundle());
            } else {
                startActivity(intent);
            }
        });
        updateRankTabColor();
    }

    private void updateRankTabColor() {
        txtDayRank.setTextColor(0xffBBBBBB);
        txtWeekRank.setTextColor(0xffBBBBBB);
        txtMonthRank.setTextColor(0xffBBBBBB);
        if (rankPeriod == 0) {
            txtDayRank.setTextColor(getResources().getColor(R.color.fontColor));
        } else if (rankPeriod == 1) {
            txtWeekRank.setTextColor(getResources().getColor(R.color.fontColor));
        } else if (rankPeriod == 2) {
            txtMonthRank.setTextColor(getResources().getColor(R.color.fontColor));
        }
    }

    private void loadRank(String cookie, int rankType, int rankPeriod, int pageIndex, int pageSize) {
        getViewModel().getRope(cookie,rankType,rankPeriod,pageIndex,pageSize).observe(RopeRankBoardActivity.this, rankResponseResource -> onRankLoaded(pageSize,rankResponseResource));
    }

    public class FriendWeekRankAdapter extends BaseQuickAdapter<RopeRankResponse, BaseViewHolder> {
        public FriendWeekRankAdapter(@Nullable List<RopeRankResponse> data) {
            super(R.layout.rank_personitem, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RopeRankResponse item) {
            helper
                    .setText(R.id.txtName, item.getNickname())
                    .setText(R.id.txtNum, (helper.getAdapterPosition() + 3) + "")
                    .setText(R.id.txtStep, item.getNumber() + "");
            if ("男".equals(item.getSex())) {
                BitmapUtil.loadBitmap(RopeRankBoardActivity.this.getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, helper.getView(R.id.head));
            } else {
                BitmapUtil.loadBitmap(RopeRankBoardActivity.this.getContext(), item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, helper.getView(R.id.head));
            }
            helper.setGone(R.id.viewLine, true);
            //最后一项隐藏分割线
            if (helper.getAdapterPosition() == rankList.size()) {
                helper.setGone(R.id.viewLine, false);
            }
        }
    }

    private void showEmptyTopThree() {
        CircleImageView[] cirs = new CircleImageView[]{ivHead1, ivHead2, ivHead3};
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                txtRopNum1.setText("0");
                txtNicknameOne.setText("No1");
            } else if (i == 1) {
                txtRopNum2.setText("0");
                txtNickname2.setText("No2");
            } else {
                txtRopNum3.setText("0");
                txtNickname3.setText("No3");
            }
            BitmapUtil.loadBitmap(getContext(), null, R.mipmap.head_male, R.mipmap.head_male, cirs[i]);
        }
    }

    private void showTopThree(List<RopeRankResponse> top) {
        CircleImageView[] cirs = new CircleImageView[]{ivHead1, ivHead2, ivHead3};
        showEmptyTopThree();
        for (int i = 0; i < top.size(); i++) {
            RopeRankResponse item = top.get(i);
            if (i == 0) {
                txtRopNum1.setText(item.getNumber() + "");
                txtNicknameOne.setText(item.getNickname() + "");
            } else if (i == 1) {
                txtRopNum2.setText(item.getNumber() + "");
                txtNickname2.setText(item.getNickname() + "");
            } else {
                txtRopNum3.setText(item.getNumber() + "");
                txtNickname3.setText(item.getNickname() + "");
            }
            if ("男".equals(item.getSex())) {
                BitmapUtil.loadBitmap(getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, cirs[i]);
            } else {
                BitmapUtil.loadBitmap(getContext(), item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, cirs[i]);
            }
            final int position = i;
            cirs[i].setOnClickListener(v -> {
                Intent intent;
                if (top.get(position).getFriendUserId().equals(AppArgs.getInstance(getApplicationContext()).getUserid())) {
                    intent = new Intent(RopeRankBoardActivity.this, MyPersonalCenterActivity.class);
                } else {
                    intent = new Intent(RopeRankBoardActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("userId", top.get(position).getFriendUserId());
                }
                //以选中的头像作为共享元素启动转场动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(RopeRankBoardActivity.this,
                            new Pair<>(cirs[position], "head"));
                    startActivity(intent, compat.toBundle());
                } else {
                    startActivity(intent);
                }
            });
        }
    }

    private void onRankLoaded(int pageSize, Resource<List<RopeRankResponse>> rankResponseResource) {
        if (rankResponseResource.isSuccess()) {
            showListView();
            if (!isRefreshing) {
                if (this.rankList.size() == 0) {
                    this.rankList = rankResponseResource.data;
                } else {
                    this.rankList.addAll(rankResponseResource.data);
                }
            } else {
                this.rankList = rankResponseResource.data;
                isRefreshing = false;
            }
            if (pageIndex == 1) {
                // 获取前三和更新前3张图
                if (this.rankList.size() > 0) {
                    int s = 3;
                    if (this.rankList.size() < 3) {
                        s = this.rankList.size();
                    }
                    showTopThree(new ArrayList<>(this.rankList.subList(0, s)));
                    this.rankList = this.rankList.subList(s, this.rankList.size());
                } else {
                    showEmptyTopThree();
                }
            }
            rankAdapter.setNewData(this.rankList);
            if (rankResponseResource.data.size() == pageSize) {//如果当前页的数量等于每页设置的数量,说明还有下一页数据,可以设置加载更多
                if (this.rankList.size() == this.pageSize) {
                    rankAdapter.loadMoreEnd(true);
                } else {
                    rankAdapter.loadMoreComplete();
                }
            } else {//如果当前值<每页设置的数量,说明没有下一页了,加载更多结束
                rankAdapter.loadMoreEnd(true);
            }
        } else {
            // 显示错误
            showLoadErrorView();
        }
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(this,true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    private void showListView() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.loadErrorView.setVisibility(View.GONE);
    }

    private void showLoadErrorView() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadErrorView.setVisibility(View.VISIBLE);
        //加载数据错误时调用
        binding.loadErrorView.setOnReLoadView(v -> {
            if (!NetUtils.isConnected(getContext())) {
                return;
            }
            isRefreshing = true;
            pageIndex = 1;
            loadRank(MyApplication.token,rankType,rankPeriod,1,10);
            showListView();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(tag," 销毁 destory..." +this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
