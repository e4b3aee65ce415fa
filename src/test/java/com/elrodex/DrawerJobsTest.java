/*
 * Robolectric tests that drive the main screen's navigation drawer the way a user does. Each test
 * starts MainActivity, taps a drawer entry, follows the started intent into the target screen and
 * works its views there. It then checks the effect on the main screen, the Firebase database, the
 * settings repository or the analytics providers. Several tests pause and stop the main controller
 * before following and later restart, start and resume it, so the main screen goes through the
 * lifecycle of a real return and shows the new choice. Lists load asynchronously, so checks wait
 * through TestSupport.waitFor or TestSupport.idle instead of asserting at once.
 */
package com.elrodex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrodex.data.local.setting.AppSettings;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.presentation.activity.AppsActivity;
import com.elrodex.presentation.activity.CurrencyActivity;
import com.elrodex.presentation.activity.FeedbackActivity;
import com.elrodex.presentation.activity.GamblingActivity;
import com.elrodex.presentation.activity.HelpActivity;
import com.elrodex.presentation.activity.LocationCountryActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.activity.PrivacySettingsActivity;
import com.elrodex.presentation.activity.TermsActivity;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;
import com.kochava.base.Tracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static com.elrodex.DrawerTestSupport.*;
import static com.elrodex.TestSupport.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    /**
     * The Robolectric application object, used for the data source provider, the analytics manager
     * and the package manager that canOpen adds entries to.
     */
    private App app;
    /**
     * The settings repository the screens read and write, so tests can preset a currency before
     * MainActivity starts and check what a screen stored afterwards.
     */
    private SettingsDataSource settings;

    @Before
    public void setUp() {
        // The cast throws ClassCastException unless the test application is an App.
        app = (App) RuntimeEnvironment.getApplication();
        settings = app.getDataSourceProvider().getSettingRepository();
    }

    @After
    public void tearDown() {
        // Each test writes database paths, settings or the current user, so this shared reset runs
        // after every test rather than inside single tests.
        TestSupport.reset();
    }

    @Test
    public void currencyChoiceChangesTheAmountsOnTheMainScreen() throws Exception {
        // Before any currency is chosen, the home list shows its amounts in dollars, as the next
        // assertion checks.
        ActivityController<MainActivity> main = startMain();
        View home = main.get().findViewById(R.id.content_main_fragment_container);
        assertTrue(texts(home).contains("$5,303,995.40"));

        Intent intent = tapDrawer(main.get(), R.id.nav_select_currency);
        // Main is paused and stopped before the currency screen runs, so the later restart gives
        // it the same lifecycle as returning from another screen.
        main.pause().stop();
        ActivityController<CurrencyActivity> currency = follow(intent, CurrencyActivity.class);
        RecyclerView list = currency.get().findViewById(R.id.fragment_currency_list);
        // Waits for all six currency rows; the list fills asynchronously, so asserting at once
        // would see an empty list.
        TestSupport.waitFor("currencies", () -> texts(list).size() == 6);
        assertTrue(texts(list).contains("US Dollar ($)"));
        // A refresh that brings a renamed currency shows it.
        FirebaseDatabase.getInstance().getReference("currencies/sek/name").setValue("Swedish Crown");
        // The currencies entry under tableUpdates is rewritten with the name, so the pull to
        // refresh meets changed table-update data as well as changed content.
        FirebaseDatabase.getInstance().getReference("tableUpdates/currencies").setValue(1797465600001L);
        HomeTestSupport.pullToRefresh(currency.get().findViewById(R.id.fragment_currency_refresh_layout));
        // Matched by prefix because rows show the name followed by a symbol, as in "US Dollar
        // ($)".
        TestSupport.waitFor("renamed currency", () -> texts(list).stream().anyMatch(text -> text.startsWith("Swedish Crown")));
        // The query is typed without submitting; "eur" narrows the six rows to one, which the next
        // wait confirms.
        searchView(currency.get()).setQuery("eur", false);
        TestSupport.waitFor("search", () -> texts(list).size() == 1);
        row(list, "Euro (€)").performClick();
        // Runs queued main-looper work so the click's finish call has happened before isFinishing
        // is checked.
        TestSupport.idle();
        assertTrue(currency.get().isFinishing());

        main.restart().start().resume();
        TestSupport.waitFor("amounts in euros", () -> texts(home).contains("€4,879,675.77"));
    }

    @Test
    public void countryChoiceHidesRestrictedCasinosAndShowsTheUkTooltip() throws Exception {
        // Dollars are preset and a user is signed in before MainActivity starts, so the casino
        // list loads under those conditions.
        chooseDollars();
        FirebaseAuth.getInstance().setCurrentUserForStandIn(
                FirebaseUser.createForStandIn("password", "Ann", "ann@example.com", null, null));
        ActivityController<MainActivity> main = startMain();
        main.get().findViewById(R.id.navigation_top_casinos).performClick();
        TestSupport.idle();
        View casinos = main.get().findViewById(R.id.fragment_top_casinos_list);
        TestSupport.waitFor("casinos", () -> texts(casinos).contains("Lucky Harbor Casino"));
        row(casinos, "Silver Crown Casino").findViewById(R.id.item_top_casino_t_and_c_apply_label).performClick();
        // Before a country is chosen, tapping this casino's terms label shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        Intent intent = tapDrawer(main.get(), R.id.nav_select_location_country);
        main.pause().stop();
        ActivityController<LocationCountryActivity> country = follow(intent, LocationCountryActivity.class);
        RecyclerView list = country.get().findViewById(R.id.fragment_location_country_list);
        // Waits for more than one row because row 0 is the "Current location" entry, which is not
        // a country.
        TestSupport.waitFor("countries", () -> texts(list).size() > 1);
        assertEquals("Current location", texts(list).get(0));
        assertEquals("Australia (AU)", texts(list).get(1));
        // A refresh that brings a renamed country shows it; a tap while the rows are redrawn is ignored.
        FirebaseDatabase.getInstance().getReference("location_countries/AU/name").setValue("Australia and Islands");
        FirebaseDatabase.getInstance().getReference("tableUpdates/location_countries").setValue(1797458400001L);
        HomeTestSupport.pullToRefresh(country.get().findViewById(R.id.fragment_location_country_refresh_layout));
        TestSupport.waitFor("renamed country", () -> texts(list).contains("Australia and Islands (AU)"));
        // Marks every row for rebinding, so the click on row 1 comes before the new layout; the
        // screen keeps running, which shows such a tap is ignored.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(1).performClick();
        assertFalse(country.get().isFinishing());
        // "king" leaves only the United Kingdom row.
        searchView(country.get()).setQuery("king", false);
        TestSupport.waitFor("search", () -> texts(list).size() == 1);
        row(list, "United Kingdom (GB)").performClick();
        TestSupport.idle();
        assertTrue(country.get().isFinishing());

        main.restart().start().resume();
        // Once back on main with GB chosen, the list keeps Silver Crown Casino and drops Lucky
        // Harbor Casino.
        TestSupport.waitFor("GB casinos", () -> texts(casinos).contains("Silver Crown Casino")
                && !texts(casinos).contains("Lucky Harbor Casino"));
        View silverCrown = row(casinos, "Silver Crown Casino");
        silverCrown.findViewById(R.id.item_top_casino_t_and_c_apply_label).performClick();
        assertEquals("Enter the code at the cashier", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsValidatedThenWrittenAndReported() {
        ActivityController<MainActivity> main = startMain();
        // Main is not paused here; only the feedback screen's result and the database write are
        // checked.
        ActivityController<FeedbackActivity> feedback = follow(tapDrawer(main.get(), R.id.nav_send_feedback), FeedbackActivity.class);
        Activity screen = feedback.get();
        ((EditText) screen.findViewById(R.id.fragment_feedback_user_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.fragment_feedback_email)).setText("ann@example.com");
        ((EditText) screen.findViewById(R.id.fragment_feedback_body)).setText("More casinos please");
        // All three fields are filled, so the send goes ahead and the screen finishes.
        screen.findViewById(R.id.fragment_feedback_send_button).performClick();
        TestSupport.waitFor("sent", screen::isFinishing);
        TestSupport.idle();

        assertEquals("Thank you! Your feedback has been sent.", ShadowToast.getTextOfLatestToast());
        // The feedbacks node is a map keyed by generated child keys; exactly one entry means one
        // send wrote one record.
        Map<?, ?> feedbacks = (Map<?, ?>) TestSupport.readDatabase("feedbacks");
        assertEquals(1, feedbacks.size());
        Map<?, ?> sent = (Map<?, ?>) feedbacks.values().iterator().next();
        assertEquals("Ann", sent.get("userName"));
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("More casinos please", sent.get("feedback"));
        // No user is signed in during this test, so the record's login type is "guest".
        assertEquals("guest", sent.get("loginType"));
    }

    @Test
    public void termsAndResponsibleGamblingShowTheirTextAndAgreeIsStored() {
        ActivityController<MainActivity> main = startMain();
        Intent intent = tapDrawer(main.get(), R.id.nav_terms);
        // Main is not stopped while terms is shown; this test checks only the stored agreement.
        ActivityController<TermsActivity> terms = follow(intent, TermsActivity.class);
        View root = terms.get().findViewById(R.id.activity_terms_content_container);
        TestSupport.waitFor("terms", () -> texts(root).contains("Terms and Privacy"));
        String body = ((TextView) terms.get().findViewById(R.id.fragment_terms_body)).getText().toString();
        assertTrue(body, body.startsWith("Terms of use") && body.contains("Read more"));
        terms.get().findViewById(R.id.fragment_terms_agree).performClick();
        assertTrue(terms.get().isFinishing());
        // Agreeing finishes with RESULT_CANCELED, so the stored flag checked next is what records
        // the agreement.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms.get()).getResultCode());
        assertTrue(settings.isTermsAgreed());

        // The same main activity opens the responsible gambling screen, with no restart in
        // between.
        ActivityController<GamblingActivity> gambling = follow(tapDrawer(main.get(), R.id.nav_gambling), GamblingActivity.class);
        // Waits on the header text, because the page content arrives asynchronously.
        TestSupport.waitFor("gambling", () -> "Responsible Gambling".contentEquals(
                ((TextView) gambling.get().findViewById(R.id.fragment_gambling_header)).getText()));
        String gamblingBody = ((TextView) gambling.get().findViewById(R.id.fragment_gambling_body)).getText().toString();
        assertTrue(gamblingBody, gamblingBody.contains("Never chase losses."));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void privacySettingsSwitchProvidersAndClearData() {
        String deviceId = settings.getDeviceId();
        FirebaseDatabase.getInstance().getReference("subscriptions/jp01/users/" + deviceId).setValue(true);
        chooseDollars();
        FirebaseAuth.getInstance().setCurrentUserForStandIn(
                FirebaseUser.createForStandIn("password", "Ann", "ann@example.com", null, null));
        ActivityController<MainActivity> main = startMain();
        View home = main.get().findViewById(R.id.content_main_fragment_container);
        TestSupport.waitFor("exclusive bonus", () -> texts(home).contains("$50 with code CROWN50"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(Tracker.isConsentGrantedForStandIn());
        Intent privacyIntent = tapDrawer(main.get(), R.id.nav_privacy_settings);
        main.pause().stop();
        ActivityController<PrivacySettingsActivity> privacy = follow(privacyIntent, PrivacySettingsActivity.class);
        RecyclerView list = privacy.get().findViewById(R.id.fragment_privacy_setting_providers_list);
        // The adapter count covers every provider, whether or not its row is laid out.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("Notifications", "Performance monitoring",
                "Crash reporting", "Google Analytics", "Kochava", "Facebook")));

        SwitchCompat analytics = row(list, "Google Analytics").findViewById(R.id.item_provider_is_enabled);
        assertTrue(analytics.isChecked());
        analytics.performClick();
        assertFalse(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabledForStandIn());
        assertFalse(new AppSettings(app).isAnalyticsProviderEnabled("Google Analytics"));
        // A token is stored first, so turning notifications off has something to remove, and the
        // wait below can see it gone.
        FirebaseDatabase.getInstance().getReference("users/" + deviceId + "/token").setValue("token-1");
        ((SwitchCompat) row(list, "Notifications").findViewById(R.id.item_provider_is_enabled)).performClick();
        TestSupport.waitFor("token removed", () -> TestSupport.readDatabase("users/" + deviceId + "/token") == null);
        assertFalse(settings.isNotificationsEnabled());
        SwitchCompat kochava = row(list, "Kochava").findViewById(R.id.item_provider_is_enabled);
        // Two taps show the switch works both ways: consent is revoked, then granted again.
        kochava.performClick();
        assertFalse(Tracker.isConsentGrantedForStandIn());
        kochava.performClick();
        assertTrue(Tracker.isConsentGrantedForStandIn());

        // Clear data asks first; the confirmation dialog is the latest dialog once the looper has
        // run.
        privacy.get().findViewById(R.id.fragment_privacy_settings_clear_data).performClick();
        TestSupport.idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Clearing removes this device's subscription, signs the user out and disables performance
        // collection and messaging auto-init.
        TestSupport.waitFor("subscriptions deleted", () -> TestSupport.readDatabase("subscriptions/jp01/users/" + deviceId) == null);
        assertEquals(Boolean.TRUE, TestSupport.readDatabase("subscriptions/jp03/users/sampledevice0123456789ab310705210843"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
        // Every provider switch reads off after the clear.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(((SwitchCompat) list.getChildAt(i).findViewById(R.id.item_provider_is_enabled)).isChecked());
        }
        assertFalse(Tracker.isConsentGrantedForStandIn());
        // A click on a row that is waiting to be rebound is ignored, so the first provider stays
        // disabled.
        list.getAdapter().notifyDataSetChanged();
        ((SwitchCompat) list.getChildAt(0).findViewById(R.id.item_provider_is_enabled)).performClick();
        assertFalse(app.getAnalyticsManager().getProviders().get(0).isEnabled()); // ignored while redrawn

        // The privacy screen is fully destroyed before main resumes, so main's header and list
        // reflect the cleared state.
        privacy.pause().stop().destroy();
        main.restart().start().resume();
        TestSupport.idle();
        // The header is back to its signed-out form after the clear.
        assertEquals("Sign in", ((TextView) main.get().findViewById(R.id.nav_header_sign_in)).getText().toString());
        assertEquals(View.GONE, main.get().findViewById(R.id.nav_header_sign_out).getVisibility());
        TestSupport.waitFor("exclusive bonus gone", () -> !texts(home).contains("$50 with code CROWN50"));
    }

    @Test
    public void consentDialogNoDisablesTheProviders() {
        ActivityController<MainActivity> main = startMain();
        // The consent dialog appears as soon as MainActivity is set up, without any tap.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();

        assertFalse(dialog.isShowing());
        assertFalse(Tracker.isConsentGrantedForStandIn());
        // Answering No also stops the prompt from asking again.
        assertFalse(Tracker.isConsentShouldPrompt());
        assertFalse(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabledForStandIn());
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        // Every provider the analytics manager holds is disabled, and a failure names the one
        // still enabled.
        for (com.elrodex.analytics.provider.AnalyticsProvider provider : app.getAnalyticsManager().getProviders()) {
            assertFalse(provider.getName(), provider.isEnabled());
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void signInGoesThroughTermsThenShowsTheUserAndSignOutResetsTheHeader() {
        chooseDollars();
        ActivityController<MainActivity> main = startMain();
        View casinos = main.get().findViewById(R.id.content_main_fragment_container);
        TestSupport.waitFor("casinos", () -> texts(casinos).contains("Silver Crown Casino"));
        assertFalse(texts(casinos).contains("$50 with code CROWN50"));

        // Sign-in while terms are not yet agreed opens the terms screen first.
        Intent termsIntent = tapDrawer(main.get(), R.id.nav_header_sign_in);
        ActivityController<TermsActivity> terms = follow(termsIntent, TermsActivity.class);
        terms.get().findViewById(R.id.fragment_terms_agree).performClick();
        // Robolectric does not pass results between controllers, so the terms result is handed to
        // main by hand.
        shadowOf(main.get()).receiveResult(termsIntent, shadowOf(terms.get()).getResultCode(), null);
        // Advances the main looper by half a second so main's follow-up step runs and starts the
        // sign-in screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The intent main started after the terms result, checked to lead to SignInActivity by
        // follow below.
        Intent signInIntent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<SignInActivity> signIn = follow(signInIntent, SignInActivity.class);
        ((EditText) signIn.get().findViewById(SignInActivity.ID_NAME)).setText("Ann");
        ((EditText) signIn.get().findViewById(SignInActivity.ID_EMAIL)).setText("ann@example.com");
        // Filling name and email and tapping sign in gives the result code and intent that are
        // delivered to main below.
        signIn.get().findViewById(SignInActivity.ID_SIGN_IN).performClick();
        // As on a device, the result arrives after onStart and before onResume.
        main.restart().start();
        shadowOf(main.get()).receiveResult(signInIntent, shadowOf(signIn.get()).getResultCode(),
                shadowOf(signIn.get()).getResultIntent());
        main.resume();
        TestSupport.idle();

        TextView signInText = main.get().findViewById(R.id.nav_header_sign_in);
        // The header's sign-in text now shows the user name, and the sign-out view becomes
        // visible.
        assertEquals("Ann", signInText.getText().toString());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.nav_header_sign_out).getVisibility());
        TestSupport.waitFor("exclusive bonus after sign-in", () -> texts(casinos).contains("$50 with code CROWN50"));

        // Signing out resets the header text, hides sign-out, clears the Firebase user and removes
        // the bonus row.
        main.get().findViewById(R.id.nav_header_sign_out).performClick();
        TestSupport.idle();
        assertEquals("Sign in", signInText.getText().toString());
        assertEquals(View.GONE, main.get().findViewById(R.id.nav_header_sign_out).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        TestSupport.waitFor("exclusive bonus gone", () -> !texts(casinos).contains("$50 with code CROWN50"));
    }

    @Test
    public void moreAppsListsTheAndroidAppsAndOpensTheStore() {
        String store = "https://play.google.com/store/apps/details?id=com.example.app03";
        // Registers a viewer for the store address; the click later starts an ACTION_VIEW intent
        // for exactly this address.
        canOpen(store);
        ActivityController<MainActivity> main = startMain();
        ActivityController<AppsActivity> apps = follow(tapDrawer(main.get(), R.id.nav_more_apps), AppsActivity.class);
        RecyclerView list = apps.get().findViewById(R.id.fragment_apps_list);
        TestSupport.waitFor("apps", () -> texts(list).size() == 3);
        // The three app names appear in this order, and the empty-state text is hidden.
        assertEquals(java.util.Arrays.asList("Slot Tracker", "Bonus Finder", "Jackpot Alerts"), texts(list));
        assertEquals(View.GONE, apps.get().findViewById(R.id.fragment_apps_empty_list_text).getVisibility());

        row(list, "Bonus Finder").performClick();
        Intent opened = shadowOf(apps.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store, opened.getDataString());
        // The row is captured before notifyDataSetChanged, so the click below lands on a view
        // waiting to be rebound, and no second activity is started.
        View bonusFinder = row(list, "Bonus Finder");
        list.getAdapter().notifyDataSetChanged();
        bonusFinder.performClick();
        assertNull(shadowOf(apps.get()).getNextStartedActivity()); // ignored while redrawn
    }

    @Test
    public void moreAppsShowsTheEmptyStateWithoutAndroidApps() {
        // With these three entries deleted, the apps screen ends up with no rows.
        FirebaseDatabase.getInstance().getReference("applications/app01").setValue(null);
        FirebaseDatabase.getInstance().getReference("applications/app03").setValue(null);
        FirebaseDatabase.getInstance().getReference("applications/app05").setValue(null);
        ActivityController<MainActivity> main = startMain();
        ActivityController<AppsActivity> apps = follow(tapDrawer(main.get(), R.id.nav_more_apps), AppsActivity.class);
        // Waits for the refresh spinner to stop rather than for rows, since in this case no row
        // ever appears.
        TestSupport.waitFor("refresh ended", () -> !((android.support.v4.widget.SwipeRefreshLayout)
                apps.get().findViewById(R.id.fragment_apps_refresh_layout)).isRefreshing());
        assertEquals(View.VISIBLE, apps.get().findViewById(R.id.fragment_apps_empty_list_text).getVisibility());
        assertEquals(0, ((RecyclerView) apps.get().findViewById(R.id.fragment_apps_list)).getChildCount());
    }

    @Test
    public void rateAppOpensTheMarketPageOrElseTheWebPage() {
        String market = "market://details?id=com.elrodex";
        String web = "https://play.google.com/store/apps/details?id=com.elrodex";
        ActivityController<MainActivity> main = startMain();
        // With activity checks on, startActivity fails for an intent nothing can handle, so the
        // app's fallback is exercised.
        shadowOf(app).checkActivities(true);
        // Only the web address resolves at first, so the market intent fails and the web page
        // opens.
        canOpen(web);
        assertEquals(web, tapDrawer(main.get(), R.id.nav_rate_app).getDataString());

        // Once the market address also resolves, the same drawer tap opens the market page
        // instead.
        canOpen(market);
        assertEquals(market, tapDrawer(main.get(), R.id.nav_rate_app).getDataString());
    }

    /** A user who chose US dollars earlier: bonuses in dollars are the eligible ones. */
    private void chooseDollars() {
        // Both the currency id and its code are stored, so the preset matches a currency chosen
        // earlier on the currency screen.
        settings.setSelectedCurrencyId("usd");
        settings.setSelectedCurrencyCode("USD");
    }

    /** An app on the device that opens this address. */
    private void canOpen(String address) {
        // A minimal ResolveInfo with just a package and activity name is enough for the shadow
        // package manager to treat the address as openable.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        // Matches intents with ACTION_VIEW and this exact parsed address; other addresses stay
        // unresolved.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    @Test
    public void helpShowsTheSlidesAndDoneReturnsToTheMainScreen() {
        ActivityController<MainActivity> main = startMain();
        ActivityController<HelpActivity> help = follow(tapDrawer(main.get(), R.id.nav_help), HelpActivity.class);
        android.support.v4.view.ViewPager pager = help.get().findViewById(R.id.fragment_help_view_pager);
        // The pager holds three slides, so two Next taps reach index 2, the last slide.
        assertEquals(3, pager.getAdapter().getCount());
        TextView next = help.get().findViewById(R.id.fragment_help_next);
        next.performClick();
        next.performClick();
        TestSupport.idle();
        assertEquals(2, pager.getCurrentItem());
        // On the last slide the Next button reads Done.
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertTrue(help.get().isFinishing());
        // Done finishes the help screen without starting another activity, leaving the main screen
        // underneath.
        assertNull(shadowOf(help.get()).getNextStartedActivity());
    }
}
