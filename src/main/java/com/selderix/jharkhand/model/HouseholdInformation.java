/*
 * A serializable record of one surveyed household, holding every answer as a String, that writes
 * itself into the local SQLite table HouseholdInformationTable. Callers fill the fields through
 * the setters and then call saveHouseholdWiseInformation to add a new row, or
 * updateHouseholdWiseInformation to overwrite an existing row chosen by its _id. Both methods
 * build the same set of column values from the getters, open the database through
 * JharkhandGovtDbHelper, run one statement, close the database and return the statement's numeric
 * result as text. No field is parsed or validated here, so whatever text a setter received is what
 * reaches the database.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can be handed between components, for example as an Intent
 * extra, as long as every field stays a String or another serializable type.
 */
public class HouseholdInformation implements Serializable {

    /**
     * Has a getter and setter but is not the value written to the surveyID column; that column
     * takes the id field instead.
     */
    private String surveyId ="";
    /**
     * The only identifying field with no initializer, so getHouseholdId returns null until
     * setHouseholdId is called.
     */
    private String householdId;
    private String habitationID ="";
    private String householdCode ="";
    private String householdHead ="";
    /**
     * Starts as the text "1" rather than empty, so a record saved without an explicit choice
     * stores "1" in the gender column.
     */
    private String gender ="1";
    private String maritalStatus ="";
    private String religion ="";
    private String socialGroup ="";
    private String mainOccupation ="";
    /**
     * Defaults to "1" like gender and isFamilyMigrated, so these three coded answers always hold a
     * value even if the form never sets them.
     */
    private String whetherFamilyBPL ="1";
    /**
     * Empty by default and copied into the approvalStatus column on both insert and update, so an
     * update resets it to whatever this object holds at that moment.
     */
    private String approvalStatus ="";
    /**
     * Coordinates are kept as text, with empty string as the "not captured" value; no numeric
     * range is checked before they are stored.
     */
    private String latitude ="";
    private String longitude ="";


    /**
     * Written to the userID column with every save and update.
     */
    private String userID ="";
    /**
     * Starts as "0" and is written on both insert and update, so updating a row also overwrites
     * its stored upload status with this object's current value.
     */
    private String uploadStatus = "0";
    /**
     * Defaults to a single space, not an empty string; the shown save and update methods do not
     * write it to any column.
     */
    private String uploadError = " ";

    // date on which the household was surveyed
    private String surveyedDate;


    /**
     * First of six groups of ten counts (drop, govt, non, pvt, population, oosc), each split into
     * Boys and Girls across the suffixes 35, 610, 1113, 1415 and 1617, giving sixty count fields
     * in all. Each starts as the text "0" so an untouched count is stored as "0" rather than empty
     * or NULL.
     */
    private String dropBoys1113 = "0";
    private String dropBoys1415 = "0";
    private String dropBoys1617 = "0";
    private String dropBoys35 = "0";
    private String dropBoys610 = "0";
    private String dropGirls1113 = "0";
    private String dropGirls1415 = "0";
    private String dropGirls1617 = "0";
    private String dropGirls35 = "0";
    private String dropGirls610 = "0";


    /**
     * govt counts, same Boys/Girls by suffix layout as the drop group, each saved to the column of
     * the identical name.
     */
    private String govtBoys1113 = "0";
    private String govtBoys1415 = "0";
    private String govtBoys1617 = "0";
    private String govtBoys35 = "0";
    private String govtBoys610 = "0";
    private String govtGirls1113 = "0";
    private String govtGirls1415 = "0";
    private String govtGirls1617 = "0";
    private String govtGirls35 = "0";
    private String govtGirls610 = "0";

    /**
     * non counts, laid out like the groups above and stored under matching column names.
     */
    private String nonBoys1113 = "0";
    private String nonBoys1415 = "0";
    private String nonBoys1617 = "0";
    private String nonBoys35 = "0";
    private String nonBoys610 = "0";
    private String nonGirls1113 = "0";
    private String nonGirls1415 = "0";
    private String nonGirls1617 = "0";
    private String nonGirls35 = "0";
    private String nonGirls610 = "0";

    /**
     * pvt counts, same layout, saved under the identical column names.
     */
    private String pvtBoys1113 = "0";
    private String pvtBoys1415 = "0";
    private String pvtBoys1617 = "0";
    private String pvtBoys35 = "0";
    private String pvtBoys610 = "0";
    private String pvtGirls1113 = "0";
    private String pvtGirls1415 = "0";
    private String pvtGirls1617 = "0";
    private String pvtGirls35 = "0";
    private String pvtGirls610 = "0";

