/*
 * Callbacks for a casino-and-bonus row: a label click also passes the tapped label view, while a
 * casino click passes only the item; ExpandableWhereToPlayView fires both.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;
import android.view.View;

import com.elrodex.entity.model.CasinoAndBonusModel;

public interface TopCasinoClickListener {
    void onLabelClick(@NonNull View labelView, @NonNull CasinoAndBonusModel item);

    void onCasinoClick(@NonNull CasinoAndBonusModel item);
}
