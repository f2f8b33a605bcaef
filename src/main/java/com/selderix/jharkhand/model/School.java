/*
 * Describes one school with the district, assembly, block, cluster, panchayat and village it sits
 * under, plus its display value, DISE code, status and a special-training-centre flag. Instances
 * are Serializable and can be built empty and filled through setters, or built in one step with
 * the full constructor. saveSchool copies the fields into a single new row of schoolTable. It
 * opens and closes its own helper and database on each call.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

import java.io.Serializable;

public class School implements Serializable {
    /**
     * All fields start null, and saveSchool writes any field left unset to schoolTable as SQL
     * NULL.
     */
    private String districtId;
    private String assemblyId;
    private String blockId;
    private String clusterId;
    private String panchayatId;
    private String villageId;
    private String schoolId;
    private String languageCode;
    private String value;
    private String diseCode;
    private String status;
    private String isSpecialTrainingCenter;

    public School(){}

    /**
     * This constructor takes no language code, so languageCode stays null unless setLanguageCode
     * is called.
     */
    public School(String districtId, String assemblyId, String blockId, String clusterId, String panchayatId, String villageId, String schoolId, String value, String diseCode, String status, String isSpecialTrainingCenter) {
        this.districtId = districtId;
        this.assemblyId = assemblyId;
        this.blockId = blockId;
        this.clusterId = clusterId;
        this.panchayatId = panchayatId;
        this.villageId = villageId;
        this.schoolId = schoolId;
        this.value = value;
        this.diseCode = diseCode;
        this.status = status;
        this.isSpecialTrainingCenter = isSpecialTrainingCenter;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAssemblyId() {
        return assemblyId;
    }

    public void setAssemblyId(String assemblyId) {
        this.assemblyId = assemblyId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getPanchayatId() {
        return panchayatId;
    }

    public void setPanchayatId(String panchayatId) {
        this.panchayatId = panchayatId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDiseCode() {
        return diseCode;
    }

    public void setDiseCode(String diseCode) {
        this.diseCode = diseCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSpecialTrainingCenter() {
        return isSpecialTrainingCenter;
    }

    public void setIsSpecialTrainingCenter(String isSpecialTrainingCenter) {
        this.isSpecialTrainingCenter = isSpecialTrainingCenter;
    }

    public boolean saveSchool(Context ctx){
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        // languageCode is the only field not copied into the row, so a language set on the object
        // is never stored.
        ContentValues cv = new ContentValues();
        cv.put("districtId", getDistrictId());
        cv.put("assemblyId", getAssemblyId());
        cv.put("blockId", getBlockId());
        cv.put("clusterId", getClusterId());
        cv.put("panchayatId", getPanchayatId());
        cv.put("villageId", getVillageId());
        cv.put("value", getValue());
        cv.put("schoolId", getSchoolId());
        cv.put("diseCode", getDiseCode());
        cv.put("status", getStatus());
        // The column is named isSchoolTrainingCenter while the field is isSpecialTrainingCenter;
        // anything reading schoolTable has to use the column name.
        cv.put("isSchoolTrainingCenter", getIsSpecialTrainingCenter());

        // A -1 from insert means the row was not written, and the method returns false; the
        // database and helper are closed on both paths. No existing row is checked, so each call
        // adds a row.
        if (db.insert("schoolTable", null, cv) != -1) {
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
