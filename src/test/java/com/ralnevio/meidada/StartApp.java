/*
 * Runs the app tour through JUnitCore and exits with a status that reflects whether it passed. The
 * tour starts the splash screen from the launcher intent and steps through the guide to the main
 * screen. It then clicks each bottom tab and also shows any screen a tab starts, then launches the
 * app a second time. At each stop, show prints the visible texts and saves a numbered PNG of the
 * window.
 */
package com.ralnevio.meidada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.meidada.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start command (see README): starts the backend stand-in and runs the app in Robolectric from the
 * manifest's launcher intent through the real MeiDaDaApp, printing what each screen shows and saving a
 * screenshot of each under target/screenshots. A launcher, not a test: surefire doesn't pick it up.
 */
public class StartApp {

    public static void main(String[] args) {
        // Tour inherits the Robolectric runner and the backend setup from AppTestBase.
        Result result = JUnitCore.runClasses(Tour.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f + "\n" + f.getTrace());
        }
        // Robolectric's main thread isn't a daemon: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes root.draw produce real pixels for the screenshots.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Tour extends AppTestBase {
        /**
         * Prefix for screenshot names, increased on each show so the files sort in tour order.
         */
        private int shot;

        @Test
        public void tour() throws Exception {
            Activity splash = launch();
            show("splash", splash);
            // Moves the main looper's clock 3 s ahead, running whatever the splash screen
            // scheduled in that time.
            advance(3000);
            Activity guide = next(splash);
            show("guide (first start)", guide);
            // The same view is clicked three times; whatever screen the guide starts after that is
            // taken as the main screen.
            for (int page = 0; page < 3; page++) {
                click(guide, R.id.iv_img1);
            }
            Activity main = next(guide);
            for (String tab : new String[] {"换一换", "买买买", "动态", "购物车", "我的"}) {
                clickText(main, tab);
                settle(2000);
                show("tab " + tab, main);
                // next returns null when the tab started no screen, so only tabs that open one get
                // an extra shot.
                Activity login = next(main);
                if (login != null) {
                    show("asked to log in from " + tab, login);
                }
            }
            // The second launch happens inside the same test, so anything the first run stored is
            // still in place.
            Activity again = launch();
            advance(3000);
            show("second start", next(again));
        }

        private Activity launch() {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.ralnevio.meidada");
            Activity splash = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
            // waitFor gives the splash image up to 10 s to show.
            waitFor("the splash image", () -> splash.findViewById(R.id.tv_second).isShown());
            return splash;
        }

        /** Lets the network answer and the screen update for about the given real time. */
        private static void settle(long millis) throws InterruptedException {
            // Network answers come from other threads in real time, so the loop sleeps for real
            // and idles the looper every 50 ms. For example, 2000 ms gives 40 rounds plus a final
            // idle.
            for (long t = 0; t < millis; t += 50) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private void show(String name, Activity activity) throws Exception {
            View root = activity.getWindow().getDecorView();
            Set<String> texts = new LinkedHashSet<>();
            collect(root, texts);
            // The LinkedHashSet keeps texts in first-seen order and prints each distinct text
            // once.
            System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Each run of non-letter, non-digit characters becomes "_", e.g. the fifth shot "tab
            // 我的" is saved as "05-tab_我的.png".
            File out = new File("target/screenshots", String.format("%02d-%s.png", ++shot, name.replaceAll("[^\\p{L}\\p{N}]+", "_")));
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("   screenshot " + out.getPath());
        }

        private static void collect(View view, Set<String> texts) {
            // A hidden view's whole subtree is skipped.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Runs of whitespace are collapsed so that each text prints on one line.
                texts.add(((TextView) view).getText().toString().replaceAll("\\s+", " ").trim());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
