package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;
import android.view.View;

public interface ItemChildClickListener {

    /**
     * view is the tapped child; position and layoutRes identify the item it belongs to.
     */
    void onItemChildClick(@NonNull View view, int position, int layoutRes);
}
