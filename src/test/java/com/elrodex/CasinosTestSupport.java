package com.elrodex;

import android.arch.lifecycle.LiveData;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrodex.presentation.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

    /** The first value a LiveData delivers, waiting on the main looper for background work. */
    static <T> T await(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        TestSupport.waitFor("a value", () -> value.get() != null);
        return value.get();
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
