/*
 * Exposes gambling content and its refresh status from the repository, starts refreshes, and
 * converts the content's HTML text into a Spanned for display.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;

import com.elrodex.App;
import com.elrodex.data.repository.gambling.GamblingDataSource;
import com.elrodex.entity.model.GamblingModel;

public class GamblingViewModel extends AnalyticsViewModel {

    @NonNull
    private final GamblingDataSource gamblingRepository;

    public GamblingViewModel(@NonNull final Application application) {
        super(application);
        gamblingRepository = ((App) application).getDataSourceProvider().getGamblingRepository();
    }

    public LiveData<GamblingModel> getGambling() {
        return gamblingRepository.getGambling();
    }

    public LiveData<Integer> getUpdateStatus() {
        return gamblingRepository.getUpdateStatus();
    }

    public void updateGambling() {
        gamblingRepository.getLastUpdate();
    }

    @NonNull
    public Spanned convertFromHtml(@NonNull final String text) {
        // From API 24 the flagged overload is used. FROM_HTML_MODE_LEGACY gives the same result as
        // the older one-argument call below, which is deprecated from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

}
