/*
 * Stores the logged-in user as four string keys in a private preferences file and rebuilds an Info
 * from them on request. userLogin writes all four keys, isLoggedIn checks only the user id key,
 * and logout empties the whole file. getInstance makes a new manager on every call, so the state
 * lives only in the preferences and never in the object.
 */
package com.vellavio.dietitian.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellavio.dietitian.model.Info;

/**
 * Keeps the logged-in user (id, name, email, gender) in shared preferences.
 */
public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "dietitian_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_GENDER = "gender";

    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        // Taking the application context keeps the manager from holding on to an activity that was
        // passed in.
        preferences = context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences are the application's own, so every instance reads the same stored user.
     */
    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public void userLogin(Info info) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after login already sees the new user. Gender is stored as text through
        // String.valueOf.
        preferences.edit()
                .putString(KEY_USER_ID, info.getUser_id())
                .putString(KEY_NAME, info.getName())
                .putString(KEY_EMAIL, info.getEmail())
                .putString(KEY_GENDER, String.valueOf(info.getGender()))
                .apply();
    }

    public boolean isLoggedIn() {
        // A user counts as logged in whenever an id is stored, even if the other three keys are
        // missing.
        return preferences.getString(KEY_USER_ID, null) != null;
    }

    public Info getUser() {
        // Keys that were never written read as null, so after logout every field of the returned
        // Info is null. The Info object itself is never null.
        return new Info(preferences.getString(KEY_USER_ID, null),
                preferences.getString(KEY_NAME, null),
                preferences.getString(KEY_EMAIL, null),
                preferences.getString(KEY_GENDER, null));
    }

    public void logout() {
        // clear removes every key in this file, not only the four user keys.
        preferences.edit().clear().apply();
    }
}
