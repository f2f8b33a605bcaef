/*
 * Represents one district name in one language and stores it as a new row of districtTable through
 * saveDistrict. Each call opens, writes and closes its own database connection.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class District {
    private String id;
    private String languageCode;
    private String value;

    public District(String id, String languageCode, String value) {
        this.id = id;
        this.languageCode = languageCode;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Plain insert with no existence check. It returns true when insert yields a row id and false
     * on -1. The model's id goes into column districtId, not id. The helper and database are
     * closed on both paths.
     */
    public boolean saveDistrict(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("districtId", getId());
        cv.put("languageCode", getLanguageCode());
        cv.put("value", getValue());
        long isInserted = db.insert("districtTable", null, cv);
        if (isInserted != -1) {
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
