/*
 * Reads the screenshot list nested under the screenshots key of the given snapshot and maps each
 * child to a ScreenshotEntry. The caller passes the owning node, not the list itself, so a node
 * without that key yields an empty list.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.ScreenshotEntry;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotParser {
    private static final String ID = "id";
    private static final String URL = "url";
    private static final String POSITION = "position";
    private static final String THUMBNAIL_URL = "thumbnailUrl";
    private static final String SCREENSHOTS = "screenshots";

    @NonNull
    public List<ScreenshotEntry> parse(@NonNull DataSnapshot items) {

        List<ScreenshotEntry> screenshotEntries = new ArrayList<>();

        for (DataSnapshot screenshot : items.child(SCREENSHOTS).getChildren()) {
            String id = screenshot.child(ID).getValue(String.class);
            String url = screenshot.child(URL).getValue(String.class);
            String thumbnailUrl = screenshot.child(THUMBNAIL_URL).getValue(String.class);
            Integer position = screenshot.child(POSITION).getValue(Integer.class);
            // The id, url and position are required, while the thumbnail is optional.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url) && position != null) {
                // A missing or empty thumbnail falls back to the full image url, so every entry
                // built here carries a non-empty thumbnailUrl.
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    thumbnailUrl = url;
                }
                screenshotEntries.add(new ScreenshotEntry(id, url, thumbnailUrl, position));
            }
        }
        return screenshotEntries;

    }
}
