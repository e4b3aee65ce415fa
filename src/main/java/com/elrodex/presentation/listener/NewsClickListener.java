package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

/**
 * Opening takes a URL, while sharing takes HTML content.
 */
public interface NewsClickListener {

    void onNewsClick(@NonNull String url);

    void onShareClick(@NonNull String html);
}
