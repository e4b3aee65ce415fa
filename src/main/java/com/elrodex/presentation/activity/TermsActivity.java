/*
 * Shows the terms screen under a toolbar, with a TermsFragment told whether the launch intent
 * marked the screen as opened from sign-in.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.TermsFragment;
import com.elrodex.util.Const;

public class TermsActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_terms;
    }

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
        // The flag is false when the intent, its extras or the ARG_FROM_SIGN_IN key is missing;
        // the checks short-circuit left to right before getBoolean runs.
        Fragment fragment = TermsFragment.newInstance((getIntent() != null) && (getIntent().getExtras() != null) &&
                (getIntent().getExtras().getBoolean(Const.Argument.ARG_FROM_SIGN_IN, false)));
        replaceFragment(R.id.activity_terms_content_container, fragment, false);
    }
}
