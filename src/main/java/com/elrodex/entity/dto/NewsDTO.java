/*
 * Room entity for one row of the news table, holding a news item's title, logo and source plus its
 * publish time and a link to the full article; every field is final and filled only through the
 * constructor.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(
        tableName = "news"
)
public class NewsDTO {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @NonNull
    @ColumnInfo(name = "title")
    public final String title;

    @NonNull
    @ColumnInfo(name = "logo_url")
    public final String logoUrl;

    @NonNull
    @ColumnInfo(name = "source")
    public final String source;

    /**
     * Stored as a plain long column; nothing here fixes its unit, so code that writes it and code
     * that reads it must use the same one.
     */
    @ColumnInfo(name = "publish_date")
    public final long publishDate;

    @NonNull
    @ColumnInfo(name = "full_article_url")
    public final String fullArticleUrl;

    public NewsDTO(@NonNull String id, @NonNull String title, @NonNull String logoUrl, @NonNull String source, long publishDate, @NonNull String fullArticleUrl) {
        this.id = id;
        this.title = title;
        this.logoUrl = logoUrl;
        this.source = source;
        this.publishDate = publishDate;
        this.fullArticleUrl = fullArticleUrl;
    }

}
