/*
 * Shows where-to-play content for one software ID read from the launch intent, in a
 * WhereToPlayFragment under a toolbar.
 */
package com.elrodex.presentation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.WhereToPlayFragment;
import com.elrodex.util.Const;

public class WhereToPlayActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_where_to_play;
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
        // The ID is read as a string extra; if the extra is absent, null is passed on to the
        // fragment.
        Fragment fragment = WhereToPlayFragment
                .newInstance(getIntent().getStringExtra(Const.Argument.ARG_SOFTWARE_ID));
        replaceFragment(R.id.activity_where_to_play_content_container, fragment, false);
    }
}
