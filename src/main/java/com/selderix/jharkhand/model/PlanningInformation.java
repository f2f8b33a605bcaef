/*
 * Carries one child's enrolment plan for a survey and stores it in planningTable as an upsert
 * keyed on child, user and survey. The status and sync flags are strings that default to "0".
 * savePlanningInformation opens its own helper and database and looks for a matching row. It then
 * updates or inserts, and closes the cursor, database and helper in both branches.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import java.io.Serializable;

public class PlanningInformation implements Serializable {
    /**
     * Every field starts as a string rather than null, so a field left unset is written as an
     * empty string, not as SQL NULL.
     */
    private String surveyId = "";
    private String userId = "";
    private String habitationId = "";
    private String childId = "";
    private String enrolPlan = "";
    /**
     * Both flags start at "0", so a newly built plan is stored with that status and sync value
     * unless a caller sets them before saving.
     */
    private String planStatus = "0";
    private String updatedOnServer = "0";

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHabitationId() {
        return habitationId;
    }

    public void setHabitationId(String habitationId) {
        this.habitationId = habitationId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getEnrolPlan() {
        return enrolPlan;
    }

    public void setEnrolPlan(String enrolPlan) {
        this.enrolPlan = enrolPlan;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(String planStatus) {
        this.planStatus = planStatus;
    }

    public String getUpdatedOnServer() {
        return updatedOnServer;
    }

    public void setUpdatedOnServer(String updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * The results of update and insert are discarded and the method returns nothing, so callers
     * cannot tell which write happened or whether it took effect.
     */
    public void savePlanningInformation(Context ctx) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("surveyId", getSurveyId());
        cv.put("habitationId", getHabitationId());
        cv.put("userId", getUserId());
        cv.put("childId", getChildId());
        cv.put("planningStatus", getPlanStatus());
        cv.put("enrolPlan", getEnrolPlan());
        cv.put("planningUpdatedOnServer", getUpdatedOnServer());


        // The same three values drive both the lookup and the update's WHERE clause, so the row
        // counted is the row changed; the cursor is only counted, never read.
        String selection = "childId=? AND userId=? AND surveyId=?";
        String[] selectionArgs = {
                getChildId(),
                getUserId(),
                getSurveyId()
        };
        Cursor cursor = db.query(
                "planningTable",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        // Only exactly one match counts as existing; zero or several matches both fall to insert,
        // so a key already duplicated gains yet another row.
        if (cursor.getCount() == 1) {
            db.update(
                    "planningTable",
                    cv,
                    selection,
                    selectionArgs
            );
            cursor.close();
            db.close();
            helper.close();
        } else {
            db.insert(
                    "planningTable",
                    null,
                    cv
            );
            cursor.close();
            db.close();
            helper.close();
        }
    }
}
