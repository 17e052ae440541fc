package com.ralnevio.meidada;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Store;

/**
 * Shared frame of the tests: the backend stand-in on a free port with a fresh store per test class (the
 * app's hosts reach it through the JVM's proxy setting), the app's process-wide state reset before each
 * test, and helpers to wait for the network, follow started screens, read what a screen shows, touch lists and
 * dialogs, and read the store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0).useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAppState() throws Exception {
        MeiDaDaApp.sCity = "";
        MeiDaDaApp.options1Items.clear();
        MeiDaDaApp.options2Items.clear();
        MeiDaDaApp.options3Items.clear();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // the double-click guard's last click; each test's clock starts anew
        setStatic(Utils.class, "lastClickTime", 0L);
    }

    /** Requests still out when a test ends are cancelled, so that no late answer lands in the next test. */
    @After
    public void cancelRequests() {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Logs a user in the way the app remembers one: the stored user id and the process-wide copy. */
    protected static void loginAs(String userId) {
        com.ralnevio.meidada.utils.SPUtils.putString(CommNames.USER_ID, userId);
        MeiDaDaApp.sUser_id = userId;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run on by the given time, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks like a user: the click, then the main looper idles (ButterKnife re-enables clicks there). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The shown view whose text is exactly the given one, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean hasText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown text, or the nearest clickable view around it, as a finger would. */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown text of the dialog, or the nearest clickable view around it. */
    protected static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        click(dialog().findViewById(id));
    }

    /** The first wheel (NumberPicker) under the view, or null. */
    protected static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    protected static View row(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row view at a list position, scrolled into view first as a finger would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** A finger tap on the list row at the adapter position (for lists that listen to touches, not clicks). */
    protected static void tap(RecyclerView list, int position) {
        tapRow(row(list, position));
    }

    /** A finger tap on a list row (a RecyclerView's child): down and up at its centre, dispatched to the list. */
    protected static void tapRow(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the given one started (skipping other intents, e.g. permission requests), or null. */
    protected static Intent nextIntent(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static String nextScreen(Activity from) {
        Intent intent = nextIntent(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The next screen the given one started, started in turn (null if none). */
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = nextIntent(from);
        return intent == null ? null : launch(intent);
    }

    /** Waits for the next screen the given one starts (after a network answer, say). */
    protected static Intent awaitNext(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextIntent(from)) != null);
        return next[0];
    }

    /** The view of the page a pager of fragments now shows. */
    protected static View shownPage(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Starts the screen the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished child screen's result back to the screen that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo picker the screen started, as the picker does: RESULT_OK with SELECTED_PHOTOS (one small JPEG). */
    protected static void choosePhoto(Activity screen) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent result = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(List.of(photo.getPath())));
        shadowOf(screen).receiveResult(nextIntent(screen), Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen with the bundle extra the app's startActivity(cls, finish, bundle) passes. */
    protected static <T extends Activity> T open(Class<T> type, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (bundle != null) {
            intent.putExtra(CommNames.BUNDLE, bundle);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A bundle of string extras from key, value pairs. */
    protected static Bundle bundle(String... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return b;
    }

    /** The records of a store table that pass the test. */
    protected static List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        return server.store.where(table, test);
    }

    /** The records of a store table whose field holds the value. */
    protected static List<JsonObject> rows(String table, String field, String value) {
        return rows(table, o -> value.equals(Store.text(o, field)));
    }
}
