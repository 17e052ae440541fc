/*
 * Static helpers shared by the Mine tests, built on AppTestBase: reading text from the dialog
 * shown last, setting the wheels of a picker dialog, counting a list's rows, reading one field of
 * a server.store row, and opening an activity without extras. pick walks the dialog's whole view
 * tree and sets the NumberPickers in the order it meets them. Because of that walk, the order of
 * the values passed to pick follows the dialog's layout.
 */
package com.ralnevio.meidada.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralnevio.meidada.AppTestBase;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Helpers of the Mine tests: the dialog's text, pickers, list sizes, store records. */
abstract class MineTestBase extends AppTestBase {

    static String dialogText(int id) {
        // dialog() gives the dialog shown last; the cast fails if the id names a view that is not
        // a TextView.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Sets the wheels of the picker shown last to the given indexes and confirms. */
    static void pick(int... values) {
        // Wheels are gathered depth first, so values[i] goes to the i-th wheel met; for example,
        // pick(0, 1, 1) sets the first wheel to 0 and the next two to 1.
        ArrayList<NumberPicker> wheels = collect(dialog().getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            // More values than wheels throws IndexOutOfBoundsException; fewer values leave the
            // remaining wheels as they were.
            wheels.get(i).setValue(values[i]);
        }
        clickText(dialog(), "确定");
    }

    private static ArrayList<NumberPicker> collect(View view, ArrayList<NumberPicker> out) {
        // Recursion stops at a NumberPicker, so its own inner views are never searched.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A list whose adapter is not set yet counts as 0 rows instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String field(String table, String key, String value, String field) {
        // Finds the row whose key column equals value, then reads the named column of that row as
        // text.
        return backend.Store.text(server.store.find(table, key, value), field);
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, with an Intent that carries
        // no extras.
        return Robolectric.buildActivity(type).setup().get();
    }
}
