/*
 * Shows HelpFragment without a toolbar in the activity_help layout, with the content drawn behind
 * the system bars on newer platforms.
 */
package com.elrodex.presentation.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.elrodex.R;
import com.elrodex.core.BaseActivity;
import com.elrodex.presentation.fragment.HelpFragment;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
    }

    private void showContent() {
        // On API 21 and later, LAYOUT_FULLSCREEN extends the layout under the status bar, and
        // LAYOUT_STABLE keeps the insets fixed as the system bars show or hide. Older versions
        // keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int systemUiVisabilityFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(systemUiVisabilityFlag);
        }
        replaceFragment(R.id.activity_welcome_content_container, HelpFragment.newInstance(), false);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_help;
    }
}
