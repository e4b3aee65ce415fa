/*
 * Builds one combined response by reading the jackpots, casinos, bonuses and software tables one
 * after another, each read started from the previous read's success callback. A single entry
 * created per call collects the parsed results and is shared by all four stages. After the initial
 * loading value, the LiveData receives exactly one final state. Missing jackpots, casinos or
 * bonuses end the chain with dataNotFound, missing software still finishes as done, and any
 * cancelled read ends it with error.
 */
package com.elrodex.data.net.jackpot;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrodex.core.executor.ThreadExecutor;
import com.elrodex.data.net.update.FirebaseLastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.JackpotResponseEntry;
import com.elrodex.entity.parser.BonusParser;
import com.elrodex.entity.parser.CasinoParser;
import com.elrodex.entity.parser.JackpotParser;
import com.elrodex.entity.parser.SoftwareParser;

public class FirebaseJackpotNetAPI extends FirebaseLastUpdateNetAPI implements JackpotNetAPI {
    /**
     * Returned for the loading and dataNotFound states; parsed results are added only to the
     * per-call entry, so this shared instance is never filled here.
     */
    private static final JackpotResponseEntry EMPTY_JACKPOTS_RESPONSE = JackpotResponseEntry.empty();

    public FirebaseJackpotNetAPI(@NonNull ThreadExecutor threadExecutor, @NonNull FirebaseDatabase database) {
        super(threadExecutor, database);
    }

    // Loads jackpots, then casinos, bonuses and software in sequence into one response entry
    @Override
    public LiveData<Response<JackpotResponseEntry>> getJackpots() {
        final MutableLiveData<Response<JackpotResponseEntry>> jackpotsLiveData = new MutableLiveData<>();
        jackpotsLiveData.setValue(Response.loading(EMPTY_JACKPOTS_RESPONSE));
        // Kept separate from the placeholder so concurrent calls never mix their lists; it is
        // passed through each stage, which adds to it.
        final JackpotResponseEntry responseEntry = JackpotResponseEntry.empty();
        // orderByKey makes the jackpot children arrive sorted by their keys before parsing.
        getTable("jackpots").orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    // Parsing happens directly in the callback, and the final states use setValue,
                    // which relies on these listeners being delivered on the main thread.
                    responseEntry.jackpotEntries.addAll(new JackpotParser().parse(snapshot));
                    getCasinos(responseEntry, jackpotsLiveData);
                } else {
                    logDataNotFound("jackpots");
                    jackpotsLiveData.setValue(Response.dataNotFound(EMPTY_JACKPOTS_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("jackpots", error.toException());
                // At this stage responseEntry is still empty, so the error carries no results.
                jackpotsLiveData.setValue(Response.error(responseEntry, error.toException()));
            }
        });
        return jackpotsLiveData;
    }

    private void getCasinos(final JackpotResponseEntry responseEntry,
                            final MutableLiveData<Response<JackpotResponseEntry>> jackpotsLiveData) {
        getTable("casinos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    responseEntry.casinoEntries.addAll(new CasinoParser().parse(snapshot));
                    // Bonuses load only after casinos succeed; if casinos are missing, the chain
                    // stops with dataNotFound, as with missing jackpots.
                    getBonuses(responseEntry, jackpotsLiveData);
                } else {
                    logDataNotFound("casinos");
                    jackpotsLiveData.setValue(Response.dataNotFound(EMPTY_JACKPOTS_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("casinos", error.toException());
                // A failure after the jackpots stage reports the error with the results so far.
                jackpotsLiveData.setValue(Response.error(responseEntry, error.toException()));
            }
        });
    }

    private void getBonuses(final JackpotResponseEntry responseEntry,
                            final MutableLiveData<Response<JackpotResponseEntry>> jackpotsLiveData) {
        getTable("bonuses").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    responseEntry.bonusEntries.addAll(new BonusParser().parse(snapshot));
                    getSoftware(responseEntry, jackpotsLiveData);
                } else {
                    // As with casinos, missing bonuses end the chain with dataNotFound.
                    logDataNotFound("bonuses");
                    // For example, with jackpots and casinos parsed but no bonuses node, both
                    // parsed lists are dropped, because the empty placeholder is sent instead of
                    // responseEntry.
                    jackpotsLiveData.setValue(Response.dataNotFound(EMPTY_JACKPOTS_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("bonuses", error.toException());
                // If the bonuses read is cancelled, the error still carries the jackpots and
                // casinos already parsed.
                jackpotsLiveData.setValue(Response.error(responseEntry, error.toException()));
            }
        });
    }

    private void getSoftware(final JackpotResponseEntry responseEntry,
                             final MutableLiveData<Response<JackpotResponseEntry>> jackpotsLiveData) {
        getTable("software").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Software is optional: whether or not this node exists, the chain ends here with
                // done.
                if (isDataExists(snapshot)) {
                    responseEntry.softwareEntries.addAll(new SoftwareParser().parse(snapshot));
                } else {
                    logDataNotFound("software");
                }
                jackpotsLiveData.setValue(Response.done(responseEntry));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("software", error.toException());
                // For example, a cancelled software read reports error with jackpots, casinos and
                // bonuses filled and the software list empty.
                jackpotsLiveData.setValue(Response.error(responseEntry, error.toException()));
            }
        });
    }
}
