/*
 * Turns notification data into a choice of screen and builds the intents that open it.
 * getIntentConfig inspects an incoming Bundle and picks a content type along with a reduced Bundle
 * of arguments. createDetailsIntent wraps such arguments for DetailsActivity, and
 * createOpenURLIntent builds an ACTION_VIEW intent for a link.
 */
package com.elrodex.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrodex.entity.IntentConfig;
import com.elrodex.entity.def.ContentType;
import com.elrodex.presentation.activity.DetailsActivity;
import com.elrodex.util.Const;

public class IntentHandler {

    // Config types: 0 - no data, 1 - jackpot id, 2 - url with banner, 3 - url only
    @NonNull
    public static IntentConfig getIntentConfig(@Nullable Bundle data) {
        if (data != null) {

            // A jackpot id takes priority. When it is present, the banner and profile keys are
            // ignored and only the id is copied into the new bundle.
            String jackpotId = data.getString(Const.Argument.ARG_JACKPOT_ID);
            if (!TextUtils.isEmpty(jackpotId)) {
                Bundle bundle = new Bundle();
                bundle.putString(Const.Argument.ARG_JACKPOT_ID, jackpotId);
                return new IntentConfig(ContentType.DETAILS, bundle);
            }

            String showBannerString = data.getString(Const.Argument.ARG_SHOW_BANNER);
            String profileUrl = data.getString(Const.Argument.ARG_PROFILE_URL);
            String bannerUrl = data.getString(Const.Argument.ARG_BANNER_URL);

            // All three values must be non-empty. If any one is missing, the method falls through
            // to HOME even when a profile url exists.
            if (!TextUtils.isEmpty(profileUrl) && !TextUtils.isEmpty(showBannerString) && !TextUtils.isEmpty(bannerUrl)) {
                Bundle bundle = new Bundle();
                int type;
                // Boolean.valueOf is true only for the text true in any case, so any other value
                // selects PROFILE. For example, showBanner=TRUE gives BANNER with both urls, while
                // showBanner=no gives PROFILE with the profile url only.
                if (Boolean.valueOf(showBannerString)) {
                    type = ContentType.BANNER;
                    bundle.putString(Const.Argument.ARG_BANNER_URL, bannerUrl);
                } else {
                    type = ContentType.PROFILE;
                }
                bundle.putString(Const.Argument.ARG_PROFILE_URL, profileUrl);
                return new IntentConfig(type, bundle);
            }
        }
        // Null data, or data with no matching keys, opens HOME with no arguments.
        return new IntentConfig(ContentType.HOME, null);
    }

    @NonNull
    public static Intent createDetailsIntent(@NonNull Context context, @NonNull Bundle intentData, boolean replace) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // With replace set, FLAG_ACTIVITY_NO_HISTORY keeps the details screen off the back stack
        // once the user leaves it.
        if (replace) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        intent.putExtras(intentData);
        return intent;
    }

    @Nullable
    public static Intent createOpenURLIntent(@Nullable Context context, @Nullable String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
            openUrlIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            openUrlIntent.setData(Uri.parse(url));
            // resolveActivity returns null when no installed app handles the URI, so the caller
            // gets null instead of an intent whose launch would fail.
            if (openUrlIntent.resolveActivity(context.getPackageManager()) != null) {
                return openUrlIntent;
            }
            return null;
        }
        return null;
    }
}
