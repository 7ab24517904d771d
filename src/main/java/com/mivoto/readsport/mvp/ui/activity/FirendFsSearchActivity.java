/*
 * Shows a searchable list of friends handed over by the list screen. initData reads the serialized
 * friend list from the intent extras, expands and styles the SearchView, and passes both to the
 * presenter. Results come back through showSearchResults, which either swaps in a fresh adapter or
 * shows the no-result text. Tapping a result opens that friend's personal center with their user
 * ID, and the cancel text closes the screen.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.di.component.DaggerFirendFsSearchComponent;
import com.mivoto.readsport.di.module.FirendFsSearchModule;
import com.mivoto.readsport.entity.FriendResponse;
import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvp.presenter.FirendFsSearchPresenter;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class FirendFsSearchActivity extends BaseActivity<FirendFsSearchPresenter> implements FirendFsSearchContract.View {
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Shown in place of the list whenever a search yields no matches.
     */
    @BindView(R.id.txtNoResult)
    TextView txtNoResult;

    /**
     * Returns the layout resource for the base activity to inflate; the translucent status flag is
     * only set from API 19, where the flag exists.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_firend_fssearch;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Rejects a null intent before starting it through ArmsUtils; result clicks navigate through
     * here.
     */
    public void launchIntent(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and a module wrapping this view,
        // then injects mPresenter, which stays null until this has run.
        DaggerFirendFsSearchComponent
                .builder()
                .appComponent(appComponent)
                .firendFsSearchModule(new FirendFsSearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showSearchResults(final List<FriendResponse> fs) {
        // Null or empty results show the no-result text and detach the adapter, so matches from an
        // earlier query don't stay on screen.
        if (fs == null || fs.size() == 0) {
            txtNoResult.setVisibility(View.VISIBLE);
            recycleView.setAdapter(null);

        } else {
            txtNoResult.setVisibility(View.GONE);

            // A new adapter is built for each result list, so each search replaces the shown rows
            // rather than appending to them.
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friendpersoncenter_item, fs) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, FriendResponse friendResponse) {
                    baseViewHolder.setText(R.id.txtName, friendResponse.getNickname());
                    // Only the exact string 男 selects the male sex icon and male avatar
                    // placeholder; any other value, including null, falls back to the female ones.
                    if ("男".equals(friendResponse.getSex())) {
                        baseViewHolder.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                        BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, baseViewHolder.<ImageView>getView(R.id.head));
                    } else {
                        baseViewHolder.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                        BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, baseViewHolder.<ImageView>getView(R.id.head));
                    }
                }
            };

            recycleView.setAdapter(baseQuickAdapter);
            recycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
            // Added only once: every search calls this method again, and each addItemDecoration
            // call would stack another divider.
            if (recycleView.getItemDecorationCount() == 0) {
                recycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
            }
            baseQuickAdapter.setOnItemClickListener((baseQuickAdapter1, view, i) -> {
                        openPersonalCenter(fs, baseQuickAdapter1, view, i);
                    }
            );
        }
    }

    private void openPersonalCenter(List<FriendResponse> fs, BaseQuickAdapter baseQuickAdapter, View view, final int i) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        // Position i indexes fs, the same list the adapter was built from, so fs.get(i) is the
        // clicked friend.
        intent.putExtra("userId", fs.get(i).getFriendUserId());
        launchIntent(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Reads the list the list screen serializes under this key; the cast expects an ArrayList.
        ArrayList<FriendResponse> friendList = (ArrayList<FriendResponse>) bundle.getSerializable("friendList");
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        // Together with setIconifiedByDefault(false), this keeps the query field expanded so
        // typing can start at once.
        searchView.setIconified(false);
        // The SearchView's inner text field has no public getter, so it is found through the
        // platform's search_src_text id to set its size and colors.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(getResources().getColor(R.color.bgColor));
        textView.setTextColor(getResources().getColor(R.color.fontColor));
        searchView.requestFocusFromTouch();
        // The presenter receives both the view and the full list; matches are delivered back
        // through showSearchResults.
        mPresenter.bindSearchView(searchView, friendList);
    }

    @OnClick(R.id.txtCancel)
    public void cancel() {
        finish();
    }
}
