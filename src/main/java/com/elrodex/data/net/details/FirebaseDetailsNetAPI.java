/*
 * Serves jackpot data from Firebase through LiveData wrapped in Response. Each method sets a
 * loading state first and then one of done, dataNotFound or error. getDetails chains three
 * one-shot reads: the jackpotDetails entry for an id, the type name under jackpotTypes for that
 * entry's typeId, and the theme name under themes for its themeId. It then parses the details
 * snapshot into details, winnings, screenshots and games. getWinnings reads every jackpotDetails
 * entry and groups winnings by jackpot key, and getAmounts reads one jackpot's amounts filtered by
 * date.
 */
package com.elrodex.data.net.details;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.net.update.FirebaseLastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.AmountEntry;
import com.elrodex.entity.entry.DetailsEntry;
import com.elrodex.entity.entry.DetailsResponseEntry;
import com.elrodex.entity.entry.GameEntry;
import com.elrodex.entity.entry.JackpotWinningsResponseEntry;
import com.elrodex.entity.entry.ScreenshotEntry;
import com.elrodex.entity.entry.WinningEntry;
import com.elrodex.entity.parser.AmountParser;
import com.elrodex.entity.parser.DetailsParser;
import com.elrodex.entity.parser.GameParser;
import com.elrodex.entity.parser.ScreenshotParser;
import com.elrodex.entity.parser.WinningParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDetailsNetAPI extends FirebaseLastUpdateNetAPI implements DetailsNetAPI {

    /**
     * Child keys read from the details snapshot and from the jackpotTypes and themes tables. Both
     * the type name and the theme name sit under a child called name.
     */
    private static final String JACKPOT_TYPES = "jackpotTypes";
    private static final String TYPE_ID = "typeId";
    private static final String TYPE_NAME = "name";
    private static final String THEMES = "themes";
    private static final String THEME_ID = "themeId";
    private static final String THEME_NAME = "name";
    private static final String DATE = "date";

    /**
     * Placeholder payloads for the loading, not-found and error states, so those states carry an
     * empty value rather than null.
     */
    private static final DetailsResponseEntry EMPTY_DETAILS_RESPONSE = DetailsResponseEntry.empty();
    private static final List<AmountEntry> EMPTY_AMOUNTS_RESPONSE = Collections.emptyList();
    private static final JackpotWinningsResponseEntry EMPTY_WINNINGS_RESPONSE = JackpotWinningsResponseEntry.empty();

    public FirebaseDetailsNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<DetailsResponseEntry>> getDetails(@NonNull String id) {
        // One LiveData is passed through getDetails, loadTypeName and loadThemeName. Every branch
        // of the chain ends by setting done, dataNotFound or error on it.
        final MutableLiveData<Response<DetailsResponseEntry>> detailsLiveData = new MutableLiveData<>();
        detailsLiveData.setValue(Response.loading(EMPTY_DETAILS_RESPONSE));

        getTable("jackpotDetails")
                .child(id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A present node hands its snapshot to loadTypeName. The snapshot is kept
                        // and parsed only after both the type and theme names resolve.
                        if (snapshot.exists()) {
                            loadTypeName(snapshot, detailsLiveData);
                        } else {
                            logDataNotFound("jackpotDetails");
                            detailsLiveData.setValue(Response.dataNotFound(EMPTY_DETAILS_RESPONSE));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                        // Cancellation, such as a denied read, becomes an error state carrying the
                        // exception built from DatabaseError.
                        logException("jackpotDetails", e.toException());
                        detailsLiveData.setValue(Response.error(EMPTY_DETAILS_RESPONSE, e.toException()));
                    }
                });

        return detailsLiveData;
    }

    @NonNull
    @Override
    public LiveData<Response<JackpotWinningsResponseEntry>> getWinnings() {
        final MutableLiveData<Response<JackpotWinningsResponseEntry>> winningsLiveData = new MutableLiveData<>();
        winningsLiveData.setValue(Response.loading(EMPTY_WINNINGS_RESPONSE));

        getTable("jackpotDetails")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // The whole jackpotDetails table is loaded here, not one child, so this
                        // read grows with the number of jackpots.
                        if (snapshot.exists()) {
                            runInBackground(() -> {
                                WinningParser parser = new WinningParser();
                                // Keys are the child keys of jackpotDetails, which are unique, so
                                // each jackpot gets one entry. For children a and b, the map
                                // becomes {a: winnings of a, b: winnings of b}.
                                Map<String, List<WinningEntry>> map = new HashMap<>();
                                for (DataSnapshot jackpotSnapshot : snapshot.getChildren()) {
                                    map.put(jackpotSnapshot.getKey(), parser.parse(jackpotSnapshot));
                                }
                                // The map is complete before it is posted, so observers see all
                                // jackpots in one value. postValue is needed because this runs
                                // inside runInBackground.
                                winningsLiveData.postValue(Response.done(new JackpotWinningsResponseEntry(map)));
                            });
                        } else {
                            logDataNotFound("jackpotDetails");
                            winningsLiveData.setValue(Response.dataNotFound(EMPTY_WINNINGS_RESPONSE));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                        logException("jackpotDetails", e.toException());
                        winningsLiveData.setValue(Response.error(EMPTY_WINNINGS_RESPONSE, e.toException()));
                    }
                });

        return winningsLiveData;
    }

    @NonNull
    @Override
    public LiveData<Response<List<AmountEntry>>> getAmounts(@NonNull String jackpotId, long startTime, long endTime) {
        final MutableLiveData<Response<List<AmountEntry>>> amountsLiveData = new MutableLiveData<>();
        amountsLiveData.setValue(Response.loading(EMPTY_AMOUNTS_RESPONSE));

        // Selects children of amounts/jackpotId whose date child lies between startTime and
        // endTime, both ends included. With startTime 100 and endTime 200, records dated 100, 150
        // and 200 match, while 99 and 201 do not.
        getTable("amounts")
                .child(jackpotId)
                .orderByChild(DATE)
                .startAt(startTime)
                .endAt(endTime)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (isDataExists(snapshot)) {
                            runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsing happens inside runInBackground, hence postValue
                                    // rather than setValue.
                                    amountsLiveData.postValue(Response.done(new AmountParser().parse(snapshot)));
                                }
                            });
                        } else {
                            logDataNotFound("amounts");
                            amountsLiveData.setValue(Response.dataNotFound(EMPTY_AMOUNTS_RESPONSE));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                        logException("amounts", e.toException());
                        amountsLiveData.setValue(Response.error(EMPTY_AMOUNTS_RESPONSE, e.toException()));
                    }
                });

        return amountsLiveData;
    }

    /**
     * Second step of getDetails: reads typeId from the details snapshot and looks up
     * jackpotTypes/typeId/name. A null or empty typeId ends the chain with dataNotFound before any
     * further database read.
     */
    private void loadTypeName(@NonNull DataSnapshot detailsSnapshot,
                              @NonNull final MutableLiveData<Response<DetailsResponseEntry>> detailsLiveData) {
        String jackpotTypeId = detailsSnapshot.child(TYPE_ID).getValue(String.class);
        if (TextUtils.isEmpty(jackpotTypeId)) {
            logDataNotFound(JACKPOT_TYPES);
            detailsLiveData.setValue(Response.dataNotFound(EMPTY_DETAILS_RESPONSE));
            return;
        }

        getTable(JACKPOT_TYPES)
                .child(jackpotTypeId)
                .child(TYPE_NAME)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A missing node yields null, and TextUtils.isEmpty treats null and the
                        // empty string alike, so both end in dataNotFound.
                        String typeName = snapshot.exists() ? snapshot.getValue(String.class) : null;
                        if (!TextUtils.isEmpty(typeName)) {
                            // The details snapshot is passed along unchanged, so the final step
                            // can parse it together with both names.
                            loadThemeName(detailsSnapshot, typeName, detailsLiveData);
                        } else {
                            logDataNotFound(JACKPOT_TYPES);
                            detailsLiveData.setValue(Response.dataNotFound(EMPTY_DETAILS_RESPONSE));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                        logException(JACKPOT_TYPES, e.toException());
                        detailsLiveData.setValue(Response.error(EMPTY_DETAILS_RESPONSE, e.toException()));
                    }
                });
    }

    /**
     * Final step of getDetails: resolves themes/themeId/name the same way as the type lookup. The
     * full DetailsResponseEntry is built only when both names are non-empty.
     */
    private void loadThemeName(@NonNull DataSnapshot detailsSnapshot, @NonNull String typeName,
                               @NonNull final MutableLiveData<Response<DetailsResponseEntry>> detailsLiveData) {
        String themeId = detailsSnapshot.child(THEME_ID).getValue(String.class);
        if (TextUtils.isEmpty(themeId)) {
            logDataNotFound(THEMES);
            detailsLiveData.setValue(Response.dataNotFound(EMPTY_DETAILS_RESPONSE));
            return;
        }

        getTable(THEMES)
                .child(themeId)
                .child(THEME_NAME)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        String themeName = snapshot.exists() ? snapshot.getValue(String.class) : null;
                        if (!TextUtils.isEmpty(themeName)) {
                            // All four parsers read the same details snapshot in one background
                            // task and publish a single done value, so observers never see partly
                            // built details.
                            runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    // DetailsParser is the only parser that receives the resolved
                                    // type and theme names.
                                    DetailsEntry details = new DetailsParser().parse(detailsSnapshot, typeName, themeName);
                                    List<WinningEntry> winnings = new WinningParser().parse(detailsSnapshot);
                                    List<ScreenshotEntry> screenshots = new ScreenshotParser().parse(detailsSnapshot);
                                    List<GameEntry> games = new GameParser().parse(detailsSnapshot);

                                    detailsLiveData.postValue(Response.done(new DetailsResponseEntry(details, winnings, screenshots, games)));
                                }
                            });
                        } else {
                            logDataNotFound(THEMES);
                            detailsLiveData.setValue(Response.dataNotFound(EMPTY_DETAILS_RESPONSE));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError e) {
                        logException(THEMES, e.toException());
                        detailsLiveData.setValue(Response.error(EMPTY_DETAILS_RESPONSE, e.toException()));
                    }
                });
    }
}
