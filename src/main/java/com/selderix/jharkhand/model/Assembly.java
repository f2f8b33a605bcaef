/*
 * Holds one assembly name in one language, keyed by assembly id, and writes it as a row of
 * assemblyTable. saveAssembly opens the database through JharkhandGovtDbHelper, inserts the three
 * fields, closes the database and the helper on both outcomes, and reports whether SQLite accepted
 * the row.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class Assembly {
    private String id, languageCode, value; //Assembly Name

    public Assembly(String id, String languageCode, String value) {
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

    public boolean saveAssembly(Context mContext) {
        long id = 0;
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(mContext);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("assemblyId", getId());
        values.put("languageCode", getLanguageCode());
        values.put("value", getValue());
        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, so a
        // failed insert makes the method return false.
        id = db.insert("assemblyTable", null, values);
        if(id != -1) {
            db.close();
            dbHelper.close();
            return true;
        } else {
            db.close();
            dbHelper.close();
            return false;
        }
    }
}
