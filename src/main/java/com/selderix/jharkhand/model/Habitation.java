package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

/**
 * A habitation name in one language; isTagged is kept as a string and stored in
 * isHabitationTagged.
 */
public class Habitation {
    private String id;
    private String languageCode;
    private String value;
    private String isTagged;

    public Habitation(String id, String languageCode, String value, String isTagged) {
        this.id = id;
        this.languageCode = languageCode;
        this.value = value;
        this.isTagged = isTagged;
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

    public String getIsTagged() {
        return isTagged;
    }

    public void setIsTagged(String isTagged) {
        this.isTagged = isTagged;
    }

    /**
     * Always inserts; no lookup for an existing id and language, so repeated saves can duplicate
     * rows. Returns true only when insert gave a row id rather than -1.
     */
    public boolean saveHabitation(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("habitationId", getId());
        cv.put("languageCode", getLanguageCode());
        cv.put("value", getValue());
        cv.put("isHabitationTagged", getIsTagged());
        long isInserted = db.insert("habitationTable", null, cv);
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
