/*
 * Base fragment that, on attach, takes the App, the host's tab layout and the host as
 * FragmentNavigation. It then inflates the subclass layout and calls initView before setting the
 * activity title. Subclasses supply the layout id, the title and the view setup; initView runs
 * after inflation, so views can be looked up there. tabLayout is looked up only for BaseActivity
 * hosts, and fragmentNavigation is set only when the host implements that interface, so either
 * field can stay null.
 */
package com.elrodex.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elrodex.App;
import com.elrodex.R;
import com.elrodex.core.ui.FragmentNavigation;
import com.elrodex.util.L;

public abstract class BaseFragment extends Fragment {
    protected App app;
    protected TabLayout tabLayout;
    protected FragmentNavigation fragmentNavigation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        app = (App) activity.getApplication();
        if (activity instanceof BaseActivity) {
            // findViewById returns null when the host layout has no view with this id, so
            // tabLayout can be null even for a BaseActivity.
            tabLayout = (TabLayout) activity.findViewById(R.id.content_app_bar_tab_layout);
        } else {
            L.e("Activity should be instanceof BaseActivity");
        }
        if (activity instanceof FragmentNavigation)
            fragmentNavigation = (FragmentNavigation) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.d("initView");
        initView(view, savedInstanceState);
        // The title is set after initView, so getScreenTitle may use state prepared there; it is
        // skipped if the fragment is already detached.
        if (getActivity() != null) {
            getActivity().setTitle(getScreenTitle());
        }
    }

    protected abstract int getContentViewID();

    protected abstract String getScreenTitle();

    protected abstract void initView(@NonNull View view, Bundle savedInstanceState);

    protected void showProgressBar(@NonNull final ProgressBar progressBar, boolean show) {
        // post lets this be called from a background thread; the visibility change runs on the UI
        // thread. Both are always posted, so the last call wins over one still pending.
        if (show) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        } else {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
