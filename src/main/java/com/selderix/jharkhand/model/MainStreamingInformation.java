/*
 * Holds one child's mainstreaming details for a survey and upserts them into mainstreamTable. The
 * class implements Serializable, and all its fields are Strings. Callers set the fields and call
 * saveMainStreamInformation, which opens a connection, counts rows with the same child, user and
 * survey, writes, and closes the connection. Unlike the enrolment and monitoring models,
 * updatedOnServer defaults to an empty string rather than "0".
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import java.io.Serializable;

public class MainStreamingInformation implements Serializable {
    private String surveyId = "";
    private String userId = "";
    private String habitationId = "";
    private String childId = "";
    private String date = "";
    private String status = "";
    private String udiseCode = "";
    private String instituteName = "";
    /**
     * Because the default is "", an unset flag is written to mainStreamingUpdatedOnServer as empty
     * text, not "0".
     */
    private String updatedOnServer = "";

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUdiseCode() {
        return udiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        this.udiseCode = udiseCode;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getUpdatedOnServer() {
        return updatedOnServer;
    }

    public void setUpdatedOnServer(String updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * Upserts the mainstream row keyed by child, user and survey: an update when exactly one row
     * matches, otherwise an insert. Results are not checked and nothing is returned, so a failed
     * write goes unnoticed.
     */
    public void saveMainStreamInformation(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("surveyId", getSurveyId());
        cv.put("userId", getUserId());
        cv.put("childId", getChildId());
        cv.put("habitationId", getHabitationId());
        // Model fields map to prefixed columns: date goes to mainstreamDate, status to
        // mainstreamUpStatus, udiseCode to mainstreamUdiseCode and instituteName to
        // mainstreamInstituteName.
        cv.put("mainstreamDate", getDate());
        cv.put("mainstreamUpStatus", getStatus());
        cv.put("mainstreamUdiseCode", getUdiseCode());
        cv.put("mainstreamInstituteName", getInstituteName());
        cv.put("mainStreamingUpdatedOnServer", getUpdatedOnServer());

        // Key values follow the placeholder order: childId, userId, surveyId. A null set on any of
        // them would be rejected as a bind argument by Android's query.
        String[] whereArgs = new String[]{getChildId(), getUserId(), getSurveyId()};
        String whereClause = "childId=? AND userId=? AND surveyId=?";

        Cursor c = db.query("mainstreamTable", null,
                whereClause, whereArgs, null, null, null);

        int count = c.getCount();
        // Only the count is needed, so the cursor is released before the write.
        c.close();
        // If two rows already exist for the same key, count is 2 and a third row is inserted. Only
        // a count of exactly 1 updates.
        if (count == 1) {
            // The update rewrites every column in cv on the single matching row, including the
            // unchanged key columns.
            db.update("mainstreamTable", cv, whereClause, whereArgs);
            db.close();
            helper.close();
        } else {
            db.insert("mainstreamTable", null, cv);
            db.close();
            helper.close();
        }
    }
}
