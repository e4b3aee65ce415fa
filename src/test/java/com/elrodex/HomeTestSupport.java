package com.elrodex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reads what the jackpot screens show (the tests run on a tall, wide screen, so every list row is
 * bound) and acts as the user does on them.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The shown row of the list whose texts include name. */
    public static View row(RecyclerView list, String name) {
        TestSupport.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (!(child instanceof RecyclerView) && TestSupport.texts(child).contains(name)) {
                return child;
            }
        }
        throw new AssertionError("no row " + name + " in " + TestSupport.texts(list));
    }

    /** Fails unless expected appear in texts in this order (other texts may lie between them). */
    public static void assertInOrder(List<String> texts, String... expected) {
        int at = 0;
        for (String text : texts) {
            if (at < expected.length && text.equals(expected[at])) {
                at++;
            }
        }
        if (at < expected.length) {
            throw new AssertionError("expected " + java.util.Arrays.asList(expected) + " in this order, missing "
                    + expected[at] + ", in " + texts);
        }
    }

    /** What the swipe gesture does: the layout calls its refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** Writes value at path in the database stand-in and reads it back as the app's parsers get it. */
    public static DataSnapshot snapshot(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        return TestSupport.snapshot(path);
    }
}
