package com.selderix.jharkhand.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.Configuration;
import com.selderix.jharkhand.model.EnrolmentInformation;
import com.selderix.jharkhand.model.Habitation;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.MainStreamingInformation;
import com.selderix.jharkhand.model.MonitoringInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.NotificationEntity;
import com.selderix.jharkhand.model.PlanningInformation;
import com.selderix.jharkhand.model.School;
import com.selderix.jharkhand.model.TrainingCenterForm;
import com.selderix.jharkhand.model.User;
import com.selderix.jharkhand.services.MarkNotificationReadService;
import com.selderix.jharkhand.services.UploadEnrolmentInformationService;
import com.selderix.jharkhand.services.UploadHouseholdAndChildrenInformationService;
import com.selderix.jharkhand.services.UploadMainStreamingInformationService;
import com.selderix.jharkhand.services.UploadMonitoringInformationService;
import com.selderix.jharkhand.services.UploadPlanningInformationService;
import com.selderix.jharkhand.services.UploadTrainingAndMonitoringService;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by screens and upload services. Every database method builds its own
 * JharkhandGovtDbHelper, and closes the cursor, the database and the helper before returning. No
 * cursor or connection outlives a call, and callers receive model objects or arrays. Columns are
 * read with getString, so a NULL column arrives as null. If a column name is not in the result,
 * getColumnIndex returns -1 and the read that follows throws.
 */
public class CommonMethods {

    /**
     * Holds only the most recently shown loading dialog. A second showLoadingDialog call before
     * dismissal replaces this reference. dismissLoadingDialog then closes only the newer dialog,
     * and the older one stays on screen. Show and dismiss therefore have to alternate.
     */
    private static AlertDialog alertDialog;

    /**
     * Check if the device has an internet connection.
     *
     * @param context context of the caller activity
     * @return true if the internet is connected
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null test must come first. getActiveNetworkInfo returns null when no network is
        // active, and && stops there before isAvailable or isConnected is called. The network info
        // is fetched anew for each of the three checks.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Get a random unique ID.
     *
     * @return a string with random characters
     */
    public static String getCorrelationId() {
        // Builds a ten-character id. Each character is drawn on its own and earlier ids are not
        // remembered, so two calls can return the same value.
        StringBuilder correlationId = new StringBuilder();
        Random random = new Random();
        while (correlationId.length() < 10) {
            // nextFloat is in [0, 1), so the product stays below 62 and the cast truncates it to
            // an index from 0 to 61, always inside the alphabet. Example: 0.5f gives 31. The 26
            // upper-case letters take 0 to 25 and the digits start at 26 with '1', so index 31
            // picks '6'.
            int index = (int) (random.nextFloat() * 62);
            // The alphabet is exactly 62 characters long, matching the 62 above. If the alphabet
            // length changes and that factor does not, characters are either never picked or the
            // index runs past the end.
            correlationId.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890abcdefghijklmnopqrstuvwxyz".charAt(index));
        }
        return correlationId.toString();
    }

