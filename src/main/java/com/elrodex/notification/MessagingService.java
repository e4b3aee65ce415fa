/*
 * Receives Firebase Cloud Messaging messages and hands each one to NotificationUtils, with this
 * service as the context, to build a notification.
 */
package com.elrodex.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrodex.util.NotificationUtils;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        NotificationUtils.createNotification(this, message);
    }
}
