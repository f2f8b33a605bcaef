/*
 * Holds survey-wide settings that Gson fills from JSON, using the SerializedName keys (for example
 * survey_year) to reach the four String fields, and writes them as a new row of
 * configurationTable. saveConfiguration opens its own helper and writable database, inserts, and
 * closes both before returning, so the caller has no connection to manage afterwards. No lookup or
 * delete runs before the insert. Whether a repeat call adds a second row therefore depends only on
 * the table's constraints.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class Configuration {
    /**
     * The counts are Strings too, so they are put into ContentValues as String values exactly as
     * received, and any caller doing arithmetic must parse them.
     */
    @SerializedName("survey_year")
    private String surveyYear;
    @SerializedName("notification_count")
    private String notificationCount;
    @SerializedName("unread_notification_count")
    private String unreadNotificationCount;
    @SerializedName("household_approx_count")
    private String householdApproxCount;

    public String getSurveyYear() {
        return surveyYear;
    }

    public void setSurveyYear(String surveyYear) {
        this.surveyYear = surveyYear;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public void setUnreadNotificationCount(String unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }

    public String getHouseholdApproxCount() {
        return householdApproxCount;
    }

    public void setHouseholdApproxCount(String householdApproxCount) {
        this.householdApproxCount = householdApproxCount;
    }

    /**
     * Returns true only when SQLite reports a new row id. insert returns -1 when the write fails,
     * such as on a constraint violation, and that becomes false.
     */
    public boolean saveConfiguration(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Database columns use camelCase names such as surveyYear, while the JSON keys are
        // snake_case. The two naming schemes are mapped separately.
        cv.put("surveyYear", getSurveyYear());
        cv.put("notificationCount", getNotificationCount());
        cv.put("householdApproxCount", getHouseholdApproxCount());
        cv.put("unreadNotificationCount", getUnreadNotificationCount());
        long isInserted = db.insert("configurationTable", null, cv);
        if (isInserted != -1) {
            db.close();
            helper.close();
            return true;
        } else {
            db.close();
            helper.close();
            return false;
        }
    }
}
