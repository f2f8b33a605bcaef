/*
 * Builds the app's on-device SQLite schema for survey, area, lookup and child follow-up data.
 * Android's SQLiteOpenHelper opens the file named by DATABASE_NAME lazily, on the first
 * getReadableDatabase or getWritableDatabase call. It invokes onCreate only when that file does
 * not yet exist. onCreate then runs a fixed sequence of private helpers, each issuing exactly one
 * CREATE TABLE statement through execSQL. No table declares a foreign key, so rows are linked only
 * by matching TEXT id columns such as habitationId, surveyId and childId, and the code that
 * inserts and queries them must keep those values consistent.
 */
package com.selderix.jharkhand.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper keeps no state of its own beyond what SQLiteOpenHelper holds, so the whole schema
 * lives in the statements below.
 */
public class JharkhandGovtDbHelper extends SQLiteOpenHelper {

    /**
     * File name inside the app's private database directory; changing it makes the helper look for
     * a new file and run onCreate again, leaving the rows in the old file unreached.
     */
    private static final String DATABASE_NAME = "JharkhandGovt_OOSC_DB_v1.db";
    /**
     * Schema version stored inside the database file; a device already at 1 never reruns onCreate,
     * and raising this number makes the helper call onUpgrade with the stored and new numbers
     * instead, for example onUpgrade(db, 1, 2).
     */
    private static final int VERSION = 1;

    public JharkhandGovtDbHelper(Context context) {
        // Passing null as the cursor factory makes queries return the framework's default cursor
        // type.
        super(context,DATABASE_NAME, null, VERSION);
    }

    /**
     * SQLiteOpenHelper wraps this call in a transaction and sets the version only after it
     * succeeds, so if any CREATE TABLE throws, none of the earlier tables are committed and the
     * next open retries from an empty file.
     */
    @Override
    public void onCreate(SQLiteDatabase mDatabase) {
        // The statements use plain CREATE TABLE without IF NOT EXISTS, so each helper may run only
        // once here; a second call for the same table would throw and roll back the whole schema.
        // Because no table references another, the order of these calls does not matter to SQLite.
        createTableForTranslationsInformation(mDatabase);
        createTableForUserInformation(mDatabase);
        createTableForConfigurationInformation(mDatabase);
        createTableForDistrictInformation(mDatabase);
        createTableForBlockInformation(mDatabase);
        createTableForVillageInformation(mDatabase);
        createTableForHabitationInformation(mDatabase);
        createTableForUserAreasMappingInformation(mDatabase);
        createTableForHouseholdInformation(mDatabase);
        createTableForDropdownContentInformation(mDatabase);
        createTableForTimestampInformation(mDatabase);
        createTableForLanguagesInformation(mDatabase);
        createTableForChildrenInformation(mDatabase);
        createTableForNotificationsInformation(mDatabase);
        createTableForPlanningInformation(mDatabase);
        createTableForEnrolmentInformation(mDatabase);
        createTableForMonitoringInformation(mDatabase);
        // Created together with monitoringTable; its columns repeat that table's layout with a
        // Temp suffix on each name, so the two layouts line up column for column.
        createTempTableForMonitoringInformation(mDatabase);
        createTableForSchoolInformation(mDatabase);
        createTableForMainstreamingInformation(mDatabase);
        createTableForTrainingFormInformation(mDatabase);
    }

    private void createTableForTranslationsInformation (SQLiteDatabase mDatabase){

        // Each row holds one translated string for a languageCode and keyName pair; nothing
        // enforces uniqueness of that pair, so repeated inserts for the same key add duplicate
        // rows rather than replacing one.
        mDatabase.execSQL("CREATE TABLE translationsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "languageCode TEXT NOT NULL, keyName TEXT NOT NULL, translation TEXT NOT NULL);");
    }

    private void createTableForUserInformation (SQLiteDatabase mDatabase){
        // All value columns are TEXT. userTypeID, the names, userName, userId and password are NOT
        // NULL, so an insert missing any of them is rejected (SQLiteDatabase.insert returns -1).
        // The location columns from state to school may be left null.
        mDatabase.execSQL("CREATE TABLE userTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userTypeID TEXT NOT NULL, firstName TEXT NOT NULL, lastName TEXT NOT NULL, " +
                "userName TEXT NOT NULL, state TEXT, district TEXT, assembly TEXT,block TEXT, " +
                "cluster TEXT, panchayat TEXT, village TEXT, school TEXT, " +
                "userId TEXT NOT NULL, password TEXT NOT NULL); ");
    }

