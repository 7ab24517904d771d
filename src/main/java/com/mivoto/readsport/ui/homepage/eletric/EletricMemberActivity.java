/*
 * Lists the scale members stored for the logged-in account and lets the user pick one or add one.
 * A check mark goes in front of the member whose id matches the selected id kept in AppArgs.
 * Picking a member stores its id, posts EletricUserChanged on the default EventBus and closes the
 * screen. Adding one checks the dialog form, gives the member the next id after the highest stored
 * one, saves it through SqlHelper and rebuilds the list. The users field and the list rows are
 * always rebuilt together, so a row position is also an index into users.
 */
package com.mivoto.readsport.ui.homepage.eletric;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.eventbus.EletricUserChanged;
import com.mivoto.readsport.ui.widget.view.AppToolBar;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.StatusBarUtil;
import com.mivoto.readsport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The members who weigh on the account's scale: pick the one who weighs next, or add one. */
public class EletricMemberActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Replaced on each showUsers call; a tapped row's position indexes this list, so it must hold
     * the list the current adapter was built from.
     */
    List<BodyFatUser> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // When the dark status-bar text cannot be applied, a fixed status-bar colour is used
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        setContentView(R.layout.activity_eletric_member);
        ((AppToolBar) findViewById(R.id.toolbar)).setOnLeftIconClickEvent(v -> finish());
        listView = findViewById(R.id.listView);
        // The position is valid for users because the rows were built from users in the same
        // order.
        listView.setOnItemClickListener((parent, view, position, id) -> select(users.get(position)));
        findViewById(R.id.txtAdd).setOnClickListener(this::showAddDialog);
        showUsers();
    }

    void showUsers() {
        // Reloads from the database before the adapter is rebuilt, so rows and users never
        // disagree.
        users = SqlHelper.getInstance().getBodyFatUsers(MyApplication.account);
        int selected = AppArgs.getInstance(this).getEletricSelectedUserId();
        List<String> rows = new ArrayList<>();
        for (BodyFatUser user : users) {
            // For example, with a selected id of 2 only the member whose bodyfatUserId is 2 gets
            // the "✓ " prefix; if no member has that id, no row is marked.
            rows.add((user.bodyfatUserId == selected ? "✓ " : "") + user.getNickName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    void select(BodyFatUser user) {
        AppArgs.getInstance(this).setEletricSelectedUserId(user.bodyfatUserId);
        EventBus.getDefault().post(new EletricUserChanged());
        finish();
    }

    /** The next free member id of the account (the account's own member is 1). */
    static int nextUserId(List<BodyFatUser> users) {
        // Starting at 1 reserves id 1 for the account's own member: an empty list gives 2, and ids
        // 1 and 3 give 4. Gaps left by missing ids are not reused.
        int max = 1;
        for (BodyFatUser user : users) {
            max = Math.max(max, user.bodyfatUserId);
        }
        return max + 1;
    }

    private void showAddDialog(View view) {
        View form = getLayoutInflater().inflate(R.layout.dialog_add_member, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.bodyfat_add_member)
                .setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.bodyfat_save, null)
                .create();
        // The positive button's listener is replaced once the dialog is shown, so a failed check
        // keeps the dialog open; only a successful addUser dismisses it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (addUser(form)) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    private boolean addUser(View form) {
        String name = ((EditText) form.findViewById(R.id.edtName)).getText().toString().trim();
        String birth = ((EditText) form.findViewById(R.id.edtBirth)).getText().toString().trim();
        String height = ((EditText) form.findViewById(R.id.edtHeight)).getText().toString().trim();
        // Only the shape is checked: "1990-05-12" passes but so does "1990-13-40", and the height
        // must be two or three digits, so "5" and "1750" are rejected.
        if (TextUtils.isEmpty(name) || !birth.matches("\\d{4}-\\d{2}-\\d{2}") || !height.matches("\\d{2,3}")) {
            Utils.showToast(this, getString(R.string.bodyfat_member_incomplete));
            return false;
        }
        BodyFatUser user = new BodyFatUser();
        // Taken from the list loaded by the last showUsers call.
        user.bodyfatUserId = nextUserId(users);
        user.setRelationUserId(MyApplication.account);
        user.setNickName(name);
        // Sex is stored as 1 when the male button is checked, otherwise 0.
        user.setSex(((RadioButton) form.findViewById(R.id.rbMale)).isChecked() ? 1 : 0);
        user.setBirthDay(birth);
        // Cannot throw, because the check above allows only two or three digits.
        user.height = Integer.parseInt(height);
        SqlHelper.getInstance().saveBodyFatUser(user);
        // Reloading makes the new member appear and keeps users current for the next id.
        showUsers();
        return true;
    }
}
