/*
 * Holds follow-up monitoring answers for a child and writes them to one of two tables with the
 * same logic. saveMonitoringInformation writes to monitoringTable. saveTempMonitoringInformation
 * writes to monitoringTableTemp, whose columns carry a Temp suffix. Both methods open a
 * connection, count rows matching child and user, update on exactly one match or insert otherwise,
 * and then close the connection. Saving to one table never touches the other.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import java.io.Serializable;

public class MonitoringInformation implements Serializable {
    private String surveyId = "";
    private String userId = "";
    private String habitationId = "";
    private String childId = "";
    private String lastFollowupDate = "";
    private String lastFollowupStatus = "";
    private String childReceivedMaterials = "";
    private String learningProgress = "";
    /**
     * A new object writes "0" to monitoringUpdatedOnServer, or to monitoringUpdatedOnServerTemp,
     * unless a caller sets another value.
     */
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

    public String getLastFollowupDate() {
        return lastFollowupDate;
    }

    public void setLastFollowupDate(String lastFollowupDate) {
        this.lastFollowupDate = lastFollowupDate;
    }

    public String getLastFollowupStatus() {
        return lastFollowupStatus;
    }

    public void setLastFollowupStatus(String lastFollowupStatus) {
        this.lastFollowupStatus = lastFollowupStatus;
    }

    public String getChildReceivedMaterials() {
        return childReceivedMaterials;
    }

    public void setChildReceivedMaterials(String childReceivedMaterials) {
        this.childReceivedMaterials = childReceivedMaterials;
    }

    public String getLearningProgress() {
        return learningProgress;
    }

    public void setLearningProgress(String learningProgress) {
        this.learningProgress = learningProgress;
    }

    public String getUpdatedOnServer() {
        return updatedOnServer;
    }

    public void setUpdatedOnServer(String updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * Upserts keyed by child and user only, so surveyId is not part of the key: a second survey
     * for the same child and user overwrites the first row's values. Exactly one match updates;
     * zero or several inserts. Results are ignored.
     */
    public void saveMonitoringInformation(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("surveyId", getSurveyId());
        cv.put("userId", getUserId());
        cv.put("childId", getChildId());
        cv.put("habitationId", getHabitationId());
        cv.put("lastFollowUpDate", getLastFollowupDate());
        cv.put("lastFollowUpStatus", getLastFollowupStatus());
        // The column names learingProgress and childReceiveMaterials differ from the getter names.
        // The Temp method writes the same spellings with a Temp suffix.
        cv.put("learingProgress", getLearningProgress());
        cv.put("childReceiveMaterials", getChildReceivedMaterials());
        cv.put("monitoringUpdatedOnServer", getUpdatedOnServer());

        String whereClause = "childId=? AND userId=?";
        // Two placeholders take two arguments: childId, then userId. For example, childId "7" and
        // userId "2" match every row for that pair, whatever its surveyId.
        String whereArgs[] = new String[]{getChildId(), getUserId()};

        Cursor c = db.query("monitoringTable", null,
                whereClause, whereArgs, null, null, null);

        int count = c.getCount();
        // The cursor is used only for its count and is closed before writing.
        c.close();
        if (count == 1) {
            // cv includes surveyId, so the matched row's surveyId column is overwritten with the
            // current survey along with the other answers.
            db.update("monitoringTable", cv, whereClause, whereArgs);
            db.close();
            helper.close();
        } else {
            db.insert("monitoringTable", null, cv);
            db.close();
            helper.close();
        }
    }

    /**
     * Same upsert as saveMonitoringInformation, but against monitoringTableTemp, with every column
     * name suffixed by Temp and keyed by childIdTemp and userIdTemp. surveyId is again left out of
     * the key. Nothing is returned, and the update and insert results are not checked.
     */
    public void saveTempMonitoringInformation(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("surveyIdTemp", getSurveyId());
        cv.put("userIdTemp", getUserId());
        cv.put("childIdTemp", getChildId());
        cv.put("habitationIdTemp", getHabitationId());
        cv.put("lastFollowUpDateTemp", getLastFollowupDate());
        cv.put("lastFollowUpStatusTemp", getLastFollowupStatus());
        cv.put("learingProgressTemp", getLearningProgress());
        cv.put("childReceiveMaterialsTemp", getChildReceivedMaterials());
        cv.put("monitoringUpdatedOnServerTemp", getUpdatedOnServer());

        String whereClause = "childIdTemp=? AND userIdTemp=?";
        // Arguments follow the order of the two placeholders: childIdTemp, then userIdTemp.
        String whereArgs[] = new String[]{getChildId(), getUserId()};

        Cursor c = db.query("monitoringTableTemp", null,
                whereClause, whereArgs, null, null, null);

        int count = c.getCount();
        c.close();
        // Exactly one match updates. Zero or several matches insert another row.
        if (count == 1) {
            db.update("monitoringTableTemp", cv, whereClause, whereArgs);
            db.close();
            helper.close();
        } else {
            db.insert("monitoringTableTemp", null, cv);
            db.close();
            helper.close();
        }
    }
}
