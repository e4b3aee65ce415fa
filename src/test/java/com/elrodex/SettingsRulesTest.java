/*
 * Checks settings rules one by one: feedback form validation, the login type reported for each
 * sign-in provider, how the analytics providers' switches are read and applied, the country code
 * and the current-location flag, and the terms step before sign-in. Each test gets the App in
 * setUp, works through App's data source provider, analytics manager or a new AppSettings on it,
 * and ends with TestSupport.reset.
 */
package com.elrodex;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.elrodex.analytics.provider.AnalyticsProvider;
import com.elrodex.data.local.setting.AppSettings;
import com.elrodex.presentation.activity.FeedbackActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.activity.TermsActivity;
import com.elrodex.util.SignUpUtil;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.fabric.sdk.android.Fabric;

import static com.elrodex.DrawerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void feedbackNeedsEveryFieldAndAWellFormedEmail() {
        // Sending the empty form puts one error on each of the three TextInputLayouts.
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestSupport.idle();
        screen.findViewById(R.id.fragment_feedback_send_button).performClick();
        TestSupport.idle();
        assertEquals("Please enter your name", error(screen, R.id.fragment_feedback_user_name_container));
        assertEquals("Please enter your email", error(screen, R.id.fragment_feedback_email_container));
        assertEquals("Please enter your message", error(screen, R.id.fragment_feedback_body_container));

        ((EditText) screen.findViewById(R.id.fragment_feedback_user_name)).setText("Ann");
        ((EditText) screen.findViewById(R.id.fragment_feedback_body)).setText("Hello");
        // Each bad address fails: no "@", no dot after "@", and a space in the local part. Each
        // gets the valid-address error, while the name and message errors are cleared once those
        // fields are filled.
        for (String bad : new String[]{"ann", "ann@example", "ann example@mail.com"}) {
            ((EditText) screen.findViewById(R.id.fragment_feedback_email)).setText(bad);
            screen.findViewById(R.id.fragment_feedback_send_button).performClick();
            TestSupport.idle();
            assertEquals(bad, "Please enter a valid email address", error(screen, R.id.fragment_feedback_email_container));
        }
        assertNull(error(screen, R.id.fragment_feedback_user_name_container));
        assertNull(error(screen, R.id.fragment_feedback_body_container));
        // An invalid form keeps the screen open and writes nothing under "feedbacks".
        assertFalse(screen.isFinishing());
        assertNull(TestSupport.readDatabase("feedbacks"));

        ((EditText) screen.findViewById(R.id.fragment_feedback_email)).setText("Ann.Lee+news@mail-2.Example.co.uk");
        screen.findViewById(R.id.fragment_feedback_send_button).performClick();
        TestSupport.idle();
        assertNull(error(screen, R.id.fragment_feedback_email_container));
    }

    /**
     * Returns the container's error as a String, or null when no error is set, so the assertions
     * can compare with assertNull.
     */
    private static String error(Activity screen, int container) {
        CharSequence error = ((TextInputLayout) screen.findViewById(container)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void loginTypeFollowsTheSignedInProvider() {
        // With no signed-in user, the login type is "guest".
        assertEquals("guest", SignUpUtil.getLoginType());
        // Each pair is a provider id and the type expected for it: password and google.com count
        // as email, facebook.com and twitter.com as social, and firebase as guest.
        String[][] cases = {{"password", "email"}, {"google.com", "email"}, {"phone", "phone"},
                {"facebook.com", "social"}, {"twitter.com", "social"}, {"firebase", "guest"}};
        for (String[] providerAndType : cases) {
            FirebaseAuth.getInstance().setCurrentUserForStandIn(
                    FirebaseUser.createForStandIn(providerAndType[0], "Ann", null, null, null));
            // The provider id is the assertion message, so a failure names the case.
            assertEquals(providerAndType[0], providerAndType[1], SignUpUtil.getLoginType());
        }
    }

    @Test
    public void providersCountAsEnabledOnFirstStartThenFollowTheStoredChoice() {
        AnalyticsProvider analytics = provider("Google Analytics");
        // On a first start, isEnabled reports true even right after enable(false).
        analytics.enable(false);
        assertTrue("first start", analytics.isEnabled());

        // Once setFirstStart is called, isEnabled follows the stored choice: false from the
        // earlier enable(false), then true.
        app.getDataSourceProvider().getSettingRepository().setFirstStart();
        assertFalse(analytics.isEnabled());
        analytics.enable(true);
        assertTrue(analytics.isEnabled());
        // A provider never switched on reads as disabled after the first start.
        assertFalse(provider("Facebook").isEnabled());
    }

    @Test
    public void eachProviderAppliesItsSwitchToItsService() {
        // Marks the first start as done, so each switch below is read back as stored rather than
        // as enabled.
        app.getDataSourceProvider().getSettingRepository().setFirstStart();
        provider("Notifications").enable(false);
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
        provider("Performance monitoring").enable(false);
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        provider("Google Analytics").enable(false);
        assertFalse(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabledForStandIn());
        provider("Kochava").enable(false);
        // The Kochava switch is checked only through its stored flag in AppSettings.
        assertFalse(new AppSettings(app).isAnalyticsProviderEnabled("Kochava"));

        // Fabric is reset so the assertion below shows that enabling crash reporting is what
        // initializes it.
        Fabric.resetForStandIn();
        provider("Crash reporting").enable(true);
        assertTrue(Fabric.isInitialized());
        for (String name : new String[]{"Notifications", "Performance monitoring", "Google Analytics"}) {
            provider(name).enable(true);
        }
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabledForStandIn());
    }

    /**
     * Finds a provider by its exact name. It throws AssertionError when none matches, so a renamed
     * provider fails the test here rather than with a NullPointerException.
     */
    private AnalyticsProvider provider(String name) {
        for (AnalyticsProvider provider : app.getAnalyticsManager().getProviders()) {
            if (provider.getName().equals(name)) {
                return provider;
            }
        }
        throw new AssertionError("no provider " + name);
    }

    @Test
    public void currentLocationIsOnUntilACountryIsStored() {
        AppSettings settings = new AppSettings(app);
        // With no country stored, getCountryCode returns "", current location is on, and no
        // currency id or code is selected.
        assertEquals("", settings.getCountryCode());
        assertTrue(settings.isCurrentLocationEnabled());
        assertEquals(Boolean.TRUE, settings.observeCurrentLocationEnabled().getValue());
        assertNull(settings.getSelectedCurrencyId());
        assertNull(settings.getSelectedCurrencyCode());

        settings.setCountryCode("GB");
        // A new AppSettings reads "GB" back, so the value is persisted, and a stored country turns
        // current location off in both the getter and the observed value.
        AppSettings later = new AppSettings(app);
        assertEquals("GB", later.getCountryCode());
        assertFalse(later.isCurrentLocationEnabled());
        assertEquals(Boolean.FALSE, later.observeCurrentLocationEnabled().getValue());

        // Passing null stores no country: the code reads back as "" and current location is on
        // again.
        later.setCountryCode(null);
        assertEquals("", later.getCountryCode());
        assertTrue(new AppSettings(app).isCurrentLocationEnabled());
    }

    @Test
    public void termsFromSignInReturnOkAndOnceAgreedSignInSkipsThem() {
        // ARG_FROM_SIGN_IN makes Terms show the agree block. Tapping agree sets RESULT_OK and
        // finishes the screen.
        Intent fromSignIn = new Intent(app, TermsActivity.class).putExtra("ARG_FROM_SIGN_IN", true);
        ActivityController<TermsActivity> terms = Robolectric.buildActivity(TermsActivity.class, fromSignIn).setup();
        assertEquals(View.VISIBLE, terms.get().findViewById(R.id.fragment_terms_agree_container).getVisibility());
        terms.get().findViewById(R.id.fragment_terms_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms.get()).getResultCode());
        assertTrue(terms.get().isFinishing());

        // Opened without the extra, Terms hides the agree block.
        ActivityController<TermsActivity> again = Robolectric.buildActivity(TermsActivity.class).setup();
        assertEquals(View.GONE, again.get().findViewById(R.id.fragment_terms_agree_container).getVisibility());

        // After agreeing, the drawer's sign-in entry starts SignInActivity directly instead of
        // Terms.
        ActivityController<MainActivity> main = startMain();
        Intent signIn = tapDrawer(main.get(), R.id.nav_header_sign_in);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
