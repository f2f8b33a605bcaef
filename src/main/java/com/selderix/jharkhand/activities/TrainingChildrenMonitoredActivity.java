/*
 * Lists the enrolled children for the current user, school and habitation, filtered by a typed
 * name prefix, and hands a list of monitoring records back to the screen that opened it. onCreate
 * reads the school and any earlier monitoring records from the intent. onResume and every search
 * keystroke then call showChildrenList, which reads enrolment rows and looks up one child row per
 * enrolment in the local SQLite database. saveMonitoringData merges records into the shared
 * monitoringInformations list, and the submit button saves each record and returns the list
 * through setResult before finishing.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.TrainingChildrenMonitoredAdapter;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.EnrolmentInformation;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.MonitoringInformation;
import com.selderix.jharkhand.model.School;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrainingChildrenMonitoredActivity extends MainActivity {

    private RecyclerView childrenSurveyedRecyclerView;
    private FloatingActionButton startSurveyFab;
    private EditText editTextSearchChildren;
    private Button submitMonitorDetails;
    private String currentListView;
    private final String CHILDREN_VIEW = "childrenView", HOUSEHOLD_VIEW = "householdView";
    private List<HouseholdInformation> householdInformationList = new ArrayList<>();
    private List<ChildInformation> childInformationList = new ArrayList<>();
    /**
     * Left empty and passed to getEnrolmentInformationList, where an empty value selects the
     * filtered enrolment query.
     */
    String enrolmentStatus = "";
    /**
     * Comes from the intent extras; its DISE code is a query argument, so it must be set before
     * showChildrenList runs.
     */
    private School school;
    /**
     * Monitoring records carried into and out of this screen: it starts empty, is replaced by the
     * intent's list when extras exist, and saveMonitoringData changes it in place.
     */
    private ArrayList<MonitoringInformation> monitoringInformations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_training_children_monitored);

        // Both values are read from the launching intent under these keys; with no extras, school
        // stays null and the record list stays empty.
        if (getIntent().getExtras() != null) {
            school = (School) getIntent().getExtras().getSerializable("school");
            monitoringInformations = (ArrayList<MonitoringInformation>) getIntent().getExtras().getSerializable("monitoringInformationArrayList");
        }

        childrenSurveyedRecyclerView = findViewById(R.id.children_surveyed_recycler_view);
        submitMonitorDetails = (Button) findViewById(R.id.submitMonitorDetails);
        startSurveyFab = findViewById(R.id.children_surveyed_start_survey_fab);

        childrenSurveyedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        childrenSurveyedRecyclerView.setHasFixedSize(true);

        startSurveyFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Hides the inherited menu icon on this screen.
        imageViewMenuIcon.setVisibility(View.GONE);

        submitMonitorDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each record's saveTempMonitoringInformation runs before the result is set, so
                // the save happens whether or not the caller reads the result.
                for (MonitoringInformation monitoringInformation: monitoringInformations){
                    monitoringInformation.saveTempMonitoringInformation(getApplicationContext());
                }
                Intent intent = new Intent();
                // The list goes back under the key monitorInformationsList, which is not the key
                // read in onCreate, so callers must read this one.
                intent.putExtra("monitorInformationsList", monitoringInformations);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        editTextSearchChildren = findViewById(R.id.editTextSearchChildren);
        editTextSearchChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke reruns the full database lookup and builds a new adapter.
                showChildrenList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reads the matching enrolments, fetches one child row per enrolment using the search prefix,
     * then sorts and shows them, or shows the no-data panel when nothing is left. Example: of
     * three enrolments, if one child's name lacks the prefix and another has two matching child
     * rows, one child is shown.
     */
    private void showChildrenList() {

        String nameSearchQuery = editTextSearchChildren.getText().toString().trim();
        String title = CommonMethods.getLanguageText(this, R.string.children_list_label);
        textViewTopActionTitle.setText(title);


        // Resets to the list view first, so an earlier empty result does not keep the panel on
        // screen once rows match again.
        hideNoDataScreen();

        List<EnrolmentInformation> enrolmentInformationList = getEnrolmentInformationList(getApplicationContext(), enrolmentStatus);
        List<ChildInformation> childInformationList = new ArrayList<>();

        for (EnrolmentInformation enrolmentInformation : enrolmentInformationList) {
            ChildInformation childInformation = getChildInformationUnderUserTolaList(getApplicationContext(), enrolmentInformation.getUserId(), enrolmentInformation.getHabitationId(), enrolmentInformation.getChildId(), nameSearchQuery);
            // Null means zero or several child rows matched, so that enrolment is skipped.
            if (childInformation != null) {
                childInformationList.add(childInformation);
            }
        }

        // newest surveyed date first
        Collections.sort(childInformationList, new Comparator<ChildInformation>() {
            @Override
            public int compare(ChildInformation childInformation1, ChildInformation childInformation2) {
                // surveyedDate values are compared as strings with the arguments swapped, so the
                // larger string sorts first.
                return childInformation2.getSurveyedDate().compareTo(childInformation1.getSurveyedDate());
            }
        });

        // A new adapter is created on every call instead of updating the old one.
        if (childInformationList.size() > 0) {
            TrainingChildrenMonitoredAdapter trainingChildrenMonitoredAdapter = new TrainingChildrenMonitoredAdapter(this, childInformationList);
            childrenSurveyedRecyclerView.setAdapter(trainingChildrenMonitoredAdapter);
        } else {
            showNoDataScreen();
        }


    }

    private void showNoDataScreen() {
        TextView textViewNoData = findViewById(R.id.children_surveyed_no_data_tv);
        textViewNoData.setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));
        findViewById(R.id.no_children_data_frame_layout).setVisibility(View.VISIBLE);
        childrenSurveyedRecyclerView.setVisibility(View.GONE);
    }

    private void hideNoDataScreen() {
        findViewById(R.id.no_children_data_frame_layout).setVisibility(View.GONE);
        childrenSurveyedRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSurveyFab.setVisibility(View.GONE);
        showChildrenList();
    }


    /**
     * Copies enrolment rows into model objects, opening and closing its own database helper on
     * each call.
     */
    public List<EnrolmentInformation> getEnrolmentInformationList(Context context, String enrolmentStatus) {

        List<EnrolmentInformation> enrolmentInformationList = new ArrayList<>();

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase sqLiteDatabase = jharkhandGovtDbHelper.getReadableDatabase();

        String sqlSelection = null;
        String[] sqlSelectionArgs = null;

        // An empty status limits rows to the current user ID and habitation ID from preferences,
        // this school's DISE code, whereEnrol of 275 or 276, and admissionStatus 1. Any other
        // status leaves the selection null, so every row of enrolmentTable is read.
        if (enrolmentStatus.isEmpty()) {
            sqlSelection = "userId=? AND schoolCode=? AND habitationId=? AND (whereEnrol=? OR whereEnrol=? ) AND admissionStatus=?";
            sqlSelectionArgs = new String[]{LocalPreferences.getCurrentUserID(getApplicationContext()), school.getDiseCode(),
                    LocalPreferences.getCurrentHabitationID(getApplicationContext()), "275", "276", "1"};
        }

        // A null column list selects all columns, which the getColumnIndex calls below depend on.
        Cursor cursor = sqLiteDatabase.query("enrolmentTable",
                null,
                sqlSelection,
                sqlSelectionArgs,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            EnrolmentInformation enrolmentInformation = new EnrolmentInformation();
            enrolmentInformation.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            enrolmentInformation.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            enrolmentInformation.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            enrolmentInformation.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            enrolmentInformation.setWhereEnrol(cursor.getString(cursor.getColumnIndex("whereEnrol")));
            enrolmentInformation.setSchoolCode(cursor.getString(cursor.getColumnIndex("schoolCode")));
            enrolmentInformation.setNameOfInstitute(cursor.getString(cursor.getColumnIndex("nameOfInstitute")));
            enrolmentInformation.setEnrolingClass(cursor.getString(cursor.getColumnIndex("enrolingClass")));
            enrolmentInformation.setAdmissionDate(cursor.getString(cursor.getColumnIndex("admissionDate")));
            enrolmentInformation.setNoAdmissionReason(cursor.getString(cursor.getColumnIndex("noAdmissionReason")));
            enrolmentInformation.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("enrolmentUpdatedOnServer")));
            enrolmentInformationList.add(enrolmentInformation);
        }

        // Cursor, database and helper are closed in that order once every row is copied.
        cursor.close();
        sqLiteDatabase.close();
        jharkhandGovtDbHelper.close();

        return enrolmentInformationList;
    }

    /**
     * Finds the child row whose surveyID equals the given child ID, for this user and the
     * habitation passed as tolaId, whose name starts with nameOfChild. It returns that row only
     * when it is the single match.
     */
    public ChildInformation getChildInformationUnderUserTolaList(Context context, String userId, String tolaId, String childSurveyId, String nameOfChild) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase sqLiteDatabase = jharkhandGovtDbHelper.getReadableDatabase();

        String sqlSelection = "userID=? AND surveyID=? AND habitationID=? AND nameOfChild like ?";
        // The trailing % makes this a prefix match, and an empty query becomes % alone, which
        // matches any non-null name. SQLite LIKE ignores ASCII case by default, so "ra" matches
        // "Ravi".
        String[] sqlSelectionArgs = new String[]{userId, childSurveyId, tolaId, nameOfChild + "%"};

        Cursor cursor = sqLiteDatabase.query("childInformationTable",
                null,
                sqlSelection,
                sqlSelectionArgs,
                null,
                null,
                "surveyedDate DESC");

        // Only a unique match is built, so the surveyedDate ordering never has to choose between
        // rows.
        if (cursor.getCount() == 1) {
            cursor.moveToNext();
            ChildInformation childInformation = new ChildInformation();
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
            cursor.close();
            sqLiteDatabase.close();
            jharkhandGovtDbHelper.close();
            return childInformation;
        } else if (cursor.getCount() > 1) {
            cursor.close();
            sqLiteDatabase.close();
            jharkhandGovtDbHelper.close();
            return null;
        } else {
            cursor.close();
            sqLiteDatabase.close();
            jharkhandGovtDbHelper.close();
            return null;
        }

    }

    /**
     * Merges one record into monitoringInformations by child ID, ignoring case. Every entry with a
     * matching ID is replaced, and the record is added only when none matched. Example: with A1
     * and B2 stored, saving a1 replaces A1 and the size stays 2, while saving C3 makes the size 3.
     */
    public void saveMonitoringData(MonitoringInformation monitoringInformation){
        boolean isUpdated = false;
        for (int i = 0; i < monitoringInformations.size(); i++) {
            if (monitoringInformation.getChildId().equalsIgnoreCase(monitoringInformations.get(i).getChildId())) {
                monitoringInformations.set(i, monitoringInformation);
                isUpdated = true;
            }
        }

        if (!isUpdated) {
            monitoringInformations.add(monitoringInformation);
        }
    }
}
