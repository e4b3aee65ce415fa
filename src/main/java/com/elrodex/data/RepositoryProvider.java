/*
 * Builds each data repository the first time it is asked for and then keeps it, so each provider
 * instance holds at most one of each. Each repository gets the shared executor and, depending on
 * type, a DAO from AppDatabase, a newly built Firebase net API, and in most cases the shared
 * settings repository. Every getter uses double-checked locking on a volatile field, so any thread
 * may call it and always receives the same instance. Some getters call others while building:
 * jackpot pulls in currency and settings, and currency pulls in settings, so those locks nest in
 * that order.
 */
package com.elrodex.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.database.FirebaseDatabase;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.local.AppDatabase;
import com.elrodex.data.local.setting.SettingsLocalAPI;
import com.elrodex.data.net.apps.FirebaseAppsNetAPI;
import com.elrodex.data.net.currency.FirebaseCurrencyNetAPI;
import com.elrodex.data.net.details.FirebaseDetailsNetAPI;
import com.elrodex.data.net.feedback.FirebaseFeedbackNetAPI;
import com.elrodex.data.net.gambling.FirebaseGamblingNetAPI;
import com.elrodex.data.net.jackpot.FirebaseJackpotNetAPI;
import com.elrodex.data.net.location_country.FirebaseLocationCountryNetAPI;
import com.elrodex.data.net.news.FirebaseNewsNetAPI;
import com.elrodex.data.net.terms.FirebaseTermsNetAPI;
import com.elrodex.data.net.user.FirebaseUserNetAPI;
import com.elrodex.data.repository.apps.AppsDataSource;
import com.elrodex.data.repository.apps.AppsRepository;
import com.elrodex.data.repository.currency.CurrencyDataSource;
import com.elrodex.data.repository.currency.CurrencyRepository;
import com.elrodex.data.repository.details.DetailsDataSource;
import com.elrodex.data.repository.details.DetailsRepository;
import com.elrodex.data.repository.feedback.FeedbackDataSource;
import com.elrodex.data.repository.feedback.FeedbackRepository;
import com.elrodex.data.repository.gambling.GamblingDataSource;
import com.elrodex.data.repository.gambling.GamblingRepository;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.jackpot.JackpotRepository;
import com.elrodex.data.repository.location_country.LocationCountryDataSource;
import com.elrodex.data.repository.location_country.LocationCountryRepository;
import com.elrodex.data.repository.news.NewsDataSource;
import com.elrodex.data.repository.news.NewsRepository;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.data.repository.settings.SettingsRepository;
import com.elrodex.data.repository.terms.TermsDataSource;
import com.elrodex.data.repository.terms.TermsRepository;
import com.elrodex.data.repository.user.UserDataSource;
import com.elrodex.data.repository.user.UserRepository;
import com.elrodex.presentation.formatter.UnitsFormatter;

public class RepositoryProvider implements DataSourceProvider {

    /**
     * These long-lived collaborators are set once in the constructor and passed into the
     * repositories built below. They are never replaced afterwards.
     */
    @NonNull
    private final ThreadExecutor executor;
    @NonNull
    private final AppDatabase appDatabase;
    @NonNull
    private final FirebaseDatabase firebaseDatabase;
    @NonNull
    private final SettingsLocalAPI settings;
    @NonNull
    private final UnitsFormatter unitsFormatter;

    /**
     * Each cached repository is null until its getter first runs, then assigned once and never
     * cleared. The volatile modifier makes a thread that reads a non-null reference also see
     * everything the repository's constructor wrote, which the double-checked locking below relies
     * on.
     */
    @Nullable
    private volatile JackpotDataSource jackpotRepository;
    @Nullable
    private volatile DetailsDataSource detailsRepository;
    @Nullable
    private volatile CurrencyDataSource currencyRepository;
    @Nullable
    private volatile LocationCountryDataSource locationCountryRepository;
    @Nullable
    private volatile NewsDataSource newsRepository;
    @Nullable
    private volatile AppsDataSource appsRepository;
    @Nullable
    private volatile TermsDataSource termsRepository;
    @Nullable
    private volatile GamblingDataSource gamblingRepository;
    @Nullable
    private volatile FeedbackDataSource feedbackRepository;
    @Nullable
    private volatile SettingsDataSource settingRepository;
    @Nullable
    private volatile UserDataSource userRepository;

