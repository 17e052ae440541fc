package com.ralnevio.meidada.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;

import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.Predicate;

import backend.Store;

/**
 * Helpers of the community tests: a fragment's own view, a list row by its text, a finger tap on a list cell.
 * The screen is tall, so that every row of the short lists is laid out.
 */
@Config(qualifiers = "w320dp-h2000dp")
abstract class CommunityTestBase extends AppTestBase {

    /** The view of the first fragment of the type, looked up through the nested fragment managers. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        View view = page(activity.getSupportFragmentManager(), type);
        if (view == null) {
            throw new AssertionError("no fragment " + type.getSimpleName());
        }
        return view;
    }

    private static View page(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            View inner = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    static View row(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger tap on the list cell at the adapter position (for touch-listener style item clicks). */
    static void tap(RecyclerView list, int position) {
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a screen's pending request for a result (the started intent of that class) the given result. */
    static void answer(Activity from, Class<?> started, int resultCode, Intent result) {
        Intent request;
        do {
            request = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!request.getComponent().getClassName().equals(started.getName()));
        shadowOf(from).receiveResult(request, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        return server.store.where(table, test);
    }

    static boolean has(String table, String field1, String value1, String field2, String value2) {
        return !rows(table, o -> value1.equals(Store.text(o, field1)) && value2.equals(Store.text(o, field2))).isEmpty();
    }
}
