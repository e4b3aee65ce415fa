/*
 * Immutable news item with the same fields as NewsDTO: id, title, logo, source, publish time and
 * article link, but it carries no Room annotations.
 */
package com.elrodex.entity.entry;

import android.support.annotation.NonNull;

public class NewsEntry {

    @NonNull
    public final String id;

    @NonNull
    public final String title;

    @NonNull
    public final String logoUrl;

    @NonNull
    public final String source;

    public final long publishDate;

    @NonNull
    public final String fullArticleUrl;

    public NewsEntry(@NonNull String id, @NonNull String title, @NonNull String logoUrl, @NonNull String source, long publishDate, @NonNull String fullArticleUrl) {
        this.id = id;
        this.title = title;
        this.logoUrl = logoUrl;
        this.source = source;
        this.publishDate = publishDate;
        this.fullArticleUrl = fullArticleUrl;
    }
}
