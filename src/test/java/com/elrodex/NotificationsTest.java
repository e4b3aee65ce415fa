/*
 * Checks what happens after a push message arrives. PushTestSupport.receive gives the message to
 * the messaging service and returns the one notification posted, and tap gives the intent that
 * notification would start. Building MainActivity from that intent shows how the message's data
 * picks a target: a jackpotId opens Details, showBanner "true" shows a banner dialog, and
 * otherwise the profileUrl is opened as a link. Other tests check that a recreated Main does not
 * open the target again, and that a refreshed token is only stored and written while notifications
 * are on.
 */
package com.elrodex;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.notification.InstanceIdService;
import com.elrodex.presentation.activity.DetailsActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.elrodex.presentation.activity.WhereToPlayActivity;
import com.elrodex.presentation.activity.WinningsActivity;
import com.elrodex.presentation.dialog.BannerDialog;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void notificationTapOpensDetailsBannerOrProfile() {
        // Installs a browser before the cases below that open URLs.
        TestSupport.installBrowser();

        Notification details = PushTestSupport.receive(data("jackpotId", "jp02"), "Dragon Vault Mega", "Over 5 million");
        // The notification is posted on the channel whose id comes from the
        // notification_channel_id string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_channel_id), details.getChannelId());
        assertEquals("Dragon Vault Mega", shadowOf(details).getContentTitle());
        assertEquals("Over 5 million", shadowOf(details).getContentText());
        // MainActivity started from the tapped notification passes the jackpotId on to Details
        // without waiting for any loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(details)).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("jp02", opened.getStringExtra("jackpotId"));

        // Details opened with the jackpot id alone shows where to play, winnings and the casinos of its software.
        DetailsActivity jackpot = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        ViewGroup inline = jackpot.findViewById(R.id.expandable_view_content_container);
        // The jackpot's data arrives asynchronously: the inline block is complete when it has two
        // rows, and the winnings entry becomes clickable when that data is there.
        TestSupport.waitFor("where to play", () -> inline.getChildCount() == 2
                && jackpot.findViewById(R.id.fragment_details_winnings_container).isClickable());
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Silver Crown Casino"), DetailsTestSupport.texts(inline, R.id.item_top_casino_name));
        jackpot.findViewById(R.id.fragment_details_winnings_container).performClick();
        WinningsActivity winnings = Robolectric.buildActivity(WinningsActivity.class,
                DetailsTestSupport.nextStarted(jackpot, WinningsActivity.class)).setup().get();
        RecyclerView winningRows = winnings.findViewById(R.id.fragment_winning_winnings);
        // The winnings list, opened from the Details entry, fills with two rows.
        TestSupport.waitFor("winning rows", () -> winningRows.getChildCount() == 2);
        jackpot.findViewById(R.id.fragment_details_where_to_play_container).performClick();
        WhereToPlayActivity whereToPlay = Robolectric.buildActivity(WhereToPlayActivity.class,
                DetailsTestSupport.nextStarted(jackpot, WhereToPlayActivity.class)).setup().get();
        RecyclerView casinoRows = whereToPlay.findViewById(R.id.fragment_where_to_play_casino_list);
        TestSupport.waitFor("casino rows", () -> casinoRows.getChildCount() == 2);
        // The full where-to-play list shows the same two casinos, in the same order, as the inline
        // block on Details.
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Silver Crown Casino"), DetailsTestSupport.texts(casinoRows, R.id.item_top_casino_name));

        // Android's FLAG_UPDATE_CURRENT replaces the extras of the pending intent; Robolectric merges
        // them, so the earlier one is cancelled to keep its jackpotId out of the next message.
        details.contentIntent.cancel();
        // showBanner "true" makes Main show a BannerDialog, found by its simple class name as tag,
        // with the bannerUrl in its arguments.
        Notification banner = PushTestSupport.receive(data("showBanner", "true",
                "bannerUrl", "https://cdn.example.com/banner.png", "profileUrl", "https://casinos.example.com/c02"), "Bonus", "New bonus");
        main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(banner)).setup().get();
        // idle lets pending main-thread work, such as showing the dialog, run before the fragment
        // is looked up.
        TestSupport.idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(BannerDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertEquals("https://cdn.example.com/banner.png", dialog.getArguments().getString("bannerUrl"));
        // Clears what Main has started so far, so the next started intent is the one from the logo
        // click.
        shadowOf(main).clearNextStartedActivities();
        dialog.getView().findViewById(R.id.fragment_banner_logo).performClick();
        // A click on the banner image opens the profileUrl, not the bannerUrl.
        assertEquals("https://casinos.example.com/c02", shadowOf(main).getNextStartedActivity().getDataString());

        // Cancelled for the same reason as the earlier notification, so showBanner and profileUrl
        // from the banner message don't carry over.
        banner.contentIntent.cancel();
        // With showBanner "false", the bannerUrl is ignored and Main opens the profileUrl at once
        // as an ACTION_VIEW intent, with no dialog.
        Notification profile = PushTestSupport.receive(data("showBanner", "false",
                "bannerUrl", "https://cdn.example.com/banner.png", "profileUrl", "https://casinos.example.com/c05"), "Casino", "Play now");
        main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(profile)).setup().get();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://casinos.example.com/c05", opened.getDataString());
    }

    @Test
    public void aRecreatedMainScreenDoesNotOpenTheNotificationAgain() {
        Notification details = PushTestSupport.receive(data("jackpotId", "jp02"), "Dragon Vault Mega", "Over 5 million");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, PushTestSupport.tap(details)).setup();
        // The first Main opens Details as usual.
        assertEquals(DetailsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // recreate() builds a new MainActivity from the same notification intent, as after a
        // configuration change.
        main.recreate();
        TestSupport.idle();
        // Only the location permission is asked again; no screen is opened.
        Intent started;
        // Drains every intent the new Main started and checks that none names a component, so none
        // of them opens a screen.
        while ((started = shadowOf(main.get()).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void refreshedTokenIsStoredAndWrittenOnlyWhileNotificationsAreOn() throws Exception {
        SettingsDataSource settings = ((App) RuntimeEnvironment.getApplication()).getDataSourceProvider().getSettingRepository();
        String tokenPath = "users/" + settings.getDeviceId() + "/token";

        // onTokenRefresh fetches the current token, stores it in settings and writes it to the
        // database asynchronously, so the test waits for the write.
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, settings.getUserToken());
        TestSupport.waitFor("token written", () -> token.equals(TestSupport.readDatabase(tokenPath)));

        // With notifications off, deleteInstanceId forces a new token, so the next refresh has a
        // different value to ignore.
        settings.setNotificationsEnabled(false);
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String next = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(token, next);
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        // The stored token and the database copy both still hold the first token.
        assertEquals(token, settings.getUserToken());
        assertEquals(token, TestSupport.readDatabase(tokenPath));
    }

    /**
     * Builds message data from alternating keys and values: data("jackpotId", "jp02") gives
     * {jackpotId=jp02}. A repeated key keeps its last value, and an odd count of arguments throws
     * ArrayIndexOutOfBoundsException on i + 1.
     */
    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }
}
