/*
 * Base view model that checks network state through ConnectivityUtils using the application
 * context, and shows a short no-internet toast whenever the check fails.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.elrodex.R;
import com.elrodex.core.BaseViewModel;
import com.elrodex.util.ConnectivityUtils;

abstract class ConnectivityViewModel extends BaseViewModel {

    ConnectivityViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isOnline() {
        final boolean online = ConnectivityUtils.isOnline(getApplication().getApplicationContext());
        // The toast appears on every offline call, so repeated checks show repeated toasts.
        if (!online) {
            Toast.makeText(getApplication().getApplicationContext(), getApplication().getApplicationContext()
                    .getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
        }
        return online;
    }
}
