/*
 * Shows GamblingFragment beneath a toolbar in the activity_gambling layout.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.GamblingFragment;

public class GamblingActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showContent();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.content_toolbar);
        initToolbar(toolbar);
    }

    private void showContent() {
        // No saved-state check is made, so each onCreate, including one after a configuration
        // change, places a new GamblingFragment into the container.
        replaceFragment(R.id.activity_gambling_content_container, GamblingFragment.newInstance(), false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_gambling;
    }
}
