/*
 * Shows winnings for one jackpot in one currency: both IDs come from the launch intent's string
 * extras and go to a WinningFragment placed under the toolbar.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.WinningFragment;
import com.elrodex.util.Const;

public class WinningsActivity extends BaseActivity {
    @Override
    protected int getContentViewID() {
        return R.layout.activity_winnings;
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
        // The jackpot ID is the first argument and the currency ID the second; a missing extra is
        // passed on as null.
        Fragment fragment = WinningFragment
                .newInstance(getIntent().getStringExtra(Const.Argument.ARG_JACKPOT_ID),
                        getIntent().getStringExtra(Const.Argument.ARG_CURRENCY_ID));
        replaceFragment(R.id.activity_winnings_content_container, fragment, false);
    }
}
