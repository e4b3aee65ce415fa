/*
 * Groups the app's fixed keys and numbers into nested holder classes: table names, an action
 * string, a notification ID, request codes and argument keys. Each holder is a final inner class
 * with a private constructor, so it is never instantiated and only its compile-time constants are
 * used. The values themselves are what other code matches on.
 */
package com.elrodex.util;

public class Const {

    private Const() {
    }

    /**
     * Only the string values matter at run time, so changing one changes the name that every
     * reader of the constant uses.
     */
    public final class Table {

        public static final String CASINOS = "casinos";
        public static final String BONUSES = "bonuses";
        public static final String JACKPOTS = "jackpots";
        public static final String APPS = "applications";
        public static final String DETAILS = "jackpotDetails";
        public static final String NEWS = "news";
        public static final String TERMS = "termsAndPrivacy";
        public static final String GAMBLING = "gambling";
        public static final String LOCATION_COUNTRIES = "location_countries";
        public static final String CURRENCIES = "currencies";
        public static final String AMOUNTS = "amounts";
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String UPDATES = "tableUpdates";
        public static final String USERS = "users";
        public static final String SOFTWARE = "software";

        private Table() {
        }
    }

    public final class Action {

        public static final String USER_ACTIVITY_CHANGED = "USER_ACTIVITY_CHANGED";

        private Action() {
        }
    }

    public final class Notifications {

        /**
         * NotificationUtils passes this ID to every notify call, so a new notification replaces
         * the one already shown rather than stacking beside it.
         */
        public static final int ID = 11111;

        private Notifications() {
        }
    }

    public final class RequestCode {

        /**
         * The three codes are distinct values, 10123 to 10125.
         */
        public static final int SIGN_IN = 10123;
        public static final int TERMS = 10124;
        /**
         * This is the PendingIntent request code for notification taps; with FLAG_UPDATE_CURRENT,
         * reusing it keeps one PendingIntent whose extras are overwritten each time.
         */
        public static final int NOTIFICATION = 10125;

        private RequestCode() {
        }
    }

    public final class Argument {

        /**
         * The first four values are lower camel case, while the last four repeat the constant's
         * own name; a sender and a receiver agree only when both use the constant.
         */
        public static final String ARG_PROFILE_URL = "profileUrl";
        public static final String ARG_BANNER_URL = "bannerUrl";
        public static final String ARG_SHOW_BANNER = "showBanner";
        public static final String ARG_JACKPOT_ID = "jackpotId";
        public static final String ARG_CURRENCY_ID = "ARG_CURRENCY_ID";
        public static final String ARG_LOGO_URL = "ARG_LOGO_URL";
        public static final String ARG_SOFTWARE_ID = "ARG_SOFTWARE_ID";
        public static final String ARG_FROM_SIGN_IN = "ARG_FROM_SIGN_IN";

        private Argument() {
        }
    }

}
