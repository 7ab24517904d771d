package com.mivoto.readsport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.mivoto.readsport.ProductList.BluetoothLeService;
import com.mivoto.readsport.ProductList.Rope.CommandDataProcessing;
import com.mivoto.readsport.db.AppDatabase;
import com.mivoto.readsport.db.SqlHelper;
import com.mivoto.readsport.device.ble.BleManager;
import com.mivoto.readsport.device.manager.AutoConnect;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.manager.RopeinfoDao;
import com.mivoto.readsport.http.HttpImpl;
import com.mivoto.readsport.service.AmapLocationService;
import com.mivoto.readsport.service.DeviceService;
import com.mivoto.readsport.service.EletricBluetoothLeService;
import com.mivoto.readsport.standin.server.StandInFirmwareServer;
import com.mivoto.readsport.standin.server.StandInServer;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.mivoto.readsport.ui.mvp.login.LoginActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.MD5Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part that Robolectric leaves out, for LaunchApp and the tests that run the app from
 * the launcher: the manifest's content providers are created at start, a bindService for one of
 * the app's own services creates that service (as Android would) and hands on its binder,
 * DownloadManager downloads, Bluetooth is on, the server stand-in runs and a singleTask screen
 * already open is brought back. Nothing in src/main changes for it.
 */
public final class AppHost {
    private static final List<Class<? extends Service>> OWN_SERVICES =
            List.of(DeviceService.class, BluetoothLeService.class, EletricBluetoothLeService.class, AmapLocationService.class);
    private static Application started;
    private static final Map<Class<?>, Service> running = new HashMap<>();
    private static final Map<Activity, ActivityController<?>> shown = new LinkedHashMap<>();

    private AppHost() {
    }

    /** Prepares the host for this run's application and returns it. */
    public static Application start() throws Exception {
        // this sandbox's server: a test in another sandbox may have pointed the setting at its own
        System.setProperty(StandInServer.BASE_URL_PROPERTY, StandInServer.shared().url());
        StandInFirmwareServer.shared().clear(); // no firmware files of an earlier run
        Application app = RuntimeEnvironment.getApplication();
        AppArgs.getInstance(app).deleteCache(); // the singleton outlives each run's application
        SqlHelper.reset(); // so is the database an earlier run opened
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null); // and its rope database, in that run's files
        for (Class<?> singleton : new Class<?>[]{DeviceManager.class, BleManager.class, AutoConnect.class,
                RopeinfoDao.class, CommandDataProcessing.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null); // and the rope layer
        }
        started = app;
        running.clear();
        shown.clear();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return app;
    }

    /** A new account on the server stand-in, with the password hashed as the app sends it. */
    public static String register(String password) {
        String account = "user" + System.nanoTime() + "@example.com";
        String json = new Gson().toJson(Map.of("userName", account, "password", MD5Util.MD5(MD5Util.MD5(password))));
        assertTrue(HttpImpl.getInstance().registerByCode(json).blockingFirst().isSuccess());
        return account;
    }

    /** From the launcher: the login screen, account and password typed, login tapped, the main screen shown. */
    public static MainActivity logInToMain(String account, String password) throws Exception {
        Intent launcher = started.getPackageManager().getLaunchIntentForPackage(started.getPackageName());
        Activity screen = next(null, launcher);
        if (!screen.isFinishing()) {
            screen.findViewById(R.id.guideStart).performClick(); // the guide of a first run
        }
        screen = next(screen);
        ((EditText) screen.findViewById(R.id.loginAccount)).setText(account);
        ((EditText) screen.findViewById(R.id.loginPassword)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
        waitFor(screen::isFinishing);
        return next(screen);
    }

    /** Builds, sets up and shows the activity that {@code from} started last; what it started outside the app is passed over. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            System.out.println("(starts " + intent + ", outside the app)");
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("nothing was started", intent != null);
        return next(from, intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        boolean singleTask = started.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                == ActivityInfo.LAUNCH_SINGLE_TASK;
        List<Activity> stack = new ArrayList<>(shown.keySet());
        for (int i = stack.size() - 1; singleTask && i >= 0; i--) {
            Activity open = stack.get(i);
            if (open.getClass() == type && !open.isFinishing()) {
                // a singleTask screen already open: the screens above it close and it gets the intent
                for (Activity above : stack.subList(i + 1, stack.size())) {
                    above.finish();
                    shown.remove(above).pause().stop().destroy();
                }
                shown.get(open).pause().newIntent(intent).resume();
                idle(500);
                return (T) open;
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        shown.put(controller.get(), controller);
        idle(500);
        return controller.get();
    }

    /** {@code screen} is rebuilt from its saved state, as on a rotation; the new one is returned. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T screen) throws Exception {
        ActivityController<?> controller = shown.remove(screen).recreate();
        shown.put(controller.get(), controller);
        idle(500);
        return (T) controller.get();
    }

    /** {@code screen} has finished itself: it goes (pause, stop, destroy) and {@code under} comes back to the front. */
    public static void back(Activity screen, Activity under) throws Exception {
        assertTrue("still open", screen.isFinishing());
        shown.remove(screen).pause().stop().destroy();
        shown.get(under).pause().resume();
        idle(500);
    }

    /** Runs the main looper for this long, letting the app's background threads answer. */
    public static void idle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(15);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** bindService for one of the app's own services creates it, once, and hands on its binder. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class OwnServices extends ShadowContextImpl {
        @Override
        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            Application app = RuntimeEnvironment.getApplication();
            ComponentName component = intent.getComponent();
            if (app == started && component != null) {
                for (Class<? extends Service> type : OWN_SERVICES) {
                    if (type.getName().equals(component.getClassName())) {
                        // creating it runs the main looper, where another bind may add to the map first
                        Service service = running.get(type);
                        if (service == null) {
                            service = Robolectric.buildService(type, intent).create().get();
                            running.putIfAbsent(type, service);
                            service = running.get(type);
                        }
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
                    }
                }
            }
            return super.bindService(intent, connection, flags);
        }
    }

    /**
     * GpsStatus listeners are taken as Android takes them from an app of this target SDK (29);
     * Robolectric refuses them above API 30.
     */
    @Implements(LocationManager.class)
    public static class GpsStatusOnTarget extends ShadowLocationManager {
        private final Set<GpsStatus.Listener> gpsStatusListeners = new LinkedHashSet<>();

        @Override
        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            gpsStatusListeners.add(listener);
            return true;
        }

        @Override
        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener listener) {
            gpsStatusListeners.remove(listener);
        }

        @Override
        public List<GpsStatus.Listener> getGpsStatusListeners() {
            return new ArrayList<>(gpsStatusListeners);
        }
    }

    /**
     * DownloadManager downloads as Android's does (Robolectric's only keeps the request): the file
     * at the request's URI (the firmware stand-in's) goes to its destination, then the download is
     * marked done and ACTION_DOWNLOAD_COMPLETE is sent.
     */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Override
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            ShadowRequest shadow = shadowOf(request);
            Application app = RuntimeEnvironment.getApplication();
            new Thread(() -> {
                int status = DownloadManager.STATUS_FAILED;
                try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                    Files.copy(in, Paths.get(shadow.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                    status = DownloadManager.STATUS_SUCCESSFUL;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int done = status;
                new Handler(Looper.getMainLooper()).post(() -> {
                    shadow.setStatus(done);
                    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                });
            }).start();
            return id;
        }
    }
}
