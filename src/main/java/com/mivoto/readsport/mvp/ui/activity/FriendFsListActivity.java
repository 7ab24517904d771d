/*
 * Shows one user's followed list or fan list and pages in further entries as the user scrolls.
 * initData maps the type extra to a toolbar title and a friendType, then asks the presenter for
 * the first page. The presenter answers through showFriends, showMoreFriends or showLoadError.
 * userId and friendType persist so load-more and retry repeat the same query, and friendList holds
 * the entries that item clicks and the search screen read. Focusing the search field hands that
 * list to FirendFsSearchActivity instead of filtering here.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.di.component.DaggerFriendFsListComponent;
import com.mivoto.readsport.di.module.FriendFsListModule;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvp.presenter.FriendFsListPresenter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.NetUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友关注列表界面
 */
public class FriendFsListActivity extends BaseActivity<FriendFsListPresenter> implements FriendFsListContract.View {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.searchView)
    TextInputEditText searchView;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    /**
     * Starts empty, so the search screen receives an empty list if it is opened before the first
     * page arrives; showFriends replaces it with the loaded list.
     */
    List<FriendResponse> friendList = new ArrayList<>();
    /**
     * Created only by showFriends on a non-empty first page; showMoreFriends relies on it
     * existing.
     */
    BaseQuickAdapter adapter;
    /**
     * Taken from the intent so loadNextPage and retryLoad repeat the same query.
     */
    String userId;
    String friendType;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_friend_fs_list;
    }

    /**
     * Hides the no-friend panel so only the error view shows, and wires its reload action to
     * retryLoad.
     */
    @Override
    public void showLoadError() {
        loadErrorView.setVisibility(View.VISIBLE);
        rlNoFriend.setVisibility(View.GONE);
        loadErrorView.setOnReLoadView(this::retryLoad);
    }


    public void launchIntent(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFriendFsListComponent
                .builder()
                .appComponent(appComponent)
                .friendFsListModule(new FriendFsListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showFriends(List<FriendResponse> fs) {
        // An empty first page shows the no-friend panel and hides the list; in that case no
        // adapter is created.
        if (fs == null || fs.size() == 0) {
            rlNoFriend.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
        } else {
            friendList = fs;
            adapter =
                    new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friend_fs_search_item, friendList) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, FriendResponse friendResponse) {
                            baseViewHolder.setText(R.id.txtName, friendResponse.getNickname());
                            if ("男".equals(friendResponse.getSex())) {
                                baseViewHolder.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                                BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, baseViewHolder.<ImageView>getView(R.id.head));
                            } else {
                                baseViewHolder.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                                BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, baseViewHolder.<ImageView>getView(R.id.head));
                            }
                        }
                    };
            recycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
            recycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                openProfile(baseQuickAdapter, view, i);
            });

            // Reaching the end of the list calls loadNextPage; disableLoadMoreIfNotFullPage turns
            // paging off when the first page doesn't fill the screen, since then no scroll could
            // trigger it.
            adapter.setOnLoadMoreListener(this::loadNextPage, recycleView);
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.toolbar.setOnLeftIconClickEvent((view) -> onBackClicked(view));
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("friend_fsActivity"));
        this.searchView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            onSearchFocusChanged(v, hasFocus);
        });
        // Types 1 and 2 title the viewer's own followed and fan lists with the my string; 3 and
        // any other value use userName instead. Types 1 and 3 query friendType 1, while type 2 and
        // any other value query friendType 2.
        String type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        String name = getIntent().getStringExtra("userName");
        if (type.equals("1")) {//我的关注
            this.toolbar.setTitle(getString(R.string.myfocus, getString(R.string.my)));
            friendType = "1";
        } else if (type.equals("2")) {//我的粉丝
            this.toolbar.setTitle(getString(R.string.myfuns, getString(R.string.my)));
            friendType = "2";
        } else if (type.equals("3")) {
            this.toolbar.setTitle(getString(R.string.myfuns, name));
            friendType = "1";
        } else {//别人的粉丝
            this.toolbar.setTitle(getString(R.string.myfuns, name));
            friendType = "2";
        }
        // The initial load and retryLoad pass true, while loadNextPage passes false.
        mPresenter.loadFriends(userId, friendType, true);

    }

    @Override
    public void showMoreFriends(List<FriendResponse> fs) {
        // New entries are appended before the paging decision, so a final short page is still
        // shown.
        if (fs != null && fs.size() > 0) {
            adapter.addData(fs);
        }
        // Exactly 50 entries count as a full page and keep paging on; any other count, or null,
        // ends it. For example, 50 leads to loadMoreComplete, while 12 leads to loadMoreEnd(true),
        // where true hides the end-of-list footer.
        if (fs != null && fs.size() == 50) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through FriendFsListActivity_ViewBinding; the returned
        // Unbinder is not kept here.
        ButterKnife.bind(this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focus is cleared first so the field doesn't stay focused; the field acts only as a
            // trigger that opens FirendFsSearchActivity with friendList serialized under the key
            // friendList.
            searchView.clearFocus();
            Intent intent = new Intent(this, FirendFsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("friendList", (Serializable) friendList);
            intent.putExtras(bundle);
            launchIntent(intent);
        }
    }

    private void openProfile(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
        // Compares the clicked entry's friend user ID with the user ID stored in AppArgs. A match
        // opens MyPersonalCenterActivity without extras; any other ID opens PersonalCenterActivity
        // with that ID under userId.
        if (friendList.get(i).getFriendUserId().equals(AppArgs.getInstance(MyApplication.getAppContext()).getUserid())) {
            Intent intent = new Intent(this, MyPersonalCenterActivity.class);
            launchIntent(intent);
        } else {
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            intent.putExtra("userId", friendList.get(i).getFriendUserId());
            launchIntent(intent);
        }
    }

    private void loadNextPage() {
        mPresenter.loadFriends(userId, friendType,false);
    }

    private void retryLoad(View view) {

        // With no connection the tap does nothing and the error view stays up for another try;
        // otherwise the first page is reloaded and the error view is hidden.
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            return;
        } else {
            mPresenter.loadFriends(userId, friendType,true);
            loadErrorView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading forward to the shared CustomProgressDialog.
        CustomProgressDialog.show(this);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }
}