    private void createTableForConfigurationInformation (SQLiteDatabase mDatabase){

        // Counts are stored as TEXT, so reading code must parse them, and SQL ordering or
        // comparison on these columns is textual, where "10" sorts before "9".
        mDatabase.execSQL("CREATE TABLE configurationTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " surveyYear TEXT NOT NULL, householdApproxCount TEXT NOT NULL, notificationCount TEXT NOT NULL," +
                " unreadNotificationCount TEXT NOT NULL);");
    }

    private void createTableForDistrictInformation (SQLiteDatabase mDatabase){

        // The district, block, village and habitation tables share the pattern of an id, a
        // languageCode and a display value, so one id can appear in several rows, one per
        // language.
        mDatabase.execSQL("CREATE TABLE districtTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "districtId TEXT NOT NULL, languageCode TEXT NOT NULL, value TEXT NOT NULL);");
    }

    private void createTableForBlockInformation (SQLiteDatabase mDatabase){

        mDatabase.execSQL("CREATE TABLE blockTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " blockId TEXT NOT NULL, languageCode TEXT NOT NULL, value TEXT NOT NULL);");
    }

    private void createTableForClusterInformation (SQLiteDatabase mDatabase){

        mDatabase.execSQL("CREATE TABLE clusterTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " clusterId TEXT NOT NULL, languageCode TEXT NOT NULL, value TEXT NOT NULL);");
    }

    private void createTableForVillageInformation (SQLiteDatabase mDatabase){

        mDatabase.execSQL("CREATE TABLE villageTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " villageId TEXT NOT NULL, languageCode TEXT NOT NULL, value TEXT NOT NULL);");
    }

    private void createTableForPanchayatInformation (SQLiteDatabase mDatabase){

        mDatabase.execSQL("CREATE TABLE panchayatTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " panchayatId TEXT NOT NULL, languageCode TEXT NOT NULL, value TEXT NOT NULL);");
    }

    private void createTableForHabitationInformation (SQLiteDatabase mDatabase){

        // Follows the other area tables but adds a NOT NULL isHabitationTagged column, so inserts
        // must supply that value as well.
        mDatabase.execSQL("CREATE TABLE habitationTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " habitationId TEXT NOT NULL, languageCode TEXT NOT NULL, isHabitationTagged TEXT NOT NULL," +
                " value TEXT NOT NULL);");
    }

    private void createTableForUserAreasMappingInformation (SQLiteDatabase mDatabase){

        // Each row ties one habitation to its district, block, cluster and village ids; all five
        // are required, so a partial chain cannot be stored.
        mDatabase.execSQL("CREATE TABLE userAreasMappingTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " districtId TEXT NOT NULL, blockId TEXT NOT NULL, clusterId TEXT NOT NULL, villageId TEXT NOT NULL," +
                " habitationId TEXT NOT NULL);");
    }

