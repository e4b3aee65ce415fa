package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;
import android.view.View;

public interface ItemChildClickListener {

    /**
     * view is the tapped child; groupPosition and childPosition identify the item it belongs to.
     */
    void onItemChildClick(@NonNull View view, int groupPosition, int childPosition);
}
