/*
 * Checks how IntentHandler.getIntentConfig turns a notification's string data into an
 * IntentConfig: content type 1 for a non-empty jackpotId, 2 for a banner, 3 for a profile, and 0
 * with null extras otherwise. Each case builds a Bundle of string pairs and compares the type and
 * extras.
 */
package com.elrodex;

import android.os.Bundle;

import com.elrodex.entity.IntentConfig;
import com.elrodex.notification.IntentHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IntentHandlerTest {

    private static final String BANNER = "https://cdn.example.com/banner.png";
    private static final String PROFILE = "https://casinos.example.com/c02";

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void jackpotIdWinsOverBannerFields() {
        // Every field is set, yet jackpotId decides, and the extras hold it alone.
        Bundle data = data("jackpotId", "jp01", "showBanner", "true", "bannerUrl", BANNER, "profileUrl", PROFILE);
        IntentConfig config = IntentHandler.getIntentConfig(data);
        assertEquals(1, config.contentType);
        assertEquals("jp01", config.extras.getString("jackpotId"));
        assertEquals(1, config.extras.size());
    }

    @Test
    public void noDataOrAnyBannerFieldMissingGivesTypeZero() {
        assertNoConfig(IntentHandler.getIntentConfig(null));
        // An empty jackpotId falls through to the banner rules, where the missing profileUrl gives
        // 0.
        assertNoConfig(IntentHandler.getIntentConfig(data("jackpotId", "", "showBanner", "true", "bannerUrl", BANNER)));
        assertNoConfig(IntentHandler.getIntentConfig(data("showBanner", "false", "profileUrl", PROFILE)));
        assertNoConfig(IntentHandler.getIntentConfig(data("bannerUrl", BANNER, "profileUrl", PROFILE)));
        // An empty profileUrl counts as missing.
        assertNoConfig(IntentHandler.getIntentConfig(data("showBanner", "true", "bannerUrl", BANNER, "profileUrl", "")));
    }

    @Test
    public void showBannerTrueGivesBannerAnythingElseGivesProfile() {
        // showBanner is compared ignoring case.
        for (String yes : new String[]{"true", "TRUE"}) {
            IntentConfig banner = IntentHandler.getIntentConfig(data("showBanner", yes, "bannerUrl", BANNER, "profileUrl", PROFILE));
            assertEquals(yes, 2, banner.contentType);
            assertEquals(BANNER, banner.extras.getString("bannerUrl"));
            assertEquals(PROFILE, banner.extras.getString("profileUrl"));
        }
        // Any other showBanner text, even yes or 1, gives the profile type with no bannerUrl.
        for (String no : new String[]{"false", "yes", "1"}) {
            IntentConfig profile = IntentHandler.getIntentConfig(data("showBanner", no, "bannerUrl", BANNER, "profileUrl", PROFILE));
            assertEquals(no, 3, profile.contentType);
            assertEquals(PROFILE, profile.extras.getString("profileUrl"));
            assertNull(profile.extras.getString("bannerUrl"));
        }
    }

    private static void assertNoConfig(IntentConfig config) {
        assertEquals(0, config.contentType);
        assertNull(config.extras);
    }

    /**
     * Reads the arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Bundle data(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