    /**
     * population counts, same ten-field layout; nothing here checks them against the other groups,
     * so no sum rule is enforced in this class.
     */
    private String populationBoys1113 = "0";
    private String populationBoys1415 = "0";
    private String populationBoys1617 = "0";
    private String populationBoys35 = "0";
    private String populationBoys610 = "0";
    private String populationGirls1113 = "0";
    private String populationGirls1415 = "0";
    private String populationGirls1617 = "0";
    private String populationGirls35 = "0";
    private String populationGirls610 = "0";

    /**
     * oosc counts, the last of the six groups, also defaulting to "0".
     */
    private String ooscBoys1113 = "0";
    private String ooscBoys1415 = "0";
    private String ooscBoys1617 = "0";
    private String ooscBoys35 = "0";
    private String ooscBoys610 = "0";
    private String ooscGirls1113 = "0";
    private String ooscGirls1415 = "0";
    private String ooscGirls1617 = "0";
    private String ooscGirls35 = "0";
    private String ooscGirls610 = "0";
    /**
     * Unlike surveyId, this is the value both methods put into the surveyID column; it is not the
     * _id row key that updateHouseholdWiseInformation matches on.
     */
    private String id = "";
    /**
     * Defaults to "1" and is stored in the isFamilyMigrated column.
     */
    private String isFamilyMigrated = "1";
    /**
     * Both phone numbers are free text, empty by default, and are stored as given with no format
     * check.
     */
    private String phoneNumber1 ="";
    private String phoneNumber2 ="";

    /**
     * The three surveyor fields are held for callers through their getters and setters; neither
     * database method in this class writes them to a column.
     */
    private String surveyorName= "";
    private String surveyorDesignation= "";
    private String surveyorPhoneNumber= "";




