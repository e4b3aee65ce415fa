/*
 * Turns a Firebase Realtime Database snapshot of news items into NewsEntry objects, one for each
 * child node. The caller passes the parent node. Each child is read through the key constants
 * below and filtered in one pass, so the result keeps the order in which getChildren yields the
 * children.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.NewsEntry;

import java.util.ArrayList;
import java.util.List;

public class NewsParser {
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String LOGO_URL = "logoUrl";
    private static final String SOURCE = "source";
    private static final String PUBLISH_DATE = "publishDate";
    private static final String FULL_ARTICLE_URL = "fullArticleUrl";

    @NonNull
    public List<NewsEntry> parse(@NonNull DataSnapshot items) {
        List<NewsEntry> newsEntryList = new ArrayList<>();
        for (DataSnapshot item : items.getChildren()) {
            String id = item.child(ID).getValue(String.class);
            String title = item.child(TITLE).getValue(String.class);
            String logo = item.child(LOGO_URL).getValue(String.class);
            String source = item.child(SOURCE).getValue(String.class);
            Long publishDate = item.child(PUBLISH_DATE).getValue(Long.class);
            String fullArticleUrl = item.child(FULL_ARTICLE_URL).getValue(String.class);
            // A child is skipped silently if any text field is null or empty, or if publishDate is
            // absent. A partly written item therefore yields no entry at all, and an empty
            // snapshot gives an empty list.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(logo) && !TextUtils.isEmpty(source)
                    && publishDate != null && !TextUtils.isEmpty(fullArticleUrl)) {
                newsEntryList.add(new NewsEntry(id, title, logo, source, publishDate, fullArticleUrl));
            }
        }
        return newsEntryList;
    }
}