    //Household Table
    private void createTableForHouseholdInformation (SQLiteDatabase mDatabase){

        // One row per surveyed household. approvalStatus defaults to '1' and uploadError has a
        // default, so both may be omitted on insert, but every other column is NOT NULL. The count
        // columns follow a grid of category prefix (drop, non, govt, oosc, pvt, population), Boys
        // or Girls, and one of five numeric suffixes, giving 6 × 2 × 5 = 60 TEXT columns that
        // every insert must fill.
        mDatabase.execSQL("CREATE TABLE HouseholdInformationTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " surveyID TEXT NOT NULL, userID TEXT NOT NULL, habitationID TEXT NOT NULL, surveyedDate TEXT NOT NULL," +
                " approvalStatus TEXT DEFAULT '1', latitude TEXT NOT NULL, longitude TEXT NOT NULL, uploadStatus TEXT NOT NULL," +
                " uploadError TEXT NOT NULL DEFAULT ' ', householdCode TEXT NOT NULL, nameHeadHousehold TEXT NOT NULL," +
                " gender TEXT NOT NULL, maritalStatus TEXT NOT NULL, religion TEXT NOT NULL, socialGroup TEXT NOT NULL, " +
                "mainOccupation TEXT NOT NULL, whetherFamilyBPL TEXT NOT NULL, " +
                "dropBoys35 TEXT NOT NULL, dropBoys610 TEXT NOT NULL, dropBoys1113 TEXT NOT NULL, dropBoys1415 TEXT NOT NULL, dropBoys1617 TEXT NOT NULL, " +
                "dropGirls35 TEXT NOT NULL, dropGirls610 TEXT NOT NULL, dropGirls1113 TEXT NOT NULL, dropGirls1415 TEXT NOT NULL, dropGirls1617 TEXT NOT NULL, " +
                "nonBoys35 TEXT NOT NULL, nonBoys610 TEXT NOT NULL, nonBoys1113 TEXT NOT NULL, nonBoys1415 TEXT NOT NULL, nonBoys1617 TEXT NOT NULL, " +
                "nonGirls35 TEXT NOT NULL, nonGirls610 TEXT NOT NULL, nonGirls1113 TEXT NOT NULL, nonGirls1415 TEXT NOT NULL, nonGirls1617 TEXT NOT NULL, " +
                "govtBoys35 TEXT NOT NULL, govtBoys610 TEXT NOT NULL, govtBoys1113 TEXT NOT NULL, govtBoys1415 TEXT NOT NULL, govtBoys1617 TEXT NOT NULL, " +
                "govtGirls35 TEXT NOT NULL, govtGirls610 TEXT NOT NULL, govtGirls1113 TEXT NOT NULL, govtGirls1415 TEXT NOT NULL, govtGirls1617 TEXT NOT NULL, " +
                "ooscBoys35 TEXT NOT NULL, ooscBoys610 TEXT NOT NULL, ooscBoys1113 TEXT NOT NULL, ooscBoys1415 TEXT NOT NULL, ooscBoys1617 TEXT NOT NULL, " +
                "ooscGirls35 TEXT NOT NULL, ooscGirls610 TEXT NOT NULL, ooscGirls1113 TEXT NOT NULL, ooscGirls1415 TEXT NOT NULL, ooscGirls1617 TEXT NOT NULL, " +
                "pvtBoys35 TEXT NOT NULL, pvtBoys610 TEXT NOT NULL, pvtBoys1113 TEXT NOT NULL, pvtBoys1415 TEXT NOT NULL, pvtBoys1617 TEXT NOT NULL, " +
                "pvtGirls35 TEXT NOT NULL, pvtGirls610 TEXT NOT NULL, pvtGirls1113 TEXT NOT NULL, pvtGirls1415 TEXT NOT NULL, pvtGirls1617 TEXT NOT NULL, " +

                "populationBoys35 TEXT NOT NULL, populationBoys610 TEXT NOT NULL, populationBoys1113 TEXT NOT NULL, populationBoys1415 TEXT NOT NULL, populationBoys1617 TEXT NOT NULL, " +
                "populationGirls35 TEXT NOT NULL, populationGirls610 TEXT NOT NULL, populationGirls1113 TEXT NOT NULL, populationGirls1415 TEXT NOT NULL, populationGirls1617 TEXT NOT NULL, " +
                "phoneNumber1 TEXT NOT NULL, phoneNumber2 TEXT NOT NULL, isFamilyMigrated TEXT NOT NULL);");
    }

    private void createTableForDropdownContentInformation (SQLiteDatabase mDatabase){

        // Lookup rows carry form, field, content id and language, so each dropdown option appears
        // once per languageCode; narrowing by form, field and languageCode yields one option list
        // in one language.
        mDatabase.execSQL("CREATE TABLE dropdownContentTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " dropdownForm TEXT NOT NULL, dropdownField TEXT NOT NULL, dropdownContentId TEXT NOT NULL," +
                " languageCode TEXT NOT NULL, dropdownContentValue TEXT NOT NULL);");
    }

    private void createTableForTimestampInformation (SQLiteDatabase mDatabase){

        // Records a timeStamp per apiName; userId has a default, so entries not tied to a user may
        // leave it out.
        mDatabase.execSQL("CREATE TABLE timestampTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " apiName TEXT NOT NULL, userId TEXT DEFAULT ''," +
                " timeStamp TEXT NOT NULL);");
    }

