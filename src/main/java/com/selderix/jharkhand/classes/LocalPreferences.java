/*
 * Persists per-device app state as key/value pairs in one private SharedPreferences file, through
 * static setter/getter pairs that share a string key. Setters write through an editor finished
 * with apply(), so the in-memory value changes at once while the disk write runs in the
 * background. Getters return a fixed default when their key is absent. Every value except two
 * booleans is kept as a string, including coordinates, counts and permission flags, so callers
 * parse them themselves.
 */
package com.selderix.jharkhand.classes;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class LocalPreferences {
    /**
     * Name of the preferences file every method opens; changing it leaves earlier values in the
     * old file, so every getter would return its default until values are written again.
     */
    private static String fileName = "com.selderix.jharkhand.classes.LocalPreferences.v1_8";

    /**
     * Stores only the code; the display name lives under its own key, so a caller that changes
     * language needs to set both to keep them matching.
     */
    public static void setLanguageCode(Context context, String languageCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("languageCode", languageCode);
        // apply() updates the in-memory map immediately and writes to disk asynchronously, so a
        // get right after this call in the same process already sees the new value.
        editor.apply();
    }

    public static String getLanguageCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Defaults to "en" before any language is stored, which pairs with the "English" default
        // in getLanguageName.
        return preferences.getString("languageCode", "en") ;
    }

    public static void setLanguageName(Context context, String languageName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("languageName", languageName);
        editor.apply();
    }

    public static String getLanguageName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("languageName", "English") ;
    }

    /**
     * Both setting true and setting false store a value; the getter's false default only applies
     * when nothing was ever stored.
     */
    public static void setDatabaseDownloaded(Context context, boolean isDatabaseDownloaded) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putBoolean("isDatabaseDownloaded", isDatabaseDownloaded);
        editor.apply();
    }

    public static boolean isDatabaseDownloaded(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // False until setDatabaseDownloaded(context, true) has been called.
        return preferences.getBoolean("isDatabaseDownloaded", false) ;
    }

    public static void setCurrentUserID(Context context, String userID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("currentUserID", userID);
        editor.apply();
    }

    public static String getCurrentUserID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Returns an empty string, not null, when no user has been stored, so callers test for
        // emptiness.
        return preferences.getString("currentUserID", "") ;
    }

    /**
     * Writes "currentUserTypeId", a key distinct from the "userTypeId" used by setUserTypeID; the
     * two values are stored and read independently.
     */
    public static void setCurrentUserTypeID(Context context, String userTypeID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("currentUserTypeId", userTypeID);
        editor.apply();
    }

    public static String getCurrentUserTypeID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("currentUserTypeId", "") ;
    }

    public static void setLoggedInUserType(Context context, String loggedInUserType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("loggedInUserType", loggedInUserType);
        editor.apply();
    }

    public static String getLoggedInUserType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Empty string when no logged-in type was stored.
        return preferences.getString("loggedInUserType", "") ;
    }

    public static void setCurrentHabitationID(Context context, String habitationID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("currentHabitationID", habitationID);
        editor.apply();
    }

    public static String getCurrentHabitationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Empty string until a habitation is selected and stored.
        return preferences.getString("currentHabitationID", "") ;
    }

    public static void setLastLocationLatitude(Context context, String lastLocationLatitude) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("lastLocationLatitude", lastLocationLatitude);
        editor.apply();
    }

    public static String getLastLocationLatitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Coordinates are kept as strings; "0.0" is returned when no location has been saved, so
        // Double.parseDouble on the default yields 0.0 rather than throwing.
        return preferences.getString("lastLocationLatitude", "0.0") ;
    }

    public static void setLastLocationLongitude(Context context, String lastLocationLongitude) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("lastLocationLongitude", lastLocationLongitude);
        editor.apply();
    }

    public static String getLastLocationLongitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Same "0.0" default as the latitude, so an unset location reads as 0.0, 0.0.
        return preferences.getString("lastLocationLongitude", "0.0") ;
    }

    public static void setShouldForceUpgrade(Context context, boolean shouldForceUpgrade) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putBoolean("shouldForceUpgrade", shouldForceUpgrade);
        editor.apply();
    }

    public static boolean getShouldForceUpgrade(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Defaults to true, so until setShouldForceUpgrade stores a value, a caller checking this
        // flag treats the app as needing an upgrade.
        return preferences.getBoolean("shouldForceUpgrade", true) ;
    }

    public static void setNotificationCount(Context context, String notificationCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("notificationCount", notificationCount);
        editor.apply();
    }

    public static String getNotificationCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Count stored as a string; "0" when unset, so Integer.parseInt on the default yields 0.
        return preferences.getString("notificationCount", "0") ;
    }

    /**
     * Resets to "{}", the same text getHouseholdApproxCount returns when nothing was stored, so
     * after clearing a caller cannot tell cleared from never set.
     */
    public static void clearHouseholdApproxCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("householdApproxCount", "{}");
        editor.apply();
    }

    /**
     * Stores the caller's JSON text as given; nothing here parses or checks it.
     */
    public static void setHouseholdApproxCount(Context context, String householdApproxCountJson) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("householdApproxCount", householdApproxCountJson);
        editor.apply();
    }

    public static String getHouseholdApproxCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // "{}" when unset is an empty JSON object, so new JSONObject(...) on the default gives an
        // object with no keys.
        return preferences.getString("householdApproxCount", "{}") ;
    }

    /**
     * School and surveyor details each use their own key and read back as an empty string when
     * unset.
     */
    public static void setSchoolUDISECode(Context context, String schoolUDISECode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("schoolUDISECode", schoolUDISECode);
        editor.apply();
    }

    public static String getSchoolUDISECode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("schoolUDISECode", "") ;
    }

    public static void setSchoolName(Context context, String schoolName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("schoolName", schoolName);
        editor.apply();
    }

    public static String getSchoolName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("schoolName", "") ;
    }

    public static void setSurveyorName(Context context, String surveyorName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("surveyorName", surveyorName);
        editor.apply();
    }

    public static String getSurveyorName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("surveyorName", "") ;
    }

    public static void setSurveyorDesignation(Context context, String surveyorDesignation) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("surveyorDesignation", surveyorDesignation);
        editor.apply();
    }

    public static String getSurveyorDesignation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("surveyorDesignation", "") ;
    }

    public static void setSurveyorMobileNumber(Context context, String surveyorMobileNumber) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("surveyorMobileNumber", surveyorMobileNumber);
        editor.apply();
    }

    /**
     * Mobile number is kept as text, so leading zeros or a plus sign survive unchanged.
     */
    public static String getSurveyorMobileNumber(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("surveyorMobileNumber", "") ;
    }

    public static void setUserTypeID(Context context, String userTypeID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("userTypeId", userTypeID);
        editor.apply();
    }

    /**
     * Reads only what setUserTypeID stored; a value written by setCurrentUserTypeID is not seen
     * here.
     */
    public static String getUserTypeID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        return preferences.getString("userTypeId", "") ;
    }

    public static void setCreateHabitationPermission(Context context, String createHabitationPermission) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("createHabitationPermission", createHabitationPermission);
        editor.apply();
    }

    public static String getCreateHabitationPermission(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Permission flags are strings defaulting to "0", so an unset permission reads the same as
        // a stored "0".
        return preferences.getString("createHabitationPermission", "0") ;
    }

    public static void setTagHabitationPermission(Context context, String tagHabitationPermission) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, MODE_PRIVATE).edit();
        editor.putString("tagHabitationPermission", tagHabitationPermission);
        editor.apply();
    }

    public static String getTagHabitationPermission(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, MODE_PRIVATE);
        // Same "0" default as the create permission; both flags are set and read independently.
        return preferences.getString("tagHabitationPermission", "0") ;
    }
}
