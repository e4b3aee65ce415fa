package com.elrodex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.presentation.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the drawer as a user does: the main screen, a tap on a drawer entry, the screen it opens.
 */
final class DrawerTestSupport {

    private DrawerTestSupport() {
    }

    static ActivityController<MainActivity> startMain() {
        // The onboarding slides have been seen, as on every start after the first.
        ((App) RuntimeEnvironment.getApplication()).getDataSourceProvider().getSettingRepository().setFirstStart();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        // Leaves out the location permission request the main screen starts with.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            TestSupport.idle();
        }
        View home = main.get().findViewById(R.id.content_main_fragment_container);
        TestSupport.waitFor("home amounts", () -> TestSupport.texts(home).stream().anyMatch(text -> text.startsWith("$")));
        return main;
    }

    /** Taps a drawer entry of the main screen and returns the intent it started. */
    static Intent tapDrawer(Activity main, int id) {
        main.findViewById(id).performClick();
        TestSupport.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen an intent names, after checking it is the expected one. */
    static <T extends Activity> ActivityController<T> follow(Intent intent, Class<T> type) {
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        TestSupport.idle();
        return controller;
    }

    /** The row of a list whose text is the given one. */
    static View row(View list, String text) {
        View found = find(list, text);
        assertNotNull("no row " + text + " in " + TestSupport.texts(list), found);
        while (found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The search field of a screen's toolbar. */
    static SearchView searchView(Activity activity) {
        SearchView found = findSearch(activity.getWindow().getDecorView());
        assertNotNull("no search field", found);
        return found;
    }

    private static SearchView findSearch(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
