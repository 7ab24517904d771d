/*
 * Walks the forgotten-password flow from LoginActivity through to a working new password. The
 * account is registered first, and the reset screen is reached through the login popup. sendCode
 * captures standard output to read the verification code the server prints. A wrong code must be
 * rejected with the inputError toast while the screen stays open; the real code must close it,
 * after which logging in with the new password starts MainActivity.
 */
package com.mivoto.readsport.ui.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.mivoto.readsport.AppHost;
import com.mivoto.readsport.LaunchApp;
import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** "Forgot password?" -> reset by email -> the code from the server's log -> new password -> login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResetPasswordTest {
    @Test
    public void resetByEmailWithTheMailedCodeThenTheNewPasswordLogsIn() throws Exception {
        AppHost.start();
        String account = AppHost.register("old1");
        // Built and made visible directly, so it remains the activity the test comes back to for
        // the final login.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.loginForgetPwd).performClick();
        // The popup item with id sex_woman is the one tapped to reach the reset screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sex_woman).performClick();
        Activity reset = AppHost.next(login);
        ((EditText) reset.findViewById(R.id.editEmail)).setText(account);
        String code = sendCode(reset, account);

        ((EditText) reset.findViewById(R.id.editCode)).setText(code.equals("111111") ? "222222" : "111111");
        ((EditText) reset.findViewById(R.id.editPassword)).setText("new2");
        // The code typed just before this is picked so it always differs from the real one: 222222
        // if the real code is 111111, otherwise 111111.
        reset.findViewById(R.id.btnBind).performClick();
        AppHost.waitFor(() -> reset.getString(R.string.inputError).equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the reset screen open.
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.editCode)).setText(code);
        LaunchApp.screenshot(reset.getWindow().getDecorView(), "reset-password");
        reset.findViewById(R.id.btnBind).performClick();
        // The real code makes the reset screen finish, which shows the new password was accepted.
        AppHost.waitFor(reset::isFinishing);

        ((EditText) login.findViewById(R.id.loginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.loginPassword)).setText("new2");
        login.findViewById(R.id.loginButton).performClick();
        AppHost.waitFor(login::isFinishing);
        // The login screen must have started MainActivity as its next activity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps "Send code" and reads the code from the server stand-in's log. */
    private static String sendCode(Activity reset, String account) throws Exception {
        // Standard output is swapped for an autoflushing buffer so that the server's printed line
        // can be read. The finally block restores the original stream even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        Matcher code;
        try {
            reset.findViewById(R.id.btnSendCode).performClick();
            // The account is quoted so that characters such as dots in an email match literally.
            // The matcher starts on an empty string and is reset onto the whole log at each poll.
            code = Pattern.compile("code for " + Pattern.quote(account) + ": (\\d+)").matcher("");
            AppHost.waitFor(() -> code.reset(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        assertTrue(code.group(1).length() > 0);
        return code.group(1);
    }
}
