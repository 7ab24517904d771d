/*
 * Shows the challenge invitations for MyApplication.account, pages through them, opens one, and
 * lets the user select several to delete or mark as read. The presenter reports back through the
 * contract callbacks: showChallenges replaces the list with a first page, showPagedChallenges
 * appends a further page, finishRefresh switches to the error view, and finishLoadMore leaves edit
 * mode and reloads page one. The messages field, the adapter rows, and the editMode and selectAll
 * flags are state shared by row binding, click handling and selection code. initData must run
 * before any callback or tap, because it creates the adapter and the disposable container that
 * those paths use.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.di.component.DaggerChallengeInviteComponent;
import com.mivoto.readsport.di.module.ChallengeInviteModule;
import com.mivoto.readsport.entity.ChallengeMessageResponse;
import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
import com.mivoto.readsport.mvp.presenter.ChallengeInvitePresenter;
import com.mivoto.readsport.ui.channger.InviteChanngeDetailActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.ui.widget.view.LoadErrorView;
import com.mivoto.readsport.utils.DensityUtils;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChallengeInviteActivity extends BaseActivity<ChallengeInvitePresenter> implements ChallengeInviteContract.View {

    boolean initialized = false;

    boolean pendingLoad = false;


    /**
     * Binds one ChallengeMessageResponse per row from R.layout.item_invitelist; as an inner class
     * it reads the activity's editMode and locale fields at bind time, which is why
     * notifyDataSetChanged follows every change to editMode.
     */
    public class FriendListMessageAdapter extends BaseQuickAdapter {
        public FriendListMessageAdapter(@Nullable List<ChallengeMessageResponse> messages) {
            super(R.layout.item_invitelist, messages);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (ChallengeMessageResponse) item);
        }

        protected void bindItem(BaseViewHolder helper, ChallengeMessageResponse item) {

            // The type code picks the row background and the two description texts; codes 1 to 5
            // are handled, and types 3 and 5 share the same background image.
            switch (item.type) {
                case 1:
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.beiyaoqing10000butiaozhan);
                    helper.setText(R.id.txtDescripse, R.string.tenthousands_challenge);
                    helper.setText(R.id.txtDetailDescripse, R.string.bushu10000_tiaozhansuccess);
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.beiyaoqing7xiaoshishuimian);
                    helper.setText(R.id.txtDescripse, R.string.eighthours_challenge);
                    helper.setText(R.id.txtDetailDescripse, R.string.sleep7hour_tiaozhansuccess);
                    break;
                case 4:
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.beiyaoqing7tianbushu);
                    helper.setText(R.id.txtDescripse, R.string.sevenday_challenge);
                    helper.setText(R.id.txtDetailDescripse, R.string.sevenbushu7_tiaozhansuccess);
                    break;
                case 5:
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.beiyaoqing150kaluli);
                    helper.setText(R.id.txtDescripse, R.string.fiveday_step_challenge);
                    helper.setText(R.id.txtDetailDescripse, R.string.fivebushu5_tiaozhansuccess);
                    break;
                case 3:
                    helper.setBackgroundRes(R.id.rlBg, R.mipmap.beiyaoqing150kaluli);
                    helper.setText(R.id.txtDescripse, R.string.calorie_150_challenge);
                    helper.setText(R.id.txtDetailDescripse, R.string.kaluli150_tiaozhansuccess);
                    break;

            }

            // Selection icons show only in edit mode, but the icon image always follows isCheck,
            // so a checked row keeps its mark while edit mode is off.
            if (editMode) helper.getView(R.id.ivItemSelect).setVisibility(View.VISIBLE);
            else helper.getView(R.id.ivItemSelect).setVisibility(View.GONE);


            helper.setBackgroundRes(R.id.ivItemSelect, item.isCheck ? R.mipmap.xuanzhong : R.mipmap.weixuanzhong);


            helper.setText(R.id.txtStatus, item.originUserName+getString(R.string.inviteChanngeTip));
            helper.setText(R.id.txtTime, TimeUtil.formatServerTimeToMMddHS(item.startTime) + "-" + TimeUtil.formatServerTimeToMMddHS(item.endTime));

            // locale is the language_country string built in initData, e.g. "de_DE"; for these
            // five values both the status and description texts get the size returned by
            // DensityUtils.dip2px for 4.5.
            if ("de_DE".equals(locale) || "ru_RU".equals(locale) || "pt_PT".equals(locale) || "es_ES".equals(locale) || "fr_FR".equals(locale)) {
                TextView txtStatus = (TextView) helper.getView(R.id.txtStatus);
                txtStatus.setTextSize(DensityUtils.dip2px(getApplicationContext(), 4.5f));
                TextView txtDescripse = (TextView) helper.getView(R.id.txtDescripse);
                txtDescripse.setTextSize(DensityUtils.dip2px(getApplicationContext(), 4.5f));
            }

            //状态  0:未查看  1 : 已查看
            if ("0".equals(item.readStatus)) {

                // Unread rows get the lookup text and a highlight background; read rows change
                // only the text.
                helper.setText(R.id.txtReadStatus, getString(R.string.lookup));
                helper.setBackgroundRes(R.id.txtReadStatus, R.mipmap.chakan);
            } else helper.setText(R.id.txtReadStatus, getString(R.string.lookuped));
            //0:未开始
            if (item.status == 0) {
                // status 0 means not started and skips the date check; any other status is
                // compared against the end time.
                helper.setText(R.id.txtProgressStatus, getString(R.string.noStart));
            } else {
                // endTime is a full time; the joined midnight after it is not parsed. A negative
                // diff from now is shown as ended.
                String end = item.endTime + " 00:00:00";
                String now = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
                if (TimeUtil.diffTimeSec(now, end) < 0) {
                    helper.setText(R.id.txtProgressStatus, getString(R.string.haveEnd));
                } else helper.setText(R.id.txtProgressStatus, getString(R.string.oning));

            }

        }


    }

    /**
     * Filled by ButterKnife.bind in onCreate; ivSelect, txtStatus and the txtDel view also route
     * their clicks to onViewClicked.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.txtCancel)
    TextView txtCancel;
    @BindView(R.id.rlDel)
    RelativeLayout rlDel;

    FriendListMessageAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in initData; showChallenges later swaps in the
     * presenter's list, and the select-all, delete and mark-read loops iterate over whatever list
     * this holds at that moment.
     */
    List<ChallengeMessageResponse> messages = new ArrayList<>();

    /**
     * True while the delete bar is shown; in this mode row taps toggle isCheck instead of opening
     * the detail screen.
     */
    boolean editMode = false;

    /**
     * Returns the layout id for the base activity to use; before that it sets the status bar mode
     * and, on KitKat and above, makes the status bar translucent.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        return R.layout.acitivity_invitelist;
    }

    @Override
    public void showLoading() {

    }

    /**
     * Appends a further page. A full page of 20 keeps load-more open; any shorter result,
     * including null or empty, ends load-more with the end footer hidden, e.g. 13 rows means no
     * further page is requested.
     */
    @Override
    public void showPagedChallenges(int page, List<ChallengeMessageResponse> messages) {

        if (messages != null && messages.size() > 0) {
            LogUtils.debugInfo("messageResponseList 为  : " + messages.size());
            adapter.addData(messages);

        }

        if (messages != null && messages.size() == 20) {

            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChallengeInviteComponent.builder().appComponent(appComponent).challengeInviteModule(new ChallengeInviteModule(this)).
                build().inject(this);
    }

    /**
     * Replaces the list with a fresh first page. Null or empty shows the empty view and returns
     * without touching the adapter. Otherwise the adapter gets the new list, the click listener is
     * reattached, and exactly 10 rows keeps load-more open while any other count ends it.
     */
    @Override
    public void showChallenges(List<ChallengeMessageResponse> messages) {

        this.messages = messages;

        if (this.messages == null || this.messages.size() == 0) {
            showEmptyView(true);
            return;
        }

        showEmptyView(false);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        adapter.setNewData(messages);
        // The lambda captures this call's list, so taps index into the list passed here.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(messages, adapter, view, position));

        if (this.messages != null && this.messages.size() == 10) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Resets select-all and hides the delete bar, cancel button and error view, then shows either
     * the no-invitation layout or the list with its edit icon; editMode and the isCheck flags are
     * left as they are.
     */
    public void showEmptyView(boolean empty) {
        selectAll = false;
        ivSelect.setImageResource(R.mipmap.weixuanzhong);
        rlDel.setVisibility(View.GONE);
        if (empty) {
            recycleView.setVisibility(View.GONE);
            rlNoFriend.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            rlNoFriend.setVisibility(View.GONE);
            ivEdit.setVisibility(View.VISIBLE);
        }
        txtCancel.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Language and country joined by an underscore; set in initData and read by the adapter when
     * it binds rows.
     */
    String locale;

    /**
     * Order matters: the disposables and the adapter must exist before the first load is requested
     * and before any tap, since presenter callbacks and onItemClick use them. Load-more is then
     * wired to loadMore, and disableLoadMoreIfNotFullPage keeps it from firing while the first
     * screen is not full.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        locale = getResources().getConfiguration().locale.getLanguage() + "_" + getResources().getConfiguration().locale.getCountry();
        toolbar.setOnLeftIconClickEvent(v -> onBackClick(v));

        disposables = new CompositeDisposable();

        initialized = true;

        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new FriendListMessageAdapter(messages);
        recycleView.setAdapter(adapter);

        // true asks for the first page; loadMore passes false for the next page.
        mPresenter.loadInviteMessages(MyApplication.account, true);

        adapter.setOnLoadMoreListener(() -> loadMore(), recycleView);
        adapter.disableLoadMoreIfNotFullPage();

        loadErrorView.setOnReLoadView(v -> reloadData(v));

        ivEdit.setOnClickListener(v -> enterEditMode(v));
        txtCancel.setOnClickListener(v -> cancelEdit(v));

    }


    /**
     * Leaves only the error view visible; its reload action asks for page one again through
     * reloadData.
     */
    @Override
    public void finishRefresh() {
        loadErrorView.setVisibility(View.VISIBLE);
        recycleView.setVisibility(View.GONE);
        rlNoFriend.setVisibility(View.GONE);
    }

    private void reloadData(View view) {
        mPresenter.loadInviteMessages(MyApplication.account, true);
    }


    private void onBackClick(View view) {
        finish();
    }


    private void loadMore() {
        mPresenter.loadInviteMessages(MyApplication.account, false);
    }

    /**
     * Leaves edit mode and reloads page one, so the list is rebuilt through showChallenges, whose
     * call to showEmptyView hides the delete bar and cancel button again.
     */
    @Override
    public void finishLoadMore() {
        editMode = false;
        mPresenter.loadInviteMessages(MyApplication.account, true);
    }


    // 使用默认配置，不受系统设置影响
    @Override
    public Resources getResources() {
        // Each call resets this activity's Resources configuration to Configuration defaults and
        // applies it before returning, so getString calls and the locale read in initData all pass
        // through that reset.
        Resources res = super.getResources();
        Configuration config = new Configuration();//resources中的config对象
        config.setToDefaults();//恢复默认
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * Shows the shared progress dialog; onDestroy also dismisses it so it does not outlive the
     * activity.
     */
    @Override
    public void showLoading2() {
        CustomProgressDialog.show(this);
    }

    @Override
    public void hideLoading2() {
        CustomProgressDialog.dissmiss();
    }

    CompositeDisposable disposables;
    /**
     * Checked ids joined with a trailing comma, e.g. ids 7 and 9 give "7,9,"; set on a delete or
     * mark-read click and read later by deleteMessages when the dialog is confirmed.
     */
    String selectedIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler after the base onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomProgressDialog.dissmiss();
        // Clearing disposes the 300 ms timer started in onItemClick, so openInviteDetail does not
        // run after the activity is gone.
        if (disposables != null) disposables.clear();
    }

    /**
     * Toggle state of the select-all icon; showEmptyView resets it to false.
     */
    boolean selectAll;

    @OnClick({R.id.ivSelect, R.id.txtStatus, R.id.txtDel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSelect:

                // Each toggle sets isCheck on every loaded message to the new value and swaps the
                // icon to match.
                selectAll = !selectAll;
                if (selectAll) {
                    for (ChallengeMessageResponse message : messages) message.isCheck = true;
                    ivSelect.setImageResource(R.mipmap.xuanzhong);
                } else {
                    for (ChallengeMessageResponse message : messages) message.isCheck = false;
                    ivSelect.setImageResource(R.mipmap.weixuanzhong);

                }
                adapter.notifyDataSetChanged();


                break;
            case R.id.txtDel:
                // Rebuilt on each click from the current isCheck flags.
                selectedIds = "";
                for (ChallengeMessageResponse message : messages) {
                    if (message.isCheck) selectedIds += message.id + ",";
                }


                // If nothing is checked selectedIds stays empty, so a toast is shown and no dialog
                // opens.
                if ("".equals(selectedIds)) {
                    Utils.showToast(getApplicationContext(), getString(R.string.noSelectMsg));
                    return;
                }


                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setCancelable(true);
                normalDialog.setMessage(getString(R.string.isDelete));
                // Confirming passes the selectedIds built above to the presenter; cancelling does
                // nothing.
                normalDialog.setPositiveButton(getString(R.string.sure), (dialog, which) -> deleteMessages(dialog, which));
                normalDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which));
                // 显示
                normalDialog.create().show();

                break;
            case R.id.txtStatus:
                // Builds the same id list as delete, but there is no empty check, so an empty
                // string reaches updateReadStatus when nothing is checked.
                selectedIds = "";
                for (ChallengeMessageResponse message : messages) {
                    if (message.isCheck) selectedIds += message.id + ",";

                }


                LogUtils.debugInfo("ids: " + selectedIds);


                mPresenter.updateReadStatus(MyApplication.account, selectedIds, true);

                break;
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {

    }

    private void deleteMessages(DialogInterface dialog, int which) {

        mPresenter.deleteInviteMessages(MyApplication.account, selectedIds, true);

    }


    /**
     * Shows the delete bar and cancel button in place of the edit icon; the refresh makes every
     * row show its selection icon.
     */
    private void enterEditMode(View view) {
        editMode = true;
        rlDel.setVisibility(View.VISIBLE);
        ivEdit.setVisibility(View.GONE);
        txtCancel.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

    }

    /**
     * Hides the bar and the selection icons but keeps the isCheck flags, so entering edit mode
     * again shows the earlier selection.
     */
    private void cancelEdit(View view) {
        editMode = false;
        rlDel.setVisibility(View.GONE);

        ivEdit.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    /**
     * In edit mode a tap only flips that row's check mark. Otherwise, for a started challenge
     * (status above 0) whose end check gives a negative diff, only a toast is shown. An unread row
     * is marked read on the server by its single id, and the detail screen opens after a 300 ms
     * delay through openInviteDetail; a read row opens the detail screen at once with type,
     * joinNum and challengeId.
     */
    private void onItemClick(List messages, BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            ((ChallengeMessageResponse) messages.get(position)).isCheck = !((ChallengeMessageResponse) messages.get(position)).isCheck;
            this.adapter.notifyDataSetChanged();
            return;
        }

        if (((ChallengeMessageResponse) messages.get(position)).readStatus.equals("0")) {
            //点击未读的消息

            if(((ChallengeMessageResponse) messages.get(position)).status>0){
                String end = this.messages.get(position).endTime + " 00:00:00";
                String now = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());

                if (TimeUtil.diffTimeSec(now, end) < 0) {
                    Utils.showToast(getApplicationContext(), getString(R.string.channgeEndOrNone));
                    return;
                }
            }

            mPresenter.updateReadStatus(MyApplication.account, ((ChallengeMessageResponse) messages.get(position)).id, false);

            // The timer fires on the main thread and is held in disposables so onDestroy can
            // cancel it.
            disposables.add(Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(t -> openInviteDetail(messages, position, t)));
        } else {
            if(((ChallengeMessageResponse) messages.get(position)).status>0){
                String end = this.messages.get(position).endTime + " 00:00:00";
                String now = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());

                if (TimeUtil.diffTimeSec(now, end) < 0) {
                    Utils.showToast(getApplicationContext(), getString(R.string.channgeEndOrNone));
                    return;
                }
            }

            Intent intent = new Intent(getApplicationContext(), InviteChanngeDetailActivity.class);
            intent.putExtra("type", this.messages.get(position).type);
            intent.putExtra("joinNum", this.messages.get(position).joinNum);
            intent.putExtra("challengeId", this.messages.get(position).challengeId);

            startActivity(intent);
        }
    }

    /**
     * Runs after the delay and repeats the end check because time has passed. In both outcomes it
     * sets the row's readStatus to "1" locally and refreshes, but it opens
     * InviteChanngeDetailActivity only when the challenge has not ended.
     */
    private void openInviteDetail(List messages, int position, Long t) throws Exception {

     if(((ChallengeMessageResponse) messages.get(position)).status>0){
         String end = this.messages.get(position).endTime + " 00:00:00";
         String now = TimeUtil.timeStamp2FullDate(System.currentTimeMillis());
         if (TimeUtil.diffTimeSec(now, end) < 0) {
             Utils.showToast(getApplicationContext(), getString(R.string.channgeEndOrNone));
             ((ChallengeMessageResponse) messages.get(position)).setReadStatus("1");
             adapter.notifyDataSetChanged();
             return;
         }
     }

        Intent intent = new Intent(getApplicationContext(), InviteChanngeDetailActivity.class);
        intent.putExtra("type", this.messages.get(position).type);
        intent.putExtra("joinNum", this.messages.get(position).joinNum);
        intent.putExtra("challengeId", this.messages.get(position).challengeId);

        startActivity(intent);
        ((ChallengeMessageResponse) messages.get(position)).setReadStatus("1");
        adapter.notifyDataSetChanged();
    }
}