    /**
     * The constructor only stores its dependencies. It touches no DAO and builds no net API, and
     * every repository waits until its getter is first called.
     */
    public RepositoryProvider(@NonNull ThreadExecutor executor,
                              @NonNull AppDatabase appDatabase,
                              @NonNull FirebaseDatabase firebaseDatabase,
                              @NonNull SettingsLocalAPI settings,
                              @NonNull UnitsFormatter unitsFormatter
    ) {
        this.executor = executor;
        this.appDatabase = appDatabase;
        this.firebaseDatabase = firebaseDatabase;
        this.settings = settings;
        this.unitsFormatter = unitsFormatter;
    }

    @Override
    @NonNull
    public JackpotDataSource getJackpotRepository() {
        // This first check runs without a lock, so calls after the first one return the cached
        // instance without synchronizing.
        if (jackpotRepository == null) {
            // The lock is the JackpotRepository class object, so it is shared by every
            // RepositoryProvider instance, even though each instance keeps its own field.
            synchronized (JackpotRepository.class) {
                // This second check runs under the lock, so a thread that waited on the lock
                // returns the instance another thread just built instead of making a second one.
                if (jackpotRepository == null) {
                    // The jackpot repository gets its own detailsDao and a new
                    // FirebaseDetailsNetAPI instead of reusing the details repository. It also
                    // calls the settings and currency getters while still holding this lock, so
                    // the locks are taken in the order jackpot, currency, settings.
                    jackpotRepository = new JackpotRepository(
                            executor,
                            appDatabase.jackpotDao(),
                            new FirebaseJackpotNetAPI(executor, firebaseDatabase),
                            appDatabase.detailsDao(),
                            new FirebaseDetailsNetAPI(executor, firebaseDatabase),
                            appDatabase.favoriteDao(),
                            getSettingRepository(),
                            getCurrencyRepository()
                    );
                }
            }
        }
        // This reads the volatile field again. It is non-null here, because the field is only ever
        // set to a new repository and never reset.
        return jackpotRepository;
    }

    @Override
    @NonNull
    public DetailsDataSource getDetailsRepository() {
        if (detailsRepository == null) {
            synchronized (DetailsRepository.class) {
                if (detailsRepository == null) {
                    // The details repository needs no other repository, so building it takes no
                    // other provider lock.
                    detailsRepository = new DetailsRepository(
                            executor,
                            appDatabase.detailsDao(),
                            new FirebaseDetailsNetAPI(executor, firebaseDatabase)
                    );
                }
            }
        }
        return detailsRepository;
    }

    @Override
    @NonNull
    public CurrencyDataSource getCurrencyRepository() {
        if (currencyRepository == null) {
            synchronized (CurrencyRepository.class) {
                if (currencyRepository == null) {
                    // If settings is not built yet, it is built here while the currency lock is
                    // held. The unitsFormatter goes only to this repository.
                    currencyRepository = new CurrencyRepository(
                            executor,
                            appDatabase.currencyDao(),
                            new FirebaseCurrencyNetAPI(executor, firebaseDatabase),
                            getSettingRepository(),
                            unitsFormatter
                    );
                }
            }
        }
        return currencyRepository;
    }

