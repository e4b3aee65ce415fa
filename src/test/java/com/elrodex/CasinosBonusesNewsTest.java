/*
 * Drives MainActivity through its Top casinos, Bonuses and News tabs under Robolectric and checks
 * the rows each tab lays out, plus what tapping them starts. Each test first stores a country and
 * currency with CasinosTestSupport.choose and may sign a user in. It then opens the tab with
 * CasinosTestSupport.openTab and waits for the list adapter to report rows. Only after that does
 * it read texts with rowTexts, which lays the list out at a fixed size so every row exists as a
 * child view. The tearDown clears the signed-in user and shared test state, so no test depends on
 * another.
 */
package com.elrodex;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.elrodex.entity.dto.FavoriteDTO;
import com.elrodex.presentation.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: the Top casinos, Bonuses and News tabs of MainActivity on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class CasinosBonusesNewsTest {

    /**
     * Runs after every test, so a user signed in by one test cannot leak into the next, whatever
     * order the tests run in.
     */
    @After
    public void tearDown() {
        // Passing null leaves FirebaseAuth with no current user.
        FirebaseAuth.getInstance().setCurrentUserForStandIn(null);
        TestSupport.reset();
    }

    /**
     * Sets a password-provider user as the current FirebaseAuth user. Screens that read the user
     * after this call see someone signed in, which is what unlocks the exclusive bonus checked in
     * the Bonuses test.
     */
    private static void signIn() {
        FirebaseAuth.getInstance().setCurrentUserForStandIn(
                FirebaseUser.createForStandIn("password", "Ann", "ann@example.com", null, null));
    }

    @Test
    public void topCasinosLeaveOutRestrictedCasinosPlayOpensTheCountryProfileAndTermsShowTheTooltip() {
        // A non-empty country code also stores current-location as disabled, because choose sets
        // that flag only when the code is empty. The screens therefore filter by GB and do not
        // look up a location.
        CasinosTestSupport.choose("GB", "usd", "USD");
        // Lets the Play tap resolve to a browser, so the ACTION_VIEW intent is recorded as
        // started.
        TestSupport.installBrowser();
        signIn();
        MainActivity activity = CasinosTestSupport.openTab(R.id.navigation_top_casinos);
        RecyclerView list = activity.findViewById(R.id.fragment_top_casinos_list);
        // The adapter fills from background work, so the rows are read only once it reports items.
        TestSupport.waitFor("top casinos", () -> list.getAdapter().getItemCount() > 0);

        // Lucky Harbor is restricted in GB; Star Palace is shown only in the US.
        assertEquals(Arrays.asList("Emerald Spins", "Silver Crown Casino", "Royal Draft Casino", "Northern Lights Casino"),
                CasinosTestSupport.rowTexts(list, R.id.item_top_casino_name));
        // The fourth row's amount is shown without a currency symbol, unlike the first three.
        assertEquals(Arrays.asList("$1,000", "$50", "$300", "50"),
                CasinosTestSupport.rowTexts(list, R.id.item_top_casino_amount));
        // Index 1 is the second laid-out row, the same row that getChildAt(1) clicks below.
        assertEquals("$50 with code CROWN50", CasinosTestSupport.rowTexts(list, R.id.item_top_casino_title).get(1));

        // Child 1 exists because rowTexts has already measured and laid out the list.
        View silverCrown = list.getChildAt(1);
        silverCrown.findViewById(R.id.item_top_casino_play).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // was started after it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://casinos.example.com/c02/gb", opened.getDataString());
        // The T&C label gives its feedback as a toast rather than starting an activity.
        silverCrown.findViewById(R.id.item_top_casino_t_and_c_apply_label).performClick();
        assertEquals("Enter the code at the cashier", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bonusesTabsGroupBonusesByJackpotPopularHighestAndFavourite() {
        // An empty country code stores current-location as enabled, so no country filter is chosen
        // here.
        CasinosTestSupport.choose("", "usd", "USD");
        signIn();
        App app = (App) RuntimeEnvironment.getApplication();
        // The favourite is saved through the repository before the tab opens, so the third tab has
        // a row to show on its first load.
        app.getDataSourceProvider().getJackpotRepository().saveFavorite(new FavoriteDTO("jp05"));
        MainActivity activity = CasinosTestSupport.openTab(R.id.navigation_bonuses);
        TabLayout tabs = activity.findViewById(R.id.content_app_bar_tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Tab 1 is the "Highest" grouping, which is why tabs 1 and 2 are selected below.
        assertEquals("Highest", tabs.getTabAt(1).getText().toString());

        ExpandableListView popular = activity.findViewById(R.id.fragment_bonuses_jackpots_list);
        TestSupport.waitFor("popular bonuses", () -> popular.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(Arrays.asList("Golden Comet", "Arctic Fortune", "Neon Nights Mega"),
                CasinosTestSupport.rowTexts(popular, R.id.item_jackpot_adapter_name));
        // Only the first group starts expanded. The casino rows read next therefore belong to that
        // group alone.
        assertTrue(popular.isGroupExpanded(0));
        assertFalse(popular.isGroupExpanded(1));
        // Silver Crown's exclusive $50 bonus shows because the user is signed in.
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Silver Crown Casino"),
                CasinosTestSupport.rowTexts(popular, R.id.item_casino_bonuses_name));
        assertEquals(Arrays.asList("$500", "$50"), CasinosTestSupport.rowTexts(popular, R.id.item_casino_bonuses_amount));

        tabs.getTabAt(1).select();
        // Lets the tab switch finish on the main looper before the list is looked up.
        TestSupport.idle();
        // Looked up again after each tab switch, so the assertions read the list now on screen and
        // not a stale reference.
        ExpandableListView highest = activity.findViewById(R.id.fragment_bonuses_jackpots_list);
        TestSupport.waitFor("highest bonuses", () -> highest.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(Arrays.asList("Dragon Vault Mega", "Golden Comet", "Pharaoh's Treasury", "Arctic Fortune",
                "Neon Nights Mega", "Jungle Crown"), CasinosTestSupport.rowTexts(highest, R.id.item_jackpot_adapter_name));

        tabs.getTabAt(2).select();
        TestSupport.idle();
        ExpandableListView favourite = activity.findViewById(R.id.fragment_bonuses_jackpots_list);
        TestSupport.waitFor("favourite bonuses", () -> favourite.getExpandableListAdapter().getGroupCount() > 0);
        // Reading both id sets per row collects the jackpot group name followed by its casino
        // bonus row.
        assertEquals(Arrays.asList("Neon Nights Mega", "Silver Crown Casino"),
                CasinosTestSupport.rowTexts(favourite, R.id.item_jackpot_adapter_name, R.id.item_casino_bonuses_name));
    }

    @Test
    public void newsRowsOpenTheirArticleAndShareItThroughAChooser() {
        // No country is stored here, and the browser is installed so the article tap can start
        // ACTION_VIEW.
        TestSupport.installBrowser();
        MainActivity activity = CasinosTestSupport.openTab(R.id.navigation_news);
        RecyclerView list = activity.findViewById(R.id.fragment_news_news_list);
        TestSupport.waitFor("news", () -> list.getAdapter().getItemCount() > 0);

        List<String> titles = CasinosTestSupport.rowTexts(list, R.id.item_news_title);
        // All five rows are laid out, because rowTexts uses a 20000-pixel-tall layout.
        assertEquals(5, titles.size());
        assertEquals("Golden Comet jackpot passes $5 million", titles.get(0));
        assertEquals("How progressive jackpots grow", titles.get(4));
        assertEquals(Arrays.asList("Jackpot Wire", "Slots Daily", "Casino Review", "Jackpot Wire", "Player Guide"),
                CasinosTestSupport.rowTexts(list, R.id.item_news_source));
        assertEquals("Dec 14, 2026", CasinosTestSupport.rowTexts(list, R.id.item_news_publishing_date).get(0));

        // Tapping the whole row opens the first article's link.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example.com/articles/n01", opened.getDataString());

        // The share button on row 1 does not open the article. It wraps an ACTION_SEND in a
        // chooser.
        list.getChildAt(1).findViewById(R.id.item_news_share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://news.example.com/articles/n02", send.getStringExtra(Intent.EXTRA_TEXT));

        // Taps while the rows are being redrawn are ignored.
        Intent last = shadowOf(activity).peekNextStartedActivity();
        // notifyDataSetChanged leaves the rows pending a rebind. The two taps that follow land
        // during that window.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(2).performClick();
        list.getChildAt(2).findViewById(R.id.item_news_share_button).performClick();
        // peekNextStartedActivity does not consume, so the same intent means neither tap started
        // anything.
        assertSame(last, shadowOf(activity).peekNextStartedActivity());
    }
}
