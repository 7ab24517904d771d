package com.mivoto.readsport.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mivoto.readsport.R;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.mvp.login.LoginActivity;
import com.mivoto.readsport.ui.personalsetting.PersonalSetting1;
import com.mivoto.readsport.ui.personalsetting.PersonalSetting2_5;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.MD5Util;

import java.util.Map;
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
    @Before
    public void startServer() throws Exception {
        StandInServer.shared();
        // Without clearing, a token or account from an earlier test would remain in the AppArgs
        // singleton.
        AppArgs.getInstance(RuntimeEnvironment.getApplication()).deleteCache(); // the singleton outlives each test's app
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.guidePager);
        // The guide has four pages, the first fragment is PageOneFragment, and nothing is started
        // before the start button is tapped.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("PageOneFragment", splash.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.guideStart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        String account = register("pw1");
        // Logs in with pw2 against an account registered with pw1.
        Activity login = logIn(account, "pw2");
        // The error toast appears only after the server answers, so the test waits for any toast
        // before comparing its text.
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
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAccountIsRefused() {
        // An empty account is refused before any request: the toast is checked at once with no
        // waiting, and the token stays empty.
        Activity login = logIn("", "pw1");
        assertEquals(login.getString(R.string.start_input_account), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppArgs.getInstance(login).getToken());
    }

    @Test
    public void firstProfileStepStoresNicknameSexAndBirth() {
        Activity setting = Robolectric.buildActivity(PersonalSetting1.class).setup().get();
        ((EditText) setting.findViewById(R.id.guide1_nickname)).setText("Ann");
        setting.findViewById(R.id.guide1_female).performClick();
        setting.findViewById(R.id.guide1_nextbutton).performClick();
        AppArgs appArgs = AppArgs.getInstance(setting);
        assertEquals("Ann", appArgs.getNickname());
        // Tapping female stores the sex as the string 女.
        assertEquals("女", appArgs.getString("sex"));
        // The birth date was never set on screen, so the stored value is 1995-01-01.
        assertEquals("1995-01-01", appArgs.getString("birth"));
        assertEquals(PersonalSetting2_5.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity logIn(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.loginPassword)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** A new account, on the server the app talks to, with the password hashed as the app sends it. */
    private static String register(String password) {
        // nanoTime makes each generated account distinct, so repeated registrations don't collide
        // on the shared server.
        String account = "user" + System.nanoTime() + "@example.com";
        // The password is MD5-hashed twice before it is sent.
        String json = new Gson().toJson(Map.of("userName", account, "password", MD5Util.MD5(MD5Util.MD5(password))));
        // blockingFirst waits for the first response and fails the test if registration is not
        // successful.
        assertTrue(HttpImpl.getInstance().registerByCode(json).blockingFirst().isSuccess());
        return account;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of looper idling plus a 25 ms sleep, about 5 s of real time, before
        // the final assert reports a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
