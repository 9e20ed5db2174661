/*
 * Stores every value as a string in one private SharedPreferences file, with a getter and a saver
 * for each key and a remover for the token and the uid. Every method goes through the static sp,
 * so a call made before init throws a NullPointerException.
 */
package com.welvevo.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local storage of the login token, the uid, the page a payment result opens (intentPage) and the
 * guide-page flag. App.onCreate calls init first; a value never saved reads as "", not null.
 */
public class SPUtil {
    private static final String NAME = "customer";
    private static final String TOKEN = "token";
    private static final String UID = "uid";
    private static final String INTENT_PAGE = "intentPage";
    private static final String GUIDE_PAGE_SHOW_FLAG_V1 = "guidePageShowFlagV1";

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so that sp keeps no reference to an activity passed in.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp.getString(TOKEN, "");
    }

    public static void saveToken(String token) {
        // apply updates memory at once and writes to disk in the background, so a getToken right
        // after this already sees the new value.
        sp.edit().putString(TOKEN, token).apply();
    }

    public static void removeToken() {
        sp.edit().remove(TOKEN).apply();
    }

    public static String getUid() {
        return sp.getString(UID, "");
    }

    public static void saveUid(String uid) {
        sp.edit().putString(UID, uid).apply();
    }

    public static void removeUid() {
        sp.edit().remove(UID).apply();
    }

    public static String getIntentPage() {
        return sp.getString(INTENT_PAGE, "");
    }

    public static void saveIntentPage(String intentPage) {
        sp.edit().putString(INTENT_PAGE, intentPage).apply();
    }

    public static String getGuidePageShowFlagV1() {
        return sp.getString(GUIDE_PAGE_SHOW_FLAG_V1, "");
    }

    public static void saveGuidePageShowFlagV1() {
        // Only "1" is ever stored under this key, so the flag reads either "1" or the "" default.
        sp.edit().putString(GUIDE_PAGE_SHOW_FLAG_V1, "1").apply();
    }
}
