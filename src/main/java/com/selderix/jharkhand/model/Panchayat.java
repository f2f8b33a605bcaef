/*
 * Holds the name of one panchayat in one language and writes it as a new row of panchayatTable,
 * with the id going to the panchayatId column. Each savePanchayat call opens its own helper and
 * writable database, inserts once, and closes both before returning, so an instance keeps no
 * database state between calls.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class Panchayat {
    private String id;
    private String languageCode;
    private String value;

    public Panchayat(String id, String languageCode, String value) {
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

    public boolean savePanchayat(Context ctx){
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("panchayatId", getId());
        cv.put("languageCode", getLanguageCode());
        cv.put("value", getValue());


        // insert returns -1 when the row could not be written, which becomes false. No existing
        // row is looked up first, so saving the same id and language twice is sent as a second
        // insert.
        if (db.insert("panchayatTable", null, cv) != -1) {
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
