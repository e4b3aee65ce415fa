/*
 * Contract for loading a single terms entry as LiveData, plus the inherited table-update query
 * from LastUpdateNetAPI.
 */
package com.elrodex.data.net.terms;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.data.net.update.LastUpdateNetAPI;
import com.elrodex.entity.Response;
import com.elrodex.entity.entry.TermsEntry;

public interface TermsNetAPI extends LastUpdateNetAPI {

    @NonNull
    LiveData<Response<TermsEntry>> getTerms();
}
