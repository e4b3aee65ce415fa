/*
 * Drives MainActivity under Robolectric through its Home, Jackpots and Favourites tabs on the
 * sample data and checks what the user would see, read as screen texts through the TestSupport and
 * HomeTestSupport helpers. Each test calls startOnHome first, because it sets main and content,
 * the two fields every private helper reads. Taps, searches and sort-sheet picks are followed by
 * waitFor polling until the lists redraw, since loading and filtering finish on background jobs.
 * Favourite stars are checked through the subscription nodes written to the Firebase database
 * under this device's id.
 */
package com.elrodex;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.elrodex.data.local.setting.AppSettings;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.presentation.activity.DetailsActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.view.model.FavoriteViewModel;
import com.elrodex.view.model.JackpotsViewModel;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elrodex.HomeTestSupport.assertInOrder;
import static com.elrodex.HomeTestSupport.row;
import static com.elrodex.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3, 4 and 20: the Home, Jackpots and Favourites tabs of MainActivity on the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h3000dp")
public class HomeJackpotsFavoritesTest {

    /**
     * Set by startOnHome and replaced in the refresh test when a second main screen is built.
     */
    private MainActivity main;
    /**
     * The fragment container of main; names(), waitForText and the order checks all read texts
     * below it, so it must be reset whenever main is.
     */
    private View content;
    /**
     * The subscription paths checked in the database end with this id.
     */
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        // Read before any screen starts, so the assertions know the id under
        // subscriptions/<jackpot>/users before the first star is tapped.
        deviceId = new AppSettings(RuntimeEnvironment.getApplication()).getDeviceId();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so TestSupport.reset is never skipped.
        TestSupport.reset();
    }

    @Test
    public void homeShowsPickedJackpotsTopCasinosAndAllJackpots_starSubscribes_tapOpensDetails() throws Exception {
        startOnHome();
        // From the first screen on, amounts are converted into the chosen currency (US dollar):
        // Dragon Vault Mega is 5,978,639.01 EUR at 0.92, Pharaoh's Treasury 3,784,052.59 GBP at 0.79.
        assertInOrder(texts(content), "Hot jackpots", "$5,303,995.40", "-0.27%", "$313,617.81", "+1.39%",
                "Top casinos", "Lucky Harbor Casino", "$500", "100% up to $500", "Silver Crown Casino", "€200", "Northern Lights Casino",
                "All jackpots", "Golden Comet", "Dragon Vault Mega", "$6,498,520.66", "-0.18%", "Arctic Fortune",
                "Pharaoh's Treasury", "$4,789,939.99", "Neon Nights Mega", "Jungle Crown");
        // Three of the sample jackpots are picked, so this list holds three rows.
        RecyclerView picked = main.findViewById(R.id.item_jackpot_stats_adapter_list);
        assertEquals(3, picked.getAdapter().getItemCount());
        // The currencies Home fetched before any table-update check end their request as stored.
        TestSupport.waitFor("currencies stored", () -> Integer.valueOf(1).equals(((App) main.getApplication())
                .getDataSourceProvider().getCurrencyRepository().getUpdateStatus().getValue()));

        // Home's main list, holding the hot jackpots, the top casinos and all jackpots; rows are
        // found by any text they show.
        RecyclerView list = main.findViewById(R.id.fragment_home_jackpot_and_casino_and_stats_list);
        // Taps during a redraw must start nothing, and this is checked before the real star tap
        // below.
        assertTapsWhileRedrawnAreIgnored(list, "Dragon Vault Mega");
        // The same row's star, tapped after layout, subscribes the device; the database node is
        // polled until it holds true.
        row(list, "Dragon Vault Mega").findViewById(R.id.item_jackpot_adapter_favorite).performClick();
        TestSupport.waitFor("subscription written",
                () -> Boolean.TRUE.equals(TestSupport.readDatabase("subscriptions/jp02/users/" + deviceId)));

        // A picked jackpot opens Details; its amounts, stored there, then draw the mini chart.
        row(picked, "$5,303,995.40").performClick();
        // Under Robolectric the tap only queues an intent; it is read back here and must carry
        // jp01, the jackpot behind the $5,303,995.40 row.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("jp01", details.getStringExtra("jackpotId"));
        // Built from that intent so Details runs its load; the Home row is then polled until its
        // chart border turns visible.
        Robolectric.buildActivity(DetailsActivity.class, details).setup();
        TestSupport.waitFor("mini chart of Golden Comet", () -> row(picked, "$5,303,995.40")
                .findViewById(R.id.item_jackpot_adapter_stats_chart_border).getVisibility() == View.VISIBLE);
    }

    @Test
    public void jackpotsTabShowsPopularAndAllJackpots_searchesByNameOrSoftware_sortsBySheet() throws Exception {
        startOnHome();
        // Switches tabs through the bottom navigation; waiting for Dragon Vault Mega's converted
        // amount shows the full list is bound.
        main.findViewById(R.id.navigation_jackpots).performClick();
        waitForText("$6,498,520.66");
        assertTapsWhileRedrawnAreIgnored(main.findViewById(R.id.fragment_jackpots_jackpot_and_popular_list), "Pharaoh's Treasury");
        // The popular row comes first, so Golden Comet, Arctic Fortune and Neon Nights Mega each
        // appear twice in the expected order.
        assertInOrder(texts(content), "Popular jackpots", "Golden Comet", "Arctic Fortune", "Neon Nights Mega",
                "Golden Comet", "Dragon Vault Mega", "$6,498,520.66", "Arctic Fortune", "Pharaoh's Treasury",
                "$4,789,939.99", "Neon Nights Mega", "Jungle Crown");

        // The search field is the toolbar menu item's action view; setQuery with submit false
        // filters as the user types.
        SearchView search = (SearchView) toolbar().getMenu().findItem(R.id.menu_action_search).getActionView();
        search.setQuery("NORTHLIGHT", false); // software of Arctic Fortune and Pharaoh's Treasury
        // Golden Comet disappearing marks the filter as applied; the popular row is filtered too,
        // hence Arctic Fortune twice.
        TestSupport.waitFor("search by software", () -> !texts(content).contains("Golden Comet"));
        assertEquals(List.of("Arctic Fortune", "Arctic Fortune", "Pharaoh's Treasury"), names());
        // A lower-case query still matches names containing Mega, just as the upper-case one
        // matched the software, so matching ignores case.
        search.setQuery("mega", false);
        TestSupport.waitFor("search by name", () -> !texts(content).contains("Arctic Fortune"));
        assertEquals(List.of("Neon Nights Mega", "Dragon Vault Mega", "Neon Nights Mega"), names());
        // An empty query brings every jackpot back; Jungle Crown, last in the list, shows the list
        // is whole again.
        search.setQuery("", false);
        waitForText("Jungle Crown");

        // Each sortBy reorders both the popular row (the first three names) and the full list.
        sortBy(R.id.bottom_sheet_sort_by_biggest_win_text_view, "Golden Comet", "Neon Nights Mega", "Arctic Fortune",
                "Golden Comet", "Dragon Vault Mega", "Neon Nights Mega", "Pharaoh's Treasury", "Arctic Fortune", "Jungle Crown");
        // By the amounts as shown: Pharaoh's Treasury ($4,789,939.99) above Neon Nights Mega ($4,762,857.61).
        sortBy(R.id.bottom_sheet_sort_by_current_jackpot_text_view, "Golden Comet", "Neon Nights Mega", "Arctic Fortune",
                "Dragon Vault Mega", "Golden Comet", "Pharaoh's Treasury", "Neon Nights Mega", "Arctic Fortune", "Jungle Crown");
        // Winning frequency is the time between wins, so the shortest gap, not the largest number,
        // comes first.
        sortBy(R.id.bottom_sheet_sort_by_winning_frequency_text_view, "Arctic Fortune", "Neon Nights Mega", "Golden Comet",
                "Arctic Fortune", "Jungle Crown", "Neon Nights Mega", "Golden Comet", "Dragon Vault Mega", "Pharaoh's Treasury");

        // Asked for the list again, as after a configuration change, the model starts no second load.
        JackpotsViewModel model = ViewModelProviders.of(tab()).get(JackpotsViewModel.class);
        // Scoped to the tab fragment, ViewModelProviders returns the screen's own
        // JackpotsViewModel, whose list is already loaded.
        model.getJackpots();
        // Read right after the call with no idle in between, so a restarted load would show here
        // before it could finish.
        assertNotEquals(Integer.valueOf(0), model.getUpdateStatus().getValue());
    }

    @Test
    public void favouritesTabShowsOnlyFavourites_searchesAndSorts_unfavouritingRemovesTheRow() throws Exception {
        startOnHome();
        main.findViewById(R.id.navigation_jackpots).performClick();
        waitForText("$6,498,520.66");
        RecyclerView all = main.findViewById(R.id.fragment_jackpots_jackpot_and_popular_list);
        // Three stars are tapped in turn, idling after each so the list has settled before the
        // next row is looked up.
        for (String name : new String[]{"Jungle Crown", "Pharaoh's Treasury", "Golden Comet"}) {
            row(all, name).findViewById(R.id.item_jackpot_adapter_favorite).performClick();
            TestSupport.idle();
        }

        // The first name appearing does not yet mean all three rows are bound, hence the separate
        // count check.
        main.findViewById(R.id.navigation_favorite).performClick();
        waitForText("Golden Comet");
        TestSupport.waitFor("three favourites", () -> names().size() == 3);
        // Favourites keep the Jackpots tab's order, so Pharaoh's Treasury comes before Jungle
        // Crown.
        assertInOrder(texts(content), "Pharaoh's Treasury", "$4,789,939.99", "Jungle Crown", "$206,518.98");

        // The same order as on the Jackpots tab, in a sorted copy: the list shown is not reordered under the screen.
        List<JackpotModel> shown = ViewModelProviders.of(tab()).get(FavoriteViewModel.class).getFavorites().getValue();
        // A copy of the order before sorting; comparing it with the live list afterwards shows the
        // sheet sorts a separate list.
        List<JackpotModel> shownOrder = new java.util.ArrayList<>(shown);
        sortBy(R.id.bottom_sheet_sort_by_winning_frequency_text_view, "Jungle Crown", "Golden Comet", "Pharaoh's Treasury");
        assertEquals(shownOrder, shown);
        SearchView search = (SearchView) toolbar().getMenu().findItem(R.id.menu_action_search).getActionView();
        // Filtering matches software names too, which leaves one row.
        search.setQuery("bluewave", false); // software of Jungle Crown
        TestSupport.waitFor("search", () -> names().size() == 1);
        assertEquals(List.of("Jungle Crown"), names());
        search.setQuery("", false);
        TestSupport.waitFor("search cleared", () -> names().size() == 3);

        RecyclerView favourites = main.findViewById(R.id.fragment_favorite_jackpots_list);
        // Unstarring on the Favourites tab drops the row and deletes the device's subscription
        // node, which is polled until it reads null.
        row(favourites, "Pharaoh's Treasury").findViewById(R.id.item_jackpot_adapter_favorite).performClick();
        // The two remaining rows keep their order.
        TestSupport.waitFor("row removed", () -> names().equals(List.of("Jungle Crown", "Golden Comet")));
        TestSupport.waitFor("subscription deleted",
                () -> TestSupport.readDatabase("subscriptions/jp04/users/" + deviceId) == null);
    }

    @Test
    public void pullToRefreshRereadsOnlyANewerTable_andTheListsComeFromTheLocalStore() throws Exception {
        startOnHome();
        SwipeRefreshLayout refresh = main.findViewById(R.id.fragment_home_swipe_refresh_layout);
        // Changes jp01's remote amount without touching tableUpdates.
        FirebaseDatabase.getInstance().getReference("jackpots/jp01/currentAmount").setValue(6000000.5);

        // tableUpdates unchanged: nothing is read again.
        HomeTestSupport.pullToRefresh(refresh);
        // The refresh indicator stopping shows the pull was handled; the extra 300 ms sleep leaves
        // time for any re-read that must not happen.
        TestSupport.waitFor("refresh ended", () -> !refresh.isRefreshing());
        TestSupport.waitFor("a moment", () -> { Thread.sleep(300); return true; });
        // Still the old amount, so the refresh compared table times and skipped the download.
        assertTrue(texts(content).contains("$5,303,995.40"));
        assertFalse(texts(content).contains("$6,000,000.50"));

        // A newer tableUpdates/jackpots time re-reads the tables and the store shows the new amount.
        FirebaseDatabase.getInstance().getReference("tableUpdates/jackpots").setValue(1797487200001L);
        // With tableUpdates/jackpots set later than before, the same pull now downloads the
        // tables.
        HomeTestSupport.pullToRefresh(refresh);
        waitForText("$6,000,000.50");
        TestSupport.waitFor("refresh ended", () -> !refresh.isRefreshing());

        // With the database unreachable for jackpots, a new main screen still shows them from Room.
        FirebaseDatabase.getInstance().getReference("jackpots").setValue(null);
        // A fresh main screen, built after the remote jackpots node was removed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = main.findViewById(R.id.content_main_fragment_container);
        waitForText("Jungle Crown");
        // $6,000,000.50 can only come from the local copy the earlier refresh wrote.
        assertInOrder(texts(content), "All jackpots", "Golden Comet", "$6,000,000.50");
        // Confirms the remote node is really empty, so nothing could have been fetched.
        assertNull(TestSupport.readDatabase("jackpots"));
    }

    /**
     * Waits for Jungle Crown, the last name in the all-jackpots list, so later order checks see
     * complete lists.
     */
    private void startOnHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = main.findViewById(R.id.content_main_fragment_container);
        waitForText("Jungle Crown");
    }

    /** Taps on a jackpot row and its star while the list is being redrawn open nothing and do not crash. */
    private void assertTapsWhileRedrawnAreIgnored(RecyclerView list, String name) {
        // The row is found before notifyDataSetChanged; until the next layout pass its adapter
        // position is unknown, and that is the state the taps hit.
        View jackpot = row(list, name);
        // peek leaves the queue untouched, so the same intent, or null, must still be next after
        // the taps.
        Intent last = shadowOf(main).peekNextStartedActivity();
        list.getAdapter().notifyDataSetChanged();
        jackpot.performClick();
        jackpot.findViewById(R.id.item_jackpot_adapter_favorite).performClick();
        assertSame(last, shadowOf(main).peekNextStartedActivity());
    }

    private void waitForText(String text) {
        TestSupport.waitFor(text, () -> texts(content).contains(text));
    }

    /**
     * The fragment shown in the content container, used as the owner for ViewModelProviders so the
     * test gets the screen's own view model.
     */
    private Fragment tab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_fragment_container);
    }

    private Toolbar toolbar() {
        return main.findViewById(R.id.content_toolbar);
    }

    /** Opens the sort sheet, picks an order and waits for the names to show in it. */
    private void sortBy(int sheetItem, String... expected) {
        // Opens the sort bottom sheet through the toolbar menu; the sheet is then the latest
        // dialog Robolectric recorded.
        toolbar().getMenu().performIdentifierAction(R.id.menu_action_sort, 0);
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(sheetItem).performClick();
        // On timeout, waitFor's AssertionError is replaced by assertEquals, whose message shows
        // the expected and actual lists.
        try {
            TestSupport.waitFor("sorted", () -> names().equals(List.of(expected)));
        } catch (AssertionError e) {
            assertEquals(List.of(expected), names());
        }
    }

    /** Jackpot names shown, in order (popular row first on the Jackpots tab). */
    private List<String> names() {
        // Keeps only the six sample jackpot names in screen order, with the repeats from the
        // popular row.
        List<String> names = new java.util.ArrayList<>();
        for (String text : texts(content)) {
            if (List.of("Golden Comet", "Dragon Vault Mega", "Arctic Fortune", "Pharaoh's Treasury",
                    "Neon Nights Mega", "Jungle Crown").contains(text)) {
                names.add(text);
            }
        }
        return names;
    }
}
