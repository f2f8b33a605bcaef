/*
 * Carries one child's survey answers as strings and writes them to childInformationTable, either
 * as a new row or as a rewrite of an existing one. Every field starts with a default, so an object
 * can be saved without each setter being called: several coded answers start at "1", aadharStatus
 * at "0", and the rest at the empty string. saveChildWiseInformation inserts every column, while
 * updateChildWiseInformation rewrites only the answer columns of the row matched by household info
 * id and child id. Each write opens and closes its own database connection, and the class is
 * Serializable, so a whole record can be written out as one object.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import java.io.Serializable;

public class ChildInformation implements Serializable {
    /**
     * Empty means no stored row id yet; the insert then leaves _id out, and the update matches on
     * this value, so it must hold the stored id for an update to change anything.
     */
    private String childID = "";
    /**
     * Left out of both the insert and the update when empty, so an update with no survey id keeps
     * whatever surveyID the row already has.
     */
    private String childSurveyID = "";
    private String householdCode = "";
    private String nameOfChild = "";
    private String sno = "";
    private String fatherName = "";
    private String motherName = "";
    /**
     * Stored as given in both writes; no value here or in the coded fields below is checked
     * against a set of allowed codes.
     */
    private String aadharStatus = "0";
    private String aadharNumber = "";
    private String dob = "";
    /**
     * Written to the column named souceVerificationDOB in both writes, so renaming this field does
     * not change that column name.
     */
    private String sourceDob = "1";
    private String age = "";
    /**
     * Coded answers that default to "1" are saved as that code, not as an empty string, when their
     * setter is never called.
     */
    private String gender = "1";
    private String maritalStatus = "";
    private String isChildDisabled = "1";
    private String disabilityType = "";
    private String isChildEngagedInWork = "1";
    private String workStatus = "";
    private String educationStatus = "";
    private String dropoutClass = "";
    private String covidReason = "1";
    private String reasonForNotBeingInSchool1 = "";
    private String reasonForNotBeingInSchool2 = "";
    private String surveyedDate = "";
    private String userID = "";
    private String habitationID = "";
    /**
     * Written on insert only; for an update the caller passes the household info id as a separate
     * argument to find the row.
     */
    private String householdInfoID = "";
    /**
     * Included in both writes, so every update sets approvalStatus from this object, including its
     * default of "1".
     */
    private String approvalStatus = "1";
    private String childStatus = "";
    private String enrolPlan = "";


    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getChildSurveyID() {
        return childSurveyID;
    }

    public void setChildSurveyID(String childSurveyID) {
        this.childSurveyID = childSurveyID;
    }

    public String getHouseholdCode() {
        return householdCode;
    }

    public void setHouseholdCode(String householdCode) {
        this.householdCode = householdCode;
    }

    public String getNameOfChild() {
        return nameOfChild;
    }

    public void setNameOfChild(String nameOfChild) {
        this.nameOfChild = nameOfChild;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getAadharStatus() {
        return aadharStatus;
    }

    public void setAadharStatus(String aadharStatus) {
        this.aadharStatus = aadharStatus;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    public String getSourceDob() {
        return sourceDob;
    }

    public void setSourceDob(String sourceDob) {
        this.sourceDob = sourceDob;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getIsChildDisabled() {
        return isChildDisabled;
    }

    public void setIsChildDisabled(String isChildDisabled) {
        this.isChildDisabled = isChildDisabled;
    }

    public String getDisabilityType() {
        return disabilityType;
    }

    public void setDisabilityType(String disabilityType) {
        this.disabilityType = disabilityType;
    }

    public String getIsChildEngagedInWork() {
        return isChildEngagedInWork;
    }

    public void setIsChildEngagedInWork(String isChildEngagedInWork) {
        this.isChildEngagedInWork = isChildEngagedInWork;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getEducationStatus() {
        return educationStatus;
    }

    public void setEducationStatus(String educationStatus) {
        this.educationStatus = educationStatus;
    }

    public String getDropoutClass() {
        return dropoutClass;
    }

    public void setDropoutClass(String dropoutClass) {
        this.dropoutClass = dropoutClass;
    }

    public String getCovidReason() {
        return covidReason;
    }

    public void setCovidReason(String covidReason) {
        this.covidReason = covidReason;
    }

    public String getReasonForNotBeingInSchool1() {
        return reasonForNotBeingInSchool1;
    }

    public void setReasonForNotBeingInSchool1(String reasonForNotBeingInSchool1) {
        this.reasonForNotBeingInSchool1 = reasonForNotBeingInSchool1;
    }

    public String getReasonForNotBeingInSchool2() {
        return reasonForNotBeingInSchool2;
    }

    public void setReasonForNotBeingInSchool2(String reasonForNotBeingInSchool2) {
        this.reasonForNotBeingInSchool2 = reasonForNotBeingInSchool2;
    }

    public String getSurveyedDate() {
        return surveyedDate;
    }

    public void setSurveyedDate(String surveyedDate) {
        this.surveyedDate = surveyedDate;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getHabitationID() {
        return habitationID;
    }

    public void setHabitationID(String habitationID) {
        this.habitationID = habitationID;
    }

    public String getHouseholdInfoID() {
        return householdInfoID;
    }

    public void setHouseholdInfoID(String householdInfoID) {
        this.householdInfoID = householdInfoID;
    }

    public String getEnrolPlan() {
        return enrolPlan;
    }

    public void setEnrolPlan(String enrolPlan) {
        this.enrolPlan = enrolPlan;
    }

    /**
     * Returns true only when a new row was inserted; the database and the helper are closed on
     * both branches before returning.
     */
    public boolean saveChildWiseInformation(Context mContext) {
        long id = 0;
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        // A non-empty childID is written as the row id as given; if the table rejects that row,
        // insert returns -1 and the method returns false.
        if (!getChildID().isEmpty()) values.put("_id", getChildID());
        values.put("surveyedDate", getSurveyedDate());
        values.put("userID", getUserID());
        values.put("habitationID", getHabitationID());
        values.put("householdInfoID", getHouseholdInfoID());
        values.put("householdCode", getHouseholdCode());
        values.put("nameOfChild", getNameOfChild());
        values.put("sno", getSno());
        values.put("fatherName", getFatherName());
        values.put("motherName", getMotherName());
        values.put("dob", getDob());
        values.put("souceVerificationDOB", getSourceDob());
        values.put("age", getAge());
        values.put("gender", getGender());
        values.put("aadharStatus", getAadharStatus());
        values.put("aadharNumber", getAadharNumber());
        values.put("maritalStatus", getMaritalStatus());
        values.put("isChildDisabled", getIsChildDisabled());
        values.put("disabilityType", getDisabilityType());
        values.put("childStatus", getChildStatus());
        values.put("enrolPlan", getEnrolPlan());
        values.put("educationStatus", getEducationStatus());
        values.put("dropoutClass", getDropoutClass());
        values.put("covidReason", getCovidReason());
        values.put("reasonForNotBeingInSchool1", getReasonForNotBeingInSchool1());
        values.put("reasonForNotBeingInSchool2", getReasonForNotBeingInSchool2());
        values.put("approvalStatus", getApprovalStatus());
        if (!getChildSurveyID().isEmpty()) values.put("surveyID", getChildSurveyID());

        // insert returns the new row id, or -1 when SQLite rejects the row; only -1 is treated as
        // failure.
        id = db.insert("childInformationTable", null, values);
        if (id != -1) {
            db.close();
            dbHelper.close();
            return true;
        } else {
            db.close();
            dbHelper.close();
            return false;
        }
    }

    /**
     * Returns the affected row count as a string: "1" when one row with this household info id and
     * child id was rewritten, "0" when none matched.
     */
    public String updateChildWiseInformation(Context mContext, String householdInfoID) {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Only answer columns are rewritten; userID, habitationID, householdInfoID and
        // householdCode keep their stored values, and _id appears only in the where clause.
        ContentValues values = new ContentValues();
        values.put("surveyedDate", getSurveyedDate());
        values.put("nameOfChild", getNameOfChild());
        values.put("sno", getSno());
        values.put("fatherName", getFatherName());
        values.put("motherName", getMotherName());
        values.put("dob", getDob());
        values.put("souceVerificationDOB", getSourceDob());
        values.put("age", getAge());
        values.put("gender", getGender());
        values.put("aadharStatus", getAadharStatus());
        values.put("aadharNumber", getAadharNumber());
        values.put("maritalStatus", getMaritalStatus());
        values.put("isChildDisabled", getIsChildDisabled());
        values.put("disabilityType", getDisabilityType());
        values.put("childStatus", getChildStatus());
        values.put("enrolPlan", getEnrolPlan());
        values.put("educationStatus", getEducationStatus());
        values.put("dropoutClass", getDropoutClass());
        values.put("covidReason", getCovidReason());
        values.put("reasonForNotBeingInSchool1", getReasonForNotBeingInSchool1());
        values.put("reasonForNotBeingInSchool2", getReasonForNotBeingInSchool2());
        values.put("approvalStatus", getApprovalStatus());
        if (!getChildSurveyID().isEmpty()) values.put("surveyID", getChildSurveyID());

        // Both ids must match: with householdInfoID "5" and childID "12" only the row having _id
        // 12 under household 5 changes. String.valueOf turns a null householdInfoID into the text
        // "null" instead of a null argument.
        int response = db.update("childInformationTable", values, "householdInfoID=? AND _id=?",
                new String[]{String.valueOf(householdInfoID), String.valueOf(getChildID())}); //Return's number of rows affected
        // Closed before returning, so each call to either write opens a fresh connection.
        db.close();
        dbHelper.close();
        return String.valueOf(response);
    }
}
