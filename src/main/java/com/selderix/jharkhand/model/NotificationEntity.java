/*
 * Represents a notification that Gson fills from JSON and stores it for the current user in
 * notificationsTable. saveNotifications reads the current user id from LocalPreferences and checks
 * whether that user already has a row with this notification id. It inserts only when there is not
 * exactly one such row. Existing rows are never updated, so a later change to the message or read
 * flag is not written by this method.
 */
package com.selderix.jharkhand.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;

public class NotificationEntity {
    @SerializedName("id")
    private String id;
    @SerializedName("message")
    private String message;
    @SerializedName("read_by_user")
    private String readByUser;
    /**
     * This field has no SerializedName, so Gson fills it only from a key named updatedOnServer.
     * saveNotifications does not read it.
     */
    private String updatedOnServer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReadByUser() {
        return readByUser;
    }

    public void setReadByUser(String readByUser) {
        this.readByUser = readByUser;
    }

    public String getUpdatedOnServer() {
        return updatedOnServer;
    }

    public void setUpdatedOnServer(String updatedOnServer) {
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * Returns true only when a new row was inserted. False means either that one row for this user
     * and id already existed or that insert returned -1, and the caller cannot tell these cases
     * apart.
     */
    public boolean saveNotifications(Context context) {
        JharkhandGovtDbHelper helper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // User id comes first, then notification id, matching the placeholder order in
        // whereClause. The same user id is stored in notificationUserId.
        String[] whereArgs = new String[]{LocalPreferences.getCurrentUserID(context), getId()};
        String whereClause = "notificationUserId=? AND notificationId=?";

        ContentValues cv = new ContentValues();
        cv.put("notificationId", getId());
        cv.put("notificationMessage", getMessage());
        cv.put("notificationReadByUser", getReadByUser());
        cv.put("notificationUserId", LocalPreferences.getCurrentUserID(context));
        // Always "1", independent of the updatedOnServer field.
        cv.put("notificationUpdatedOnServer", "1");

        Cursor countCursor = db.query("notificationsTable", null,
                whereClause, whereArgs, null, null, null);

        int count = countCursor.getCount();
        // Only a single existing match counts as already saved. A count of 0 inserts, and so does
        // a count of 2 or more.
        if (count == 1) {
            countCursor.close();
            db.close();
            helper.close();
            return false;
        } else {
            long isInserted = db.insert("notificationsTable", null, cv);
            if (isInserted != -1) {
                countCursor.close();
                db.close();
                helper.close();
                return true;
            } else {
                countCursor.close();
                db.close();
                helper.close();
                return false;
            }
        }
    }
}
