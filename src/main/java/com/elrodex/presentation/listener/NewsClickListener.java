package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

/**
 * Opening and sharing both take the article's URL.
 */
public interface NewsClickListener {

    void onNewsClick(@NonNull String url);

    void onShareClick(@NonNull String url);
}
