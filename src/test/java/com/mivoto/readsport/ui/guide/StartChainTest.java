package com.mivoto.readsport.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivoto.readsport.R;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.MD5Util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start chain: guide, login against the server stand-in, first profile step. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    // named by text so that this test compiles before the screens do
    private static final String P = "com.mivoto.readsport.ui.";
    private String server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared().url();
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).deleteCache(); // the singleton outlives each test's app
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        FragmentActivity splash = (FragmentActivity) start(P + "guide.SplashActivity");
        ViewPager pager = splash.findViewById(R.id.guidePager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("PageOneFragment", splash.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.guideStart).performClick();
        assertEquals(P + "mvp.login.LoginActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        String account = register("pw1");
        Activity login = logIn(account, "pw2");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.accountOrPwdError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredAccountStoresTheTokenAndGoesOn() throws Exception {
        String account = register("pw1");
        Activity login = logIn(account, "pw1");
        waitFor(login::isFinishing);
        assertTrue(AppArgs.getInstance(login).getToken().length() > 0);
        assertEquals(account, AppArgs.getInstance(login).getAccount());
        assertEquals(P + "mainentry.view.MainActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAccountIsRefused() throws Exception {
        Activity login = logIn("", "pw1");
        assertEquals(login.getString(R.string.start_input_account), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppArgs.getInstance(login).getToken());
    }

    @Test
    public void firstProfileStepStoresNicknameSexAndBirth() throws Exception {
        Activity setting = start(P + "personalsetting.PersonalSetting1");
        ((EditText) setting.findViewById(R.id.guide1_nickname)).setText("Ann");
        setting.findViewById(R.id.guide1_female).performClick();
        setting.findViewById(R.id.guide1_nextbutton).performClick();
        AppArgs appArgs = AppArgs.getInstance(setting);
        assertEquals("Ann", appArgs.getNickname());
        assertEquals("女", appArgs.getString("sex"));
        assertEquals("1995-01-01", appArgs.getString("birth"));
        assertEquals(P + "personalsetting.PersonalSetting2_5", shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String name) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
    }

    private static Activity logIn(String account, String password) throws Exception {
        Activity login = start(P + "mvp.login.LoginActivity");
        ((EditText) login.findViewById(R.id.loginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** A new account on the server stand-in, with the password hashed as the app sends it. */
    private String register(String password) throws Exception {
        String account = "user" + System.nanoTime() + "@example.com";
        HttpURLConnection c = (HttpURLConnection) new URL(server + "user/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"userName\":\"" + account + "\",\"password\":\"" + MD5Util.MD5(MD5Util.MD5(password)) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return account;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
