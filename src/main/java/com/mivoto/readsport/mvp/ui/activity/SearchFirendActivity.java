/*
 * Lets the user search other users by text and, when the screen is opened for a challenge, invite
 * the users found to that challenge. A non-empty submitted query goes with the session token to
 * the injected presenter, which drives the view through showLoading, hideLoading and
 * showSearchResults. Each result list gets a fresh adapter whose rows show name, sex icon and
 * avatar, plus an invite button that calls the data repository directly. Tapping a row opens
 * either the user's own personal center or another user's. challengeId is read once in initData
 * and then shared by row binding and the invite request.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.di.component.DaggerSearchFirendComponent;
import com.mivoto.readsport.di.module.SearchFirendModule;
import com.mivoto.readsport.entity.User;
import com.mivoto.readsport.mvp.contract.SearchFirendContract;
import com.mivoto.readsport.mvp.presenter.SearchFirendPresenter;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.BitmapUtil;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class SearchFirendActivity extends BaseActivity<SearchFirendPresenter> implements SearchFirendContract.View {
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.txtNoResult)
    TextView txtNoResult;
    @BindView(R.id.txtSearching)
    TextView txtSearching;
    /**
     * -1 means the screen was opened without a challenge id, and bindItem then hides the invite
     * button; any other value is sent as the challenge in invite requests.
     */
    int challengeId=-1;
    /**
     * Replaced by a new adapter on every non-empty result, so rows never mix the results of two
     * searches.
     */
    BaseQuickAdapter listAdapter;
    /**
     * Sets a light status bar in white and, from KitKat on, a translucent status bar, then returns
     * the layout id for this screen.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window =  getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        return R.layout.activity_firend_inputsearch;
    }

    /**
     * The component gets the app-wide dependencies plus a module holding this view, and inject
     * fills mPresenter, which the query listener in initData calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSearchFirendComponent
                .builder()
                .appComponent(appComponent)
                .searchFirendModule(new SearchFirendModule(this))
                .build()
                .inject(this);
    }

    /**
     * Hides a stale no-result text so that only the searching label shows while a query runs;
     * hideLoading clears only the label and leaves the result state to showSearchResults.
     */
    @Override
    public void showLoading() {
        txtNoResult.setVisibility(View.GONE);
        txtSearching.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        txtSearching.setVisibility(View.GONE);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showSearchResults(List<User> data) {
        // A null or empty result shows the "no result" text and hides the previous list.
        if(data==null||data.size()==0){
            txtNoResult.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
        }else{
            txtNoResult.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            // Rows are bound by bindItem; the invite handlers live inside the adapter so they can
            // reach the clicked row's holder.
            listAdapter=new BaseQuickAdapter<User,BaseViewHolder>(R.layout.friendpersoncenter_item,data) {
                @Override
                protected void convert(BaseViewHolder helper, User item) {
                    bindItem(helper, item);
                }

                // Invite failures end here and change nothing, so the button stays enabled for
                // another try.
                private  void ignoreError(Throwable throwable) throws Exception {
                }

                // Sends the invite for this row's user under the stored token and challengeId, and
                // handles the answer on the main thread because the answer changes views.
                private  void sendInvite(final User item, final BaseViewHolder helper, View view) {
                    DataRepo.getInstance(getApplicationContext()).inviteToChallenge(MyApplication.token,challengeId,item.getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribe(success-> {
                        showInviteResult(helper,success);
                    },  throwable-> {
                        ignoreError(throwable);
                    });
                }

                // Only a true answer marks the row: it shows a toast and sets the disabled
                // background, the invited text and a disabled button; false leaves the row as it
                // was.
                private void showInviteResult(BaseViewHolder helper, Boolean success) throws Exception {
                    if(success){
                        Utils.showToast(getApplicationContext(), getString(R.string.sendInviteSuccess));
                        helper.setBackgroundRes(R.id.txtGuanzhu, R.drawable.channger_org_disable_item);
                        helper.setText(R.id.txtGuanzhu, getString(R.string.haveInvite));
                        helper.getView(R.id.txtGuanzhu).setEnabled(false);
                    }
                }

                private  void bindItem(final BaseViewHolder helper, final User item) {
                    helper.setText(R.id.txtName, item.getNickname());
                    // the invite button is only shown when opened for a challenge
                    if(challengeId!=-1){
                        helper.getView(R.id.txtGuanzhu).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.txtGuanzhu).setVisibility(View.GONE);
                    }
                    // Restore the button's initial look and state, since rows are reused.
                    TextView btn = helper.getView(R.id.txtGuanzhu);
                    // Only the first bind of a view stores the look, while the button still has
                    // its layout background and text; the array holds the background at index 0
                    // and the text at index 1.
                    if(btn.getTag(R.id.txtGuanzhu)==null){
                        btn.setTag(R.id.txtGuanzhu, new Object[]{btn.getBackground(), btn.getText()});
                    }
                    Object[] initial = (Object[]) btn.getTag(R.id.txtGuanzhu);
                    btn.setBackground((Drawable) initial[0]);
                    btn.setText((CharSequence) initial[1]);
                    btn.setEnabled(true);
                    // The listener is set again on each bind, so a click uses the current item and
                    // holder and not the ones the recycled view showed before.
                    helper.setOnClickListener(R.id.txtGuanzhu,view->sendInvite(item, helper, view));
                    // A sex equal to the literal here picks the male icon and male placeholder
                    // avatar; any other value, null included, picks the female ones.
                    if("男".equals(item.getSex())){
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                        BitmapUtil.loadBitmap(getApplicationContext(),item.getAvatar(),R.mipmap.head_male,R.mipmap.head_male, helper.getView(R.id.head));
                    }else{
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                        BitmapUtil.loadBitmap(getApplicationContext(),item.getAvatar(),R.mipmap.head_female,R.mipmap.head_female, helper.getView(R.id.head));
                    }

                }

            };
            recycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
            // Decorations stay on the RecyclerView across adapter swaps, so without this check
            // each search would add another divider.
            if(recycleView.getItemDecorationCount()==0){
                recycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getContext(),DividerItemDecoration.VERTICAL));
            }
            recycleView.setAdapter(listAdapter);
            // The listener closes over this search's data list, so position indexes the same list
            // the adapter shows.
            listAdapter.setOnItemClickListener((adapter, view, position) -> startUserCenter(data, adapter, view, position));
        }
    }

    /**
     * Opens MyPersonalCenterActivity when the clicked user's id equals the user id stored in
     * AppArgs; any other user opens PersonalCenterActivity with that id as the userId extra.
     */
    private  void startUserCenter(List data, BaseQuickAdapter adapter, View view, int position) {
        //启动个人中心
        Intent intent;
        if(((User)data.get(position)).getUserId().equals(AppArgs.getInstance(MyApplication.getContext()).getUserid())){
            intent=new Intent(SearchFirendActivity.this, MyPersonalCenterActivity.class);
        }else{
            intent=new Intent(SearchFirendActivity.this, PersonalCenterActivity.class);
            intent.putExtra("userId",((User)data.get(position)).getUserId());
        }
        launchActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read under the key "challgenId"; with no such extra challengeId stays -1 and the rows
        // get no invite button.
        challengeId=getIntent().getIntExtra("challgenId",-1);
        // Shows the field expanded and focused at once, so the user can type without tapping the
        // search icon first.
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        // The inner text field has no public accessor, so it is found by the framework id
        // search_src_text to set 14sp text and the hint and text colors.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setHintTextColor(getResources().getColor(R.color.bgColor));
        textView.setTextColor(getResources().getColor(R.color.fontColor));
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Empty submits are ignored, and returning false keeps the SearchView's default
                // submit handling; typing alone starts no search, because onQueryTextChange does
                // nothing.
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.searchFriends(s,MyApplication.token);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @OnClick(R.id.txtCancel)
    public void cancel(){
        finish();
    }

    /**
     * A modal progress dialog, separate from the inline searching label that showLoading uses.
     */
    @Override
    public void showLoading3() {
        CustomProgressDialog.show(this,true);
    }

    @Override
    public void hideLoading3() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife looks the @BindView ids up in the activity's content view, so this must run
        // after that view exists; the fields are null until then.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
