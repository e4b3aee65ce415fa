/*
 * Hosts the bonus screen's tabs and swaps a child fragment into the content container for the
 * selected tab. The tab layout is shown and listened to on resume, and hidden and detached on
 * stop. Each tab selection builds a new Popular, Highest or Favorite bonuses fragment.
 */
package com.elrodex.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.elrodex.R;
import com.elrodex.core.BaseFragment;
import com.elrodex.entity.def.BonusTab;

public class BonusesFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    public static BonusesFragment newInstance() {
        Bundle args = new Bundle();
        BonusesFragment fragment = new BonusesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_bonus;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.fragment_bonuses_screen_title);
    }

    @Override
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming also shows the content for the current tab again, replacing any child fragment
        // already present.
        showTabs();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideTabs();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showContent(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void showTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(this);
        // getSelectedTabPosition returns -1 when no tab is selected, and this check maps that
        // value, like 0, to position 0.
        showContent(tabLayout.getSelectedTabPosition() > 0 ? tabLayout.getSelectedTabPosition() : 0);
    }

    private void hideTabs() {
        tabLayout.setVisibility(View.GONE);
        tabLayout.removeOnTabSelectedListener(this);
    }

    private void showContent(int type) {
        BaseBonusesFragment fragment = null;
        // The tab position is matched against BonusTab constants; a position that matches none
        // leaves fragment null and the current content untouched.
        switch (type) {
            case BonusTab.POPULAR:
                fragment = PopularBonusesFragment.newInstance();
                break;
            case BonusTab.HIGHEST:
                fragment = HighestBonusesFragment.newInstance();
                break;
            case BonusTab.FAVORITE:
                fragment = FavoriteBonusesFragment.newInstance();
                break;
        }
        if (fragment == null) return;
        // replace drops whichever bonuses fragment is in the container, so each tab switch starts
        // a fresh instance with its own fragment-scoped view model.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_bonuses_content_container, fragment)
                .commit();
    }

}
