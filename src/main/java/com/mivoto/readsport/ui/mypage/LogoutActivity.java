/*
 * Logs the user out after a confirmation dialog. onCreate binds the views, shows the stored
 * nickname and wires the toolbar's back icon. Tapping txtLogout builds the dialog, whose positive
 * button shows a progress dialog and subscribes to DataRepo.checkExists with the current token. On
 * a result, onLogoutSuccess closes tracked activities, resets the database helper, stored
 * credentials and in-memory account fields to a visitor state, then starts LoginActivity. On an
 * error, onLogoutError only dismisses the dialog and shows a failure toast.
 */
package com.mivoto.readsport.ui.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.MySharedPf;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.data.DataRepo;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.ui.mvp.login.LoginActivity;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.ui.widget.view.CustomProgressDialog;
import com.mivoto.readsport.utils.ActivityUtils;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.TimeUtil;
import com.mivoto.readsport.utils.Utils;

public class LogoutActivity extends Activity {
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtUserName)
    TextView txtUserName;

    AppArgs appArgs;

    private void onBackClick(View v){
        this.finish();
    }

    // Resets the stored session to the visitor account and returns to the login screen
    private void onLogoutSuccess(Boolean success) throws Exception {
        // The success value is not read, so any emitted item, true or false, leads to a full
        // logout.
        CustomProgressDialog.dissmiss();
        ActivityUtils.removeAllActivity();

        SqlHelper.reset();
        MyApplication.account = "visitor";
        appArgs.setPassword(null);
        appArgs.setAutoLogin(false);
        appArgs.setToken(null);
        appArgs.setUserid(null);
        appArgs.setLoginPlatForm(-1);
        appArgs.setfansNum(0);
        appArgs.setfocusNum(0);
        appArgs.setNickname("visitor");
        appArgs.setAvater("");
        appArgs.setAccount("visitor");
        MyApplication.isSignedInToday = false;
        // The sign state becomes today's date from TimeUtil followed by "_0", matching the
        // in-memory flag set to false just above.
        appArgs.setSignState(TimeUtil.getCurrentDate() +"_"+0);
        MyApplication.scores = 0;
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setLastSyncDate("2000-01-01");

        MyApplication.token = null;
        // Marks the app as on its first run again for the next sign-in.
        AppArgs.getInstance(getApplicationContext()).setBoolean("isfirstrun",true);

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity in its task; NEW_TASK lets
        // it start in a task of its own when needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();

    }

    /**
     * No stored session values change here, so after an error the user is still logged in.
     */
    private void onLogoutError(Throwable e) throws Exception {
        CustomProgressDialog.dissmiss();
        Utils.showToast(getApplicationContext(), getString(R.string.logoutFailed));
    }

    /**
     * Only the positive button reaches this method; it uses MyApplication.token as it stands at
     * the moment of the tap.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        CustomProgressDialog.show(this,true);
        DataRepo.getInstance(getApplicationContext())
                .checkExists(MyApplication.token)
                .subscribe(this::onLogoutSuccess,
                        this::onLogoutError);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        setContentView(R.layout.activity_logout);
        ButterKnife.bind(this);

        // Kept in a field because onLogoutSuccess writes through it, so onCreate must have run
        // before any logout completes.
        appArgs = AppArgs.getInstance(getApplicationContext());

        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        // The text is the currentAccount label, a colon with no space, then the stored nickname.
        txtUserName.setText(getString(R.string.currentAccount) + ":" + appArgs.getNickname());
    }


    @OnClick(R.id.txtLogout)
    public void onViewClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.logoutTip));

        builder.setPositiveButton(getString(R.string.logout), this::onLogoutConfirmed);
        // The cancel handler does nothing itself; the dialog closes on either button.
        builder.setNegativeButton(getString(R.string.cancel), LogoutActivity::onCancelClicked);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
    }
}
