/*
 * Lists the children whose enrolment rows belong to the current user and habitation and have
 * admissionStatus "1", keeping only those whose name starts with the search text, newest
 * surveyedDate first. onCreate chooses the enrolment code filter from the intent's "type" extra.
 * The CWSN monitoring type gives "274"; any other type gives an empty filter that excludes three
 * codes. onResume and every change to the search box call showChildrenList. showChildrenList reads
 * the enrolment rows, looks up one child row per enrolment, sorts the matches, and then either
 * binds a new adapter or shows the no-data screen. Each database read opens and closes its own
 * helper.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildrenMonitoredAdapter;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.EnrolmentInformation;
import com.selderix.jharkhand.model.HouseholdInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChildrenMonitoredActivity extends MainActivity {

    private FloatingActionButton startSurveyFab;
    private RecyclerView childrenSurveyedRecyclerView;
    /**
     * These are the two values currentListView can take; the key "currentListView" is also used to
     * read it back from saved state.
     */
    private final String CHILDREN_VIEW = "childrenView", HOUSEHOLD_VIEW = "householdView";
    private String currentListView;
    private EditText editTextSearchChildren;
    private List<HouseholdInformation> householdInformationList = new ArrayList<>();
    private List<ChildInformation> childInformationList = new ArrayList<>();
    /**
     * An empty string picks the broad query in getEnrolmentInformationList; onCreate replaces it
     * with "274" only for the CWSN monitoring type.
     */
    String enrolmentStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_children_enroled);

        // With no saved state, or no saved value, the screen starts in CHILDREN_VIEW.
        if (savedInstanceState != null){
            if (savedInstanceState.getString("currentListView", CHILDREN_VIEW) != null){
                currentListView = savedInstanceState.getString("currentListView", CHILDREN_VIEW);
            }else{
                currentListView = CHILDREN_VIEW;
            }
        }else{
            currentListView = CHILDREN_VIEW;
        }
        // Precondition: the launching intent must carry extras with a "type" string, otherwise
        // this line throws; the match ignores case.
        if (getIntent().getExtras().getString("type").equalsIgnoreCase(Constants.CWSN_CHILD_MONITORING_TYPE)){
            // Any other type leaves enrolmentStatus empty, so the list then covers every enrolment
            // code except the three excluded in getEnrolmentInformationList.
            enrolmentStatus = "274";
        }
        childrenSurveyedRecyclerView = findViewById(R.id.children_surveyed_recycler_view);
        startSurveyFab = findViewById(R.id.children_surveyed_start_survey_fab);

        childrenSurveyedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childrenSurveyedRecyclerView.setHasFixedSize(true);

        startSurveyFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Hides the menu icon that MainActivity provides, on this screen only.
        imageViewMenuIcon.setVisibility(View.GONE);

        editTextSearchChildren = findViewById(R.id.editTextSearchChildren);
        // Every keystroke rebuilds the whole list from the database, using the current text as a
        // name prefix.
        editTextSearchChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                showChildrenList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * <p>
     *     This method fills the list of children under current field worker's current habitation.
     *     The list is retrieved from SQLite database. If database records are empty, corresponding
     *     screen is shown.
     * </p>
     */
    private void showChildrenList(){

        // Leading and trailing spaces are dropped; empty text becomes the pattern "%", which
        // places no limit on the name.
        String childLikeStatement = editTextSearchChildren.getText().toString().trim();

        textViewTopActionTitle.setText(CommonMethods.getLanguageText(this, R.string.children_list_label));

        // The no-data frame is hidden first so that a previous empty result is cleared when this
        // search finds rows.
        hideNoDataScreen();

        List<EnrolmentInformation> enrolmentInformationList = getEnrolmentInformationList(getApplicationContext(), enrolmentStatus);

        List<ChildInformation> childInformationList = new ArrayList<>();

        // Runs one child query per enrolment row; the enrolment's childId is matched against the
        // child table's surveyID column, not its _id.
        for (EnrolmentInformation enrolmentInformation: enrolmentInformationList){
            ChildInformation childInformation = getChildInformationUnderUserTolaList(getApplicationContext(),
                    enrolmentInformation.getUserId(), enrolmentInformation.getHabitationId(),
                    enrolmentInformation.getChildId(), childLikeStatement);
            // Null means the child's row did not match the name prefix, or the lookup did not
            // return exactly one row; such enrolments are left out.
            if (childInformation != null){
                childInformationList.add(childInformation);
            }
        }

        // Arguments are swapped so the sort is descending: the greatest surveyedDate string,
        // compared character by character, comes first.
        Collections.sort(childInformationList, new Comparator<ChildInformation>() {
            @Override
            public int compare(ChildInformation childInformation1, ChildInformation childInformation2) {
                return childInformation2.getSurveyedDate().
                        compareTo(childInformation1.getSurveyedDate());
            }
        });

        // A fresh adapter is built on every rebuild; when nothing matches, the old adapter stays
        // attached but the RecyclerView is hidden by showNoDataScreen.
        if (childInformationList.size() > 0) {
            ChildrenMonitoredAdapter childrenSurveyedAdapter = new ChildrenMonitoredAdapter(this, childInformationList);
            childrenSurveyedRecyclerView.setAdapter(childrenSurveyedAdapter);
        }else showNoDataScreen();
    }

    /**
     * Shows the localised no-data message and hides the list; hideNoDataScreen undoes both, and
     * showChildrenList always calls it before deciding again.
     */
    private void showNoDataScreen(){
        TextView textViewNoDataText = findViewById(R.id.children_surveyed_no_data_tv);

        textViewNoDataText.setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));

        findViewById(R.id.no_children_data_frame_layout).setVisibility(View.VISIBLE);
        childrenSurveyedRecyclerView.setVisibility(View.GONE);

    }

    private void hideNoDataScreen(){
        findViewById(R.id.no_children_data_frame_layout).setVisibility(View.GONE);
        childrenSurveyedRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * The list is first filled here rather than in onCreate, and it is reloaded on each return to
     * the screen, so rows changed while the screen was paused are read again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The start-survey button is hidden on every resume, after onCreate has attached its click
        // listener.
        startSurveyFab.setVisibility(View.GONE);
        showChildrenList();
    }

    /**
     * Reads enrolment rows for the current user and habitation with admissionStatus "1". An empty
     * whereEnrol excludes three whereEnrol codes; any other value matches that code.
     */
    public List<EnrolmentInformation> getEnrolmentInformationList(Context context, String whereEnrol) {
        EnrolmentInformation information;
        List<EnrolmentInformation> enrolmentInformationList = new ArrayList<>();
        // Opens a new helper for each call; the cursor, the database and the helper are all closed
        // before returning.
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor =null;
        // Both branches bind every value through "?" placeholders, and in both the user and
        // habitation come from LocalPreferences, not from the context argument.
        if (whereEnrol.isEmpty()){
            String selection = "userId=? AND " +
                    "habitationId=? AND " +
                    "whereEnrol!=? AND " +
                    "whereEnrol!=? AND " +
                    "whereEnrol!=? AND " +
                    "admissionStatus=?";
            // Order matches the placeholders: user, habitation, the three excluded whereEnrol
            // codes, then admissionStatus "1".
            String[] selectionArgs = {LocalPreferences.getCurrentUserID(getApplicationContext()),
                    LocalPreferences.getCurrentHabitationID(getApplicationContext()), "274",
                    "275","276","1"};

            // Null columns returns every column, and no ORDER BY is given, so the rows come back
            // in the database's order; showChildrenList sorts afterwards.
            cursor = database.query("enrolmentTable", null,
                    selection, selectionArgs, null, null, null);
        }else {
            String selection = "userId=? AND " +
                    "habitationId=? AND " +
                    "whereEnrol=? AND " +
                    "admissionStatus=?";
            // Example: whereEnrol "274" selects only that code for this user and habitation, again
            // with admissionStatus "1".
            String[] selectionArgs = {LocalPreferences.getCurrentUserID(getApplicationContext()),
                    LocalPreferences.getCurrentHabitationID(getApplicationContext()), whereEnrol, "1"};

            cursor = database.query("enrolmentTable", null,
                    selection, selectionArgs, null, null, null);
        }


        // Each row becomes one EnrolmentInformation; the column "enrolmentUpdatedOnServer" feeds
        // setUpdatedOnServer.
        while (cursor.moveToNext()) {
            information = new EnrolmentInformation();
            information.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            information.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            information.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            information.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            information.setWhereEnrol(cursor.getString(cursor.getColumnIndex("whereEnrol")));
            information.setSchoolCode(cursor.getString(cursor.getColumnIndex("schoolCode")));
            information.setNameOfInstitute(cursor.getString(cursor.getColumnIndex("nameOfInstitute")));
            information.setEnrolingClass(cursor.getString(cursor.getColumnIndex("enrolingClass")));
            information.setAdmissionDate(cursor.getString(cursor.getColumnIndex("admissionDate")));
            information.setNoAdmissionReason(cursor.getString(cursor.getColumnIndex("noAdmissionReason")));
            information.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("enrolmentUpdatedOnServer")));
            enrolmentInformationList.add(information);
        }
        // The list holds only values read from the cursor, so it stays usable after the cursor and
        // database are closed.
        cursor.close();
        database.close();
        dbHelper.close();
        return enrolmentInformationList;
    }

    /**
     * Returns the single child row matching user, habitation, survey id and name prefix, or null.
     * The childID parameter is bound to the surveyID column.
     */
    public ChildInformation getChildInformationUnderUserTolaList(Context context, String userID,
                                                                 String habitationID, String childID, String childName) {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // selecting records from child information table which fulfill requested conditions
        String selection = "userID=? AND " +
                "surveyID=? AND " +
                "habitationID=? AND " +
                "nameOfChild like ?";
        // The "%" makes a prefix match: "Ra" becomes "Ra%" and matches any name starting with
        // "Ra". SQLite's LIKE ignores case for ASCII letters by default.
        String[] selectionArgs = {userID, childID, habitationID, childName + "%"};

        Cursor cursor = database.query("childInformationTable",
                null, selection, selectionArgs, null, null,
                "surveyedDate DESC");

        // Exactly one row is required; zero rows or several rows both return null, which drops the
        // child from the list.
        if (cursor.getCount() == 1) {
            // Moves from before the first row onto the only row.
            cursor.moveToNext();

            // populating child model
            ChildInformation childInformation = new ChildInformation();
            // The table's _id becomes childID, while surveyID is stored separately as
            // childSurveyID.
            childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
            childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
            childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
            childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
            childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
            childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
            childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
            childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
            childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
            childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
            childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
            childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
            childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
            childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
            childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
            childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
            childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
            childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
            childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
            childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
            childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

            // Resources are closed in both branches before returning, since each call opened its
            // own helper.
            cursor.close();
            database.close();
            dbHelper.close();

            return childInformation;
        }else {
            cursor.close();
            database.close();
            dbHelper.close();
            return null;
        }
    }
}
