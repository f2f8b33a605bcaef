/*
 * Lists the surveyed children that the current user is monitoring in the current habitation,
 * filtered by a name prefix typed in the search box. showChildrenList drives everything: it reads
 * the monitoring rows for the user and habitation stored in LocalPreferences, looks up one child
 * record per row, sorts the found children by surveyedDate with the newest first, and hands them
 * to ChildrenMainStreamAdapter, or shows the no-data frame when none are found. It runs on every
 * resume and on every keystroke in the search field. Each refresh opens the database once for the
 * monitoring query and once more for each monitoring row.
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

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildrenMainStreamAdapter;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.MonitoringInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChildrenMainStreamActivity extends MainActivity {
    private RecyclerView childrenMainStreamRecyclerView;
    /**
     * Its trimmed text is the name prefix for every child lookup; it is assigned in onCreate,
     * which always runs before onResume or the watcher can call showChildrenList.
     */
    private EditText editTextSearchChildren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_children_main_stream);
        childrenMainStreamRecyclerView = findViewById(R.id.children_mainstream_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChildrenMainStreamActivity.this);
        childrenMainStreamRecyclerView.setLayoutManager(linearLayoutManager);
        childrenMainStreamRecyclerView.setHasFixedSize(true);
        editTextSearchChildren = findViewById(R.id.editTextSearchChildren);
        // Any edit, deletions included, re-runs the whole query and rebuilds the adapter; clearing
        // the box gives an empty prefix, which matches every named child again.
        editTextSearchChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showChildrenList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list each time the screen comes back to the foreground, so the data is
        // reloaded from the database rather than kept from the previous visit.
        showChildrenList();
    }
    /**
     * Rebuilds the list from the database: one monitoring query, then one child lookup per
     * monitoring row, then a sort and either a new adapter or the no-data frame.
     */
    private void showChildrenList(){
        String searchValue = editTextSearchChildren.getText().toString().trim();
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(ChildrenMainStreamActivity.this, R.string.children_list_label));
        // Resets to the list view first; only the empty case below switches to the no-data frame,
        // so after any refresh exactly one of the two is visible.
        hideNoDataScreen();
        List<ChildInformation> childInformationList = new ArrayList<>();
        List<MonitoringInformation> monitoringInformationList = getMonitorInformationList(getApplicationContext());
        for (MonitoringInformation monitoringInformation : monitoringInformationList) {
            // The monitoring row's childId is bound to the child table's surveyID column; a null
            // result, from no match or from more than one match, drops that row from the list.
            ChildInformation childInformation = getChildInformationUnderUserTolaList(getApplicationContext(),monitoringInformation.getUserId(),monitoringInformation.getHabitationId(),monitoringInformation.getChildId(),searchValue);
            if (childInformation != null) {
                childInformationList.add(childInformation);
            }
        }
        // Orders by plain string comparison, so "2021-03-05" comes before "2021-01-20" only
        // because their text order matches time order; a day-first format would sort wrongly, and
        // any null surveyedDate throws NullPointerException.
        Collections.sort(childInformationList, new Comparator<ChildInformation>() {
            public int compare(ChildInformation obj1, ChildInformation obj2) {
                return obj2.getSurveyedDate().compareTo(obj1.getSurveyedDate());
            }
        });

        // A new adapter is built on each refresh rather than updating the old one; when the list
        // is empty the old adapter stays attached but the recycler view is hidden.
        if (childInformationList.size()>0) {
            ChildrenMainStreamAdapter childrenMainStreamAdapter = new
                    ChildrenMainStreamAdapter(ChildrenMainStreamActivity.this,
                    childInformationList);
            childrenMainStreamRecyclerView.setAdapter(childrenMainStreamAdapter);
        } else {
            showNoDataScreen();
        }

    }
    /**
     * Shows the localized no-data message in place of the list and hides the recycler view.
     */
    private void showNoDataScreen() {
        TextView noDataTextView = findViewById(R.id.children_surveyed_no_data_tv);
        noDataTextView.setText(CommonMethods.getLanguageText(ChildrenMainStreamActivity.this, R.string.no_habitation_data_text));
        (findViewById(R.id.no_children_data_frame_layout)).setVisibility(View.VISIBLE);
        childrenMainStreamRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Undoes showNoDataScreen by hiding the no-data frame and showing the recycler view.
     */
    private void hideNoDataScreen() {
        (findViewById(R.id.no_children_data_frame_layout)).setVisibility(View.GONE);
        childrenMainStreamRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores any user or habitation passed in: both ids come from LocalPreferences, and only the
     * context is used to open the database helper.
     */
    public List<MonitoringInformation> getMonitorInformationList(Context context) {
        List<MonitoringInformation> monitoringInformationList = new ArrayList<>();
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase sqLiteDatabase = jharkhandGovtDbHelper.getReadableDatabase();
        // Excludes rows whose lastFollowUpStatus is the empty string; under SQL comparison rules a
        // NULL status also fails !=, so those rows are left out too.
        String selection = "userId=? AND habitationId=? AND lastFollowUpStatus!=?";
        String[] selection_args = {LocalPreferences.getCurrentUserID(getApplicationContext()), LocalPreferences.getCurrentHabitationID(getApplicationContext()), ""};

        // A null column list returns every column, which the getColumnIndex lookups below rely on.
        Cursor cursor = sqLiteDatabase.query("monitoringTable", null, selection, selection_args, null, null, null);

        while (cursor.moveToNext()) {
            MonitoringInformation monitoringInformation = new MonitoringInformation();
            monitoringInformation.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
            monitoringInformation.setSurveyId(cursor.getString(cursor.getColumnIndex("surveyId")));
            monitoringInformation.setChildId(cursor.getString(cursor.getColumnIndex("childId")));
            monitoringInformation.setHabitationId(cursor.getString(cursor.getColumnIndex("habitationId")));
            monitoringInformation.setLastFollowupStatus(cursor.getString(cursor.getColumnIndex("lastFollowUpStatus")));
            monitoringInformation.setLastFollowupDate(cursor.getString(cursor.getColumnIndex("lastFollowUpDate")));
            monitoringInformation.setChildReceivedMaterials(cursor.getString(cursor.getColumnIndex("childReceiveMaterials")));
            monitoringInformation.setLearningProgress(cursor.getString(cursor.getColumnIndex("learingProgress")));
            monitoringInformation.setUpdatedOnServer(cursor.getString(cursor.getColumnIndex("monitoringUpdatedOnServer")));


            monitoringInformationList.add(monitoringInformation);
        }
        // Cursor, database and helper are closed in that order once every row has been copied into
        // the list.
        cursor.close();
        sqLiteDatabase.close();
        jharkhandGovtDbHelper.close();
        return monitoringInformationList;
    }
    /**
     * Returns the single child record that matches the user, survey and habitation ids and whose
     * name starts with childName, or null otherwise; the childId argument is compared with
     * surveyID.
     */
    public ChildInformation getChildInformationUnderUserTolaList(Context context,String userID, String habitationId, String childId, String childName) {

        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(context);
        SQLiteDatabase sqLiteDatabase = jharkhandGovtDbHelper.getReadableDatabase();
        String selection = "userID=? AND surveyID=? AND habitationID=? AND nameOfChild like ?";
        // Prefix match: a search of "Ra" binds "Ra%", so "Ravi" matches but "Kiran" does not; an
        // empty search binds "%", matching any non-null name, SQLite LIKE ignores ASCII case, and
        // a typed % or _ acts as a wildcard.
        String[] selection_args = {userID, childId, habitationId, childName + "%"};

        // With the exactly-one rule below, the DESC ordering never decides which row is returned.
        Cursor cursor = sqLiteDatabase.query("childInformationTable", null, selection, selection_args, null, null, "surveyedDate DESC");

        // Only a single unambiguous match is returned
        ChildInformation childInformation = null;
        if (cursor.getCount() == 1) {
            // moveToNext moves from before the first row onto the sole row, so the getString calls
            // below read that row.
            cursor.moveToNext();
            childInformation = new ChildInformation();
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
        // Closed on both paths, so a null result still releases the cursor and the database.
        cursor.close();
        sqLiteDatabase.close();
        jharkhandGovtDbHelper.close();
        return childInformation;
    }
}
