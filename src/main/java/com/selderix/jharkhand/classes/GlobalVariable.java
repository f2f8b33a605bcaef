package com.selderix.jharkhand.classes;

import android.app.Application;

/**
 * Android creates one Application instance per process, so these fields last only as long as the
 * process does. Unlike LocalPreferences, nothing here is written to storage.
 */
public class GlobalVariable extends Application {

    // Use this variable for storing current village ID
    private String villageId;

    // Use this variable for storing current user name
    private String currentUserName = "";

    // Use this variable for storing current user designation
    private String currentUserDesignation = "";

    // Use this variable for storing current user phone number
    private String currentUserPhoneNumber = "";

    // Use this variable for storing father name from previous form
    private String previousFatherName = "";

    // Use this variable for storing mother name from previous form
    private String previousMotherName = "";

    // Use this variable for storing whether the child was never enrolled
    private Boolean isNeverEnrolled = false;

    // Use this variable for storing whether the never enrolled validation should be applied
    private Boolean shouldApplyNeverEnrolledValidation = false;

    /**
     * Returns null until setVillageId is called, because this field has no initializer. The other
     * string fields start as "".
     */
    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getCurrentUserDesignation() {
        return currentUserDesignation;
    }

    public void setCurrentUserDesignation(String currentUserDesignation) {
        this.currentUserDesignation = currentUserDesignation;
    }

    public String getCurrentUserPhoneNumber() {
        return currentUserPhoneNumber;
    }

    public void setCurrentUserPhoneNumber(String currentUserPhoneNumber) {
        this.currentUserPhoneNumber = currentUserPhoneNumber;
    }

    /**
     * Holds the father name from the previous form so a later form can use it. It is "" until set.
     */
    public String getPreviousFatherName() {
        return previousFatherName;
    }

    public void setPreviousFatherName(String previousFatherName) {
        this.previousFatherName = previousFatherName;
    }

    public String getPreviousMotherName() {
        return previousMotherName;
    }

    public void setPreviousMotherName(String previousMotherName) {
        this.previousMotherName = previousMotherName;
    }

    /**
     * Boxed Boolean: if null was passed to the setter, this returns null, and unboxing that result
     * into a boolean throws.
     */
    public Boolean getNeverEnrolled() {
        return isNeverEnrolled;
    }

    public void setNeverEnrolled(Boolean neverEnrolled) {
        isNeverEnrolled = neverEnrolled;
    }

    public Boolean getShouldApplyNeverEnrolledValidation() {
        return shouldApplyNeverEnrolledValidation;
    }

    public void setShouldApplyNeverEnrolledValidation(Boolean shouldApplyNeverEnrolledValidation) {
        this.shouldApplyNeverEnrolledValidation = shouldApplyNeverEnrolledValidation;
    }

}
