/*
 * Represents a chain of administrative areas, from district through block, cluster and village
 * down to a habitation, and saves that chain as one row of userAreasMappingTable. No user id is
 * written with the row. Each call to saveUserAreasMapping adds a row through a helper and database
 * that it opens and closes itself.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class UserAreasMapping {
    private String districtId;
    private String blockId;
    private String clusterId;
    private String villageId;
    private String habitationId;

    /**
     * The only constructor takes all five ids, so an instance starts with whatever values the
     * caller passes, null included.
     */
    public UserAreasMapping(String districtId, String blockId, String clusterId, String villageId, String habitationId) {
        this.districtId = districtId;
        this.blockId = blockId;
        this.clusterId = clusterId;
        this.villageId = villageId;
        this.habitationId = habitationId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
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

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getHabitationId() {
        return habitationId;
    }

    public void setHabitationId(String habitationId) {
        this.habitationId = habitationId;
    }

    public boolean saveUserAreasMapping(Context ctx){
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("districtId", getDistrictId());
        cv.put("blockId", getBlockId());
        cv.put("clusterId", getClusterId());
        cv.put("villageId", getVillageId());
        cv.put("habitationId", getHabitationId());

        // Returns true when insert gives a row id and false on -1. No lookup is made first, so
        // repeated saves of the same chain are all sent as inserts.
        if (db.insert("userAreasMappingTable", null, cv) != -1) {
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
