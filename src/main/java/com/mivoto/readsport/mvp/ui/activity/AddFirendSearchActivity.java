/*
 * Screen for finding and inviting friends. It reads an optional challenge id and type from the
 * launching intent and asks for the contacts permission, logging only the result. Tapping the
 * search box opens SearchFirendActivity. The contacts row opens ContactsFriendActivity, and each
 * share row calls shareToApp. That method picks a matching text-share target and sends either a
 * plain invite or an encoded challenge token. Every user action also logs an Answers custom event.
 */
package com.mivoto.readsport.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.di.component.DaggerAddFirendSearchComponent;
import com.mivoto.readsport.di.module.AddFirendSearchModule;
import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.mivoto.readsport.mvp.presenter.AddFirendSearchPresenter;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DesEcbUtil;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * ================================================
 * <p>
 * 添加好友搜索界面
 * ================================================
 */
public class AddFirendSearchActivity extends BaseActivity<AddFirendSearchPresenter> implements AddFirendSearchContract.View {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.searchView)
    TextInputEditText searchView;
    /**
     * -1 when the intent has no "challgenId" extra; shareToApp then sends the plain invite, and
     * any other value makes it send a challenge invite.
     */
    int challengeId;
    /**
     * Read from the "type" extra, -1 if absent; used only as the first part of the encoded
     * challenge token.
     */
    private int type;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        // From KitKat on, the status bar is made translucent so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
            Window window= getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_add_firend_search;
    }

    public void startIntent(@NonNull Intent intent){
        // Fails fast on a null intent instead of passing it to ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's component from the shared app component and a module holding this
        // view, then injects the presenter into this activity.
        DaggerAddFirendSearchComponent
                .builder()
                .appComponent(appComponent)
                .addFirendSearchModule(new AddFirendSearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(this::finishActivity);
        // The extra key is spelled "challgenId"; callers must use the same spelling, and
        // onSearchFocusChanged forwards the value under that key.
        challengeId = getIntent().getIntExtra("challgenId", -1);
        type = getIntent().getIntExtra("type", -1);
        searchView.setOnFocusChangeListener(this::onSearchFocusChanged);
        // Runtime permissions exist only from M, so older devices skip the request; the outcome is
        // logged and nothing depends on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
            rxPermissions.requestEach(Manifest.permission.READ_CONTACTS).subscribe(this::handlePermission);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers to this activity once super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    /**
     * The contacts row opens an in-app screen; the four share rows pass a lowercase keyword and
     * whether to format the link to shareToApp. Ids not listed fall through to an empty default.
     */
    @OnClick({R.id.rlTongxunlu, R.id.rlWechat, R.id.rlQQ,  R.id.rlFacebook, R.id.rlTwitter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTongxunlu:
                startIntent(new Intent(this,ContactsFriendActivity.class));
                Answers.getInstance().logCustom(new CustomEvent("friend_contactInvite"));
                break;
            case R.id.rlWechat:
                shareToApp("com.tencent.mm", true);
                Answers.getInstance().logCustom(new CustomEvent("friend_wechatInvite"));
                break;
            case R.id.rlQQ:
                shareToApp("tencent.mobileqq", true);
                Answers.getInstance().logCustom(new CustomEvent("friend_qqInvite"));
                break;
            case R.id.rlFacebook:
                shareToApp("com.facebook", false);
                Answers.getInstance().logCustom(new CustomEvent("friend_faceInvite"));
                break;

            case R.id.rlTwitter:
                shareToApp("com.twitter.android", false);
                Answers.getInstance().logCustom(new CustomEvent("friend_twitterInvite"));

                break;
            default:
        }
    }

    private void finishActivity(View view) {
        finish();
    }

    /**
     * The search box acts as a button: on gaining focus it clears focus, so the next tap can fire
     * again, and opens the search screen carrying the same challenge id.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.clearFocus();
            Intent intent = new Intent(this, SearchFirendActivity.class);
            intent.putExtra("challgenId", challengeId);
            startIntent(intent);
            Answers.getInstance().logCustom(new CustomEvent("friend_search"));
        }
    }

    private void handlePermission(Permission permission) throws Exception {
        // Three outcomes are logged: granted, denied with a rationale to show, or denied.
        if (permission.granted) {
            // `permission.name` is granted !
            Log.d(TAG, permission.name + " is granted.");
        } else if (permission.shouldShowRequestPermissionRationale) {
            Log.d(TAG, permission.name + " is denied. More info should be provided.");
        } else {
            Log.d(TAG, permission.name + " is denied.");
        }
    }

    /**
     * Scans the activities that accept text/plain ACTION_SEND and takes the first whose lowercased
     * package or activity class name contains keyWord. It fills in the text and pins the intent to
     * that package. For example, keyWord "com.twitter.android" matches an activity in package
     * com.twitter.android. If nothing accepts text shares or nothing matches, it returns without
     * opening anything.
     */
    private void shareToApp(String keyWord, boolean formatContentLink) {
        boolean appFound = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        PackageManager packManager = getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(share, 0);
        if (!resolvedInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resolvedInfoList) {
                if (resolveInfo.activityInfo.packageName.toLowerCase().contains(keyWord) || resolveInfo.activityInfo.name.toLowerCase().contains(keyWord)) {
                    appFound = true;
                    String shareContent;
                    // No challenge id: the text is the shareReadContent string followed by a
                    // download link.
                    if (challengeId == -1) {
                        shareContent = formatContentLink ? getString(R.string.shareReadContent) + "\nhttp://share.example:8090/download.html"
                                : getString(R.string.shareReadContent) + "\nhttp://share.example:8090/download.html";
                    } else {
                        // Challenge invite: type, challengeId and the account are joined with "-".
                        // For example, type 2 and challenge 15 give "2-15-" followed by the
                        // account, which DesEcbUtil encodes under a fixed key.
                        Answers.getInstance().logCustom(new CustomEvent("friend_challengShare"));
                        String enString = null;
                        try {
                            enString = DesEcbUtil.encode("DES_KEY_PLACEHOLDER", type + "-" + challengeId + "-" + MyApplication.account);
                        } catch (Exception e) {
                            // If encoding throws, enString stays null and the message carries the
                            // text "[null]".
                            e.printStackTrace();
                        }
                        // Message order is the saved nickname, the invite tip, the token in
                        // brackets, then the copy hint.
                        shareContent = formatContentLink ? AppArgs.getInstance(getApplicationContext()).getNickname() + getString(R.string.inviteChanngeTip) + " [" + enString + "]" + getString(R.string.copyContent)
                                : AppArgs.getInstance(getApplicationContext()).getNickname() + getString(R.string.inviteChanngeTip) + " [" + enString + "]" + getString(R.string.copyContent);
                    }
                    share.putExtra(Intent.EXTRA_TEXT, shareContent);
                    // Pinning the package limits the chooser to the matched app's share
                    // activities.
                    share.setPackage(resolveInfo.activityInfo.packageName);
                    break;
                }
            }
            if (!appFound) {
                return;
            }

            // Only reached after a match, so the intent already holds text and a package.
            startActivity(Intent.createChooser(share, "Select"));
        }
    }

}
