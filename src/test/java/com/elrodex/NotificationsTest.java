package com.elrodex;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.notification.InstanceIdService;
import com.elrodex.presentation.activity.DetailsActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.dialog.BannerDialog;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void notificationTapOpensDetailsBannerOrProfile() {
        TestSupport.installBrowser();

        Notification details = PushTestSupport.receive(data("jackpotId", "jp01"), "Golden Comet", "Over $5 million");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_channel_id), details.getChannelId());
        assertEquals("Golden Comet", shadowOf(details).getContentTitle());
        assertEquals("Over $5 million", shadowOf(details).getContentText());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(details)).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("jp01", opened.getStringExtra("jackpotId"));

        // Android's FLAG_UPDATE_CURRENT replaces the extras of the pending intent; Robolectric merges
        // them, so the earlier one is cancelled to keep its jackpotId out of the next message.
        details.contentIntent.cancel();
        Notification banner = PushTestSupport.receive(data("showBanner", "true",
                "bannerUrl", "https://cdn.example.com/banner.png", "profileUrl", "https://casinos.example.com/c02"), "Bonus", "New bonus");
        main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(banner)).setup().get();
        TestSupport.idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(BannerDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertEquals("https://cdn.example.com/banner.png", dialog.getArguments().getString("bannerUrl"));
        shadowOf(main).clearNextStartedActivities();
        dialog.getView().findViewById(R.id.fragment_banner_logo).performClick();
        assertEquals("https://casinos.example.com/c02", shadowOf(main).getNextStartedActivity().getDataString());

        banner.contentIntent.cancel();
        Notification profile = PushTestSupport.receive(data("showBanner", "false",
                "bannerUrl", "https://cdn.example.com/banner.png", "profileUrl", "https://casinos.example.com/c05"), "Casino", "Play now");
        main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(profile)).setup().get();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://casinos.example.com/c05", opened.getDataString());
    }

    @Test
    public void refreshedTokenIsStoredAndWrittenOnlyWhileNotificationsAreOn() throws Exception {
        SettingsDataSource settings = ((App) RuntimeEnvironment.getApplication()).getDataSourceProvider().getSettingRepository();
        String tokenPath = "users/" + settings.getDeviceId() + "/token";

        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, settings.getUserToken());
        TestSupport.waitFor("token written", () -> token.equals(TestSupport.readDatabase(tokenPath)));

        settings.setNotificationsEnabled(false);
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String next = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(token, next);
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        assertEquals(token, settings.getUserToken());
        assertEquals(token, TestSupport.readDatabase(tokenPath));
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }
}