    /**
     * Every accessor below is a plain field read or write with no validation, so a setter accepts
     * any String, including null, and the next save or update stores exactly that value.
     */
    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }



    /**
     * May return null, since householdId has no default.
     */
    public String getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(String householdId) {
        this.householdId = householdId;
    }

    /**
     * The getter name ends in ID while the field is habitationID; the column written is also
     * habitationID.
     */
    public String getHabitationID() {
        return habitationID;
    }

    public void setHabitationID(String habitationID) {
        this.habitationID = habitationID;
    }

    public String getHouseholdCode() {
        return householdCode;
    }

    public void setHouseholdCode(String householdCode) {
        this.householdCode = householdCode;
    }

    /**
     * The value returned here is stored in the column nameHeadHousehold, the one text field whose
     * column name differs from its field name.
     */
    public String getHouseholdHead() {
        return householdHead;
    }

    public void setHouseholdHead(String householdHead) {
        this.householdHead = householdHead;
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

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getSocialGroup() {
        return socialGroup;
    }

    public void setSocialGroup(String socialGroup) {
        this.socialGroup = socialGroup;
    }

    public String getMainOccupation() {
        return mainOccupation;
    }

    public void setMainOccupation(String mainOccupation) {
        this.mainOccupation = mainOccupation;
    }

    public String getWhetherFamilyBPL() {
        return whetherFamilyBPL;
    }

    public void setWhetherFamilyBPL(String whetherFamilyBPL) {
        this.whetherFamilyBPL = whetherFamilyBPL;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadError() {
        return uploadError;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }

    /**
     * Returns null until set, because surveyedDate has no initializer; a null here becomes SQL
     * NULL in the surveyedDate column.
     */
    public String getSurveyedDate() {
        return surveyedDate;
    }

    public void setSurveyedDate(String surveyedDate) {
        this.surveyedDate = surveyedDate;
    }




    /**
     * The count getters return the stored text unchanged, so a caller wanting arithmetic must
     * parse it and handle an empty or non-numeric value itself.
     */
    public String getDropBoys1113() {
        return dropBoys1113;
    }

    public void setDropBoys1113(String dropBoys1113) {
        this.dropBoys1113 = dropBoys1113;
    }

    public String getDropBoys1415() {
        return dropBoys1415;
    }

    public void setDropBoys1415(String dropBoys1415) {
        this.dropBoys1415 = dropBoys1415;
    }

    public String getDropBoys1617() {
        return dropBoys1617;
    }

    public void setDropBoys1617(String dropBoys1617) {
        this.dropBoys1617 = dropBoys1617;
    }

    public String getDropBoys35() {
        return dropBoys35;
    }

    public void setDropBoys35(String dropBoys35) {
        this.dropBoys35 = dropBoys35;
    }

    public String getDropBoys610() {
        return dropBoys610;
    }

    public void setDropBoys610(String dropBoys610) {
        this.dropBoys610 = dropBoys610;
    }

    public String getDropGirls1113() {
        return dropGirls1113;
    }

    public void setDropGirls1113(String dropGirls1113) {
        this.dropGirls1113 = dropGirls1113;
    }

    public String getDropGirls1415() {
        return dropGirls1415;
    }

    public void setDropGirls1415(String dropGirls1415) {
        this.dropGirls1415 = dropGirls1415;
    }

    public String getDropGirls1617() {
        return dropGirls1617;
    }

    public void setDropGirls1617(String dropGirls1617) {
        this.dropGirls1617 = dropGirls1617;
    }

    public String getDropGirls35() {
        return dropGirls35;
    }

    public void setDropGirls35(String dropGirls35) {
        this.dropGirls35 = dropGirls35;
    }

    public String getDropGirls610() {
        return dropGirls610;
    }

    public void setDropGirls610(String dropGirls610) {
        this.dropGirls610 = dropGirls610;
    }

    public String getGovtBoys1113() {
        return govtBoys1113;
    }

    public void setGovtBoys1113(String govtBoys1113) {
        this.govtBoys1113 = govtBoys1113;
    }

    public String getGovtBoys1415() {
        return govtBoys1415;
    }

    public void setGovtBoys1415(String govtBoys1415) {
        this.govtBoys1415 = govtBoys1415;
    }

    public String getGovtBoys1617() {
        return govtBoys1617;
    }

    public void setGovtBoys1617(String govtBoys1617) {
        this.govtBoys1617 = govtBoys1617;
    }

    public String getGovtBoys35() {
        return govtBoys35;
    }

    public void setGovtBoys35(String govtBoys35) {
        this.govtBoys35 = govtBoys35;
    }

    public String getGovtBoys610() {
        return govtBoys610;
    }

    public void setGovtBoys610(String govtBoys610) {
        this.govtBoys610 = govtBoys610;
    }

    public String getGovtGirls1113() {
        return govtGirls1113;
    }

    public void setGovtGirls1113(String govtGirls1113) {
        this.govtGirls1113 = govtGirls1113;
    }

    public String getGovtGirls1415() {
        return govtGirls1415;
    }

    public void setGovtGirls1415(String govtGirls1415) {
        this.govtGirls1415 = govtGirls1415;
    }

    public String getGovtGirls1617() {
        return govtGirls1617;
    }

    public void setGovtGirls1617(String govtGirls1617) {
        this.govtGirls1617 = govtGirls1617;
    }

    public String getGovtGirls35() {
        return govtGirls35;
    }

    public void setGovtGirls35(String govtGirls35) {
        this.govtGirls35 = govtGirls35;
    }

    public String getGovtGirls610() {
        return govtGirls610;
    }

    public void setGovtGirls610(String govtGirls610) {
        this.govtGirls610 = govtGirls610;
    }

    public String getNonBoys1113() {
        return nonBoys1113;
    }

    public void setNonBoys1113(String nonBoys1113) {
        this.nonBoys1113 = nonBoys1113;
    }

    public String getNonBoys1415() {
        return nonBoys1415;
    }

    public void setNonBoys1415(String nonBoys1415) {
        this.nonBoys1415 = nonBoys1415;
    }

    public String getNonBoys1617() {
        return nonBoys1617;
    }

    public void setNonBoys1617(String nonBoys1617) {
        this.nonBoys1617 = nonBoys1617;
    }

    public String getNonBoys35() {
        return nonBoys35;
    }

    public void setNonBoys35(String nonBoys35) {
        this.nonBoys35 = nonBoys35;
    }

    public String getNonBoys610() {
        return nonBoys610;
    }

    public void setNonBoys610(String nonBoys610) {
        this.nonBoys610 = nonBoys610;
    }

    public String getNonGirls1113() {
        return nonGirls1113;
    }

    public void setNonGirls1113(String nonGirls1113) {
        this.nonGirls1113 = nonGirls1113;
    }

    public String getNonGirls1415() {
        return nonGirls1415;
    }

    public void setNonGirls1415(String nonGirls1415) {
        this.nonGirls1415 = nonGirls1415;
    }

    public String getNonGirls1617() {
        return nonGirls1617;
    }

    public void setNonGirls1617(String nonGirls1617) {
        this.nonGirls1617 = nonGirls1617;
    }

    public String getNonGirls35() {
        return nonGirls35;
    }

    public void setNonGirls35(String nonGirls35) {
        this.nonGirls35 = nonGirls35;
    }

    public String getNonGirls610() {
        return nonGirls610;
    }

    public void setNonGirls610(String nonGirls610) {
        this.nonGirls610 = nonGirls610;
    }

    public String getPvtBoys1113() {
        return pvtBoys1113;
    }

    public void setPvtBoys1113(String pvtBoys1113) {
        this.pvtBoys1113 = pvtBoys1113;
    }

    public String getPvtBoys1415() {
        return pvtBoys1415;
    }

    public void setPvtBoys1415(String pvtBoys1415) {
        this.pvtBoys1415 = pvtBoys1415;
    }

    public String getPvtBoys1617() {
        return pvtBoys1617;
    }

    public void setPvtBoys1617(String pvtBoys1617) {
        this.pvtBoys1617 = pvtBoys1617;
    }

    public String getPvtBoys35() {
        return pvtBoys35;
    }

    public void setPvtBoys35(String pvtBoys35) {
        this.pvtBoys35 = pvtBoys35;
    }

    public String getPvtBoys610() {
        return pvtBoys610;
    }

    public void setPvtBoys610(String pvtBoys610) {
        this.pvtBoys610 = pvtBoys610;
    }

    public String getPvtGirls1113() {
        return pvtGirls1113;
    }

    public void setPvtGirls1113(String pvtGirls1113) {
        this.pvtGirls1113 = pvtGirls1113;
    }

    public String getPvtGirls1415() {
        return pvtGirls1415;
    }

    public void setPvtGirls1415(String pvtGirls1415) {
        this.pvtGirls1415 = pvtGirls1415;
    }

    public String getPvtGirls1617() {
        return pvtGirls1617;
    }

    public void setPvtGirls1617(String pvtGirls1617) {
        this.pvtGirls1617 = pvtGirls1617;
    }

    public String getPvtGirls35() {
        return pvtGirls35;
    }

    public void setPvtGirls35(String pvtGirls35) {
        this.pvtGirls35 = pvtGirls35;
    }

    public String getPvtGirls610() {
        return pvtGirls610;
    }

    public void setPvtGirls610(String pvtGirls610) {
        this.pvtGirls610 = pvtGirls610;
    }

    public String getPopulationBoys1113() {
        return populationBoys1113;
    }

    public void setPopulationBoys1113(String populationBoys1113) {
        this.populationBoys1113 = populationBoys1113;
    }

    public String getPopulationBoys1415() {
        return populationBoys1415;
    }

    public void setPopulationBoys1415(String populationBoys1415) {
        this.populationBoys1415 = populationBoys1415;
    }

    public String getPopulationBoys1617() {
        return populationBoys1617;
    }

    public void setPopulationBoys1617(String populationBoys1617) {
        this.populationBoys1617 = populationBoys1617;
    }

    public String getPopulationBoys35() {
        return populationBoys35;
    }

    public void setPopulationBoys35(String populationBoys35) {
        this.populationBoys35 = populationBoys35;
    }

    public String getPopulationBoys610() {
        return populationBoys610;
    }

    public void setPopulationBoys610(String populationBoys610) {
        this.populationBoys610 = populationBoys610;
    }

    public String getPopulationGirls1113() {
        return populationGirls1113;
    }

    public void setPopulationGirls1113(String populationGirls1113) {
        this.populationGirls1113 = populationGirls1113;
    }

    public String getPopulationGirls1415() {
        return populationGirls1415;
    }

    public void setPopulationGirls1415(String populationGirls1415) {
        this.populationGirls1415 = populationGirls1415;
    }

    public String getPopulationGirls1617() {
        return populationGirls1617;
    }

    public void setPopulationGirls1617(String populationGirls1617) {
        this.populationGirls1617 = populationGirls1617;
    }

    public String getPopulationGirls35() {
        return populationGirls35;
    }

    public void setPopulationGirls35(String populationGirls35) {
        this.populationGirls35 = populationGirls35;
    }

    public String getPopulationGirls610() {
        return populationGirls610;
    }

    public void setPopulationGirls610(String populationGirls610) {
        this.populationGirls610 = populationGirls610;
    }

    public String getOoscBoys1113() {
        return ooscBoys1113;
    }

    public void setOoscBoys1113(String ooscBoys1113) {
        this.ooscBoys1113 = ooscBoys1113;
    }

    public String getOoscBoys1415() {
        return ooscBoys1415;
    }

    public void setOoscBoys1415(String ooscBoys1415) {
        this.ooscBoys1415 = ooscBoys1415;
    }

    public String getOoscBoys1617() {
        return ooscBoys1617;
    }

    public void setOoscBoys1617(String ooscBoys1617) {
        this.ooscBoys1617 = ooscBoys1617;
    }

    public String getOoscBoys35() {
        return ooscBoys35;
    }

    public void setOoscBoys35(String ooscBoys35) {
        this.ooscBoys35 = ooscBoys35;
    }

    public String getOoscBoys610() {
        return ooscBoys610;
    }

    public void setOoscBoys610(String ooscBoys610) {
        this.ooscBoys610 = ooscBoys610;
    }

    public String getOoscGirls1113() {
        return ooscGirls1113;
    }

    public void setOoscGirls1113(String ooscGirls1113) {
        this.ooscGirls1113 = ooscGirls1113;
    }

    public String getOoscGirls1415() {
        return ooscGirls1415;
    }

    public void setOoscGirls1415(String ooscGirls1415) {
        this.ooscGirls1415 = ooscGirls1415;
    }

    public String getOoscGirls1617() {
        return ooscGirls1617;
    }

    public void setOoscGirls1617(String ooscGirls1617) {
        this.ooscGirls1617 = ooscGirls1617;
    }

    public String getOoscGirls35() {
        return ooscGirls35;
    }

    public void setOoscGirls35(String ooscGirls35) {
        this.ooscGirls35 = ooscGirls35;
    }

    public String getOoscGirls610() {
        return ooscGirls610;
    }

    public void setOoscGirls610(String ooscGirls610) {
        this.ooscGirls610 = ooscGirls610;
    }

    /**
     * Supplies the surveyID column in both database methods.
     */
    public String getId() {
        return id;
    }

    /**
     * Setting this changes what the next save or update writes to surveyID; it does not choose
     * which row an update targets.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIsFamilyMigrated() {
        return isFamilyMigrated;
    }

    public void setIsFamilyMigrated(String isFamilyMigrated) {
        this.isFamilyMigrated = isFamilyMigrated;
    }

    public String getPhoneNumber1() {
        return phoneNumber1;
    }

    public void setPhoneNumber1(String phoneNumber1) {
        this.phoneNumber1 = phoneNumber1;
    }

    public String getPhoneNumber2() {
        return phoneNumber2;
    }

    public void setPhoneNumber2(String phoneNumber2) {
        this.phoneNumber2 = phoneNumber2;
    }

    public String getSurveyorName() {
        return surveyorName;
    }

    public void setSurveyorName(String surveyorName) {
        this.surveyorName = surveyorName;
    }

    public String getSurveyorDesignation() {
        return surveyorDesignation;
    }

    public void setSurveyorDesignation(String surveyorDesignation) {
        this.surveyorDesignation = surveyorDesignation;
    }

    public String getSurveyorPhoneNumber() {
        return surveyorPhoneNumber;
    }

    public void setSurveyorPhoneNumber(String surveyorPhoneNumber) {
        this.surveyorPhoneNumber = surveyorPhoneNumber;
    }

    /**
     * Inserts this record as a new row and returns the new row id as text, or "-1" if the insert
     * failed. Calling it twice on the same object adds two rows, since nothing here checks for an
     * existing row with the same values.
     */
    public String saveHouseholdWiseInformation(Context context) {
        // A new helper is created for each call and closed before returning, so no database handle
        // outlives the method.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        // Overwritten by the insert result before use; the initial 0 is never returned.
        long rec=0;
        String status;

        // Opens the database for writing; if it cannot be opened, the SQLiteException propagates
        // to the caller and nothing is inserted.
        SQLiteDatabase db = jharkhandGovtDbHelper.getWritableDatabase();
        // Keys are table column names and must match the schema created by JharkhandGovtDbHelper;
        // the order of the puts does not matter because ContentValues is a key-value map.
        ContentValues contentValues = new ContentValues();
        // A null surveyedDate is stored as SQL NULL rather than as an empty string.
        contentValues.put("surveyedDate",getSurveyedDate());
        contentValues.put("surveyID",getId()); //the surveyID column takes the id field, not surveyId
        contentValues.put("habitationID",getHabitationID());
        contentValues.put("householdCode",getHouseholdCode());
        // The column name is nameHeadHousehold even though the field is householdHead; renaming
        // either side alone would break the mapping.
        contentValues.put("nameHeadHousehold",getHouseholdHead());
        contentValues.put("gender",getGender());
        contentValues.put("maritalStatus",getMaritalStatus());
        contentValues.put("religion",getReligion());
        contentValues.put("socialGroup",getSocialGroup());
        contentValues.put("mainOccupation",getMainOccupation());
        contentValues.put("whetherFamilyBPL",getWhetherFamilyBPL());
        // Counts are put as Strings, so the stored form depends on the column types declared by
        // the helper's table definition.
        contentValues.put("dropBoys35",getDropBoys35());
        contentValues.put("dropBoys610",getDropBoys610());
        contentValues.put("dropBoys1113",getDropBoys1113());
        contentValues.put("dropBoys1415",getDropBoys1415());
        contentValues.put("dropBoys1617",getDropBoys1617());
        contentValues.put("dropGirls35",getDropGirls35());
        contentValues.put("dropGirls610",getDropGirls610());
        contentValues.put("dropGirls1113",getDropGirls1113());
        contentValues.put("dropGirls1415",getDropGirls1415());
        contentValues.put("dropGirls1617",getDropGirls1617());
        contentValues.put("nonBoys35",getNonBoys35());
        contentValues.put("nonBoys610",getNonBoys610());
        contentValues.put("nonBoys1113",getNonBoys1113());
        contentValues.put("nonBoys1415",getNonBoys1415());
        contentValues.put("nonBoys1617",getNonBoys1617());
        contentValues.put("nonGirls35",getNonGirls35());
        contentValues.put("nonGirls610",getNonGirls610());
        contentValues.put("nonGirls1113",getNonGirls1113());
        contentValues.put("nonGirls1415",getNonGirls1415());
        contentValues.put("nonGirls1617",getNonGirls1617());
        contentValues.put("govtBoys35",getGovtBoys35());
        contentValues.put("govtBoys610",getGovtBoys610());
        contentValues.put("govtBoys1113",getGovtBoys1113());
        contentValues.put("govtBoys1415",getGovtBoys1415());
        contentValues.put("govtBoys1617",getGovtBoys1617());
        contentValues.put("govtGirls35",getGovtGirls35());
        contentValues.put("govtGirls610",getGovtGirls610());
        contentValues.put("govtGirls1113",getGovtGirls1113());
        contentValues.put("govtGirls1415",getGovtGirls1415());
        contentValues.put("govtGirls1617",getGovtGirls1617());
        contentValues.put("pvtBoys35",getPvtBoys35());
        contentValues.put("pvtBoys610",getPvtBoys610());
        contentValues.put("pvtBoys1113",getPvtBoys1113());
        contentValues.put("pvtBoys1415",getPvtBoys1415());
        contentValues.put("pvtBoys1617",getPvtBoys1617());
        contentValues.put("pvtGirls35",getPvtGirls35());
        contentValues.put("pvtGirls610",getPvtGirls610());
        contentValues.put("pvtGirls1113",getPvtGirls1113());
        contentValues.put("pvtGirls1415",getPvtGirls1415());
        contentValues.put("pvtGirls1617",getPvtGirls1617());
        contentValues.put("ooscBoys35",getOoscBoys35());
        contentValues.put("ooscBoys610",getOoscBoys610());
        contentValues.put("ooscBoys1113",getOoscBoys1113());
        contentValues.put("ooscBoys1415",getOoscBoys1415());
        contentValues.put("ooscBoys1617",getOoscBoys1617());
        contentValues.put("ooscGirls35",getOoscGirls35());
        contentValues.put("ooscGirls610",getOoscGirls610());
        contentValues.put("ooscGirls1113",getOoscGirls1113());
        contentValues.put("ooscGirls1415",getOoscGirls1415());
        contentValues.put("ooscGirls1617",getOoscGirls1617());
        contentValues.put("populationBoys35",getPopulationBoys35());
        contentValues.put("populationBoys610",getPopulationBoys610());
        contentValues.put("populationBoys1113",getPopulationBoys1113());
        contentValues.put("populationBoys1415",getPopulationBoys1415());
        contentValues.put("populationBoys1617",getPopulationBoys1617());
        contentValues.put("populationGirls35",getPopulationGirls35());
        contentValues.put("populationGirls610",getPopulationGirls610());
        contentValues.put("populationGirls1113",getPopulationGirls1113());
        contentValues.put("populationGirls1415",getPopulationGirls1415());
        contentValues.put("populationGirls1617",getPopulationGirls1617());
        // The remaining columns copy the status, location and phone fields; any column added to
        // the table must also be put here and in the update method to be saved.
        contentValues.put("isFamilyMigrated",getIsFamilyMigrated());
        contentValues.put("userID",getUserID());
        contentValues.put("approvalStatus",getApprovalStatus());
        contentValues.put("uploadStatus",getUploadStatus());
        contentValues.put("latitude",getLatitude());
        contentValues.put("longitude",getLongitude());
        contentValues.put("phoneNumber1",getPhoneNumber1());
        contentValues.put("phoneNumber2",getPhoneNumber2());


        // SQLiteDatabase.insert catches SQL errors, such as an unknown column name or a constraint
        // failure, and returns -1 instead of throwing; the null second argument is fine because
        // the values map is never empty.
        rec = db.insert("HouseholdInformationTable", null, contentValues);

        // The row id becomes text, for example 12 becomes "12" and a failed insert becomes "-1",
        // so callers compare strings.
        status = String.valueOf(rec);
        // The database is closed before the helper so both handles are released before returning.
        db.close();
        jharkhandGovtDbHelper.close();

        return status;
    }
    /**
     * Overwrites every listed column of the row whose _id equals the given id and returns how many
     * rows changed as text, normally "1", or "0" when no row has that _id.
     */
    public String updateHouseholdWiseInformation(Context context,String id) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        // Replaced by the update's affected-row count before it is returned.
        int rec=0;
        String status;

        // Same open step as in saveHouseholdWiseInformation; a failure to open throws before any
        // update runs.
        SQLiteDatabase db = jharkhandGovtDbHelper.getWritableDatabase();
        // Must hold the same columns as the insert, so that an updated row keeps its values in
        // step with a freshly saved one.
        ContentValues contentValues = new ContentValues();
        // Because every column is rewritten, fields left at their defaults on this object
        // overwrite whatever the row held before, for example uploadStatus falls back to "0".
        contentValues.put("surveyedDate",getSurveyedDate());
        contentValues.put("surveyID",getId()); //the surveyID column takes the id field, not surveyId
        contentValues.put("habitationID",getHabitationID());
        contentValues.put("householdCode",getHouseholdCode());
        // Same nameHeadHousehold mapping as the insert.
        contentValues.put("nameHeadHousehold",getHouseholdHead());
        contentValues.put("gender",getGender());
        contentValues.put("maritalStatus",getMaritalStatus());
        contentValues.put("religion",getReligion());
        contentValues.put("socialGroup",getSocialGroup());
        contentValues.put("mainOccupation",getMainOccupation());
        contentValues.put("whetherFamilyBPL",getWhetherFamilyBPL());
        contentValues.put("dropBoys35",getDropBoys35());
        contentValues.put("dropBoys610",getDropBoys610());
        contentValues.put("dropBoys1113",getDropBoys1113());
        contentValues.put("dropBoys1415",getDropBoys1415());
        contentValues.put("dropBoys1617",getDropBoys1617());
        contentValues.put("dropGirls35",getDropGirls35());
        contentValues.put("dropGirls610",getDropGirls610());
        contentValues.put("dropGirls1113",getDropGirls1113());
        contentValues.put("dropGirls1415",getDropGirls1415());
        contentValues.put("dropGirls1617",getDropGirls1617());
        contentValues.put("nonBoys35",getNonBoys35());
        contentValues.put("nonBoys610",getNonBoys610());
        contentValues.put("nonBoys1113",getNonBoys1113());
        contentValues.put("nonBoys1415",getNonBoys1415());
        contentValues.put("nonBoys1617",getNonBoys1617());
        contentValues.put("nonGirls35",getNonGirls35());
        contentValues.put("nonGirls610",getNonGirls610());
        contentValues.put("nonGirls1113",getNonGirls1113());
        contentValues.put("nonGirls1415",getNonGirls1415());
        contentValues.put("nonGirls1617",getNonGirls1617());
        contentValues.put("govtBoys35",getGovtBoys35());
        contentValues.put("govtBoys610",getGovtBoys610());
        contentValues.put("govtBoys1113",getGovtBoys1113());
        contentValues.put("govtBoys1415",getGovtBoys1415());
        contentValues.put("govtBoys1617",getGovtBoys1617());
        contentValues.put("govtGirls35",getGovtGirls35());
        contentValues.put("govtGirls610",getGovtGirls610());
        contentValues.put("govtGirls1113",getGovtGirls1113());
        contentValues.put("govtGirls1415",getGovtGirls1415());
        contentValues.put("govtGirls1617",getGovtGirls1617());
        contentValues.put("pvtBoys35",getPvtBoys35());
        contentValues.put("pvtBoys610",getPvtBoys610());
        contentValues.put("pvtBoys1113",getPvtBoys1113());
        contentValues.put("pvtBoys1415",getPvtBoys1415());
        contentValues.put("pvtBoys1617",getPvtBoys1617());
        contentValues.put("pvtGirls35",getPvtGirls35());
        contentValues.put("pvtGirls610",getPvtGirls610());
        contentValues.put("pvtGirls1113",getPvtGirls1113());
        contentValues.put("pvtGirls1415",getPvtGirls1415());
        contentValues.put("pvtGirls1617",getPvtGirls1617());
        contentValues.put("ooscBoys35",getOoscBoys35());
        contentValues.put("ooscBoys610",getOoscBoys610());
        contentValues.put("ooscBoys1113",getOoscBoys1113());
        contentValues.put("ooscBoys1415",getOoscBoys1415());
        contentValues.put("ooscBoys1617",getOoscBoys1617());
        contentValues.put("ooscGirls35",getOoscGirls35());
        contentValues.put("ooscGirls610",getOoscGirls610());
        contentValues.put("ooscGirls1113",getOoscGirls1113());
        contentValues.put("ooscGirls1415",getOoscGirls1415());
        contentValues.put("ooscGirls1617",getOoscGirls1617());
        contentValues.put("populationBoys35",getPopulationBoys35());
        contentValues.put("populationBoys610",getPopulationBoys610());
        contentValues.put("populationBoys1113",getPopulationBoys1113());
        contentValues.put("populationBoys1415",getPopulationBoys1415());
        contentValues.put("populationBoys1617",getPopulationBoys1617());
        contentValues.put("populationGirls35",getPopulationGirls35());
        contentValues.put("populationGirls610",getPopulationGirls610());
        contentValues.put("populationGirls1113",getPopulationGirls1113());
        contentValues.put("populationGirls1415",getPopulationGirls1415());
        contentValues.put("populationGirls1617",getPopulationGirls1617());
        // The trailing fields mirror the insert list exactly; keep both lists in sync when columns
        // change.
        contentValues.put("isFamilyMigrated",getIsFamilyMigrated());
        contentValues.put("userID",getUserID());
        contentValues.put("approvalStatus",getApprovalStatus());
        contentValues.put("uploadStatus",getUploadStatus());
        contentValues.put("latitude",getLatitude());
        contentValues.put("longitude",getLongitude());
        contentValues.put("phoneNumber1",getPhoneNumber1());
        contentValues.put("phoneNumber2",getPhoneNumber2());


        // The WHERE clause uses the id parameter, which shadows the id field, so the row chosen is
        // the one whose _id matches the argument while surveyID is set from the field.
        // String.valueOf turns a null argument into the text "null", which does not match a
        // numeric _id, so the result would be "0".
        rec = db.update("HouseholdInformationTable", contentValues, "_id=?", new String[]{String.valueOf(id)});

        // For example, if one row has that _id the count is 1 and "1" is returned; no matching row
        // gives "0".
        status = String.valueOf(rec);
        // Closes the database and then the helper, as in the insert path, before handing back the
        // count.
        db.close();
        jharkhandGovtDbHelper.close();

        return status;
    }
}
