package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

/**
 * One language the server offers, persisted as a row of languagesTable.
 */
public class Language {
    private String id;
    private String code;
    private String name;

    public Language(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * Appends a row with no existence check; the download clears the table first. Returns false
     * on insert failure (-1).
     */
    public boolean saveLanguage(Context ctx) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        // Each call opens and closes its own database, so a batch of saves pays that cost for
        // every row.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("languageId", id);
        cv.put("languageCode", code);
        cv.put("languageName", name);

        // insert returns -1 on failure and the new row id otherwise.
        boolean saved = db.insert("languagesTable", null, cv) != -1;
        db.close();
        helper.close();
        return saved;
    }
}
