package com.ralnevio.meidada.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralnevio.meidada.AppTestBase;

import org.robolectric.annotation.Config;

import backend.Store;

/**
 * Helpers of the community tests: a fragment's own view, whether it shows a text, whether the store holds a record.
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

    static boolean has(String table, String field1, String value1, String field2, String value2) {
        return !rows(table, o -> value1.equals(Store.text(o, field1)) && value2.equals(Store.text(o, field2))).isEmpty();
    }
}
