/*
 * Shows the privacy settings screen: onCreate sets up the toolbar through the base class, then
 * places a new PrivacySettingsFragment in the layout's content container.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.PrivacySettingsFragment;

public class PrivacySettingsActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        showContent();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.content_toolbar);
        initToolbar(toolbar);
    }

    private void showContent() {
        // A new fragment is created and placed on every create, including a recreation.
        Fragment fragment = PrivacySettingsFragment.newInstance();
        replaceFragment(R.id.activity_privacy_settings_content_container,
                fragment, false);
    }
}
