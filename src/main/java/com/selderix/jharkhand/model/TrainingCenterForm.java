/*
 * Holds one monitoring form for a special training centre, identified by user and school code, and
 * saves it to specialTrainingFormTable. saveTrainingCenterFormInformation builds a row from every
 * field and counts the stored rows that have the same user and school code. It updates the row
 * when there is exactly one match and inserts otherwise. Each call opens and closes its own helper
 * and database and returns no result.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class TrainingCenterForm {
    /**
     * Text fields start empty rather than null, so a form saved before every setter is called
     * stores empty strings in those columns.
     */
    private String formID = "";
    private String userID = "";
    private String schoolCode = "";
    private String centerStartDate = "";
    private String teacherSupport = "";
    private String trainingStatus = "";
    private String trainingDuration = "";
    private String additionalSupportRequired = "";
    private String teachingModulesAvailability = "";
    private String monitoringDate = "";
    /**
     * Unlike the other fields this flag starts as "1", so a form is saved with updatedOnServer "1"
     * unless a caller changes it first.
     */
    private String updatedOnServer = "1";

    public String getFormID() {
        return formID;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getCenterStartDate() {
        return centerStartDate;
    }

    public void setCenterStartDate(String centerStartDate) {
        this.centerStartDate = centerStartDate;
    }

    public String getTeacherSupport() {
        return teacherSupport;
    }

    public void setTeacherSupport(String teacherSupport) {
        this.teacherSupport = teacherSupport;
    }

    public String getTrainingStatus() {
        return trainingStatus;
    }

    public void setTrainingStatus(String trainingStatus) {
        this.trainingStatus = trainingStatus;
    }

    public String getTrainingDuration() {
        return trainingDuration;
    }

    public void setTrainingDuration(String trainingDuration) {
        this.trainingDuration = trainingDuration;
    }

    public String getAdditionalSupportRequired() {
        return additionalSupportRequired;
    }

    public void setAdditionalSupportRequired(String additionalSupportRequired) {
        this.additionalSupportRequired = additionalSupportRequired;
    }

    public String getTeachingModulesAvailability() {
        return teachingModulesAvailability;
    }

    public void setTeachingModulesAvailability(String teachingModulesAvailability) {
        this.teachingModulesAvailability = teachingModulesAvailability;
    }

    public String getMonitoringDate() {
        return monitoringDate;
    }

    public void setMonitoringDate(String monitoringDate) {
        this.monitoringDate = monitoringDate;
    }

    public String getUpdatedOnServer() {
        return updatedOnServer;
    }

    public void setUpdatedOnServer(String updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    public void saveTrainingCenterFormInformation(Context ctx) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("userId", getUserID());
        // formId is written but plays no part in matching. When one row already matches the user
        // and school code, a form with a new formId replaces it instead of adding a second form.
        cv.put("formId", getFormID());
        cv.put("schoolCode", getSchoolCode());
        cv.put("centerStartDate", getCenterStartDate());
        cv.put("teacherSupport", getTeacherSupport());
        cv.put("trainingStatus", getTrainingStatus());
        cv.put("trainingDuration", getTrainingDuration());
        cv.put("additionalSupportRequired", getAdditionalSupportRequired());
        cv.put("teachingModulesAvailability", getTeachingModulesAvailability());
        cv.put("monitoringDate", getMonitoringDate());
        cv.put("updatedOnServer", getUpdatedOnServer());

        // Example: a form for userId "u1" and schoolCode "s9" saved twice leaves one row holding
        // the second save's values, because the second call finds one match and updates it.
        String selection = "userId=? AND schoolCode=?";
        String[] selectionArgs = {
                getUserID(),
                getSchoolCode()
        };

        Cursor cursor = db.query(
                "specialTrainingFormTable",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        // Zero or multiple matches both insert, so an already duplicated key keeps growing.
        if (cursor.getCount() == 1) {
            // The update's return value is ignored, as is insert's below, so a failed write goes
            // unreported to the caller.
            db.update(
                    "specialTrainingFormTable",
                    cv,
                    selection,
                    selectionArgs
            );
            // The cursor is only used for its count and is closed after the write, before the
            // database it came from.
            cursor.close();
            db.close();
            helper.close();
        } else {
            db.insert(
                    "specialTrainingFormTable",
                    null,
                    cv
            );
            cursor.close();
            db.close();
            helper.close();
        }
    }

}
