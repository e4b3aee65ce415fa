/*
 * Hosts AppsFragment beneath a toolbar in the activity_apps layout.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.AppsFragment;

public class AppsActivity extends BaseActivity {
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
        // savedInstanceState is not checked, so every onCreate, including one after recreation,
        // places a freshly created AppsFragment into the container.
        replaceFragment(R.id.activity_apps_content_container, AppsFragment.newInstance(), false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_apps;
    }
}