    private void createTableForLanguagesInformation (SQLiteDatabase mDatabase){

        // languageCode is the same TEXT column name used by the translation, area and dropdown
        // tables, and matching on it is the only link between those tables and this one.
        mDatabase.execSQL("CREATE TABLE languagesTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " languageId TEXT NOT NULL, languageCode TEXT NOT NULL," +
                " languageName TEXT NOT NULL);");
    }

    /*
     * Children Information Table
     * */

    private void createTableForChildrenInformation (SQLiteDatabase mDatabase){
        // Each child row points at its household through householdInfoID and householdCode, both
        // plain TEXT with no foreign key, so deleting a household row leaves its children in
        // place. fatherName, motherName, aadharNumber, disabilityType, dropoutClass and both
        // reason columns may be null, and approvalStatus defaults to '1'.
        mDatabase.execSQL("CREATE TABLE childInformationTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "surveyedDate TEXT NOT NULL, userID TEXT NOT NULL, habitationID TEXT NOT NULL, householdInfoID TEXT NOT NULL, " +
                "householdCode TEXT NOT NULL, nameOfChild TEXT NOT NULL, sno TEXT NOT NULL, fatherName TEXT, motherName TEXT, " +
                "dob TEXT NOT NULL, souceVerificationDOB TEXT NOT NULL, age TEXT NOT NULL, gender TEXT NOT NULL, " +
                "aadharStatus TEXT NOT NULL, aadharNumber TEXT, maritalStatus TEXT NOT NULL, " +
                "isChildDisabled TEXT NOT NULL, disabilityType TEXT, " +
                "educationStatus TEXT NOT NULL, dropoutClass TEXT, childStatus TEXT NOT NULL, " +
                "covidReason TEXT NOT NULL, enrolPlan TEXT NOT NULL, reasonForNotBeingInSchool1 TEXT, " +
                "reasonForNotBeingInSchool2 TEXT, approvalStatus TEXT DEFAULT '1', surveyID TEXT DEFAULT '');");
    }

    private void createTableForNotificationsInformation (SQLiteDatabase mDatabase){

        // notificationReadByUser must be given on insert, while notificationUpdatedOnServer falls
        // back to '1' when omitted.
        mDatabase.execSQL("CREATE TABLE notificationsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " notificationUserId TEXT NOT NULL, notificationId TEXT NOT NULL, notificationMessage TEXT NOT NULL," +
                " notificationReadByUser TEXT NOT NULL, notificationUpdatedOnServer TEXT DEFAULT '1');");
    }

    private void createTableForPlanningInformation (SQLiteDatabase mDatabase){

        // The planning, enrolment, monitoring and mainstreaming tables each identify a row by
        // userId, habitationId, surveyId and childId, and each ends with an UpdatedOnServer column
        // that defaults to '1' when an insert leaves it out.
        mDatabase.execSQL("CREATE TABLE planningTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userId TEXT NOT NULL, habitationId TEXT NOT NULL, surveyId TEXT NOT NULL, " +
                "childId TEXT NOT NULL, enrolPlan TEXT NOT NULL, " +
                "planningStatus TEXT NOT NULL, planningUpdatedOnServer TEXT DEFAULT '1');");
    }

    private void createTableForEnrolmentInformation (SQLiteDatabase mDatabase){

        // Every enrolment column except the sync flag is NOT NULL, including schoolCode and
        // noAdmissionReason, so inserts for any admission outcome must supply a value for each.
        mDatabase.execSQL("CREATE TABLE enrolmentTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userId TEXT NOT NULL, habitationId TEXT NOT NULL, surveyId TEXT NOT NULL, " +
                "childId TEXT NOT NULL, whereEnrol TEXT NOT NULL, admissionDate TEXT NOT NULL, " +
                "schoolCode TEXT NOT NULL, admissionStatus TEXT NOT NULL, nameOfInstitute TEXT NOT NULL, " +
                "enrolingClass TEXT NOT NULL, noAdmissionReason TEXT NOT NULL, " +
                "enrolmentUpdatedOnServer TEXT DEFAULT '1');");
    }

    private void createTableForMonitoringInformation (SQLiteDatabase mDatabase){

        // Follow-up dates are TEXT, so ordering by lastFollowUpDate is by string and matches date
        // order only if the stored format sorts that way. Queries must use the column name
        // learingProgress exactly as written.
        mDatabase.execSQL("CREATE TABLE monitoringTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userId TEXT NOT NULL, habitationId TEXT NOT NULL, surveyId TEXT NOT NULL, " +
                "childId TEXT NOT NULL, lastFollowUpDate TEXT NOT NULL, lastFollowUpStatus TEXT NOT NULL, " +
                "childReceiveMaterials TEXT NOT NULL, " +
                "learingProgress TEXT NOT NULL, monitoringUpdatedOnServer TEXT DEFAULT '1');");
    }

