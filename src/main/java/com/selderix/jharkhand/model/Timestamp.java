/*
 * Records the last sync time for an API by keeping a row per apiName in timestampTable.
 * saveTimestamp looks up the row for this apiName, updates it when exactly one exists and inserts
 * otherwise. It returns true only if that write succeeded, and closes the cursor, database and
 * helper before every return.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class Timestamp {
    private String userId;
    private String apiName = "";
    private String timestamp = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean saveTimestamp(Context ctx){
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(ctx);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("apiName", getApiName());
        cv.put("timeStamp", getTimestamp());
        // The stored user comes from LocalPreferences.getCurrentUserID, not from the userId field,
        // which this method never reads.
        cv.put("userId", LocalPreferences.getCurrentUserID(ctx));

        // Rows are matched on apiName alone, so different users saving the same apiName overwrite
        // one shared row, including its userId.
        String selection = "apiName=?";
        String[] selectionArgs = {getApiName()};
        Cursor cursor = db.query(
                "timestampTable",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
        );
        if (cursor.getCount() == 1) {
            int isUpdated = db.update(
                    "timestampTable",
                    cv,
                    selection,
                    selectionArgs
            );

            // update returns the number of rows changed. After the single-match check this is
            // normally 1, and any other count returns false.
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
            if (db.insert("timestampTable", null, cv) != -1) {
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
