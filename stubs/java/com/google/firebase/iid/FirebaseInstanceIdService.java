// Stand-in for the Firebase Instance ID client's token-refresh service, written for runs and tests
// on this machine (stubs/). Nothing calls onTokenRefresh by itself: tests call it on the app's
// service, e.g. through Robolectric.buildService(...).create().get().onTokenRefresh().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Base class of the app's token-refresh service.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the token from {@link FirebaseInstanceId#getToken()} changed. Does nothing here.
     */
    public void onTokenRefresh() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
