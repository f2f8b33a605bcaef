/*
 * Represents one dropdown option, identified by form, field, option id and language, and upserts
 * it into dropdownContentTable. saveDropdownContent first queries rows matching all four key
 * values, then updates or inserts. It closes the cursor, database and helper on every return path.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class DropdownContent {
    private String form;
    private String field;
    private String id;
    private String languageCode;
    private String value;

    public DropdownContent(String form, String field, String id, String languageCode, String value) {
        this.form = form;
        this.field = field;
        this.id = id;
        this.languageCode = languageCode;
        this.value = value;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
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
     * Returns true when the update changed exactly one row or the insert produced a row id. The
     * query and the update use the same four-part key, so an update rewrites the key columns with
     * their own values and changes only dropdownContentValue.
     */
    public boolean saveDropdownContent(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("dropdownForm", getForm());
        cv.put("dropdownField", getField());
        cv.put("dropdownContentId", getId());
        cv.put("languageCode", getLanguageCode());
        cv.put("dropdownContentValue", getValue());

        // Argument order follows the placeholders in whereClause: form, field, id, then language.
        String[] whereArgs = new String[]{getForm(), getField(), getId(), getLanguageCode()};
        String whereClause = "dropdownForm=? AND dropdownField=? AND dropdownContentId=? AND languageCode=?";

        Cursor c = db.query("dropdownContentTable", null,
                whereClause, whereArgs, null, null, null);
        int count = c.getCount();

        // Only a single exact match leads to an update. If the key already appears twice, count is
        // 2 and the else branch inserts a third row.
        if (count == 1){
            int isUpdated = db.update("dropdownContentTable", cv, whereClause, whereArgs);
            // update returns the number of rows changed. Since the query found one row, 1 means
            // success and any other count is reported as false.
            if (isUpdated == 1) {
                c.close();
                db.close();
                helper.close();
                return true;
            } else {
                c.close();
                db.close();
                helper.close();
                return false;
            }
        } else {
            long isInserted = db.insert("dropdownContentTable", null, cv);
            if (isInserted != -1) {
                c.close();
                db.close();
                helper.close();
                return true;
            } else {
                c.close();
                db.close();
                helper.close();
                return false;
            }
        }
    }
}