    /**
     * Get the ANDROID_ID of the device.
     *
     * @param context context of the caller activity
     * @return android ID
     */
    public static String getDeviceId(Context context) {
        // Starts empty so that a failure in the lookup returns "" instead of throwing. Callers
        // must treat "" as having no device id.
        String deviceId = "";
        try {
            // ANDROID_ID stays the same across app restarts. From Android 8.0 on, it also differs
            // per app signing key and per device user.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return deviceId;
    }

    /**
     * When there is an API call, the user is shown a dialog that suggests the progress.
     *
     * @param context context of the caller activity
     */
    public static void showLoadingDialog(Context context) {
        // The view is inflated with a null parent because it becomes the dialog's content. Layout
        // attributes on the XML root are therefore not applied.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.progress_bar_dialog_layout, null);
        TextView loadingTextView = (TextView) dialogLayout.findViewById(R.id.progress_bar_dialog_loading_tv);

        // setCancelable(false) blocks the back key and taps outside the dialog. The dialog closes
        // only through dismissLoadingDialog, so every caller must dismiss on the success path and
        // on the failure path.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogLayout);
        // show() needs a running Activity as context. A dialog shown from an application context,
        // or from an activity that has finished, fails with a window token error.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * After the successful or failure response from an API, the loading dialog has to be dismissed.
     */
    public static void dismissLoadingDialog() {
        // Covers a dismiss before any dialog was shown. The field keeps its value after dismissal,
        // so a repeated call dismisses the same dialog again, which has no further effect.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * For the offline login, the entered user credentials are verified.
     *
     * @param context  context of the caller activity
     * @param username the username entered by the user
     * @param password the password entered by the user
     * @return a userID if the password is correct, null othewise
     */
    public static String validateUserInformation(Context context, String username, String password) {
        // Offline login. The name and password are compared with = against the stored columns, so
        // case and spaces must match exactly. A user id comes back only when exactly one row
        // matches. No match and several matches both give null.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String userID = null;
        Cursor cursor = database.query(
                "userTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "userName=? AND password=?",    // The columns for the WHERE clause
                new String[]{username, password},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        if (cursor.getCount() == 1) {
            if (cursor.moveToFirst()) {
                // _id is read as an int and turned back into text, so 42 comes back as "42".
                userID = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));

                cursor.close();
                database.close();
                jharkhandGovtDbHelper.close();
                return userID;
            }
        } else {
            // Username and password don't match.
            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return null;
        }
        // Reached only when the single matching row could not be positioned. The result is null,
        // as in the no-match branch.
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Verify the user type - Data Collector or Planner.
     *
     * @param context context of the caller activity
     * @param userId  ID of the user under consideration
     * @return the corresponding user type ID
     */
    public static String validateUserTypeInformation(Context context, String userId) {
        // Looks up the userId column, not _id as the two validateUserInformation methods do. The
        // argument must be the value stored in userId.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "userTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "userId=?",    // The columns for the WHERE clause
                new String[]{userId},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // null unless exactly one row has this userId. The type id is read as an int and returned
        // as text.
        if (cursor.getCount() == 1) {
            if (cursor.moveToFirst()) {
                String userTypeID = String.valueOf(cursor.getInt(cursor.getColumnIndex("userTypeID")));

                cursor.close();
                database.close();
                jharkhandGovtDbHelper.close();
                return userTypeID;
            }
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * For the offline login, the entered user credentials are verified.
     *
     * @param context context of the caller activity
     * @param userID  ID of the user under consideration
     * @return the corresponding user ID from the database
     */
    public static String validateUserInformation(Context context, String userID) {
        // Confirms that a local _id still exists. The result is the same id read back through
        // getInt, or null unless exactly one row matches.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "userTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "_id=?",    // The columns for the WHERE clause
                new String[]{userID},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        if (cursor.getCount() == 1) {
            if (cursor.moveToFirst()) {
                userID = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));

                cursor.close();
                database.close();
                jharkhandGovtDbHelper.close();
                return userID;
            }
        } else {
            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return null;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get the translated label names.
     *
     * @param context    context of the caller activity
     * @param resourceId resource id of the string
     * @return the appropriate translation from the database
     */
    public static String getLanguageText(Context context, int resourceId) {
        // The translation key is the resource's entry name. Translation rows must be keyed by the
        // string resource name: a resource named save_button is looked up under save_button.
        String key = context.getResources().getResourceEntryName(resourceId);
        // The bundled string is read before the query so that it is the fallback when the current
        // language has no row for this key.
        String defaultText = context.getResources().getString(resourceId);

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "translationsTable",             // The table to query
                new String[]{"translation"},     // The array of columns to return (pass null to get all)
                "languageCode=? AND keyName=?",  // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context), key},   // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                null                     // The sort order
        );
        String text;
        // If several rows exist for the same language and key, the first one returned is used.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            text = cursor.getString(cursor.getColumnIndex("translation"));
        } else {
            text = defaultText;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return text;
    }

    /**
     * Get the user's details from the database.
     *
     * @param context context of the caller activity
     * @param userID  ID of the user under consideration
     * @return the user entity containing the user details
     */
    public static User getUser(Context context, String userID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "userTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "_id=?",    // The columns for the WHERE clause
                new String[]{userID},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );
        // An empty User comes back when no row matches, never null. Callers must check its fields,
        // not the reference.
        User user = new User();
        if (cursor.moveToFirst()) {
            user.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            // parseInt throws NumberFormatException when userTypeID is NULL or not a whole number.
            // Any matched row must therefore carry a numeric type id.
            user.setUserTypeId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("userTypeID"))));
            user.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
            user.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
            user.setUsername(cursor.getString(cursor.getColumnIndex("userName")));
            user.setState(cursor.getString(cursor.getColumnIndex("state")));
            user.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
            user.setAssembly(cursor.getString(cursor.getColumnIndex("assembly")));
            user.setBlock(cursor.getString(cursor.getColumnIndex("block")));
            user.setCluster(cursor.getString(cursor.getColumnIndex("cluster")));
            user.setPanchayat(cursor.getString(cursor.getColumnIndex("panchayat")));
            user.setVillage(cursor.getString(cursor.getColumnIndex("village")));
            user.setSchool(cursor.getString(cursor.getColumnIndex("school")));
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return user;
    }

    /**
     * Get the configuration details from the database.
     *
     * @param context context of the caller activity
     * @return the configuration entity containing the config information
     */
    public static Configuration getConfiguration(Context context) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // configurationTable is read without a filter and only its first row is used, so the table
        // is expected to hold a single row.
        Cursor cursor = database.query(
                "configurationTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                null,
                null,   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );
        // Returned empty, not null, when the table has no rows.
        Configuration configuration = new Configuration();
        if (cursor.moveToFirst()) {
            configuration.setSurveyYear(cursor.getString(cursor.getColumnIndex("surveyYear")));
            configuration.setNotificationCount(cursor.getString(cursor.getColumnIndex("notificationCount")));
            configuration.setHouseholdApproxCount(cursor.getString(cursor.getColumnIndex("householdApproxCount")));
            configuration.setUnreadNotificationCount(cursor.getString(cursor.getColumnIndex("unreadNotificationCount")));
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return configuration;
    }

    /**
     * Get the list of villages in the respective area of the user.
     *
     * @param context  context of the caller activity
     * @param villages the village name text to search for
     * @return this array has IDs at one index and corresponding
     * villages at another index
     */
    public static String[][] getVillageIdNameAll(Context context, String villages) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;

        // Substring search. The text is wrapped in % on both sides, so "" matches every village of
        // the current language. A % or _ typed in the search also acts as a wildcard. SQLite's
        // LIKE ignores case only for ASCII letters.
        cursor = database.query(
                "villageTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "languageCode=? AND value like ?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context), "%" + villages + "%"},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // Row 0 holds village ids and row 1 the names, index for index: [0][2] is the id of the
        // name in [1][2]. With no match both rows have length 0 and the array itself is not null.
        String[][] villageIdNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            villageIdNameArray[0][i] = cursor.getString(cursor.getColumnIndex("villageId"));
            villageIdNameArray[1][i] = cursor.getString(cursor.getColumnIndex("value"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return villageIdNameArray;
    }

    /**
     * Get habitation list of the respective user.
     *
     * @param context   context of the caller activity
     * @param villageID to show habitations under a village or just the entire list
     * @param isTagged  to filter what kind of habitations to show
     * @return the list of habitation entity
     */
    public static List<Habitation> getHabitationListAll(Context context, String villageID, String isTagged) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;
        List<Habitation> habitationList = new ArrayList<>();

        // A null villageID lists every habitation of the current language with the given tag.
        // Otherwise the list is limited to habitations mapped to that village. isTagged must not
        // be null, because a null bind argument makes the query throw.
        if (villageID == null) {
            cursor = database.query(
                    "habitationTable",             // The table to query
                    null,                       // The array of columns to return (pass null to get all)
                    "languageCode=? AND isHabitationTagged=?",    // The columns for the WHERE clause
                    new String[]{LocalPreferences.getLanguageCode(context), isTagged},   // The values for the WHERE clause
                    null,              // don't group the rows
                    null,               // don't filter by row groups
                    null               // The sort order
            );
        } else {
            // GROUP BY t1.habitationId keeps one row per habitation when the mapping table holds
            // several rows for it. Only habitationId is qualified. languageCode,
            // isHabitationTagged and villageId must each exist in just one of the two tables, or
            // SQLite rejects the query as ambiguous.
            cursor = database.rawQuery("SELECT * FROM userAreasMappingTable t1, habitationTable t2" +
                    " WHERE languageCode=? AND isHabitationTagged=? AND villageId=? AND t1.habitationId=t2.habitationId GROUP BY t1.habitationId", new String[]{LocalPreferences.getLanguageCode(context), isTagged, villageID});
        }

        // With the join, SELECT * returns a habitationId column from each table. The join
        // condition makes the two equal, so whichever column getColumnIndex picks gives the same
        // value.
        while (cursor.moveToNext()) {

            // Read the values of the current row.
            String habitationId = cursor.getString(cursor.getColumnIndex("habitationId"));
            String languageCode = cursor.getString(cursor.getColumnIndex("languageCode"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            String isHabitationTagged = cursor.getString(cursor.getColumnIndex("isHabitationTagged"));

            Habitation habitation = new Habitation(habitationId, languageCode, value, isHabitationTagged);
            habitationList.add(habitation);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return habitationList;
    }

    /**
     * Get all the habitation under a village for the respective user.
     *
     * @param context   context of the caller activity
     * @param villageID village IDs under consideration
     * @return the habitation list entity
     */
    public static List<Habitation> getHabitationListAll(Context context, String villageID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;
        List<Habitation> habitationList = new ArrayList<>();

        // Same as the three-argument form without the tag filter. A null villageID returns every
        // habitation of the current language.
        if (villageID == null) {
            cursor = database.query(
                    "habitationTable",             // The table to query
                    null,                       // The array of columns to return (pass null to get all)
                    "languageCode=?",    // The columns for the WHERE clause
                    new String[]{LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                    null,              // don't group the rows
                    null,               // don't filter by row groups
                    null               // The sort order
            );
        } else {
            // GROUP BY t1.habitationId again collapses several mapping rows for one habitation
            // into one. The unqualified columns are under the same ambiguity rule as the tagged
            // query.
            cursor = database.rawQuery("SELECT * FROM userAreasMappingTable t1, habitationTable t2" +
                    " WHERE languageCode=? AND villageId=? AND t1.habitationId=t2.habitationId GROUP BY t1.habitationId", new String[]{LocalPreferences.getLanguageCode(context), villageID});
        }

        while (cursor.moveToNext()) {

            // Read the values of the current row.
            String habitationId = cursor.getString(cursor.getColumnIndex("habitationId"));
            String languageCode = cursor.getString(cursor.getColumnIndex("languageCode"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            String isHabitationTagged = cursor.getString(cursor.getColumnIndex("isHabitationTagged"));

            Habitation habitation = new Habitation(habitationId, languageCode, value, isHabitationTagged);
            habitationList.add(habitation);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return habitationList;
    }

    /**
     * Update whether the habitation is tagged or not.
     *
     * @param context     context of the caller activity
     * @param habitation  main key of the habitation
     * @param isTagged isTagged
     */
    public static void changeHabitationTag(Context context, String habitation, String isTagged) {
        // Changes the tag on every row with this habitationId in every language, since no
        // languageCode is given.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "habitationTable",              // The table to query
                null,                           // The array of columns to return (pass null to get all)
                "habitationId=?",               // The columns for the WHERE clause
                new String[]{habitation},       // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // Each pass runs the same update over all matching rows, so the result equals one update.
        // When no row has this habitationId, nothing is written.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("isHabitationTagged", isTagged);
            database.update("habitationTable", values, "habitationId=?", new String[]{habitation});
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Get the corresponding timestamp of the API call.
     *
     * @param context context of the caller activity
     * @param currentApi current API that is to be called
     * @return the string for that timestamp
     */
    public static String getApiTimestamp(Context context, String currentApi) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "timestampTable",                               // The table to query
                null,                                      // The array of columns to return (pass null to get all)
                "apiName=? AND userId=?",      // The columns for the WHERE clause
                new String[]{currentApi, LocalPreferences.getCurrentUserID(context)},                             // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                null                     // The sort order
        );
        // Starts as "" so that an API never called before by the current user gives an empty
        // timestamp instead of null. If several rows exist, the first one is used.
        String timestamp = "";
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            timestamp = cursor.getString(cursor.getColumnIndex("timeStamp"));
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return timestamp;
    }

    /**
     * Get all the options for the respective dropdowns.
     *
     * @param context         context of the caller activity
     * @param dropdownForm    form of the dropdown
     * @param dropdownFieldId id of the dropdown
     * @return the dropdown id value entity
     */
    public static String[][] getDropdownContentIdValue(Context context, String dropdownForm, String dropdownFieldId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Returns every option for this form and field in the current language. No sort order is
        // given, so options appear in the order SQLite returns them.
        Cursor cursor = database.query(
                "dropdownContentTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "dropdownForm=? AND dropdownField=? AND languageCode=?",    // The columns for the WHERE clause
                new String[]{dropdownForm, dropdownFieldId, LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // Row 0 holds option ids and row 1 display values, index for index. Both rows are empty
        // when the form, field or language has no options.
        String[][] dropdownIdValueArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            dropdownIdValueArray[0][i] = cursor.getString(cursor.getColumnIndex("dropdownContentId"));
            dropdownIdValueArray[1][i] = cursor.getString(cursor.getColumnIndex("dropdownContentValue"));
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return dropdownIdValueArray;
    }

    /**
     * Get the position of the specific request in the list of dropdown values.
     *
     * @param value  dropdown value
     * @param values list of values
     * @return position in the list of values
     */
    public static int getIndexOfValueInArray(String value, String[] values) {
        // Both sides are trimmed and compared without case, so " Yes" finds "yes". The first match
        // wins. -1 means not found and must not be used as an index. A null value or a null array
        // element throws.
        for (int i = 0; i < values.length; i++) {
            if (values[i].trim().equalsIgnoreCase(value.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * To get the household information's main key if the householdCode is already present in the
     * user's habitation.
     *
     * @param context      context of the caller activity
     * @param householdCode input by the user
     * @param habitationID corresponding to the user
     * @return the uniqueID of the householdCode or an empty string
     */
    public static String validateHouseholdCode(Context context, String householdCode, String habitationID) {
        // Not limited to the current user: a household code already used by anyone in this
        // habitation is found.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // "" (not null) means the code is free in this habitation. validateChildSurveyId signals
        // the same absence with null.
        String _id = "";
        Cursor cursor = database.query(
                "HouseholdInformationTable",                               // The table to query
                null,                                      // The array of columns to return (pass null to get all)
                "householdCode=? AND habitationID=?",      // The columns for the WHERE clause
                new String[]{householdCode, habitationID},                             // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                null                     // The sort order
        );

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            _id = cursor.getString(cursor.getColumnIndex("_id"));
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return _id;
    }

    /**
     * To check if the serial number for the household has already been surveyed under the same user.
     *
     * @param context         context of the caller activity
     * @param householdInfoID to distinguish different households
     * @param serialNo        to distinguish children
     * @return id for the uniq child identification number
     */
    public static String validateChildSurveyId(Context context, String householdInfoID, String serialNo) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Limited to the current user, unlike validateHouseholdCode.
        Cursor cursor = database.query(
                "childInformationTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "householdInfoID=? AND userID=? AND sno=?",    // The columns for the WHERE clause
                new String[]{householdInfoID, LocalPreferences.getCurrentUserID(context), serialNo},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // The first matching row's _id is returned. null means this serial number is not yet used
        // in the household.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            String childId = cursor.getString(cursor.getColumnIndex("_id"));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return childId;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get list of all the children under the respective user.
     *
     * @param context         context of the caller activity
     * @param userID          current user under consideration
     * @param habitationID    habitation of the user
     * @param approvalStatus  approval status of the list
     * @param characterFilter name search filter
     * @return the list of children entity
     */
    public static List<ChildInformation> getChildInformationUnderUserTolaList(Context context, String userID, String habitationID, String approvalStatus, String characterFilter) {
        List<ChildInformation> childInformationList = new ArrayList<>();
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();
        Cursor cursor;

        // An empty approvalStatus means no status filter. A null approvalStatus throws, because
        // isEmpty is called on it.
        if (approvalStatus.isEmpty()) {
            // The name filter matches the start of the name: "Ra" finds "Ravi" and "Rani". An
            // empty filter finds every child with a non-NULL name. Newest surveyedDate comes
            // first.
            cursor = database.query(
                    "childInformationTable",                    // The table to query
                    null,                       // The array of columns to return (pass null to get all)
                    "userID=? AND habitationID=? AND nameOfChild like ?",       // The columns for the WHERE clause
                    new String[]{userID, habitationID, characterFilter + "%"},     // The values for the WHERE clause
                    null,                             // don't group the rows
                    null,                             // don't filter by row groups
                    "surveyedDate DESC"                      //The sort order
            );

            while (cursor.moveToNext()) {
                ChildInformation childInformation = new ChildInformation();
                childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
                childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
                childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
                childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
                childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
                childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
                childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
                childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
                childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
                childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
                childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
                childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
                // The column is read as "souceVerificationDOB". This name must match the stored
                // column letter for letter, or the read throws.
                childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
                childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
                childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
                childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
                childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
                childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
                childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
                childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
                childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
                childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
                childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
                childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
                childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
                childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
                childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

                // Add the record to the list
                childInformationList.add(childInformation);
            }
        } else {
            // Same mapping as the first branch with approvalStatus added to the filter. Both
            // branches must read the same columns so the list looks the same either way.
            cursor = database.query(
                    "childInformationTable",                    // The table to query
                    null,                       // The array of columns to return (pass null to get all)
                    "userID=? AND approvalStatus=? AND habitationID=? AND nameOfChild like ?",       // The columns for the WHERE clause
                    new String[]{userID, approvalStatus, habitationID, characterFilter + "%"},     // The values for the WHERE clause
                    null,              // don't group the rows
                    null,               // don't filter by row groups
                    "surveyedDate DESC"               //The sort order
            );

            while (cursor.moveToNext()) {
                ChildInformation childInformation = new ChildInformation();
                childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
                childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
                childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
                childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
                childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
                childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
                childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
                childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
                childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
                childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
                childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
                childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
                childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
                childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
                childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
                childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
                childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
                childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
                childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
                childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
                childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
                childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
                childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
                childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
                childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
                childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
                childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

                // Add the record to the list
                childInformationList.add(childInformation);
            }
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return childInformationList;
    }


    /**
     * Get number out of a String.
     *
     * @param text string from which number is to be extracted
     * @return the number from the string
     */
    public static int getNumberFromString(String text) {
        // "" gives 0. Anything else goes to parseInt, which throws for spaces, signs with spaces,
        // decimals or letters, such as " 5" or "5.0". A null text throws on isEmpty.
        if (text.isEmpty()) {

            return 0;
        } else {

            return Integer.parseInt(text);
        }
    }

    /**
     * Pick the social group from the database of the household code and habitation passed in previous
     * activity.
     *
     * @param context       context of the caller activity
     * @param householdCode input by the user
     * @param habitationID  corresponding to the user
     * @return the socialGroup of the householdCode
     */
    public static String getSocialGroupFromHouseholdCode(Context context, String householdCode, String habitationID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String socialGroup = "";
        Cursor cursor = database.query(
                "HouseholdInformationTable",                               // The table to query
                null,                                      // The array of columns to return (pass null to get all)
                "householdCode=? AND userID=? AND habitationID=?",      // The columns for the WHERE clause
                new String[]{householdCode, LocalPreferences.getCurrentUserID(context), habitationID},                             // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                null                     // The sort order
        );

        // Returns the first match's social group. "" means no household with this code belongs to
        // the current user in this habitation. A stored NULL comes back as null.
        if (cursor.moveToFirst()) {
            socialGroup = cursor.getString(cursor.getColumnIndex("socialGroup"));
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return socialGroup;
    }

    /**
     * Get information about the current household using its code and habitation.
     *
     * @param context             context of the caller activity
     * @param householdCode       code of the household
     * @param habitationID        habitation to identify the household
     * @return the household entity object
     */
    public static HouseholdInformation getHouseholdInformation(Context context, String householdCode, String habitationID) {

        List<HouseholdInformation> householdInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Limited to the current user and this habitation. If several rows match, the first one
        // fills the object.
        Cursor cursor = database.query(
                "HouseholdInformationTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "householdCode=? AND userID=? AND habitationID=?",            // The columns for the WHERE clause
                new String[]{householdCode, LocalPreferences.getCurrentUserID(context), habitationID},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // Returned even when nothing matches. A missing household shows up as unset fields, for
        // example a null household id, never as a null result.
        HouseholdInformation householdInformation = new HouseholdInformation();
        if (cursor.moveToFirst()) {
            householdInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            householdInformation.setHouseholdId(cursor.getString(cursor.getColumnIndex("_id")));
            // The survey id goes into setId and the local _id into setHouseholdId. Code that reads
            // the result must keep the two apart.
            householdInformation.setId(cursor.getString(cursor.getColumnIndex("surveyID")));
            householdInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            householdInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            householdInformation.setHouseholdHead(cursor.getString(cursor.getColumnIndex("nameHeadHousehold")));
            householdInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            householdInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            householdInformation.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
            householdInformation.setSocialGroup(cursor.getString(cursor.getColumnIndex("socialGroup")));
            householdInformation.setMainOccupation(cursor.getString(cursor.getColumnIndex("mainOccupation")));
            householdInformation.setWhetherFamilyBPL(cursor.getString(cursor.getColumnIndex("whetherFamilyBPL")));
            householdInformation.setDropBoys35(cursor.getString(cursor.getColumnIndex("dropBoys35")));
            householdInformation.setDropBoys610(cursor.getString(cursor.getColumnIndex("dropBoys610")));
            householdInformation.setDropBoys1113(cursor.getString(cursor.getColumnIndex("dropBoys1113")));
            householdInformation.setDropBoys1415(cursor.getString(cursor.getColumnIndex("dropBoys1415")));
            householdInformation.setDropBoys1617(cursor.getString(cursor.getColumnIndex("dropBoys1617")));
            householdInformation.setDropGirls35(cursor.getString(cursor.getColumnIndex("dropGirls35")));
            householdInformation.setDropGirls610(cursor.getString(cursor.getColumnIndex("dropGirls610")));
            householdInformation.setDropGirls1113(cursor.getString(cursor.getColumnIndex("dropGirls1113")));
            householdInformation.setDropGirls1415(cursor.getString(cursor.getColumnIndex("dropGirls1415")));
            householdInformation.setDropGirls1617(cursor.getString(cursor.getColumnIndex("dropGirls1617")));
            householdInformation.setNonBoys35(cursor.getString(cursor.getColumnIndex("nonBoys35")));
            householdInformation.setNonBoys610(cursor.getString(cursor.getColumnIndex("nonBoys610")));
            householdInformation.setNonBoys1113(cursor.getString(cursor.getColumnIndex("nonBoys1113")));
            householdInformation.setNonBoys1415(cursor.getString(cursor.getColumnIndex("nonBoys1415")));
            householdInformation.setNonBoys1617(cursor.getString(cursor.getColumnIndex("nonBoys1617")));
            householdInformation.setNonGirls35(cursor.getString(cursor.getColumnIndex("nonGirls35")));
            householdInformation.setNonGirls610(cursor.getString(cursor.getColumnIndex("nonGirls610")));
            householdInformation.setNonGirls1113(cursor.getString(cursor.getColumnIndex("nonGirls1113")));
            householdInformation.setNonGirls1415(cursor.getString(cursor.getColumnIndex("nonGirls1415")));
            householdInformation.setNonGirls1617(cursor.getString(cursor.getColumnIndex("nonGirls1617")));
            householdInformation.setOoscBoys35(cursor.getString(cursor.getColumnIndex("ooscBoys35")));
            householdInformation.setOoscBoys610(cursor.getString(cursor.getColumnIndex("ooscBoys610")));
            householdInformation.setOoscBoys1113(cursor.getString(cursor.getColumnIndex("ooscBoys1113")));
            householdInformation.setOoscBoys1415(cursor.getString(cursor.getColumnIndex("ooscBoys1415")));
            householdInformation.setOoscBoys1617(cursor.getString(cursor.getColumnIndex("ooscBoys1617")));
            householdInformation.setOoscGirls35(cursor.getString(cursor.getColumnIndex("ooscGirls35")));
            householdInformation.setOoscGirls610(cursor.getString(cursor.getColumnIndex("ooscGirls610")));
            householdInformation.setOoscGirls1113(cursor.getString(cursor.getColumnIndex("ooscGirls1113")));
            householdInformation.setOoscGirls1415(cursor.getString(cursor.getColumnIndex("ooscGirls1415")));
            householdInformation.setOoscGirls1617(cursor.getString(cursor.getColumnIndex("ooscGirls1617")));
            householdInformation.setGovtBoys35(cursor.getString(cursor.getColumnIndex("govtBoys35")));
            householdInformation.setGovtBoys610(cursor.getString(cursor.getColumnIndex("govtBoys610")));
            householdInformation.setGovtBoys1113(cursor.getString(cursor.getColumnIndex("govtBoys1113")));
            householdInformation.setGovtBoys1415(cursor.getString(cursor.getColumnIndex("govtBoys1415")));
            householdInformation.setGovtBoys1617(cursor.getString(cursor.getColumnIndex("govtBoys1617")));
            householdInformation.setGovtGirls35(cursor.getString(cursor.getColumnIndex("govtGirls35")));
            householdInformation.setGovtGirls610(cursor.getString(cursor.getColumnIndex("govtGirls610")));
            householdInformation.setGovtGirls1113(cursor.getString(cursor.getColumnIndex("govtGirls1113")));
            householdInformation.setGovtGirls1415(cursor.getString(cursor.getColumnIndex("govtGirls1415")));
            householdInformation.setGovtGirls1617(cursor.getString(cursor.getColumnIndex("govtGirls1617")));
            householdInformation.setPvtBoys35(cursor.getString(cursor.getColumnIndex("pvtBoys35")));
            householdInformation.setPvtBoys610(cursor.getString(cursor.getColumnIndex("pvtBoys610")));
            householdInformation.setPvtBoys1113(cursor.getString(cursor.getColumnIndex("pvtBoys1113")));
            householdInformation.setPvtBoys1415(cursor.getString(cursor.getColumnIndex("pvtBoys1415")));
            householdInformation.setPvtBoys1617(cursor.getString(cursor.getColumnIndex("pvtBoys1617")));
            householdInformation.setPvtGirls35(cursor.getString(cursor.getColumnIndex("pvtGirls35")));
            householdInformation.setPvtGirls610(cursor.getString(cursor.getColumnIndex("pvtGirls610")));
            householdInformation.setPvtGirls1113(cursor.getString(cursor.getColumnIndex("pvtGirls1113")));
            householdInformation.setPvtGirls1415(cursor.getString(cursor.getColumnIndex("pvtGirls1415")));
            householdInformation.setPvtGirls1617(cursor.getString(cursor.getColumnIndex("pvtGirls1617")));
            householdInformation.setPopulationBoys35(cursor.getString(cursor.getColumnIndex("populationBoys35")));
            householdInformation.setPopulationBoys610(cursor.getString(cursor.getColumnIndex("populationBoys610")));
            householdInformation.setPopulationBoys1113(cursor.getString(cursor.getColumnIndex("populationBoys1113")));
            householdInformation.setPopulationBoys1415(cursor.getString(cursor.getColumnIndex("populationBoys1415")));
            householdInformation.setPopulationBoys1617(cursor.getString(cursor.getColumnIndex("populationBoys1617")));
            householdInformation.setPopulationGirls35(cursor.getString(cursor.getColumnIndex("populationGirls35")));
            householdInformation.setPopulationGirls610(cursor.getString(cursor.getColumnIndex("populationGirls610")));
            householdInformation.setPopulationGirls1113(cursor.getString(cursor.getColumnIndex("populationGirls1113")));
            householdInformation.setPopulationGirls1415(cursor.getString(cursor.getColumnIndex("populationGirls1415")));
            householdInformation.setPopulationGirls1617(cursor.getString(cursor.getColumnIndex("populationGirls1617")));
            householdInformation.setIsFamilyMigrated(cursor.getString(cursor.getColumnIndex("isFamilyMigrated")));
            householdInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            householdInformation.setUploadStatus(cursor.getString(cursor.getColumnIndex("uploadStatus")));
            householdInformation.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            householdInformation.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            householdInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            householdInformation.setUploadError(cursor.getString(cursor.getColumnIndex("uploadError")));
            householdInformation.setPhoneNumber1(cursor.getString(cursor.getColumnIndex("phoneNumber1")));
            householdInformation.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phoneNumber2")));

            // Add the record to the list
            householdInformationList.add(householdInformation);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return householdInformation;
    }

    /**
     * Start services to upload different APIs to the server.
     *
     * @param context context of the caller activity
     */
    public static void startUploadServices(Context context) {
        // Each call only asks the system to start a service. The services run on their own and can
        // finish in any order, whatever order they are started in. Starting a service that is
        // already running sends another start request to the same instance. From Android 8.0 on,
        // starting a service while the app is in the background throws IllegalStateException, so
        // this must be called while the app is in the foreground.
        context.startService(new Intent(context, UploadHouseholdAndChildrenInformationService.class));
        context.startService(new Intent(context, MarkNotificationReadService.class));
        context.startService(new Intent(context, UploadPlanningInformationService.class));
        context.startService(new Intent(context, UploadEnrolmentInformationService.class));
        context.startService(new Intent(context, UploadMonitoringInformationService.class));
        context.startService(new Intent(context, UploadMainStreamingInformationService.class));
        context.startService(new Intent(context, UploadTrainingAndMonitoringService.class));
    }

    /**
     * Get the list of household entity.
     *
     * @param context      context of the caller activity
     * @param uploadStatus to decide which household list to return
     * @return the household information list
     */
    public static List<HouseholdInformation> getHouseholdInformationList(Context context, String uploadStatus) {
        List<HouseholdInformation> householdInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String whereClause = null;
        String[] whereArgs = null;
        // A null uploadStatus returns every household row. There is no user filter in either case,
        // so rows of every user on the device come back, newest surveyedDate first.
        if (uploadStatus != null) {
            whereClause = "uploadStatus=?";
            whereArgs = new String[]{uploadStatus};
        }

        Cursor cursor = database.query(
                "HouseholdInformationTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                whereClause,            // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                "surveyedDate DESC"           // The sort order
        );

        while (cursor.moveToNext()) {
            HouseholdInformation householdInformation = new HouseholdInformation();
            householdInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            householdInformation.setHouseholdId(cursor.getString(cursor.getColumnIndex("_id")));
            householdInformation.setId(cursor.getString(cursor.getColumnIndex("surveyID")));
            householdInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            householdInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            householdInformation.setHouseholdHead(cursor.getString(cursor.getColumnIndex("nameHeadHousehold")));
            householdInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            householdInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            householdInformation.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
            householdInformation.setSocialGroup(cursor.getString(cursor.getColumnIndex("socialGroup")));
            householdInformation.setMainOccupation(cursor.getString(cursor.getColumnIndex("mainOccupation")));
            householdInformation.setWhetherFamilyBPL(cursor.getString(cursor.getColumnIndex("whetherFamilyBPL")));
            householdInformation.setDropBoys35(cursor.getString(cursor.getColumnIndex("dropBoys35")));
            householdInformation.setDropBoys610(cursor.getString(cursor.getColumnIndex("dropBoys610")));
            householdInformation.setDropBoys1113(cursor.getString(cursor.getColumnIndex("dropBoys1113")));
            householdInformation.setDropBoys1415(cursor.getString(cursor.getColumnIndex("dropBoys1415")));
            householdInformation.setDropBoys1617(cursor.getString(cursor.getColumnIndex("dropBoys1617")));
            householdInformation.setDropGirls35(cursor.getString(cursor.getColumnIndex("dropGirls35")));
            householdInformation.setDropGirls610(cursor.getString(cursor.getColumnIndex("dropGirls610")));
            householdInformation.setDropGirls1113(cursor.getString(cursor.getColumnIndex("dropGirls1113")));
            householdInformation.setDropGirls1415(cursor.getString(cursor.getColumnIndex("dropGirls1415")));
            householdInformation.setDropGirls1617(cursor.getString(cursor.getColumnIndex("dropGirls1617")));
            householdInformation.setNonBoys35(cursor.getString(cursor.getColumnIndex("nonBoys35")));
            householdInformation.setNonBoys610(cursor.getString(cursor.getColumnIndex("nonBoys610")));
            householdInformation.setNonBoys1113(cursor.getString(cursor.getColumnIndex("nonBoys1113")));
            householdInformation.setNonBoys1415(cursor.getString(cursor.getColumnIndex("nonBoys1415")));
            householdInformation.setNonBoys1617(cursor.getString(cursor.getColumnIndex("nonBoys1617")));
            householdInformation.setNonGirls35(cursor.getString(cursor.getColumnIndex("nonGirls35")));
            householdInformation.setNonGirls610(cursor.getString(cursor.getColumnIndex("nonGirls610")));
            householdInformation.setNonGirls1113(cursor.getString(cursor.getColumnIndex("nonGirls1113")));
            householdInformation.setNonGirls1415(cursor.getString(cursor.getColumnIndex("nonGirls1415")));
            householdInformation.setNonGirls1617(cursor.getString(cursor.getColumnIndex("nonGirls1617")));
            householdInformation.setOoscBoys35(cursor.getString(cursor.getColumnIndex("ooscBoys35")));
            householdInformation.setOoscBoys610(cursor.getString(cursor.getColumnIndex("ooscBoys610")));
            householdInformation.setOoscBoys1113(cursor.getString(cursor.getColumnIndex("ooscBoys1113")));
            householdInformation.setOoscBoys1415(cursor.getString(cursor.getColumnIndex("ooscBoys1415")));
            householdInformation.setOoscBoys1617(cursor.getString(cursor.getColumnIndex("ooscBoys1617")));
            householdInformation.setOoscGirls35(cursor.getString(cursor.getColumnIndex("ooscGirls35")));
            householdInformation.setOoscGirls610(cursor.getString(cursor.getColumnIndex("ooscGirls610")));
            householdInformation.setOoscGirls1113(cursor.getString(cursor.getColumnIndex("ooscGirls1113")));
            householdInformation.setOoscGirls1415(cursor.getString(cursor.getColumnIndex("ooscGirls1415")));
            householdInformation.setOoscGirls1617(cursor.getString(cursor.getColumnIndex("ooscGirls1617")));
            householdInformation.setGovtBoys35(cursor.getString(cursor.getColumnIndex("govtBoys35")));
            householdInformation.setGovtBoys610(cursor.getString(cursor.getColumnIndex("govtBoys610")));
            householdInformation.setGovtBoys1113(cursor.getString(cursor.getColumnIndex("govtBoys1113")));
            householdInformation.setGovtBoys1415(cursor.getString(cursor.getColumnIndex("govtBoys1415")));
            householdInformation.setGovtBoys1617(cursor.getString(cursor.getColumnIndex("govtBoys1617")));
            householdInformation.setGovtGirls35(cursor.getString(cursor.getColumnIndex("govtGirls35")));
            householdInformation.setGovtGirls610(cursor.getString(cursor.getColumnIndex("govtGirls610")));
            householdInformation.setGovtGirls1113(cursor.getString(cursor.getColumnIndex("govtGirls1113")));
            householdInformation.setGovtGirls1415(cursor.getString(cursor.getColumnIndex("govtGirls1415")));
            householdInformation.setGovtGirls1617(cursor.getString(cursor.getColumnIndex("govtGirls1617")));
            householdInformation.setPvtBoys35(cursor.getString(cursor.getColumnIndex("pvtBoys35")));
            householdInformation.setPvtBoys610(cursor.getString(cursor.getColumnIndex("pvtBoys610")));
            householdInformation.setPvtBoys1113(cursor.getString(cursor.getColumnIndex("pvtBoys1113")));
            householdInformation.setPvtBoys1415(cursor.getString(cursor.getColumnIndex("pvtBoys1415")));
            householdInformation.setPvtBoys1617(cursor.getString(cursor.getColumnIndex("pvtBoys1617")));
            householdInformation.setPvtGirls35(cursor.getString(cursor.getColumnIndex("pvtGirls35")));
            householdInformation.setPvtGirls610(cursor.getString(cursor.getColumnIndex("pvtGirls610")));
            householdInformation.setPvtGirls1113(cursor.getString(cursor.getColumnIndex("pvtGirls1113")));
            householdInformation.setPvtGirls1415(cursor.getString(cursor.getColumnIndex("pvtGirls1415")));
            householdInformation.setPvtGirls1617(cursor.getString(cursor.getColumnIndex("pvtGirls1617")));
            householdInformation.setPopulationBoys35(cursor.getString(cursor.getColumnIndex("populationBoys35")));
            householdInformation.setPopulationBoys610(cursor.getString(cursor.getColumnIndex("populationBoys610")));
            householdInformation.setPopulationBoys1113(cursor.getString(cursor.getColumnIndex("populationBoys1113")));
            householdInformation.setPopulationBoys1415(cursor.getString(cursor.getColumnIndex("populationBoys1415")));
            householdInformation.setPopulationBoys1617(cursor.getString(cursor.getColumnIndex("populationBoys1617")));
            householdInformation.setPopulationGirls35(cursor.getString(cursor.getColumnIndex("populationGirls35")));
            householdInformation.setPopulationGirls610(cursor.getString(cursor.getColumnIndex("populationGirls610")));
            householdInformation.setPopulationGirls1113(cursor.getString(cursor.getColumnIndex("populationGirls1113")));
            householdInformation.setPopulationGirls1415(cursor.getString(cursor.getColumnIndex("populationGirls1415")));
            householdInformation.setPopulationGirls1617(cursor.getString(cursor.getColumnIndex("populationGirls1617")));
            householdInformation.setIsFamilyMigrated(cursor.getString(cursor.getColumnIndex("isFamilyMigrated")));
            householdInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            householdInformation.setUploadStatus(cursor.getString(cursor.getColumnIndex("uploadStatus")));
            householdInformation.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            householdInformation.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            householdInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            householdInformation.setUploadError(cursor.getString(cursor.getColumnIndex("uploadError")));
            householdInformation.setPhoneNumber1(cursor.getString(cursor.getColumnIndex("phoneNumber1")));
            householdInformation.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phoneNumber2")));

            // Add the record to the list
            householdInformationList.add(householdInformation);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return householdInformationList;
    }

    /**
     * Get the list of children under a household.
     *
     * @param context       context of the caller activity
     * @param householdCode input by the user
     * @param habitationID  corresponding to the user
     * @return the list of children.
     */
    public static List<ChildInformation> getChildInformationUnderHouseholdList(Context context, String householdCode, String habitationID) {
        List<ChildInformation> childInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String whereClause = null;
        String[] whereArgs = null;
        // A null householdCode drops the whole filter, habitationID included, and every child in
        // the table is returned.
        if (householdCode != null) {
            whereClause = "householdCode=? AND habitationID=?";
            whereArgs = new String[]{householdCode, habitationID};
        }

        Cursor cursor = database.query(
                "childInformationTable",                    // The table to query
                null,                       // The array of columns to return (pass null to get all)
                whereClause,                // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                "surveyedDate DESC"                      //The sort order
        );
        while (cursor.moveToNext()) {
            ChildInformation childInformation = new ChildInformation();
            childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
            childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
            childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
            childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
            childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
            childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
            childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
            childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
            childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
            childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
            childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
            childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
            childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
            childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
            childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
            childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
            childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
            childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
            childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
            childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
            childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

            // Add the record to the list
            childInformationList.add(childInformation);
        }


        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return childInformationList;
    }

    /**
     * Once the household information is synced with the server, store its surveyID and mark it
     * as uploaded.
     *
     * @param context             context of the caller activity
     * @param householdId         main key of the household
     * @param surveyID            will be returned from the API response
     */
    public static void updateHouseholdSurveyID(Context context, String householdId, String surveyID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Setting uploadStatus to "1" moves the household out of any list filtered on "0". It also
        // protects the household from deleteSurveyForLostHabitations, which deletes only rows
        // still at "0".
        values.put("surveyID", surveyID);
        values.put("uploadStatus", "1");

        database.update("HouseholdInformationTable", values, "_id=?",
                new String[]{householdId});
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Store the sync error of the household after an unsuccessful response has come.
     *
     * @param context        context of the caller activity
     * @param householdId    main key of the household
     * @param uploadError    error message from the server
     */
    public static void updateHouseholdUploadError(Context context, String householdId, String uploadError) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the error text is stored. uploadStatus is left unchanged, so the household still
        // counts as pending.
        values.put("uploadError", uploadError);

        database.update("HouseholdInformationTable", values, "_id=?",
                new String[]{householdId});
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * When SurveyId is provided - update it for the respective child.
     *
     * @param context       context of the caller activity
     * @param householdCode for unique household ID
     * @param habitationID  corresponding to particular households
     * @param sno           which child in the household row
     * @param surveyID      returned from the response for respective child
     */
    public static void updateChildSurveyID(Context context, String householdCode, String habitationID, String sno, String surveyID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Rows are matched by household code, habitation and serial number, not by _id or user.
        // Every matching row receives the same surveyID.
        values.put("surveyID", surveyID);

        database.update("childInformationTable", values, "householdCode=? AND habitationID=? AND sno=?",
                new String[]{householdCode, habitationID, sno});
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * To help identify other children under the same household.
     *
     * @param context       context of the caller activity
     * @param householdCode for separating different households
     * @param sno           which child in that exact household row
     * @param habitationID  corresponding to particular habitations
     * @return the list of other children under the same household.
     */
    public static List<ChildInformation> getOtherChildInformationUnderHouseholdList(Context context, String householdCode, String sno, String habitationID) {
        List<ChildInformation> childInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String whereClause = null;
        String[] whereArgs = null;
        // sno!= leaves out the child being viewed, so only its siblings come back. A null
        // householdCode drops the filter and returns every child, that child included.
        if (householdCode != null) {
            whereClause = "householdCode=? AND sno!=? AND habitationID=?";
            whereArgs = new String[]{householdCode, sno, habitationID};
        }

        Cursor cursor = database.query(
                "childInformationTable",                    // The table to query
                null,                       // The array of columns to return (pass null to get all)
                whereClause,                // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                "surveyedDate DESC"                      //The sort order
        );
        while (cursor.moveToNext()) {
            ChildInformation childInformation = new ChildInformation();
            childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
            childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
            childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
            childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
            childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
            childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
            childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
            childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
            childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
            childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
            childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
            childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
            childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
            childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
            childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
            childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
            childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
            childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
            childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
            childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
            childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

            // Add the record to the list
            childInformationList.add(childInformation);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return childInformationList;
    }

    /**
     * Get the list of blocks in the respective area of the user.
     *
     * @param context context of the caller activity
     * @return the blocks id value entity
     */
    public static String[][] getBlockIdName(Context context) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;

        // Every block of the current language, unordered. Row 0 holds ids and row 1 names, index
        // for index. Both rows are empty when the language has none.
        cursor = database.query(
                "blockTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "languageCode=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        String[][] blocksIdNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            blocksIdNameArray[0][i] = cursor.getString(cursor.getColumnIndex("blockId"));
            blocksIdNameArray[1][i] = cursor.getString(cursor.getColumnIndex("value"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return blocksIdNameArray;
    }

    /**
     * Get the list of districts in the respective area of the user.
     *
     * @param context context of the caller activity
     * @return the districts id value entity
     */
    public static String[][] getDistrictIdName(Context context) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;

        // Every district of the current language, unordered. Row 0 holds ids and row 1 names,
        // index for index.
        cursor = database.query(
                "districtTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "languageCode=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        String[][] districtIdNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            districtIdNameArray[0][i] = cursor.getString(cursor.getColumnIndex("districtId"));
            districtIdNameArray[1][i] = cursor.getString(cursor.getColumnIndex("value"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return districtIdNameArray;
    }

    /**
     * Get the list of clusters in the respective area of the user.
     *
     * @param context context of the caller activity
     * @return the cluster id value entity
     */
    public static String[][] getClusterIdName(Context context) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;

        // Every cluster of the current language, unordered. Row 0 holds ids and row 1 names, index
        // for index.
        cursor = database.query(
                "clusterTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "languageCode=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        String[][] clusterIdNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            clusterIdNameArray[0][i] = cursor.getString(cursor.getColumnIndex("clusterId"));
            clusterIdNameArray[1][i] = cursor.getString(cursor.getColumnIndex("value"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return clusterIdNameArray;
    }

    /**
     * Get the list of panchayats in the respective area of the user.
     *
     * @param context context of the caller activity
     * @return the panchayat id value entity
     */
    public static String[][] getPanchayatsIdName(Context context) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;

        // Every panchayat of the current language, unordered. Row 0 holds ids and row 1 names,
        // index for index.
        cursor = database.query(
                "panchayatTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "languageCode=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        String[][] panchayatIdNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            panchayatIdNameArray[0][i] = cursor.getString(cursor.getColumnIndex("panchayatId"));
            panchayatIdNameArray[1][i] = cursor.getString(cursor.getColumnIndex("value"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return panchayatIdNameArray;
    }

    /**
     * Get the list of assemblies in the respective area of the user.
     *
     * @param context context of the caller activity
     * @return the assembly id value entity
     */
    public static String[][] getAssemblyIdName(Context context) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;

        // Every assembly of the current language, unordered. Row 0 holds ids and row 1 names,
        // index for index.
        cursor = database.query(
                "assemblyTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "languageCode=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context)},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        String[][] assemblyIdNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            assemblyIdNameArray[0][i] = cursor.getString(cursor.getColumnIndex("assemblyId"));
            assemblyIdNameArray[1][i] = cursor.getString(cursor.getColumnIndex("value"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return assemblyIdNameArray;
    }

    /**
     * Join the values with a comma and a space, in upper case.
     *
     * @param array list which is to be separated
     * @return the separated string with commas
     */
    public static String getCommaSeparatedStringFromArray(String[] array) {
        String commaSeparatedString = "";

        // An empty array gives "". Example: {"a", "b c"} gives "A, B C".
        if (array.length > 0) {
            commaSeparatedString = array[0];
        }

        for (int i = 1; i < array.length; i++) {
            commaSeparatedString += ", " + array[i];
        }
        // toUpperCase uses the default locale, so under a Turkish locale "i" becomes a dotted
        // capital I.
        return commaSeparatedString.toUpperCase();
    }

    /**
     * Get the list of languages from the database.
     *
     * @param context context of the caller activity
     * @return the languages code id value entity
     */
    public static String[][] getLanguagesCodeName(Context context) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Not filtered by language. Row 0 holds language codes and row 1 language names, index for
        // index.
        Cursor cursor = database.query(
                "languagesTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                null,            // The columns for the WHERE clause
                null,    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        String[][] languagesCodeNameArray = new String[2][cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            languagesCodeNameArray[0][i] = cursor.getString(cursor.getColumnIndex("languageCode"));
            languagesCodeNameArray[1][i] = cursor.getString(cursor.getColumnIndex("languageName"));

        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return languagesCodeNameArray;
    }

    /**
     * Get a page of notifications of the current user from the database.
     *
     * @param context  context of the caller activity
     * @param page     for the offset value
     * @param pageSize for the limit
     * @return returns List of NotificationEntity
     */
    public static List<NotificationEntity> getNotificationsList(Context context, String page, String pageSize) {
        // page is 1-based, so page "1" gives offset 0. Example: page "3" with pageSize "10" gives
        // LIMIT 20,10, which is the 21st to 30th newest notifications of the current user.
        // parseInt throws NumberFormatException when either argument is not plain digits.
        int pageNumber = Integer.parseInt(page) - 1;
        int pageSizeInt = Integer.parseInt(pageSize);

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // ORDER BY and LIMIT are appended to the end of the selection text. This works only while
        // the orderBy and limit arguments below stay null, because query() would place its own
        // ORDER BY and LIMIT after this WHERE text. The CAST makes ids sort as numbers. In this
        // descending order "10" comes before "9", where a text sort would put "9" first.
        Cursor cursor = database.query(
                "notificationsTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "notificationUserId=? ORDER BY CAST( notificationId AS INTEGER ) DESC LIMIT " + String.valueOf(pageNumber * pageSizeInt) + "," + String.valueOf(pageSizeInt),            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context)},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        List<NotificationEntity> notificationEntities = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            NotificationEntity notificationEntity = new NotificationEntity();
            notificationEntity.setId(cursor.getString(cursor.getColumnIndex("notificationId")));
            notificationEntity.setMessage(cursor.getString(cursor.getColumnIndex("notificationMessage")));
            notificationEntity.setReadByUser(cursor.getString(cursor.getColumnIndex("notificationReadByUser")));
            notificationEntity.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("notificationUpdatedOnServer")));

            notificationEntities.add(notificationEntity);
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return notificationEntities;
    }

    /**
     * Once the notification of a single unique notificationID is seen, then mark it as read.
     *
     * @param context        context of the caller activity
     * @param notificationId single unique notificationID
     * @return true if the update is successful
     */
    public static boolean markNotificationRead(Context context, String notificationId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "notificationsTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "notificationUserId=? AND notificationId=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), notificationId},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // Goes ahead only when exactly one notification of the current user has this id. Zero or
        // several give false without writing.
        if (cursor.getCount() == 1) {
            ContentValues values = new ContentValues();
            values.put("notificationReadByUser", Constants.NOTIFICATION_READ_BY_USER_YES);
            // The read flag is written together with notificationUpdatedOnServer reset to "0", so
            // the change counts as not yet reported. updateNotificationOnServer sets it back to
            // "1" once the server has accepted it.
            values.put("notificationUpdatedOnServer", "0");

            int updateResult = database.update("notificationsTable",
                    values,
                    "notificationUserId=? AND notificationId=?",
                    new String[]{LocalPreferences.getCurrentUserID(context), notificationId});

            // User notification is successfully read.
            if (updateResult == 1) {
                cursor.close();
                database.close();
                jharkhandGovtDbHelper.close();
                return true;
            } else {
                cursor.close();
                database.close();
                jharkhandGovtDbHelper.close();
                return false;
            }
        } else {
            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return false;
        }
    }

    /**
     * After successful response, then mark it as updated on the server.
     *
     * @param context        context of the caller activity
     * @param notificationId single unique notificationID
     */
    public static void updateNotificationOnServer(Context context, String notificationId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "notificationsTable",             // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "notificationUserId=? AND notificationId=?",    // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), notificationId},   // The values for the WHERE clause
                null,              // don't group the rows
                null,               // don't filter by row groups
                null               // The sort order
        );

        // Writes only when exactly one row matches. Otherwise nothing changes and no error is
        // raised.
        if (cursor.getCount() == 1) {
            ContentValues values = new ContentValues();
            values.put("notificationUpdatedOnServer", "1");

            database.update("notificationsTable",
                    values,
                    "notificationUserId=? AND notificationId=?",
                    new String[]{LocalPreferences.getCurrentUserID(context), notificationId});
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Get the list of all the notifications that need to be marked as read on the server.
     *
     * @param context             context of the caller activity
     * @param notificationUpdated Yes or No
     * @return the notification list entity
     */
    public static List<NotificationEntity> getNotUpdatedOnServerList(Context context, String notificationUpdated) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Compared as text. This file writes "0" and "1" into notificationUpdatedOnServer.
        Cursor cursor = database.query(
                "notificationsTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "notificationUserId=? AND notificationUpdatedOnServer=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), notificationUpdated},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        List<NotificationEntity> notificationList = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            NotificationEntity notificationEntity = new NotificationEntity();
            notificationEntity.setId(cursor.getString(cursor.getColumnIndex("notificationId")));
            notificationEntity.setMessage(cursor.getString(cursor.getColumnIndex("notificationMessage")));
            notificationEntity.setReadByUser(cursor.getString(cursor.getColumnIndex("notificationReadByUser")));
            notificationEntity.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("notificationUpdatedOnServer")));

            notificationList.add(notificationEntity);
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return notificationList;
    }

    /**
     * Get total unread notification count.
     *
     * @param context context of the caller activity
     * @return the unread notification count
     */
    public static int getUnreadNotificationsCount(Context context) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "notificationsTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "notificationUserId=? AND notificationReadByUser=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), Constants.NOTIFICATION_READ_BY_USER_NO},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        int count = 0;
        if (cursor.getCount() > 0) {
            count = cursor.getCount();
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        // Also stores the count in preferences as text, so every call refreshes the stored
        // notification count. With nothing unread the stored value is "0".
        LocalPreferences.setNotificationCount(context, String.valueOf(count));
        return count;
    }

    /**
     * Mark all the unread notifications of the current user as read.
     *
     * @param context context of the caller activity
     */
    public static void markAllNotificationsRead(Context context) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "notificationsTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "notificationUserId=? AND notificationReadByUser=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), Constants.NOTIFICATION_READ_BY_USER_NO},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // The update uses the same filter as the query, so the first pass marks every unread
        // notification of the user and the remaining passes match nothing. With no unread rows the
        // loop body never runs and nothing is written.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            ContentValues values = new ContentValues();
            values.put("notificationReadByUser", Constants.NOTIFICATION_READ_BY_USER_YES);
            // As in markNotificationRead, the changed rows go back to "0" so the read state is
            // reported to the server again.
            values.put("notificationUpdatedOnServer", "0");
            database.update("notificationsTable",
                    values,
                    "notificationUserId=? AND notificationReadByUser=?",
                    new String[]{LocalPreferences.getCurrentUserID(context), Constants.NOTIFICATION_READ_BY_USER_NO});
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Inform the server of an error seen in an API response.
     *
     * @param context         context of the caller activity
     * @param apiName         api of the caller
     * @param receivedResponse actual result from the api
     * @param errorInResponse error ID
     */
    public static void reportError(Context context, final String apiName, final String receivedResponse, final String errorInResponse) {
        HashMap<String, String> params = new HashMap<>();
        // Example: apiName "login" and response "{}" give "API: login; RESPONSE: {}".
        params.put("received_response", "API: " + apiName
                + "; RESPONSE: " + receivedResponse);
        params.put("error_in_response", errorInResponse);

        NetworkModel networkModel = new NetworkModel(context)
                .setActivity(null)
                .setContext(context)
                .setURL(Constants.API_REPORT_ERROR)
                .setMessage("Report error received in the response")
                .setHeaderParams(null)
                .setParams(params)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    // Both callbacks are empty. The report is sent once, and neither its result
                    // nor a failure reaches the caller.
                    @Override
                    public void onSuccessCallBack(String responseString) {
                    }

                    @Override
                    public void onFailureCallBack(VolleyError error) {
                    }
                });
        // Start the API request.
        NetworkManagement.getInstance(context).sendStringRequest(networkModel);
    }

    /**
     * Get all the planning information for the respective users.
     *
     * @param context         context of the caller activity
     * @param updatedOnServer Yes or No
     * @return the planning information list
     */
    public static List<PlanningInformation> getPlanningInformationList(Context context, String updatedOnServer) {
        List<PlanningInformation> planningInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String[] whereArgs = null;
        String whereClause = null;
        // A null updatedOnServer returns all of the current user's plans, uploaded or not. Any
        // other value is compared as text.
        if (updatedOnServer != null) {
            whereClause = "userId=? AND planningUpdatedOnServer=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context), updatedOnServer};
        } else {
            whereClause = "userId=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context)};
        }

        Cursor cursor = database.query(
                "planningTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                whereClause,            // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        while (cursor.moveToNext()) {
            PlanningInformation planningInfo = new PlanningInformation();

            planningInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            planningInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            planningInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            planningInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            planningInfo.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));
            planningInfo.setPlanStatus(cursor.getString(cursor.getColumnIndex("planningStatus")));
            planningInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("planningUpdatedOnServer")));

            planningInformationList.add(planningInfo);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return planningInformationList;
    }

    /**
     * Get the planning information of the child.
     *
     * @param context context of the caller activity
     * @param childId ID of the child
     * @return the planning information entity
     */
    public static PlanningInformation getPlanningInformationForChild(Context context, String childId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "planningTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND childId=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // null unless exactly one plan row of the current user exists for this child. Duplicate
        // rows also give null.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            PlanningInformation planningInfo = new PlanningInformation();

            planningInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            planningInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            planningInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            planningInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            planningInfo.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));
            planningInfo.setPlanStatus(cursor.getString(cursor.getColumnIndex("planningStatus")));
            planningInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("planningUpdatedOnServer")));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return planningInfo;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get the succeeding enrolment information using the childID, if the enrolment is already done
     * of the selected child.
     *
     * @param context context of the caller activity
     * @param childId ID of the child that needs to be checked
     * @return the enrolment information entity
     */
    public static EnrolmentInformation getEnrolmentInformationForChild(Context context, String childId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "enrolmentTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND childId=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // null unless exactly one enrolment row of the current user exists for this child.
        // Duplicate rows also give null.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            EnrolmentInformation enrolmentInfo = new EnrolmentInformation();

            enrolmentInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            enrolmentInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            enrolmentInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            enrolmentInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            enrolmentInfo.setWhereEnrol(cursor.getString(cursor.getColumnIndex("whereEnrol")));
            enrolmentInfo.setSchoolCode(cursor.getString(cursor.getColumnIndex("schoolCode")));
            enrolmentInfo.setNameOfInstitute(cursor.getString(cursor.getColumnIndex("nameOfInstitute")));
            enrolmentInfo.setEnrolingClass(cursor.getString(cursor.getColumnIndex("enrolingClass")));
            enrolmentInfo.setAdmissionDate(cursor.getString(cursor.getColumnIndex("admissionDate")));
            enrolmentInfo.setNoAdmissionReason(cursor.getString(cursor.getColumnIndex("noAdmissionReason")));
            enrolmentInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("enrolmentUpdatedOnServer")));
            enrolmentInfo.setAdmissionStatus(cursor.getString(cursor.getColumnIndex("admissionStatus")));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return enrolmentInfo;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get list of enrolment information of all the children based on the uploaded status of the records.
     *
     * @param context         context of the caller activity
     * @param updatedOnServer Yes or No
     * @return the list of enrolment information
     */
    public static List<EnrolmentInformation> getEnrolmentInformationList(Context context, String updatedOnServer) {
        List<EnrolmentInformation> enrolmentInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String[] whereArgs = null;
        String whereClause = null;
        // A null updatedOnServer returns all of the current user's enrolments, uploaded or not.
        if (updatedOnServer != null) {
            whereClause = "userId=? AND enrolmentUpdatedOnServer=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context), updatedOnServer};
        } else {
            whereClause = "userId=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context)};
        }

        Cursor cursor = database.query(
                "enrolmentTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                whereClause,            // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        while (cursor.moveToNext()) {
            EnrolmentInformation enrolmentInfo = new EnrolmentInformation();

            enrolmentInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            enrolmentInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            enrolmentInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            enrolmentInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            enrolmentInfo.setWhereEnrol(cursor.getString(cursor.getColumnIndex("whereEnrol")));
            enrolmentInfo.setSchoolCode(cursor.getString(cursor.getColumnIndex("schoolCode")));
            enrolmentInfo.setNameOfInstitute(cursor.getString(cursor.getColumnIndex("nameOfInstitute")));
            enrolmentInfo.setEnrolingClass(cursor.getString(cursor.getColumnIndex("enrolingClass")));
            enrolmentInfo.setAdmissionStatus(cursor.getString(cursor.getColumnIndex("admissionStatus")));
            enrolmentInfo.setAdmissionDate(cursor.getString(cursor.getColumnIndex("admissionDate")));
            enrolmentInfo.setNoAdmissionReason(cursor.getString(cursor.getColumnIndex("noAdmissionReason")));
            enrolmentInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("enrolmentUpdatedOnServer")));

            enrolmentInformationList.add(enrolmentInfo);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return enrolmentInformationList;
    }

    /**
     * Get where the respective child is enrolled, or an empty string if there is no enrolment.
     *
     * @param context context of the caller activity
     * @param childId ID of the child
     * @return the enrolment status
     */
    public static String getEnrolmentStatusOfChild(Context context, String childId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "enrolmentTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND childId=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );
        String enrolmentStatus;

        // Returns the stored whereEnrol value. "" is returned when the child has no enrolment row
        // or several. A stored NULL still comes back as null.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            enrolmentStatus = cursor.getString(cursor.getColumnIndex("whereEnrol"));

        } else {
            enrolmentStatus = "";
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return enrolmentStatus;
    }

    /**
     * Get the monitoring information of the respective child about the enrolment.
     *
     * @param context context of the caller activity
     * @param childId ID of the child
     * @return the monitoring information entity
     */
    public static MonitoringInformation getMonitoringInformationForChild(Context context, String childId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "monitoringTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND childId=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // null unless exactly one monitoring row of the current user exists for this child.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            MonitoringInformation monitoringInfo = new MonitoringInformation();

            monitoringInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            monitoringInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            monitoringInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            monitoringInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            monitoringInfo.setLastFollowupDate(cursor.getString(cursor.getColumnIndex("lastFollowUpDate")));
            monitoringInfo.setLastFollowupStatus(cursor.getString(cursor.getColumnIndex("lastFollowUpStatus")));
            monitoringInfo.setLearningProgress(cursor.getString(cursor.getColumnIndex("learingProgress")));
            monitoringInfo.setChildReceivedMaterials(cursor.getString(cursor.getColumnIndex("childReceiveMaterials")));
            monitoringInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("monitoringUpdatedOnServer")));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return monitoringInfo;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get the monitoring information of the respective child from the temporary table, falling back
     * to the monitoring table.
     *
     * @param context context of the caller activity
     * @param childId ID of the child
     * @return the monitoring information entity
     */
    public static MonitoringInformation getMonitoringInformationForChildWithTemp(Context context, String childId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursorTemp = database.query(
                "monitoringTableTemp",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userIdTemp=? AND childIdTemp=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );
        // A row in monitoringTableTemp for this child takes precedence over the saved row in
        // monitoringTable. The temp table names its columns with a Temp suffix, so the two reads
        // below cannot share column names. Exactly one temp row is needed. Zero or several temp
        // rows fall through to the saved table.
        if (cursorTemp.getCount() == 1) {
            cursorTemp.moveToNext();
            MonitoringInformation monitoringInfo = new MonitoringInformation();

            monitoringInfo.setUserId(cursorTemp.getString(cursorTemp.getColumnIndex("userIdTemp")));
            monitoringInfo.setSurveyId(cursorTemp.getString(cursorTemp.getColumnIndex("surveyIdTemp")));
            monitoringInfo.setHabitationId(cursorTemp.getString(cursorTemp.getColumnIndex("habitationIdTemp")));
            monitoringInfo.setChildId(cursorTemp.getString(cursorTemp.getColumnIndex("childIdTemp")));
            monitoringInfo.setLastFollowupDate(cursorTemp.getString(cursorTemp.getColumnIndex("lastFollowUpDateTemp")));
            monitoringInfo.setLastFollowupStatus(cursorTemp.getString(cursorTemp.getColumnIndex("lastFollowUpStatusTemp")));
            monitoringInfo.setLearningProgress(cursorTemp.getString(cursorTemp.getColumnIndex("learingProgressTemp")));
            monitoringInfo.setChildReceivedMaterials(cursorTemp.getString(cursorTemp.getColumnIndex("childReceiveMaterialsTemp")));
            monitoringInfo.setUpdatedOnServer(cursorTemp.getString(cursorTemp.getColumnIndex("monitoringUpdatedOnServerTemp")));

            cursorTemp.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return monitoringInfo;
        }
        // Only the temp cursor is closed here. The database stays open for the second query, and
        // every exit below closes it.
        cursorTemp.close();
        Cursor cursor = database.query(
                "monitoringTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND childId=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            MonitoringInformation monitoringInfo = new MonitoringInformation();

            monitoringInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            monitoringInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            monitoringInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            monitoringInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            monitoringInfo.setLastFollowupDate(cursor.getString(cursor.getColumnIndex("lastFollowUpDate")));
            monitoringInfo.setLastFollowupStatus(cursor.getString(cursor.getColumnIndex("lastFollowUpStatus")));
            monitoringInfo.setLearningProgress(cursor.getString(cursor.getColumnIndex("learingProgress")));
            monitoringInfo.setChildReceivedMaterials(cursor.getString(cursor.getColumnIndex("childReceiveMaterials")));
            monitoringInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("monitoringUpdatedOnServer")));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return monitoringInfo;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get the lists of monitoring list depending on the upload status of those records.
     *
     * @param context         context of the caller activity
     * @param updatedOnServer Yes or No
     * @return the list of monitoring information
     */
    public static List<MonitoringInformation> getMonitoringInformationList(Context context, String updatedOnServer) {
        List<MonitoringInformation> monitoringInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String[] whereArgs = null;
        String whereClause = null;
        // A null updatedOnServer returns all of the current user's monitoring rows, uploaded or
        // not.
        if (updatedOnServer != null) {
            whereClause = "userId=? AND monitoringUpdatedOnServer=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context), updatedOnServer};
        } else {
            whereClause = "userId=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context)};
        }

        Cursor cursor = database.query(
                "monitoringTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                whereClause,            // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        while (cursor.moveToNext()) {
            MonitoringInformation monitoringInfo = new MonitoringInformation();

            monitoringInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            monitoringInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            monitoringInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            monitoringInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            monitoringInfo.setLastFollowupDate(cursor.getString(cursor.getColumnIndex("lastFollowUpDate")));
            monitoringInfo.setLastFollowupStatus(cursor.getString(cursor.getColumnIndex("lastFollowUpStatus")));
            monitoringInfo.setLearningProgress(cursor.getString(cursor.getColumnIndex("learingProgress")));
            monitoringInfo.setChildReceivedMaterials(cursor.getString(cursor.getColumnIndex("childReceiveMaterials")));
            monitoringInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("monitoringUpdatedOnServer")));

            monitoringInformationList.add(monitoringInfo);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return monitoringInformationList;
    }

    /**
     * Get list of schools based on the respective current users.
     *
     * @param context context of the caller activity
     * @param villageId main ID of the village
     * @return the school list entity
     */
    public static List<School> getSchoolListAll(Context context, String villageId) {
        List<School> schoolList = new ArrayList<School>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor;
        // Planners get only schools whose diseCode equals their stored UDISE code. Everyone else
        // gets every school of the village. Both branches leave out rows whose
        // isSchoolTrainingCenter is "241". The stored user type must be set, because
        // equalsIgnoreCase is called on it.
        if (LocalPreferences.getUserTypeID(context).equalsIgnoreCase(Constants.USER_TYPE_PLANNER)) {
            cursor = database.query(
                    "schoolTable",                                     // The table to query
                    null,                                            // The array of columns to return (pass null to get all)
                    "villageId=? AND isSchoolTrainingCenter!=? AND diseCode=?",            // The columns for the WHERE clause
                    new String[]{villageId, "241", LocalPreferences.getSchoolUDISECode(context)},    // The values for the WHERE clause
                    null,                            // don't group the rows
                    null,                             // don't filter by row groups
                    null                             // The sort order
            );
        } else {
            cursor = database.query(
                    "schoolTable",                                     // The table to query
                    null,                                            // The array of columns to return (pass null to get all)
                    "isSchoolTrainingCenter!=? AND villageId=?",            // The columns for the WHERE clause
                    new String[]{"241", villageId},    // The values for the WHERE clause
                    null,                            // don't group the rows
                    null,                             // don't filter by row groups
                    null                             // The sort order
            );
        }

        while (cursor.moveToNext()) {
            School school = new School();

            school.setDistrictId(cursor.getString(cursor.getColumnIndex("districtId")));
            school.setBlockId(cursor.getString(cursor.getColumnIndex("blockId")));
            school.setClusterId(cursor.getString(cursor.getColumnIndex("clusterId")));
            school.setPanchayatId(cursor.getString(cursor.getColumnIndex("panchayatId")));
            school.setVillageId(cursor.getString(cursor.getColumnIndex("villageId")));
            school.setSchoolId(cursor.getString(cursor.getColumnIndex("schoolId")));
            school.setValue(cursor.getString(cursor.getColumnIndex("value")));
            school.setDiseCode(cursor.getString(cursor.getColumnIndex("diseCode")));
            school.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            school.setIsSpecialTrainingCenter(cursor.getString(cursor.getColumnIndex("isSchoolTrainingCenter")));

            schoolList.add(school);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return schoolList;
    }

    /**
     * Get the mainstreaming information of the respective child.
     *
     * @param context context of the caller activity
     * @param childId child ID of the respective child
     * @return the main information of the child
     */
    public static MainStreamingInformation getMainStreamingInformation(Context context, String childId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "mainstreamTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND childId=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), childId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // null unless exactly one mainstreaming row of the current user exists for this child.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            MainStreamingInformation mainStreamingInfo = new MainStreamingInformation();

            mainStreamingInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            mainStreamingInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            mainStreamingInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            mainStreamingInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            mainStreamingInfo.setDate(cursor.getString(cursor.getColumnIndex("mainstreamDate")));
            mainStreamingInfo.setStatus(cursor.getString(cursor.getColumnIndex("mainstreamUpStatus")));
            mainStreamingInfo.setUdiseCode(cursor.getString(cursor.getColumnIndex("mainstreamUdiseCode")));
            mainStreamingInfo.setInstituteName(cursor.getString(cursor.getColumnIndex("mainstreamInstituteName")));
            mainStreamingInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("mainStreamingUpdatedOnServer")));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return mainStreamingInfo;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }

    /**
     * Get lists of records using the status of uploading depending on what the user wants.
     *
     * @param context         context of the caller activity
     * @param updatedOnServer Yes or No
     * @return the list of main streaming information of the child
     */
    public static List<MainStreamingInformation> getMainStreamingInformationList(Context context, String updatedOnServer) {
        List<MainStreamingInformation> mainStreamingInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String[] whereArgs = null;
        String whereClause = null;
        // A null updatedOnServer returns all of the current user's mainstreaming rows, uploaded or
        // not.
        if (updatedOnServer != null) {
            whereClause = "userId=? AND mainStreamingUpdatedOnServer=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context), updatedOnServer};
        } else {
            whereClause = "userId=?";
            whereArgs = new String[]{LocalPreferences.getCurrentUserID(context)};
        }

        Cursor cursor = database.query(
                "mainstreamTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                whereClause,            // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        while (cursor.moveToNext()) {
            MainStreamingInformation mainStreamingInfo = new MainStreamingInformation();

            mainStreamingInfo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            mainStreamingInfo.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            mainStreamingInfo.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            mainStreamingInfo.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            mainStreamingInfo.setDate(cursor.getString(cursor.getColumnIndex("mainstreamDate")));
            mainStreamingInfo.setStatus(cursor.getString(cursor.getColumnIndex("mainstreamUpStatus")));
            mainStreamingInfo.setUdiseCode(cursor.getString(cursor.getColumnIndex("mainstreamUdiseCode")));
            mainStreamingInfo.setInstituteName(cursor.getString(cursor.getColumnIndex("mainstreamInstituteName")));
            mainStreamingInfo.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("mainStreamingUpdatedOnServer")));

            mainStreamingInformationList.add(mainStreamingInfo);
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return mainStreamingInformationList;
    }

    /**
     * Get the information for one specific training center - one detailed entity object.
     *
     * @param context    context of the caller activity
     * @param schoolCode UDISE code of the training center
     * @return the training center form entity object information of the respective UDISE code
     */
    public static TrainingCenterForm getTrainingCenterFormInformation(Context context, String schoolCode) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "specialTrainingFormTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND schoolCode=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), schoolCode},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );
        TrainingCenterForm trainingCenterForm = new TrainingCenterForm();

        // Gives an empty form unless exactly one row matches. To callers, a form never filled in
        // looks the same as a duplicated one.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();

            trainingCenterForm.setUserID(cursor.getString(cursor.getColumnIndex("userId")));
            trainingCenterForm.setFormID(cursor.getString(cursor.getColumnIndex("formId")));
            trainingCenterForm.setSchoolCode(cursor.getString(cursor.getColumnIndex("schoolCode")));
            trainingCenterForm.setCenterStartDate(cursor.getString(cursor.getColumnIndex("centerStartDate")));
            trainingCenterForm.setTeacherSupport(cursor.getString(cursor.getColumnIndex("teacherSupport")));
            trainingCenterForm.setTrainingStatus(cursor.getString(cursor.getColumnIndex("trainingStatus")));
            trainingCenterForm.setTrainingDuration(cursor.getString(cursor.getColumnIndex("trainingDuration")));
            trainingCenterForm.setAdditionalSupportRequired(cursor.getString(cursor.getColumnIndex("additionalSupportRequired")));
            trainingCenterForm.setMonitoringDate(cursor.getString(cursor.getColumnIndex("monitoringDate")));
            trainingCenterForm.setTeachingModulesAvailability(cursor.getString(cursor.getColumnIndex("teachingModulesAvailability")));
            trainingCenterForm.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("updatedOnServer")));
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return trainingCenterForm;
    }

    /**
     * Get the information for all the training center forms of the respective upload status.
     *
     * @param context         context of the caller activity
     * @param updatedOnServer Yes or No
     * @return the list of training center form entity object information
     */
    public static List<TrainingCenterForm> getTrainingCenterFormInformationList(Context context, String updatedOnServer) {
        List<TrainingCenterForm> trainingCenterFormList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Unlike the other list methods, there is no null branch here. A null updatedOnServer
        // becomes a null bind argument, and the query throws.
        Cursor cursor = database.query(
                "specialTrainingFormTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "userId=? AND updatedOnServer=?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getCurrentUserID(context), updatedOnServer},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        while (cursor.moveToNext()) {
            TrainingCenterForm trainingCenterForm = new TrainingCenterForm();

            trainingCenterForm.setUserID(cursor.getString(cursor.getColumnIndex("userId")));
            trainingCenterForm.setFormID(cursor.getString(cursor.getColumnIndex("formId")));
            trainingCenterForm.setSchoolCode(cursor.getString(cursor.getColumnIndex("schoolCode")));
            trainingCenterForm.setCenterStartDate(cursor.getString(cursor.getColumnIndex("centerStartDate")));
            trainingCenterForm.setTeacherSupport(cursor.getString(cursor.getColumnIndex("teacherSupport")));
            trainingCenterForm.setTrainingStatus(cursor.getString(cursor.getColumnIndex("trainingStatus")));
            trainingCenterForm.setTrainingDuration(cursor.getString(cursor.getColumnIndex("trainingDuration")));
            trainingCenterForm.setAdditionalSupportRequired(cursor.getString(cursor.getColumnIndex("additionalSupportRequired")));
            trainingCenterForm.setMonitoringDate(cursor.getString(cursor.getColumnIndex("monitoringDate")));
            trainingCenterForm.setTeachingModulesAvailability(cursor.getString(cursor.getColumnIndex("teachingModulesAvailability")));
            trainingCenterForm.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("updatedOnServer")));

            trainingCenterFormList.add(trainingCenterForm);
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return trainingCenterFormList;
    }

    /**
     * Delete all the records from the temporary monitoring table.
     *
     * @param context context of the caller activity
     */
    public static void deleteTempMonitoringFromDatabase(Context context) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getWritableDatabase();

        // Removes the temp rows of every user, not only the current one. Afterwards
        // getMonitoringInformationForChildWithTemp falls back to monitoringTable for all children.
        database.delete("monitoringTableTemp", null, null);
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Get the number of children depending on their survey status.
     *
     * @param context        context of the caller activity
     * @param userID         ID of the user under consideration
     * @param habitationID   to get name tola list
     * @param approvalStatus to check if the addition of plan and overall status is completed
     * @return the number of children
     */
    public static int getChildrenCountWithStatusUnderHabitation(Context context, String userID, String habitationID, String approvalStatus) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();
        Cursor cursor;

        int size;
        // Uses the same filters as getChildInformationUnderUserTolaList, without the name filter.
        // An empty approvalStatus counts all statuses, and a null one throws on isEmpty.
        if (approvalStatus.isEmpty()) {
            cursor = database.query(
                    "childInformationTable",                    // The table to query
                    null,
                    "userID=? AND habitationID=?",       // The columns for the WHERE clause
                    new String[]{userID, habitationID},     // The values for the WHERE clause
                    null,                             // don't group the rows
                    null,                             // don't filter by row groups
                    "surveyedDate DESC"
            );
            size = cursor.getCount();
            cursor.close();
        } else {
            cursor = database.query(
                    "childInformationTable",                    // The table to query
                    null,
                    "userID=? AND approvalStatus=? AND habitationID=?",       // The columns for the WHERE clause
                    new String[]{userID, approvalStatus, habitationID},     // The values for the WHERE clause
                    null,                             // don't group the rows
                    null,                             // don't filter by row groups
                    "surveyedDate DESC"
            );
            size = cursor.getCount();
            cursor.close();
        }
        database.close();
        jharkhandGovtDbHelper.close();

        return size;
    }

    /**
     * Show the corresponding school name from the UDISE code.
     *
     * @param context  context of the caller activity
     * @param diseCode UDISE code of the school
     * @param villageId main ID of the village
     * @return returns the school name of the UDISE code if found or else return an empty string
     */
    public static String getSchoolName(Context context, String diseCode, String villageId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String schoolName;
        Cursor cursor = database.query(
                "schoolTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "villageId=? AND diseCode=?",            // The columns for the WHERE clause
                new String[]{villageId, diseCode},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // "" when no school in the village has this code, or when several share it.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();

            schoolName = cursor.getString(cursor.getColumnIndex("value"));
        } else {
            schoolName = "";
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return schoolName;
    }

    /**
     * Get a single row of child information by surveyId.
     *
     * @param context context of the caller activity
     * @param surveyId surveyId of the child
     * @return the child information details
     */
    public static ChildInformation getSingleChildInformationUnderHouseholdList(Context context, String surveyId) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String whereClause = null;
        String[] whereArgs = null;
        // With a null surveyId there is no filter. A child is returned only if the whole table
        // holds exactly one row.
        if (surveyId != null) {
            whereClause = "surveyID=?";
            whereArgs = new String[]{surveyId};
        }

        Cursor cursor = database.query(
                "childInformationTable",                    // The table to query
                null,                       // The array of columns to return (pass null to get all)
                whereClause,                // The columns for the WHERE clause
                whereArgs,    // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                null                      //The sort order
        );
        // null unless exactly one child row has this surveyID.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();

            ChildInformation childInformation = new ChildInformation();
            childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
            childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
            childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
            childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
            childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
            childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
            childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
            childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
            childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
            childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
            childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
            childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
            childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
            childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
            childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
            childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
            childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
            childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
            childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
            childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
            childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

            cursor.close();
            database.close();
            jharkhandGovtDbHelper.close();
            return childInformation;
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return null;
    }



    /**
     * Get the Hash map from json
     *
     * @param jsonString json string
     * @return Hash map
     */
    public static HashMap<String, String> getMapFromJsonString(String jsonString)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // The whole text is parsed in the constructor, so malformed input gives an empty map
            // after the stack trace is printed, never a partial one.
            JSONObject jObject = new JSONObject(jsonString);
            Iterator<?> keys = jObject.keys();

            while( keys.hasNext() ){
                String key = (String) keys.next();
                // getString turns any value into text. {"a":5} gives "a" mapped to "5", and a
                // nested object becomes its JSON text.
                String value = jObject.getString(key);
                map.put(key, value);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * get string convertible object
     *
     * @param map Hash map
     * @return json string
     */
    public static String getJsonStringFromHashMap(HashMap<String,String> map)
    {
        JSONObject jsonObject = new JSONObject(map);

        return jsonObject.toString();
    }

    /**
     * save household approx count value in shared preference
     *
     * @param context   App context
     * @param key       Key to be saved
     * @param val       Val to be saved
     */
    public static void setHouseholdApproxCount(Context context, String key, String val){

        // Reads the stored map, changes one key and writes the whole map back. Other keys are kept
        // and the same key is overwritten. Example: stored {"a":"3"} with key "b" and val "7"
        // becomes {"a":"3","b":"7"}, in any key order.
        String householdApproxJsonString = LocalPreferences.getHouseholdApproxCount(context);
        HashMap<String, String> householdApproxHashMap = CommonMethods.getMapFromJsonString(householdApproxJsonString);
        householdApproxHashMap.put(key, val);
        LocalPreferences.setHouseholdApproxCount(context, CommonMethods.getJsonStringFromHashMap(householdApproxHashMap));

    }

    /**
     * Get house hold count from shared preference
     *
     * @param context   App context
     * @param key       Key to be retrieved
     * @return String   value retrieved
     */
    public static String getHouseholdApproxCount(Context context, String key){

        String householdApproxJsonString = LocalPreferences.getHouseholdApproxCount(context);
        HashMap<String, String> householdApproxHashMap = CommonMethods.getMapFromJsonString(householdApproxJsonString);
        // "" when the key is absent or the stored text is not valid JSON.
        if(householdApproxHashMap.get(key) != null){
            return householdApproxHashMap.get(key);
        } else {
            return "";
        }

    }

    public static String getVersionInfo() {

        return "App Version: 1.0.P G-ca0eed";
    }

    /**
     * Get village Name from VillageID
     *
     * @param context   App context
     * @param villageId Village ID to get corresponding village name
     * @return  Village Name
     */
    public static String getVillageNameById(Context context, String villageId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String villageName;
        // LIKE without % matches the whole id and ignores ASCII case. A _ or % inside villageId
        // still acts as a wildcard.
        Cursor cursor = database.query(
                "villageTable",                                     // The table to query
                null,                                            // The array of columns to return (pass null to get all)
                "languageCode=? AND villageId like ?",            // The columns for the WHERE clause
                new String[]{LocalPreferences.getLanguageCode(context), villageId},    // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                             // The sort order
        );

        // "" when no village of the current language matches, or when several do.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();

            villageName = cursor.getString(cursor.getColumnIndex("value"));
        } else {
            villageName = "";
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return villageName;
    }

    /**
     * Reloads the passed activity
     *
     * @param activity  Activity instance to reload
     */
    public static void reloadActivity(Activity activity) {
        // finish runs first, then the same intent is started. The new instance is built from the
        // original intent and its extras. State held only in the old instance is not carried over.
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    /**
     * Delete Households and its child for Lost Habitations
     *
     * @param context           App context
     * @param habitationID      The habitation ID whose surveys have to be deleted
     */
    public static void deleteSurveyForLostHabitations(Context context, String habitationID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        // Only households whose uploadStatus is still "0" are removed. Rows set to "1" by
        // updateHouseholdSurveyID stay.
        Cursor cursor = database.query(
                "HouseholdInformationTable",
                null,
                "habitationID=? AND uploadStatus=?",
                new String[]{habitationID, "0"},
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            String householdCode = cursor.getString(cursor.getColumnIndex("householdCode"));
            // Children are deleted first, through a separate helper on the same database, while
            // this cursor still supplies the household code. The household delete below uses the
            // query's own filter, so its first pass removes every pending household of the
            // habitation.
            deleteChildrenForLostHabitations(context, householdCode, habitationID);
            database.delete("HouseholdInformationTable",
                    "habitationID=? AND uploadStatus=?",
                    new String[]{habitationID, "0"});
        }

        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Delete children Surveys for Lost Habitations
     *
     * @param context           App context
     * @param householdCode     Household Code whose child surveys have to be deleted
     * @param habitationID      Habitation ID in which the household is located
     */
    public static void deleteChildrenForLostHabitations(Context context, String householdCode, String habitationID) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        Cursor cursor = database.query(
                "childInformationTable",                    // The table to query
                null,                       // The array of columns to return (pass null to get all)
                "householdCode=? AND habitationID=?",       // The columns for the WHERE clause
                new String[]{householdCode, habitationID},     // The values for the WHERE clause
                null,                             // don't group the rows
                null,                             // don't filter by row groups
                "surveyedDate DESC"
        );

        // Deletes every child row of this household code in this habitation, whatever its user or
        // survey id. The first pass does the work, and later passes match no rows.
        while (cursor.moveToNext()) {
            database.delete("childInformationTable",
                    "householdCode=? AND habitationID=?",
                    new String[]{householdCode, habitationID});
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
    }

    public static String getEncryptedToken(Context context, Map<String, String> postParams) {

        // The parameters are serialized to JSON before encryption. If encryption throws, the
        // result is "", and callers must treat "" as no token.
        String payload = new JSONObject(postParams).toString();

        String encryptedString = "";
        try {
            encryptedString = new EncryptionUtils().encrypt(payload, "YOUR_TOKEN_ENCRYPTION_KEY");
        } catch (Exception exception) {

        }

        return encryptedString;
    }
}
