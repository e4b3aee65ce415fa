package com.elrodex;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.presentation.activity.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** Opens MainActivity as the app does and reads what the Top casinos, Bonuses and News tabs show. */
final class CasinosTestSupport {

    private CasinosTestSupport() {
    }


    /** Stores the country and currency the way the Country and Currency screens do, before the screens read them. */
    static void choose(String countryCode, String currencyId, String currencyCode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("jackpot-preferences", 0).edit()
                .putString("COUNTRY_CODE", countryCode)
                .putBoolean("IS_CURRENT_LOCATION_ENABLED", countryCode.isEmpty())
                .putString("CURRENT_CURRENCY_ID", currencyId)
                .putString("CURRENT_CURRENCY_CODE", currencyCode)
                .commit();
    }

    /** Lets ACTION_VIEW http(s) links resolve to a browser, as on a device. */
    static void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The first value a LiveData delivers, waiting on the main looper for background work. */
    static <T> T await(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        TestSupport.waitFor("a value", () -> value.get() != null);
        return value.get();
    }

    /** Reads one node of the database stand-in as a snapshot, as the app's net APIs do. */
    static DataSnapshot snapshot(String path) {
        AtomicReference<DataSnapshot> result = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result.set(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw error.toException();
            }
        });
        TestSupport.waitFor("snapshot of " + path, () -> result.get() != null);
        return result.get();
    }

    /** MainActivity as the launcher leaves it, with one bottom-bar tab clicked. */
    static MainActivity openTab(int tabId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.fragment_home_jackpot_and_casino_and_stats_list);
        TestSupport.waitFor("home filled", () -> home.getAdapter().getItemCount() > 0);
        activity.findViewById(tabId).performClick();
        TestSupport.idle();
        return activity;
    }

    /** The texts of the given views in the laid-out rows of a list, row by row. */
    static List<String> rowTexts(ViewGroup list, int... textIds) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int textId : textIds) {
                TextView text = list.getChildAt(i).findViewById(textId);
                if (text != null) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }
}
