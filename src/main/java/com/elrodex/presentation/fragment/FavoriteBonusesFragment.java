/*
 * Lists the user's favorite jackpots with their bonuses, reusing the shared bonuses screen and
 * supplying only the data source and analytics screen name.
 */
package com.elrodex.presentation.fragment;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.elrodex.entity.def.ScreenName;
import com.elrodex.entity.model.JackpotAndBonusesModel;

import java.util.List;

public class FavoriteBonusesFragment extends BaseBonusesFragment {
    public static FavoriteBonusesFragment newInstance() {
        final Bundle args = new Bundle();

        final FavoriteBonusesFragment fragment = new FavoriteBonusesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected LiveData<List<JackpotAndBonusesModel>> getBonuses() {
        // Supplies favorites with bonuses from the view model instead of another list.
        return viewModel.getFavoriteWithBonuses();
    }

    @NonNull
    @Override
    protected String getAnalyticsScreenName() {
        return ScreenName.FAVORITE_BONUSES;
    }
}
