package com.mivoto.readsport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivoto.readsport.standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=LaunchApp): the host's part only. It starts the server
 * stand-in and points the app at it (readsport.baseUrl), starts the manifest's MAIN/LAUNCHER
 * activity in the application the manifest names, then each activity that the app itself starts,
 * in turn, printing what each screen shows and saving a screenshot of it under target/screenshots.
 * It gives no input, so each start stops at the first screen that waits for the user; it starts
 * the app twice, as a user opening it again would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private static final int STEPS = 6;

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = AppHost.start();
        System.out.println("server stand-in: " + StandInServer.shared().url());
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has no MAIN/LAUNCHER activity", launcher);
        int shot = 0;
        for (String start : new String[]{"first start", "the app opened again"}) {
            System.out.println("######## " + start);
            Intent intent = launcher;
            for (int step = 1; intent != null && step <= STEPS; step++) {
                String name = intent.getComponent().getClassName();
                System.out.println("== " + name);
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
                for (int i = 0; i < 20; i++) { // the app's timers and server answers
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    Thread.sleep(50);
                }
                intent = shadowOf(app).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null) {
                    System.out.println("(starts " + intent + ", outside the app)");
                    intent = shadowOf(app).getNextStartedActivity();
                }
                if (activity.isFinishing() && intent != null) {
                    System.out.println("(goes on at once)");
                    continue;
                }
                View root = activity.getWindow().getDecorView().getRootView();
                describe(root);
                screenshot(root, ++shot + "-" + activity.getClass().getSimpleName());
                if (intent == null) {
                    System.out.println(activity.isFinishing() ? "(finished, starting nothing)" : "(waits for the user)");
                }
            }
        }
    }

    /** Prints the text, or else the hint, of every shown text view. */
    private static void describe(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i));
        }
    }

    public static File screenshot(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
        return out;
    }
}
