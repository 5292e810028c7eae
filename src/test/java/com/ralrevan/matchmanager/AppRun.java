package com.ralrevan.matchmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=AppRun; the normal test run leaves it out):
 * launches the manifest's launcher activity against the server stand-in, taps its button, follows
 * the intent to the home screen, lets today's matches load and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends ServerTestBase {

    @Test
    public void run() throws Exception {
        Activity start = start(launcherIntent());
        print(start);

        start.findViewById(R.id.btn_next).performClick();
        Activity home = start(shadowOf(start).getNextStartedActivity());
        // Without this the home lists are still empty when printed.
        finishTasks();
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Newlines, as in the date cells, are flattened so each text
        // prints on one line.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof AdapterView) {
            // Rows are built from the adapter rather than taken from the children, so rows that
            // were never laid out still print. An AdapterView's children are not walked.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "- row " + i);
                print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
