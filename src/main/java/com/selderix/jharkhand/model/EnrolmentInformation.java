/*
 * Carries one child's enrolment answers for a survey and writes them to enrolmentTable. Callers
 * fill the fields through the setters and then call saveEnrolmentInformation, which opens and
 * closes its own database connection. Every field starts as an empty string except
 * updatedOnServer, which starts as "0". Unset answers are therefore stored as empty text rather
 * than null.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class EnrolmentInformation {
    /**
     * With these defaults, the key arguments for the lookup are never null unless a setter is
     * given null. Android's query rejects null bind arguments with an IllegalArgumentException, so
     * setChildId, setUserId and setSurveyId must not receive null.
     */
    private String surveyId = "";
    private String userId = "";
    private String habitationId = "";
    private String childId = "";
    private String whereEnrol = "";
    private String admissionStatus = "";
    private String schoolCode = "";
    private String nameOfInstitute = "";
    private String enrolingClass = "";
    private String admissionDate = "";
    private String noAdmissionReason = "";
    /**
     * Written to column enrolmentUpdatedOnServer. A new object writes "0" there unless
     * setUpdatedOnServer is called first.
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

    public String getWhereEnrol() {
        return whereEnrol;
    }

    public void setWhereEnrol(String whereEnrol) {
        this.whereEnrol = whereEnrol;
    }

    public String getAdmissionStatus() {
        return admissionStatus;
    }

    public void setAdmissionStatus(String admissionStatus) {
        this.admissionStatus = admissionStatus;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getNameOfInstitute() {
        return nameOfInstitute;
    }

    public void setNameOfInstitute(String nameOfInstitute) {
        this.nameOfInstitute = nameOfInstitute;
    }

    public String getEnrolingClass() {
        return enrolingClass;
    }

    public void setEnrolingClass(String enrolingClass) {
        this.enrolingClass = enrolingClass;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getNoAdmissionReason() {
        return noAdmissionReason;
    }

    public void setNoAdmissionReason(String noAdmissionReason) {
        this.noAdmissionReason = noAdmissionReason;
    }

    public String getUpdatedOnServer() {
        return updatedOnServer;
    }

    public void setUpdatedOnServer(String updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * Upserts the enrolment row keyed by child, user and survey: an update when exactly one row
     * matches, otherwise an insert, so duplicates lead to further inserts. Update and insert
     * results are ignored, so failure is silent.
     */
    public void saveEnrolmentInformation(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("surveyId", getSurveyId());
        cv.put("childId", getChildId());
        cv.put("userId", getUserId());
        cv.put("habitationId", getHabitationId());
        cv.put("whereEnrol", getWhereEnrol());
        cv.put("admissionStatus", getAdmissionStatus());
        cv.put("schoolCode", getSchoolCode());
        cv.put("nameOfInstitute", getNameOfInstitute());
        cv.put("admissionDate", getAdmissionDate());
        cv.put("enrolingClass", getEnrolingClass());
        cv.put("noAdmissionReason", getNoAdmissionReason());
        // The flag column has a table-specific name, enrolmentUpdatedOnServer, which differs from
        // the getter name.
        cv.put("enrolmentUpdatedOnServer", getUpdatedOnServer());

        // Arguments follow the placeholder order: childId, userId, surveyId. For example, childId
        // "12", userId "3" and surveyId "2" match only rows where all three columns hold those
        // values.
        String[] whereArgs = new String[]{getChildId(), getUserId(), getSurveyId()};
        String whereClause = "childId=? AND userId=? AND surveyId=?";

        Cursor c = db.query("enrolmentTable", null,
                whereClause, whereArgs, null, null, null);

        int count = c.getCount();
        // Only the row count is used, so the cursor is closed before the write rather than on each
        // branch.
        c.close();
        if (count == 1) {
            // The update uses the same key it matched on. It rewrites every column in cv on that
            // row, including the three key columns, which keep their values.
            db.update("enrolmentTable", cv, whereClause, whereArgs);
            db.close();
            helper.close();
        } else {
            db.insert("enrolmentTable", null, cv);
            db.close();
            helper.close();
        }
    }
}
