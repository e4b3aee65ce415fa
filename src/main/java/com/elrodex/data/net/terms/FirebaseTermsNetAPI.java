/*
 * Reads the termsAndPrivacy node once and publishes it as LiveData of Response<TermsEntry>. Unlike
 * the list-based fetchers, the payload is a single entry, and TermsEntry.empty() fills the
 * loading, not-found and error responses. The flow is the same otherwise: a loading value first,
 * then one read, with parsing in runInBackground.
 */
package com.elrodex.data.net.terms;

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
import com.elrodex.entity.entry.TermsEntry;
import com.elrodex.entity.parser.TermsParser;

public class FirebaseTermsNetAPI extends FirebaseLastUpdateNetAPI implements TermsNetAPI {

    /**
     * Created once when the class loads and shared by every call's non-done responses.
     */
    private static final TermsEntry EMPTY_TERMS_RESPONSE = TermsEntry.empty();

    public FirebaseTermsNetAPI(@NonNull ThreadExecutor executor, @NonNull FirebaseDatabase database) {
        super(executor, database);
    }

    @NonNull
    @Override
    public LiveData<Response<TermsEntry>> getTerms() {
        final MutableLiveData<Response<TermsEntry>> termsLiveData = new MutableLiveData<>();
        termsLiveData.setValue(Response.loading(EMPTY_TERMS_RESPONSE));

        getTable("termsAndPrivacy").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                // isDataExists from the base class chooses between parsing and the not-found
                // branch, so a missing node never reaches TermsParser.
                if (isDataExists(snapshot)) {
                    runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the callback thread, hence postValue.
                            termsLiveData.postValue(Response.done(new TermsParser().parse(snapshot)));
                        }
                    });
                } else {
                    logDataNotFound("termsAndPrivacy");
                    termsLiveData.setValue(Response.dataNotFound(EMPTY_TERMS_RESPONSE));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                logException("termsAndPrivacy", error.toException());
                // The error response still carries the empty entry, alongside the exception built
                // from the DatabaseError.
                termsLiveData.setValue(Response.error(EMPTY_TERMS_RESPONSE, error.toException()));
            }
        });

        return termsLiveData;
    }
}
