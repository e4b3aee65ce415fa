/*
 * Builds the app-wide objects once when the process starts: settings, analytics, the Firebase and
 * Room databases, a units formatter and a repository provider that receives most of them. onCreate
 * runs the init steps in a fixed order because later steps read fields that earlier ones set. The
 * getters then hand these shared instances to the rest of the app.
 */
package com.elrodex;

import android.arch.persistence.room.Room;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Logger;
import com.elrodex.analytics.manager.AnalyticsManager;
import com.elrodex.analytics.manager.AnalyticsManagerImpl;
import com.elrodex.core.executor.JobExecutor;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.DataSourceProvider;
import com.elrodex.data.RepositoryProvider;
import com.elrodex.data.local.AppDatabase;
import com.elrodex.data.local.MigrationFactory;
import com.elrodex.data.local.setting.AppSettings;
import com.elrodex.data.local.setting.SettingsLocalAPI;
import com.elrodex.presentation.formatter.UnitsFormatter;
import com.elrodex.presentation.formatter.UnitsFormatterImpl;
import com.elrodex.util.Android8SupportNotificationResources;

public class App extends MultiDexApplication {
    /**
     * File name of the Room database; changing it makes Room open a new, empty database.
     */
    private static final String DATABASE_NAME = "jackpot-database";

    /**
     * Created at construction, so unlike the other fields it exists before onCreate; the
     * repository provider and getExecutor share this one instance.
     */
    @NonNull
    private final ThreadExecutor executor = new JobExecutor();

    @NonNull
    private AppDatabase appDatabase;

    @NonNull
    private FirebaseDatabase firebaseDatabase;

    @NonNull
    private SettingsLocalAPI settings;

    @NonNull
    private AnalyticsManager analyticsManager;

    @NonNull
    private DataSourceProvider dataProvider;

    @NonNull
    private UnitsFormatter unitsFormatter;

    @Override
    public void onCreate() {
        super.onCreate();

        // Settings go first because the analytics providers read them to decide whether they are
        // enabled. The data source provider goes last because it takes the executor, both
        // databases, the settings and the formatter.
        initAppSettings();
        initAnalyticsManager();
        initFirebaseDatabase();
        initAppDatabase();
        initUnitsFormatter();
        initDataSourceProvider();
    }

    @Override
    public Resources getResources() {
        // Equality, not >=, so only API 26 gets the wrapped Resources; 8.1 and later get the plain
        // ones.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return new Android8SupportNotificationResources(super.getResources());
        } else {
            return super.getResources();
        }
    }

    private void initAppSettings() {
        settings = new AppSettings(this);
    }

    private void initAnalyticsManager() {
        analyticsManager = new AnalyticsManagerImpl(this, settings);
    }

    private void initFirebaseDatabase() {
        firebaseDatabase = FirebaseDatabase.getInstance();
        // Firebase accepts setPersistenceEnabled only before the instance is used in any other
        // way, so this must stay right after getInstance.
        firebaseDatabase.setPersistenceEnabled(false);
        firebaseDatabase.setLogLevel(Logger.Level.NONE);
    }

    private void initAppDatabase() {
        // Migrations upgrade the schema step by step from version 1 to 4; any upgrade with no
        // migration path drops and recreates the tables instead, losing stored data.
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, DATABASE_NAME)
                .addMigrations(MigrationFactory.MIGRATION_1_2, MigrationFactory.MIGRATION_2_3,
                        MigrationFactory.MIGRATION_3_4)
                .fallbackToDestructiveMigration()
                .build();
    }

    private void initUnitsFormatter() {
        unitsFormatter = new UnitsFormatterImpl();
    }

    private void initDataSourceProvider() {
        dataProvider = new RepositoryProvider(executor, appDatabase, firebaseDatabase, settings, unitsFormatter);
    }

    @NonNull
    public ThreadExecutor getExecutor() {
        return executor;
    }

    @NonNull
    public UnitsFormatter getUnitsFormatter() {
        return unitsFormatter;
    }

    @NonNull
    public DataSourceProvider getDataSourceProvider() {
        return dataProvider;
    }

    @NonNull
    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
