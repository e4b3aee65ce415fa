/*
 * String names for screens, checked by lint through StringDef; the annotation is gone at runtime,
 * so only the literal string values travel with the code.
 */
package com.elrodex.entity.def;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Available screen names.
 */

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        // This list follows a different order than the declarations below, which StringDef
        // ignores; a new constant must be added both here and below, or lint rejects its uses.
        ScreenName.TERMS, ScreenName.FAVORITE, ScreenName.JACKPOTS,
        ScreenName.POPULAR_BONUSES, ScreenName.HIGHEST_BONUSES, ScreenName.TOP_CASINOS, ScreenName.DETAILS,
        ScreenName.CURRENCY, ScreenName.COUNTRY, ScreenName.FEEDBACK, ScreenName.PRIVACY_SETTINGS,
        ScreenName.RESPONSIBLE_GAMBLING, ScreenName.HOME, ScreenName.HELP, ScreenName.WHERE_TO_PLAY,
        ScreenName.FAVORITE_BONUSES, ScreenName.NEWS, ScreenName.WINNINGS, ScreenName.MORE_APPS})
public @interface ScreenName {
    String HOME = "home";
    String FAVORITE = "favorite";
    String NEWS = "news";
    String FEEDBACK = "feedback";
    String HELP = "help";
    String JACKPOTS = "jackpots";
    String POPULAR_BONUSES = "popular_bonuses";
    String HIGHEST_BONUSES = "highest_bonuses";
    String TOP_CASINOS = "top_casinos";
    String WHERE_TO_PLAY = "where_to_play";
    String WINNINGS = "winnings";
    String FAVORITE_BONUSES = "favorite_bonuses";
    String CURRENCY = "currency";
    String COUNTRY = "country";
    String PRIVACY_SETTINGS = "privacy_settings";
    String RESPONSIBLE_GAMBLING = "responsible_gambling";
    String DETAILS = "details";
    // The value differs from the constant's name, so code matching on the text must use
    // "terms_and_privacy", not "terms".
    String TERMS = "terms_and_privacy";
    String MORE_APPS = "more_apps";
}
