// Stand-in for the Firebase Cloud Messaging client's receiving service, written for runs and tests
// on this machine (stubs/). No messaging server delivers anything: tests hand messages to
// onMessageReceived themselves, e.g. service.onMessageReceived(new RemoteMessage(data, title, body)).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Base class of the app's messaging service.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each incoming message. Does nothing here.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
