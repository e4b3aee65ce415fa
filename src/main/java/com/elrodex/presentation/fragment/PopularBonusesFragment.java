/*
 * Supplies BaseBonusesFragment with the popular-with-bonuses list from the inherited viewModel and
 * the POPULAR_BONUSES analytics screen name.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.JackpotAndBonusesModel;

import java.util.List;

public class PopularBonusesFragment extends BaseBonusesFragment {
    public static PopularBonusesFragment newInstance() {
        Bundle args = new Bundle();

        PopularBonusesFragment fragment = new PopularBonusesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected LiveData<List<JackpotAndBonusesModel>> getBonuses() {
        // Uses the viewModel field inherited from BaseBonusesFragment, which must be set before
        // this method is called.
        return viewModel.getPopularWithBonuses();
    }

    @NonNull
    @Override
    protected String getAnalyticsScreenName() {
        return ScreenName.POPULAR_BONUSES;
    }
}
