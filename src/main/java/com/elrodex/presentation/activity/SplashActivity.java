/*
 * Subscribes to all notifications, then at once forwards to the activity the view model picks for
 * the launch intent, and finishes so it does not stay on the back stack.
 */
package com.elrodex.presentation.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.elrodex.view.model.SplashViewModel;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashViewModel viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        viewModel.subscribeOnAllNotifications();

        // The launch intent is passed in so the view model can choose the target from it.
        startActivity(viewModel.getStartIntent(this, getIntent()));

        finish();
    }
}
