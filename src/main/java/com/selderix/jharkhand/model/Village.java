/*
 * Holds a village's name in one language and adds it as a new row of villageTable, with the id
 * going to the villageId column. saveVillage opens its own helper and writable database and closes
 * both before returning true or false.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class Village {
    private String id;
    private String languageCode;
    private String value;

    public Village(String id, String languageCode, String value) {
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

    public boolean saveVillage(Context ctx){
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("villageId", getId());
        cv.put("languageCode", getLanguageCode());
        cv.put("value", getValue());

        // insert yields -1 on failure, which returns false. No existing row is checked first, so a
        // repeated id and language are sent as another insert.
        if (db.insert("villageTable", null, cv) != -1) {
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
