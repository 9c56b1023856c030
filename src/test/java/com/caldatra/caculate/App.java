/*
 * Drives the app under Robolectric from its launcher screen, as a user would. home() resolves and
 * builds the launcher activity and registers a running task for it. entry and tapEntry find and
 * click a grid item and return the intent it started, and open and launch build the activity that
 * intent resolves to. press, type, tap and choose then act on the opened screen by key text, view
 * id or spinner name, and text reads a TextView back. Each open builds a fresh home screen, so a
 * test can launch a tool again with clean fields.
 */
package com.caldatra.caculate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

/**
 * Test helper: runs the app the way a user does, from the home grid, through its keys and spinners.
 */
public final class App {
    private App() {
    }

    /**
     * Launches the activity that the manifest names as launcher, as Android does.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity home() throws Exception {
        // setPackage limits the match to this app's own launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String activity = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        // setup() takes the activity through create, start, resume and visible, so the grid is
        // laid out before any entry is searched.
        MainActivity home = Robolectric.buildActivity((Class<MainActivity>) Class.forName(activity), launcher).setup().get();
        // The app's own task, as a device reports it to the app.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home.getComponentName();
        // From here on, the shadowed ActivityManager reports this single task to any code that
        // asks for the running tasks.
        shadowOf(home.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        return home;
    }

    public static View entry(MainActivity home, String name) {
        // Scrolls the grid to the entry first, as a user does.
        for (int i = 0; i < home.sensorList.size(); i++) {
            if (home.sensorList.get(i).name.equals(name)) {
                home.recyclerView.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Only the attached children are searched, which is why the scroll comes first; the shown
        // label must equal name exactly.
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            View item = home.recyclerView.getChildAt(i);
            if (name.equals(text(item, R.id.tv_sensor_user_name))) {
                return item;
            }
        }
        throw new AssertionError("no grid entry " + name);
    }

    /**
     * Taps the grid entry, then launches the intent that it started, resolved through the manifest.
     */
    public static Intent tapEntry(String name) throws Exception {
        MainActivity home = home();
        entry(home, name).performClick();
        // The intent the click passed on to start an activity, without starting it; null if the
        // click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(String name) throws Exception {
        Intent intent = tapEntry(name);
        // Resolved through the package manager, so the class comes from the manifest entry that
        // the intent matches.
        String activity = home().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Built with the tapped intent, so its extras and title are what the app would give it.
        return Robolectric.buildActivity((Class<T>) Class.forName(activity), intent).setup();
    }

    public static <T extends Activity> T launch(String name) throws Exception {
        // Returns the resumed activity and drops its controller, so the activity is not paused or
        // destroyed here.
        return App.<T>open(name).get();
    }

    /**
     * Presses the keys whose text is each character of keys, in order.
     */
    public static void type(Activity a, String keys) {
        for (char c : keys.toCharArray()) {
            // Each character becomes one key label: "170" presses 1, 7 and 0. Labels longer than
            // one character need press.
            press(a, String.valueOf(c));
        }
    }

    public static void press(Activity a, String... keys) {
        for (String key : keys) {
            // Searches the whole window, so any Button with exactly this text counts, the first in
            // tree order winning.
            Button button = find(a.getWindow().getDecorView(), key);
            if (button == null) {
                throw new AssertionError("no key " + key);
            }
            button.performClick();
        }
    }

    /**
     * Depth-first, children in index order; views other than Buttons are only descended into,
     * never matched.
     */
    private static Button find(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Chooses the spinner item with that name, and lets the spinner report it.
     */
    public static void choose(Activity a, int spinnerId, String name) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The spinner items are the adapter's maps, so "name" is the label the activity put
            // there.
            if (name.equals(((Map<?, ?>) spinner.getItemAtPosition(i)).get("name"))) {
                spinner.setSelection(i);
                // Idling lets the spinner deliver onItemSelected to the activity before the caller
                // reads any result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
