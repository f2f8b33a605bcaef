/*
 * Stores one translated string for a language and key in translationsTable, with the key in the
 * keyName column and the text in the translation column. saveTranslation counts the matching rows,
 * updates when exactly one exists and otherwise inserts. It returns whether that single write
 * succeeded.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class Translation {
    private String languageCode;
    private String key;
    private String value;

    public Translation(String languageCode, String key, String value) {
        this.languageCode = languageCode;
        this.key = key;
        this.value = value;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean saveTranslation(Context ctx){
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("languageCode", getLanguageCode());
        cv.put("keyName", getKey());
        cv.put("translation", getValue());

        // Both language and key must match, so the same key in two languages is kept as two rows,
        // e.g. ("en","title") and ("hi","title").
        String selection = "languageCode=? AND keyName=?";
        String[] selectionArgs = {
                getLanguageCode(),
                getKey()
        };
        Cursor cursor = db.query("translationsTable",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null);
        // Zero matches and more than one match both lead to insert, so a pair already stored twice
        // gets a third row rather than an update.
        if (cursor.getCount() == 1) {
            int isUpdated = db.update(
                    "translationsTable",
                    cv,
                    selection,
                    selectionArgs);

            // Success means exactly one row changed. The cursor, database and helper are closed on
            // every path before returning.
            if (isUpdated == 1) {
                cursor.close();
                db.close();
                helper.close();
                return true;
            } else {
                cursor.close();
                db.close();
                helper.close();
                return false;
            }
        } else {
            if (db.insert("translationsTable", null, cv) != -1) {
                cursor.close();
                db.close();
                helper.close();
                return true;
            } else {
                cursor.close();
                db.close();
                helper.close();
                return false;
            }
        }
    }

}
