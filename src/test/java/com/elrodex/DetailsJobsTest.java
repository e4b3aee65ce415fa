/*
 * Opens a jackpot's DetailsActivity from its row on the home screen and checks what the details
 * and their follow-up screens show. The test checks the stats and content fields, the inline
 * where-to-play rows and every chart period against the amounts stored in the database. It also
 * checks the screenshot dialog, the cued video and the favourite toggle, and the Winnings and
 * WhereToPlay activities started from details. The database is read directly through
 * TestSupport.readDatabase, so the assertions compare with the sample data. Every test first waits
 * for an asynchronous field to fill, because the details load in the background.
 */
package com.elrodex;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrodex.data.local.setting.AppSettings;
import com.elrodex.presentation.activity.DetailsActivity;
import com.elrodex.presentation.activity.WhereToPlayActivity;
import com.elrodex.presentation.activity.WinningsActivity;
import com.elrodex.presentation.dialog.ScreenshotDialog;
import com.elrodex.presentation.fragment.YouTubeFragment;
import com.elrodex.presentation.widget.PeriodFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import static com.elrodex.DetailsTestSupport.text;
import static com.elrodex.DetailsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {

    /**
     * The amount text that identifies the row to tap on the home list. Each test opens its details
     * through it.
     */
    private static final String GOLDEN_COMET_ON_HOME = "$5,303,995.40";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void jackpotDetailsShowAmountsChartPeriodsStatsAndContentAndToggleFavourite() {
        DetailsActivity details = DetailsTestSupport.openDetails(DetailsTestSupport.tapJackpotOnHome(GOLDEN_COMET_ON_HOME));
        // The three fields are filled by separate loads, so the test waits for all of them before
        // any assertion.
        TestSupport.waitFor("details shown", () -> text(details, R.id.fragment_details_overview).length() > 0
                && text(details, R.id.fragment_details_average_win).length() > 0
                && text(details, R.id.fragment_details_current_amount).length() > 0);

        assertEquals("Golden Comet", details.getTitle().toString());
        assertEquals("$5,303,995.40", text(details, R.id.fragment_details_current_amount_top));
        // The change from yesterday has its sign on both the amount and the percentage.
        assertEquals("-$14,596.91 (-0.27%)", text(details, R.id.fragment_details_change_from_yesterday));
        assertEquals("$12,258,533.57", text(details, R.id.fragment_details_average_win));
        assertEquals("$16,739,586.81", text(details, R.id.fragment_details_biggest_win));
        assertEquals("$7,389,593.75", text(details, R.id.fragment_details_smallest_win));
        assertEquals("333 days", text(details, R.id.fragment_details_winning_frequency));
        assertEquals("Theme: Space", text(details, R.id.fragment_details_theme_name));
        assertEquals("Type: Progressive", text(details, R.id.fragment_details_type_name));
        assertEquals("Comet Rush, Orbit Spins, Star Collector", text(details, R.id.fragment_details_games));

        // Inline where-to-play: the header opens the rows of the casinos for sw1 with their bonus amount.
        details.findViewById(R.id.expandable_view_where_to_play_container).performClick();
        // These rows exist only after the header click above expands the container.
        ViewGroup casinoRows = details.findViewById(R.id.expandable_view_content_container);
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Silver Crown Casino"), texts(casinoRows, R.id.item_top_casino_name));
        assertEquals("$500", texts(casinoRows, R.id.item_top_casino_amount).get(0));

        // Each chart period asks for and shows the sample amounts from its own start until now.
        LineChart chart = details.findViewById(R.id.fragment_details_chart);
        // The raw amounts are the source for the expected chart points of every period.
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> amounts = (Map<String, Map<String, Object>>) TestSupport.readDatabase("amounts/jp01");
        int[] buttons = {R.id.fragment_jackpot_details_chart_filter_one_day, R.id.fragment_jackpot_details_chart_filter_five_days,
                R.id.fragment_jackpot_details_chart_filter_one_month, R.id.fragment_details_chart_filter_three_months,
                R.id.fragment_jackpot_details_chart_filter_six_months, R.id.fragment_jackpot_details_chart_filter_one_year,
                R.id.fragment_jackpot_details_chart_filter_max};
        // The button at index i selects period i, which is the index given to
        // PeriodFormatter.getStartTime.
        for (int period = 0; period < buttons.length; period++) {
            details.findViewById(buttons[period]).performClick();
            // The window is computed right after the click, so it matches the one the screen asked
            // for to within milliseconds.
            long from = PeriodFormatter.getStartTime(period);
            long now = System.currentTimeMillis();
            TreeSet<Float> expected = new TreeSet<>();
            for (Map<String, Object> amount : amounts.values()) {
                long date = ((Number) amount.get("date")).longValue();
                if (date >= from && date <= now) {
                    // Dates are compared as floats because chart Entry x values are floats.
                    // Rounding both sides the same way keeps the set comparison exact.
                    expected.add((float) date);
                }
            }
            // The chart refills asynchronously, so the test waits until its x values equal the
            // expected set.
            TestSupport.waitFor("chart of period " + period, () -> expected.equals(chartXs(chart)));
            assertTrue("x labels of period " + period, !chart.getXAxisLabels().isEmpty());
        }

        // Screenshots open the dialog; the video is cued.
        ((RecyclerView) details.findViewById(R.id.fragment_details_screenshots)).getChildAt(0).performClick();
        // The dialog is shown by a fragment transaction, which runs only when the looper idles.
        TestSupport.idle();
        Fragment detailsFragment = details.getSupportFragmentManager().findFragmentById(R.id.activity_details_content_container);
        // The dialog is found under the tag equal to its class's simple name, in the details
        // fragment's child manager.
        DialogFragment dialog = (DialogFragment) detailsFragment.getChildFragmentManager().findFragmentByTag(ScreenshotDialog.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("https://cdn.example.com/jackpots/jp01/screen1.jpg", dialog.getArguments().getString("ARG_LOGO_URL"));
        RecyclerView screenshots = details.findViewById(R.id.fragment_details_screenshots);
        // After notifyDataSetChanged the next tap on the row is ignored, so no second dialog is
        // opened.
        screenshots.getAdapter().notifyDataSetChanged();
        screenshots.getChildAt(0).performClick(); // ignored while the row is being redrawn
        // The player fragment sits in the details fragment's child manager, in the player
        // container.
        YouTubeFragment video = (YouTubeFragment) detailsFragment.getChildFragmentManager().findFragmentById(R.id.fragment_details_player_container);
        assertEquals("abc123XYZ", video.getCuedVideoIdForStandIn());

        // The favourite toggle switches its icon and (un)subscribes this device to the jackpot.
        String subscription = "subscriptions/jp01/users/" + new AppSettings(RuntimeEnvironment.getApplication()).getDeviceId();
        // The icon is read from the toolbar's menu item, while the click below goes to its view.
        MenuItem favourite = ((Toolbar) details.findViewById(R.id.content_toolbar)).getMenu().findItem(R.id.menu_action_update_favorite);
        // Before any click the icon is the plain one, meaning the jackpot is not yet a favourite.
        assertEquals(R.drawable.ic_favorite, shadowOf(favourite.getIcon()).getCreatedFromResId());
        details.findViewById(R.id.menu_action_update_favorite).performClick();
        // A database write and an icon change both follow the click, and the wait requires both.
        TestSupport.waitFor("favourite on", () -> Boolean.TRUE.equals(TestSupport.readDatabase(subscription))
                && shadowOf(favourite.getIcon()).getCreatedFromResId() == R.drawable.ic_favorite_selected_menu);
        details.findViewById(R.id.menu_action_update_favorite).performClick();
        // Unsubscribing removes the value at the device's path, so it reads back as null.
        TestSupport.waitFor("favourite off", () -> TestSupport.readDatabase(subscription) == null
                && shadowOf(favourite.getIcon()).getCreatedFromResId() == R.drawable.ic_favorite);
    }

    @Test
    public void aJackpotWithoutAmountsForThePeriodLeavesNoChartProgressShown() {
        // Clearing the amounts before opening means no period has any points to draw.
        FirebaseDatabase.getInstance().getReference("amounts/jp01").setValue(null);
        DetailsActivity details = DetailsTestSupport.openDetails(DetailsTestSupport.tapJackpotOnHome(GOLDEN_COMET_ON_HOME));
        TestSupport.waitFor("details shown", () -> text(details, R.id.fragment_details_current_amount).length() > 0);
        // With nothing to show the progress bar ends GONE rather than staying visible.
        assertEquals(View.GONE, details.findViewById(R.id.fragment_details_chart_progress_bar).getVisibility());
    }

    @Test
    public void winningsShowPastWinsInTheChosenCurrencyWithDate() {
        DetailsActivity details = DetailsTestSupport.openDetails(DetailsTestSupport.tapJackpotOnHome(GOLDEN_COMET_ON_HOME));
        // The container becomes clickable only once the winnings are known, so clicking earlier
        // could do nothing.
        TestSupport.waitFor("winnings enabled", () -> details.findViewById(R.id.fragment_details_winnings_container).isClickable());

        details.findViewById(R.id.fragment_details_winnings_container).performClick();
        // WinningsActivity is built from the intent captured from details, so it gets the same
        // extras the app passes.
        WinningsActivity winnings = Robolectric.buildActivity(WinningsActivity.class,
                DetailsTestSupport.nextStarted(details, WinningsActivity.class)).setup().get();
        RecyclerView list = winnings.findViewById(R.id.fragment_winning_winnings);
        // Exactly three rows are expected, one per stored win.
        TestSupport.waitFor("winning rows", () -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("$16,739,586.81", "$12,646,420.14", "$7,389,593.75"), texts(list, R.id.item_winning_amount));
        // Rows come newest first, with dates formatted as short month, day and year.
        assertEquals(Arrays.asList("Sep 2, 2026", "Aug 14, 2025", "Nov 3, 2024"), texts(list, R.id.item_winning_date));
    }

    @Test
    public void whereToPlayListsTheCasinosOfTheJackpotsSoftwareWithTheirBonuses() {
        DetailsActivity details = DetailsTestSupport.openDetails(DetailsTestSupport.tapJackpotOnHome(GOLDEN_COMET_ON_HOME));
        TestSupport.waitFor("where to play enabled", () -> details.findViewById(R.id.fragment_details_where_to_play_container).isClickable());

        details.findViewById(R.id.fragment_details_where_to_play_container).performClick();
        // The intent from the first click is kept for building WhereToPlayActivity below.
        Intent intent = DetailsTestSupport.nextStarted(details, WhereToPlayActivity.class);
        details.findViewById(R.id.expandable_view_where_to_play_container).performClick();
        details.findViewById(R.id.expandable_view_show_more_button).performClick();
        // The inline "show more" button starts the same activity with the jackpot's software id.
        assertEquals("sw1", DetailsTestSupport.nextStarted(details, WhereToPlayActivity.class).getStringExtra("ARG_SOFTWARE_ID"));

        WhereToPlayActivity whereToPlay = Robolectric.buildActivity(WhereToPlayActivity.class, intent).setup().get();
        RecyclerView list = whereToPlay.findViewById(R.id.fragment_where_to_play_casino_list);
        TestSupport.waitFor("casino rows", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Silver Crown Casino"), texts(list, R.id.item_top_casino_name));
        // The second title keeps its own currency text.
        assertEquals(Arrays.asList("100% up to $500", "50% reload up to 200 EUR"), texts(list, R.id.item_top_casino_title));
        assertEquals("$500", texts(list, R.id.item_top_casino_amount).get(0));
    }

    /**
     * Returns an empty set while the chart has no data, so waitFor keeps polling instead of
     * failing. Only the first dataset is read.
     */
    private static TreeSet<Float> chartXs(LineChart chart) {
        TreeSet<Float> xs = new TreeSet<>();
        if (chart.getData() != null) {
            for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
                xs.add(entry.getX());
            }
        }
        return xs;
    }
}
