/*
 * Hosts LocationCountryFragment beneath a toolbar in the activity_location_country layout.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.LocationCountryFragment;

public class LocationCountryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initView();
        showContent();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id. content_toolbar);
        initToolbar(toolbar);
    }

    private void showContent() {
        // This runs on every onCreate without checking saved state, so recreation adds a fresh
        // LocationCountryFragment.
        replaceFragment(R.id.activity_location_country_content_container, LocationCountryFragment.newInstance(), false);

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_location_country;
    }
}
