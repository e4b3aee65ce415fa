/*
 * Reads the whole Firebase "currencies" node once and exposes it as LiveData of a Response holding
 * CurrencyEntry items. The LiveData begins in a loading state with an empty list. The single-value
 * listener then replaces that with one of three states: the parsed list, a not-found state, or an
 * error state carrying the database exception.
 */
package com.elrodex.data.net.currency;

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
import com.elrodex.entity.entry.CurrencyEntry;
import com.elrodex.entity.parser.CurrencyParser;

import java.util.Collections;
import java.util.List;

public class FirebaseCurrencyNetAPI extends FirebaseLastUpdateNetAPI implements CurrencyNetAPI {

    private static final List<CurrencyEntry> EMPTY_CURRENCY_RESPONSE = Collections.emptyList();

    public FirebaseCurrencyNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<List<CurrencyEntry>>> getCurrencies() {
        // Each caller gets its own LiveData and its own one-shot query. Since setValue is called
        // immediately, this must run on the main thread.
        MutableLiveData<Response<List<CurrencyEntry>>> currencyLiveData = new MutableLiveData<>();
        currencyLiveData.setValue(Response.loading(EMPTY_CURRENCY_RESPONSE));

        // There is no filter here, so every child under currencies is handed to CurrencyParser.
        getTable("currencies").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (isDataExists(snapshot)) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // postValue is used because this runs inside runInBackground, while
                            // setValue is only valid on the main thread.
                            currencyLiveData.postValue(Response.done(new CurrencyParser().parse(snapshot)));
                        }
                    });
                } else {
                    logDataNotFound("currencies");
                    currencyLiveData.setValue(Response.dataNotFound(EMPTY_CURRENCY_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError e) {
                logException("currencies", e.toException());
                currencyLiveData.setValue(Response.error(EMPTY_CURRENCY_RESPONSE, e.toException()));
            }
        });

        return currencyLiveData;
    }

}
