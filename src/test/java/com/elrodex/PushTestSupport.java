package com.elrodex;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrodex.notification.MessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivers push messages to the app's service, gives a browser to open URLs with, and reads the
 * rows of a list.
 */
final class PushTestSupport {

    private PushTestSupport() {
    }

    /** Hands the message to MessagingService and returns the one notification it posted. */
    static Notification receive(Map<String, String> data, String title, String body) {
        Robolectric.buildService(MessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, title, body));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** The intent the notification's tap starts. */
    static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The text of one view in every row of the list, laid out tall enough to hold all rows. */
    static List<String> rowTexts(RecyclerView list, int textViewId) {
        int width = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY);
        list.measure(width, View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 10_000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        assertEquals(list.getAdapter().getItemCount(), texts.size());
        return texts;
    }
}
