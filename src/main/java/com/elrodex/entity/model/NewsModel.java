/*
 * Holds an immutable news item: id, title, logo URL, source, publish date and article URL, all
 * non-null strings. Equality, hash and text form cover all six fields, so two items with the same
 * id but any other differing field are not equal.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class NewsModel {
  @NonNull public final String id;
  @NonNull public final String title;
  @NonNull public final String logoUrl;
  @NonNull public final String source;
  /**
   * The publish date is kept as a string, so equality compares the exact text rather than the
   * moment it names.
   */
  @NonNull public final String publishDate;
  @NonNull public final String fullArticleUrl;

  public NewsModel(@NonNull String id, @NonNull String title, @NonNull String logoUrl,
      @NonNull String source, @NonNull String publishDate, @NonNull String fullArticleUrl) {
    this.id = id;
    this.title = title;
    this.logoUrl = logoUrl;
    this.source = source;
    this.publishDate = publishDate;
    this.fullArticleUrl = fullArticleUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NewsModel)) return false;

    NewsModel newsModel = (NewsModel) o;

    if (!id.equals(newsModel.id)) return false;
    if (!title.equals(newsModel.title)) return false;
    if (!logoUrl.equals(newsModel.logoUrl)) return false;
    if (!source.equals(newsModel.source)) return false;
    if (!publishDate.equals(newsModel.publishDate)) return false;
    return fullArticleUrl.equals(newsModel.fullArticleUrl);

  }

  @Override
  public int hashCode() {
    // A 31-multiplier chain in field order; reordering these lines changes the hash values but
    // keeps them consistent with equals. A null in any field makes this throw
    // NullPointerException, because the non-null annotations are not enforced at runtime.
    int result = id.hashCode();
    result = 31 * result + title.hashCode();
    result = 31 * result + logoUrl.hashCode();
    result = 31 * result + source.hashCode();
    result = 31 * result + publishDate.hashCode();
    result = 31 * result + fullArticleUrl.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "NewsModel{" +
        "id='" + id + '\'' +
        ", title='" + title + '\'' +
        ", logoUrl='" + logoUrl + '\'' +
        ", source='" + source + '\'' +
        ", publishDate='" + publishDate + '\'' +
        ", fullArticleUrl='" + fullArticleUrl + '\'' +
        '}';
  }
}
