/*
 * Supplies BaseBonusesFragment with the highest-jackpots-with-bonuses list and the analytics
 * screen name for this tab. The viewModel it reads is inherited from the base class.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.JackpotAndBonusesModel;

import java.util.List;

public class HighestBonusesFragment extends BaseBonusesFragment {
    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HighestBonusesFragment newInstance() {
        Bundle args = new Bundle();

        HighestBonusesFragment fragment = new HighestBonusesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LiveData<List<JackpotAndBonusesModel>> getBonuses() {
        return viewModel.getHighestWithBonuses();
    }

    @Override
    @NonNull
    protected String getAnalyticsScreenName() {
        // This name is reported with analytics events.
        return ScreenName.HIGHEST_BONUSES;
    }
}
