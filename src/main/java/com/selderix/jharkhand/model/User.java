/*
 * Gson fills the fields from the login reply, using the snake_case names given by @SerializedName
 * and the field names for the rest. The setters let the caller fill in or override values before
 * saveUserInformation writes them, together with a password passed in, to userTable in a single
 * replace. status and message are only read from the reply and are not stored.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

/**
 * The signed-in user, bound by Gson from the login reply and kept as one row of userTable.
 */
public class User {
    /**
     * These two come from the reply only; saveUserInformation does not write them.
     */
    private String status;
    private String message;
    @SerializedName("user_id")
    private String userId;
    /**
     * Kept as an int and written as text into userTypeID; if the reply lacks it, it stays 0.
     */
    @SerializedName("user_type_id")
    private int userTypeId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("user_name")
    private String username;
    private String state;
    private String district;
    private String assembly;
    private String block;
    private String cluster;
    private String panchayat;
    private String village;
    private String school;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public void setPanchayat(String panchayat) {
        this.panchayat = panchayat;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Replaces the user's row. The server's user id is stored both as _id and as userId, since
     * the code reads the current user id back through either column. Returns false on failure.
     */
    public boolean saveUserInformation(Context ctx, String password) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("_id", userId);
        cv.put("userId", userId);
        cv.put("userTypeID", String.valueOf(userTypeId));
        cv.put("firstName", firstName);
        cv.put("lastName", lastName);
        cv.put("userName", username);
        // The password comes from the argument, not a field, and is stored in whatever form the
        // caller passes.
        cv.put("password", password);
        cv.put("state", state);
        cv.put("district", district);
        cv.put("assembly", assembly);
        cv.put("block", block);
        cv.put("cluster", cluster);
        cv.put("panchayat", panchayat);
        cv.put("village", village);
        cv.put("school", school);

        // SQLite REPLACE removes any row that clashes on a unique or primary key before inserting
        // this one; insert failure returns -1.
        boolean saved = db.replace("userTable", null, cv) != -1;
        // Both are closed on every call, and the next call opens a new helper.
        db.close();
        helper.close();
        return saved;
    }
}
