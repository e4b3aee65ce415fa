/*
 * Callback given the clicked view and its position; neither is marked non-null.
 */
package com.elrodex.presentation.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
