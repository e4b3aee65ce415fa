/*
 * Turns an incoming Firebase message into a system notification that opens MainActivity when
 * tapped. The message's data map is copied into the launch intent's extras, so MainActivity can
 * read the same key-value pairs. On Android O and later the channel is registered before posting,
 * because a notification on an unregistered channel is not shown there. Each call posts under one
 * fixed ID.
 */
package com.elrodex.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.elrodex.R;
import com.elrodex.presentation.activity.MainActivity;

import java.util.Map;

public class NotificationUtils {

    public static void createNotification(@NonNull Context context, @NonNull RemoteMessage remoteMessage) {

        // Messages that carry only data, with no notification part, return here and produce no
        // notification.
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            return;
        }

        final Map<String, String> data = remoteMessage.getData();
        if (data == null) {
            return;
        }
        // Every data pair is copied as a String extra, so an empty map gives an intent with no
        // extras.
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        final Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Only the expanded title is set; no inbox lines are added.
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(notification.getTitle());

        final String channelId = context.getString(R.string.notification_channel_id);
        final Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed when the context is not an Activity, such as a messaging service.
        // CLEAR_TASK ends the existing task, so MainActivity starts fresh with these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);

        // The PendingIntent uses the fixed notification request code with FLAG_UPDATE_CURRENT, so
        // the latest message's extras replace those of earlier pending taps.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.colorYellow))
                .setSound(notificationSoundUri)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setStyle(inboxStyle)
                .setContentIntent(PendingIntent.getActivity(context, Const.RequestCode.NOTIFICATION, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system service is unavailable, nothing is posted and no error is raised.
        if (notificationManager != null) {
            // for Android O
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not make a second one, so running
                // this on every message is harmless.
                final NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(context.getString(R.string.notification_channel_description));
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(Const.Notifications.ID, builder.build());
        }
    }
}
