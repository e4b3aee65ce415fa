/*
 * Checks the launch path from the first start to the second: Splash opens Help on the first start
 * and Main on later ones, while a jackpotId passed to Splash is carried through Help and Main
 * until Main opens Details with it. A user token put in preferences before launch must also reach
 * the database under this device's id. tearDown runs TestSupport.reset after every test.
 */
package com.elrodex;

import android.content.Intent;

import com.elrodex.data.local.setting.AppSettings;
import com.elrodex.presentation.activity.DetailsActivity;
import com.elrodex.presentation.activity.HelpActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void firstStartShowsHelpThenMainAndLaterStartsGoStraightToMain() {
        App app = (App) RuntimeEnvironment.getApplication();
        // commit() writes at once, so the token is already stored under "USER_TOKEN" when Splash
        // starts.
        app.getSharedPreferences("jackpot-preferences", 0).edit().putString("USER_TOKEN", "token-1").commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("jackpotId", "jp01")).setup().get();
        // The first start goes to Help, not Main, and keeps the jackpotId extra, here "jp01".
        Intent help = shadowOf(splash).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("jp01", help.getStringExtra("jackpotId"));
        // A fresh AppSettings on the same app gives the device id that the token path is keyed by.
        String deviceId = new AppSettings(app).getDeviceId();
        // The database write happens after Splash returns, so the test polls for it instead of
        // checking once.
        TestSupport.waitFor("token written", () -> "token-1".equals(TestSupport.readDatabase("users/" + deviceId + "/token")));

        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        helpActivity.findViewById(R.id.fragment_help_skip).performClick();
        Intent main = shadowOf(helpActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Built with no extras after Help was skipped, this second Splash goes straight to Main.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Main is built from Help's intent, which still carries "jp01", so after idle it opens
        // Details for that jackpot.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.idle();
        Intent details = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("jp01", details.getStringExtra("jackpotId"));
        assertEquals(R.id.navigation_home,
                ((android.widget.RadioGroup) mainActivity.findViewById(R.id.content_main_navigation_container)).getCheckedRadioButtonId());
    }
}
