/*
 * Supplies the terms text, its update status and a refresh trigger. It also records the user's
 * agreement in settings and converts HTML terms into a styled Spanned for display.
 */
package com.elrodex.view.model;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;

import com.elrodex.App;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.terms.TermsDataSource;
import com.elrodex.entity.model.TermsModel;

public class TermsViewModel extends AnalyticsViewModel {

    @NonNull
    private final TermsDataSource termsRepository;
    @NonNull
    private final SettingsDataSource settingsRepository;

    public TermsViewModel(@NonNull Application application) {
        super(application);
        termsRepository = ((App) application).getDataSourceProvider().getTermsRepository();
        settingsRepository = ((App) application).getDataSourceProvider().getSettingRepository();
    }

    public LiveData<TermsModel> getTerms() {
        return termsRepository.getTerms();
    }

    public LiveData<Integer> getUpdateStatus() {
        return termsRepository.getUpdateStatus();
    }

    public void updateTerms() {
        termsRepository.getLastUpdate();
    }

    public @NonNull Spanned convertFromHtml(@NonNull String source) {
        // On API 24 and above the flags overload is used with legacy mode. Older versions use the
        // single-argument overload, which has the same legacy behaviour.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(source);
    }

    public boolean isTermsAgreed() {
        return settingsRepository.isTermsAgreed();
    }

    public void agreeTerms() {
        // The agreement is stored in settings, where NavigationViewModel.isTermsAgreed reads it
        // back.
        settingsRepository.agreeTerms();
    }
}
