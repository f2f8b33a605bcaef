/*
 * Shows the current user's enrolled children for the current habitation in a searchable list, with
 * an empty-state panel when nothing matches. onResume and every edit of the search box call
 * showChildrenList. That method reads the user and habitation IDs from LocalPreferences, fetches
 * matching children through CommonMethods, and then either binds a fresh adapter or shows the
 * no-data panel. The two query helpers each open their own JharkhandGovtDbHelper, copy rows from
 * planningTable or childInformationTable into model objects, and close the cursor, database and
 * helper before returning.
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
import com.selderix.jharkhand.adapters.ChildrenEnroledAdapter;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.PlanningInformation;

import java.util.ArrayList;
import java.util.List;

public class ChildrenEnroledActivity extends MainActivity {


    private RecyclerView childrenSurveyedRecyclerView;
    private FloatingActionButton startSurveyFab;
    /**
     * Both lists start empty, so a read made before anything fills them sees an empty list rather
     * than null.
     */
    private List<HouseholdInformation> householdInformationList = new ArrayList<>();
    private List<ChildInformation> childInformationList = new ArrayList<>();
    private EditText editTextSearchChildren;
    private final String CHILDREN_VIEW = "childrenView";
    private final String HOUSEHOLD_VIEW = "householdView";
    /**
     * Set once in onCreate: either CHILDREN_VIEW or the string restored from the saved bundle
     * under the key currentListView.
     */
    private String currentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_children_enroled);

        // Bundle.getString with a default returns that default when the key is absent, so a
        // recreated activity with no saved value still gets CHILDREN_VIEW; a first launch has no
        // bundle and takes the else branch.
        if (savedInstanceState != null && savedInstanceState.getString("currentListView", CHILDREN_VIEW) != null) {
            currentListView = savedInstanceState.getString("currentListView", CHILDREN_VIEW);
        } else {
            currentListView = CHILDREN_VIEW;
        }

        childrenSurveyedRecyclerView = (RecyclerView) findViewById(R.id.children_surveyed_recycler_view);
        startSurveyFab = (FloatingActionButton) findViewById(R.id.children_surveyed_start_survey_fab);

        // setHasFixedSize tells RecyclerView that its own bounds do not depend on adapter
        // contents, so changing the items need not re-measure the list.
        childrenSurveyedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childrenSurveyedRecyclerView.setHasFixedSize(true);

        startSurveyFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageViewMenuIcon.setVisibility(View.GONE);
        editTextSearchChildren = (EditText) findViewById(R.id.editTextSearchChildren);
        editTextSearchChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every character typed or deleted re-runs the whole query and rebuilds the
                // adapter; for example, typing "ram" runs three lookups.
                showChildrenList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void showChildrenList() {
        // Trimmed so that leading or trailing spaces don't change the search; an empty box passes
        // an empty key to the lookup.
        String key = editTextSearchChildren.getText().toString().trim();
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(ChildrenEnroledActivity.this, R.string.children_list_label));
        // Resets the screen to the list state first; the else branch below switches back to the
        // no-data panel, so exactly one of the two is visible when this method ends.
        hideNoDataScreen();
        // User and habitation are read from LocalPreferences on each call, so a change there shows
        // on the next resume or keystroke; the literal "2" and the key pass through unchanged.
        List<ChildInformation> childInformations = CommonMethods.getChildInformationUnderUserTolaList(ChildrenEnroledActivity.this, LocalPreferences.getCurrentUserID(ChildrenEnroledActivity.this), LocalPreferences.getCurrentHabitationID(ChildrenEnroledActivity.this), "2", key);
        if (childInformations.size() > 0) {
            // A new adapter is built on every call and replaces the one bound before; on an empty
            // result the previous adapter stays attached, but the recycler is hidden.
            ChildrenEnroledAdapter childrenEnroledAdapterAdapter = new ChildrenEnroledAdapter(this, childInformations);
            childrenSurveyedRecyclerView.setAdapter(childrenEnroledAdapterAdapter);
        } else {
            showNoDataScreen();
        }

    }

    private void showNoDataScreen() {
        TextView textView = (TextView) findViewById(R.id.children_surveyed_no_data_tv);
        textView.setText(CommonMethods.getLanguageText(ChildrenEnroledActivity.this, R.string.no_habitation_data_text));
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
        // onResume runs after onCreate and again on each return to this screen, so this is where
        // the list is first filled and later refreshed; the start-survey button is hidden each
        // time.
        startSurveyFab.setVisibility(View.GONE);
        showChildrenList();
    }
    /**
     * Returns every planningTable row for the current user and habitation whose planningStatus is
     * "1", one PlanningInformation per row, or an empty list when none match. The context argument
     * is used only to open the database; the IDs are read through getApplicationContext().
     */
    public List<PlanningInformation> getPlannedInformationList(Context context) {

        List<PlanningInformation> planningList = new ArrayList<>();
        PlanningInformation planningInformation;
        Cursor cursor;
        JharkhandGovtDbHelper jharkhandGovtDbHelper=new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();
        cursor = database.query("planningTable",null,"userId=? AND habitationId=? AND planningStatus=?",new String[]{LocalPreferences.getCurrentUserID(getApplicationContext()), LocalPreferences.getCurrentHabitationID(getApplicationContext()),"1"},null, null, null);
        // The cursor starts before the first row, so moveToNext visits each row once and the loop
        // ends at once on an empty result.
        while (cursor.moveToNext()){
            planningInformation=new PlanningInformation();
            planningInformation.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            planningInformation.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            planningInformation.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            planningInformation.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            planningInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));
            planningInformation.setPlanStatus(cursor.getString(cursor.getColumnIndex("planningStatus")));
            planningInformation.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("planningUpdatedOnServer")));
            planningList.add(planningInformation);
        }
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();
        return planningList;
    }
    /**
     * Looks up a child row by user, survey and habitation, with tolaId bound to habitationID. It
     * returns a filled ChildInformation only when exactly one row matches; no match, or two or
     * more matches, both return null, so callers must handle null.
     */
    public ChildInformation getChildInformationUnderUserTolaList(Context context, String userId, String tolaId, String surveyId) {
        Cursor cursor;
        ChildInformation childInformation = null;

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase database = jharkhandGovtDbHelper.getReadableDatabase();

        String selection = "userID=? AND surveyID=? AND habitationID=?";
        String[] selectionArgs = new String[]{userId, surveyId, tolaId};
        String orderBy = "surveyedDate DESC";

        cursor = database.query("childInformationTable", null, selection, selectionArgs, null, null, orderBy);

        // Example: two rows sharing the same surveyID, user and habitation give a count of 2, so
        // nothing is read and null is returned whatever the DESC ordering.
        if (cursor.getCount() == 1) {
            // Move the cursor to the single result
            cursor.moveToNext();

            childInformation = new ChildInformation();
            // getColumnIndex returns -1 for a column that is absent, and getString then throws, so
            // each name, souceVerificationDOB included, must match the table exactly; _id becomes
            // the child ID.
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
        }

        // Reached on both the mapped path and the null path, so the cursor, database and helper
        // are closed either way.
        cursor.close();
        database.close();
        jharkhandGovtDbHelper.close();

        return childInformation;
    }

}
