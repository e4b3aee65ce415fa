/*
 * Contract for the terms data: observable terms, a network refresh, its status stream, and the
 * inherited last-update check.
 */
package com.elrodex.data.repository.terms;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.repository.update.LastUpdateDataSource;
import com.elrodex.entity.model.TermsModel;

public interface TermsDataSource extends LastUpdateDataSource {
    @NonNull
    LiveData<TermsModel> getTerms();

    void updateTerms();

    @NonNull
    LiveData<Integer> getUpdateStatus();
}