    @Override
    @NonNull
    public LocationCountryDataSource getLocationCountryDataSource() {
        if (locationCountryRepository == null) {
            synchronized (LocationCountryRepository.class) {
                if (locationCountryRepository == null) {
                    // The same shape is used for the news, apps, terms and gambling repositories:
                    // the executor, the repository's own DAO, a new Firebase net API and the
                    // shared settings repository. Only the settings lock nests inside.
                    locationCountryRepository = new LocationCountryRepository(
                            executor,
                            appDatabase.locationCountryDao(),
                            new FirebaseLocationCountryNetAPI(executor, firebaseDatabase),
                            getSettingRepository()
                    );
                }
            }
        }
        return locationCountryRepository;
    }

    @Override
    @NonNull
    public NewsDataSource getNewsRepository() {
        if (newsRepository == null) {
            synchronized (NewsRepository.class) {
                if (newsRepository == null) {
                    newsRepository = new NewsRepository(
                            executor,
                            appDatabase.newsDao(),
                            new FirebaseNewsNetAPI(executor, firebaseDatabase),
                            getSettingRepository()
                    );
                }
            }
        }
        return newsRepository;
    }

    @Override
    @NonNull
    public AppsDataSource getAppsRepository() {
        if (appsRepository == null) {
            synchronized (AppsRepository.class) {
                if (appsRepository == null) {
                    appsRepository = new AppsRepository(
                            executor,
                            appDatabase.appsDao(),
                            new FirebaseAppsNetAPI(executor, firebaseDatabase),
                            getSettingRepository()
                    );
                }
            }
        }
        return appsRepository;
    }

    @Override
    @NonNull
    public TermsDataSource getTermsRepository() {
        if (termsRepository == null) {
            synchronized (TermsRepository.class) {
                if (termsRepository == null) {
                    termsRepository = new TermsRepository(
                            executor,
                            appDatabase.termsDao(),
                            new FirebaseTermsNetAPI(executor, firebaseDatabase),
                            getSettingRepository()
                    );
                }
            }
        }
        return termsRepository;
    }

    @Override
    @NonNull
    public GamblingDataSource getGamblingRepository() {
        if (gamblingRepository == null) {
            synchronized (GamblingRepository.class) {
                if (gamblingRepository == null) {
                    gamblingRepository = new GamblingRepository(
                            executor,
                            appDatabase.gamblingDao(),
                            new FirebaseGamblingNetAPI(executor, firebaseDatabase),
                            getSettingRepository()
                    );
                }
            }
        }
        return gamblingRepository;
    }

    @Override
    @NonNull
    public FeedbackDataSource getFeedbackRepository() {
        if (feedbackRepository == null) {
            synchronized (FeedbackRepository.class) {
                if (feedbackRepository == null) {
                    // The feedback repository has no DAO. It is built from just the executor and a
                    // Firebase net API, so it has no local storage here.
                    feedbackRepository = new FeedbackRepository(
                            executor,
                            new FirebaseFeedbackNetAPI(executor, firebaseDatabase)
                    );
                }
            }
        }
        return feedbackRepository;
    }

    @Override
    @NonNull
    public SettingsDataSource getSettingRepository() {
        if (settingRepository == null) {
            // This is the innermost lock in every nesting above. Its repository only wraps the
            // SettingsLocalAPI and calls no other getter of this provider.
            synchronized (SettingsRepository.class) {
                if (settingRepository == null) {
                    // Every repository that takes settings receives this same instance, so it is
                    // the state they share.
                    settingRepository = new SettingsRepository(
                            settings
                    );
                }
            }
        }
        return settingRepository;
    }

    @Override
    @NonNull
    public UserDataSource getUserRepository() {
        if (userRepository == null) {
            synchronized (UserRepository.class) {
                if (userRepository == null) {
                    // The user repository itself takes no executor and no DAO; only its Firebase
                    // user net API gets the executor. It asks for settings while holding the
                    // UserRepository lock.
                    userRepository = new UserRepository(
                            new FirebaseUserNetAPI(executor, firebaseDatabase),
                            getSettingRepository()
                    );
                }
            }
        }
        return userRepository;
    }
}
