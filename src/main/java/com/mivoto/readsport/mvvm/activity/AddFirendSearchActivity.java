/*
 * Lets the user search for friends or share an invitation to another app. initData reads
 * challengeId and type from the launching intent (both default to -1), wires the four share rows
 * and the back icon, and turns focus on the search field into a launch of SearchFirendActivity. A
 * share row click goes through onViewClicked to shareToApp, which looks for a matching
 * text-sharing target and sends either a plain download invitation or, when a challenge id is
 * present, an encoded challenge invitation.
 */
package com.mivoto.readsport.mvvm.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.databinding.ActivityAddFirendSearchBinding;
import com.mivoto.readsport.mvvm.viewmodel.AddFirendSearchViewModel;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DesEcbUtil;
import com.mivoto.readsport.utils.StatusBarUtil;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AddFirendSearchActivity extends Hilt_AddFirendSearchActivity<AddFirendSearchViewModel, ActivityAddFirendSearchBinding> {


    /**
     * -1 means no challenge was passed in; shareToApp branches on this value.
     */
    int challengeId;
    private int type;

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色状态栏时改为设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);

        }
        return R.layout.activity_add_firend_search;
    }

    private void bindClickListeners() {
        getViewDataBinding().rlQQ.setOnClickListener(this::onQQClick);
        getViewDataBinding().rlWechat.setOnClickListener(this::onWechatClick);
        getViewDataBinding().rlFacebook.setOnClickListener(this::onFacebookClick);
        getViewDataBinding().rlTwitter.setOnClickListener(this::onTwitterClick);
    }

    private void shareToApp(String packageName, boolean isMultiImage) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        PackageManager pm = getPackageManager();
        // Lists only activities that can handle a text/plain ACTION_SEND; if there are none, the
        // method returns without showing anything.
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(shareIntent, 0);

        if (resInfoList.isEmpty()) {
            return;
        }

        boolean found = false;
        for (ResolveInfo resolveInfo : resInfoList) {
            String actPackageName = resolveInfo.activityInfo.packageName;
            String actName = resolveInfo.activityInfo.name;
            // The wanted name is matched as a substring of the lowercased package or activity
            // class name, and the break below makes the first match win.
            if (actPackageName.toLowerCase().contains(packageName) || actName.toLowerCase().contains(packageName)) {
                if (challengeId == -1) {

                    if (isMultiImage) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareReadContent)
                                + "\n" + "https://app.example/download.html");
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareReadContent) + "\n" + "https://app.example/download.html");
                    }
                    shareIntent.setPackage(actPackageName);
                    found = true;
                } else {
                    String mDestString = null;
                    try {
                        // The encoded text joins type, challengeId and the account with dashes:
                        // type 2 and challenge 15 give "2-15-" followed by the account.
                        mDestString = DesEcbUtil.encode("YOUR_DES_KEY", type + "-" + challengeId + "-" + MyApplication.account);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String name = AppArgs.getInstance(getApplicationContext()).getNickname();

                    shareIntent.putExtra(Intent.EXTRA_TEXT, name + getString(R.string.inviteChanngeTip) + " " + "[" + mDestString + "]" + getString(R.string.copyContent));
                    shareIntent.setPackage(actPackageName);
                    found = true;
                }
                break;
            }
        }

        if (!found) {
            return;
        }

        // setPackage has already narrowed the intent to the matched package before it is wrapped
        // in the chooser.
        startActivity(Intent.createChooser(shareIntent, "Select"));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // Clearing focus means a later tap on the field is a new focus change, so it opens the
            // search screen again.
            getViewDataBinding().etSearch.clearFocus();
            Intent i = new Intent(AddFirendSearchActivity.this, SearchFirendActivity.class);
            // Reuses the key string read in initData and passes the challenge id on unchanged, -1
            // included.
            i.putExtra("challgenId", this.challengeId);
            startActivity(i);
        }
    }

    private void onQQClick(View v) {
        onViewClicked(getViewDataBinding().rlQQ);
    }

    private void onWechatClick(View v) {
        onViewClicked(getViewDataBinding().rlWechat);
    }

    private void onFacebookClick(View v) {
        onViewClicked(getViewDataBinding().rlFacebook);
    }

    private void onTwitterClick(View v) {
        onViewClicked(getViewDataBinding().rlTwitter);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        bindClickListeners();
        getViewDataBinding().mHeader.setOnLeftIconClickEvent(this::onBackClicked);
        challengeId = getIntent().getIntExtra("challgenId", -1);
        type = getIntent().getIntExtra("type", -1);

        getViewDataBinding().etSearch.setOnFocusChangeListener(this::onSearchFocusChanged);

    }

    /**
     * These required hooks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void onViewClicked(View view) {
        // Each share row maps to a package substring and a multi-image flag; any other view id
        // does nothing.
        switch (view.getId()) {
            case R.id.rlQQ:
                shareToApp("tencent.mobileqq", true);
                break;
            case R.id.rlFacebook:
                shareToApp("com.facebook", false);
                break;
            case R.id.rlTwitter:
                shareToApp("com.twitter.android", false);
                break;
            case R.id.rlWechat:
                shareToApp("com.tencent.mm", true);
                break;
            default:
                break;
        }
    }
}
