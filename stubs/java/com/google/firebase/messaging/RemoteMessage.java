// Stand-in for the Firebase Cloud Messaging client's incoming message, written for runs and tests
// on this machine (stubs/). Built directly with its public constructor.
package com.google.firebase.messaging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message: its data payload and, optionally, a notification with title and body.
 */
public class RemoteMessage {

    @NonNull
    private final Map<String, String> data;
    @Nullable
    private final Notification notification;

    /**
     * Stand-in only (the way tests build messages): the data payload (null means empty) and the
     * notification's title and body. When both are null the message has no notification.
     */
    public RemoteMessage(@Nullable Map<String, String> data, @Nullable String title, @Nullable String body) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    /**
     * The data payload; empty, never null, when the message has none.
     */
    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {
        @Nullable
        private final String title;
        @Nullable
        private final String body;

        Notification(@Nullable String title, @Nullable String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