    private void createTempTableForMonitoringInformation (SQLiteDatabase mDatabase){

        // Every column name carries the Temp suffix, including learingProgressTemp and
        // monitoringUpdatedOnServerTemp, so queries against this table must use the suffixed
        // names.
        mDatabase.execSQL("CREATE TABLE monitoringTableTemp (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userIdTemp TEXT NOT NULL, habitationIdTemp TEXT NOT NULL, surveyIdTemp TEXT NOT NULL, " +
                "childIdTemp TEXT NOT NULL, lastFollowUpDateTemp TEXT NOT NULL, lastFollowUpStatusTemp TEXT NOT NULL, " +
                "childReceiveMaterialsTemp TEXT NOT NULL, " +
                "learingProgressTemp TEXT NOT NULL, monitoringUpdatedOnServerTemp TEXT DEFAULT '1');");
    }

    private void createTableForMainstreamingInformation (SQLiteDatabase mDatabase){

        // Records the mainstreaming school code, institute name, date and status for one child. It
        // uses the same four identifying columns as the other follow-up tables, and its sync flag
        // defaults to '1'.
        mDatabase.execSQL("CREATE TABLE mainstreamTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userId TEXT NOT NULL, habitationId TEXT NOT NULL, surveyId TEXT NOT NULL, " +
                "childId TEXT NOT NULL, mainstreamUdiseCode TEXT NOT NULL, mainstreamInstituteName TEXT NOT NULL, " +
                "mainstreamDate TEXT NOT NULL, mainstreamUpStatus TEXT NOT NULL, " +
                "mainStreamingUpdatedOnServer TEXT DEFAULT '1');");
    }

    private void createTableForSchoolInformation (SQLiteDatabase mDatabase){

        // Stores each school with its full chain of area ids, its display value and diseCode. All
        // eleven non-key columns are NOT NULL, so a school row without, for example, a panchayatId
        // cannot be inserted.
        mDatabase.execSQL("CREATE TABLE schoolTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, districtId TEXT NOT NULL," +
                " assemblyId TEXT NOT NULL, blockId TEXT NOT NULL, clusterId TEXT NOT NULL, panchayatId TEXT NOT NULL," +
                " villageId TEXT NOT NULL, schoolId TEXT NOT NULL, value TEXT NOT NULL, diseCode TEXT NOT NULL, isSchoolTrainingCenter TEXT NOT NULL, status TEXT NOT NULL);");
    }


    private void createTableForTrainingFormInformation (SQLiteDatabase mDatabase){

        // Unlike the child follow-up tables, updatedOnServer here has no default and is NOT NULL,
        // so every insert must set it explicitly.
        mDatabase.execSQL("CREATE TABLE specialTrainingFormTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "formId TEXT NOT NULL, userId TEXT NOT NULL, schoolCode TEXT NOT NULL, centerStartDate TEXT NOT NULL, " +
                "teacherSupport TEXT NOT NULL, " +
                "trainingStatus TEXT NOT NULL, trainingDuration TEXT NOT NULL, additionalSupportRequired TEXT NOT NULL, " +
                "teachingModulesAvailability TEXT NOT NULL, monitoringDate TEXT NOT NULL, " +
                "updatedOnServer TEXT NOT NULL);");
    }


    private void createTableForTrainingChildInformation (SQLiteDatabase mDatabase){

        mDatabase.execSQL("CREATE TABLE specialTrainingChildTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "formId TEXT NOT NULL, schoolCode TEXT NOT NULL, userId TEXT NOT NULL, " +
                "childId TEXT NOT NULL, lastFollowUpDate TEXT NOT NULL, " +
                "lastFollowUpStatus TEXT NOT NULL, learningProgress TEXT NOT NULL);");
    }

    private void createTableForAssemblyInformation (SQLiteDatabase mDatabase){

        mDatabase.execSQL("CREATE TABLE assemblyTable (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " assemblyId TEXT NOT NULL, languageCode TEXT NOT NULL, value TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
