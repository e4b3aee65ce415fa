/*
 * Hosts CurrencyFragment beneath a toolbar in the activity_currency layout, setting up the toolbar
 * before adding the fragment.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.CurrencyFragment;

public class CurrencyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        showContent();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.content_toolbar);
        initToolbar(toolbar);
    }

    private void showContent() {
        // No saved-state check is made, so each onCreate, recreation included, adds a new
        // CurrencyFragment instance.
        replaceFragment(R.id.activity_currency_content_container, CurrencyFragment.newInstance(), false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_currency;
    }
}
