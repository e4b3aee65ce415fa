/*
 * Hands callers the winnings list for an id from the details repository and exposes the app-wide
 * units formatter that is used to format them.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.App;
import com.elrodex.data.repository.details.DetailsDataSource;
import com.elrodex.entity.model.WinningModel;
import com.elrodex.presentation.formatter.UnitsFormatter;

import java.util.List;

public class WinningsViewModel extends AnalyticsViewModel {

    @NonNull
    private final DetailsDataSource detailsRepository;

    @NonNull
    private final UnitsFormatter unitsFormatter;

    public WinningsViewModel(@NonNull Application application) {
        super(application);
        // Both dependencies are taken from the App instance, so the Application must be App or the
        // cast fails.
        unitsFormatter = ((App) application).getUnitsFormatter();
        detailsRepository = ((App) application).getDataSourceProvider().getDetailsRepository();
    }

    public LiveData<List<WinningModel>> getWinnings(@NonNull String id) {
        return detailsRepository.getAllWinnings(id);
    }

    @NonNull
    public UnitsFormatter getUnitsFormatter() {
        // Returns the shared formatter itself, so its currency setting is the one other view
        // models update.
        return unitsFormatter;
    }
}
