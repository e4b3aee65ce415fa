/*
 * Opens the details screen and forwards the jackpot, currency and software ids from the launching
 * intent to DetailsFragment.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.DetailsFragment;
import com.elrodex.util.Const;

public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initView();
        showContent();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.content_toolbar);
        initToolbar(toolbar);
    }

    private void showContent() {
        // Each extra is read separately and is null when absent. A bundle built by
        // IntentHandler.getIntentConfig for DETAILS holds only the jackpot id, so the other two
        // arrive as null on that path.
        String detailsId = getIntent().getStringExtra(Const.Argument.ARG_JACKPOT_ID);
        String currencyId = getIntent().getStringExtra(Const.Argument.ARG_CURRENCY_ID);
        String softwareId = getIntent().getStringExtra(Const.Argument.ARG_SOFTWARE_ID);
        replaceFragment(R.id.activity_details_content_container, DetailsFragment.newInstance(detailsId, currencyId, softwareId), false);

    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_details;
    }
}
