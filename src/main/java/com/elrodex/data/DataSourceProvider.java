/*
 * Defines the single object through which callers obtain every data source, with one getter per
 * feature area. Each return is marked @NonNull, so implementations must always hand back an
 * instance and callers need no null check. The implementation decides whether a getter builds a
 * new source or returns a shared one.
 */
package com.elrodex.data;

import android.support.annotation.NonNull;

import com.elrodex.data.repository.apps.AppsDataSource;
import com.elrodex.data.repository.currency.CurrencyDataSource;
import com.elrodex.data.repository.details.DetailsDataSource;
import com.elrodex.data.repository.feedback.FeedbackDataSource;
import com.elrodex.data.repository.gambling.GamblingDataSource;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.location_country.LocationCountryDataSource;
import com.elrodex.data.repository.news.NewsDataSource;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.terms.TermsDataSource;
import com.elrodex.data.repository.user.UserDataSource;

public interface DataSourceProvider {
    @NonNull
    AppsDataSource getAppsRepository();

    @NonNull
    CurrencyDataSource getCurrencyRepository();

    @NonNull
    DetailsDataSource getDetailsRepository();

    @NonNull
    FeedbackDataSource getFeedbackRepository();

    @NonNull
    GamblingDataSource getGamblingRepository();

    @NonNull
    JackpotDataSource getJackpotRepository();

    /**
     * Unlike the other getters, this one ends in DataSource rather than Repository.
     * Implementations must override this exact name.
     */
    @NonNull
    LocationCountryDataSource getLocationCountryDataSource();

    @NonNull
    NewsDataSource getNewsRepository();

    @NonNull
    SettingsDataSource getSettingRepository();

    @NonNull
    TermsDataSource getTermsRepository();

    @NonNull
    UserDataSource getUserRepository();
}
