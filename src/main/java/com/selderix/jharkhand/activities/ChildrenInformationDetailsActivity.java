/*
 * Shows a read-only summary of one surveyed child, looked up by the "_id" intent extra, and then
 * lists the other children recorded under the same household. onCreate loads every dropdown table
 * before showDetails runs, because showDetails turns each stored code into its display label
 * through those tables. showDetails reads the row from childInformationTable and passes each label
 * and value pair to addSingleInformation. Multi-valued child status goes to addMultipleInformation
 * instead. Each row is appended to linearLayoutChildDetails in the order the calls are made, which
 * sets the on-screen order.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildrenSurveyedAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.Configuration;

import java.util.List;

public class ChildrenInformationDetailsActivity extends MainActivity {

    /**
     * Container that every detail row is appended to; it is filled only once, by showDetails.
     */
    private LinearLayout linearLayoutChildDetails;
    private Context context;

    /**
     * Each dropdown table is used as two parallel rows: row 0 holds the stored codes and row 1 the
     * matching display labels, so the index of a code in row 0 picks its label in row 1.
     */
    private String[][] aadharStatusSpinnerContent;
    private String[][] sourceVerificationSpinnerContent;
    private String[][] maritalStatusSpinnerContent;
    private String[][] disabilityTypeSpinnerContent;
    private String[][] workStatusSpinnerContent;
    private String[][] educationalStatusSpinnerContent;
    private String[][] currentlyEnrolledInClassSpinnerContent;
    private String[][] currentlyEnrolledInInstituteSpinnerContent;
    private String[][] dropoutClassSpinnerContent;
    private String[][] firstReasonSpinnerContent;
    private String[][] secondReasonSpinnerContent;
    private String[][] modeOfTransportSpinnerContent;
    private String[][] childFunctioningSpinnerContent;
    private String[][] childStatusSpinnerContent;
    private String[][] planEnrolStatusSpinnerContent;
    private Configuration configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before the layout is set, so that the views and texts created
        // afterwards follow the chosen language.
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        // replaceContentView and textViewTopActionTitle come from MainActivity, which supplies the
        // shared frame that this screen's layout is placed into.
        super.replaceContentView(R.layout.activity_children_information_details);
        context = getApplicationContext();
        // Only the survey year is read from this configuration, to build the age label.
        configuration = CommonMethods.getConfiguration(context);

        linearLayoutChildDetails = (LinearLayout) findViewById(R.id.linearLayoutChildDetails);

        textViewTopActionTitle.setText(CommonMethods.getLanguageText(context, R.string.children_details_label));

        //Initialize the dropdown values
        aadharStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "aadhar_status");
        sourceVerificationSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "dob_verification_source");
        maritalStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "marital_status");
        disabilityTypeSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "disability_type");
        workStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "is_child_engaged_in_work");
        educationalStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "education_status");

        // The enrolled-class and dropout-class tables load the same "class" list. The first-reason
        // and second-reason tables also share one list, so a code maps to the same label in either
        // place.
        currentlyEnrolledInClassSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "class");
        currentlyEnrolledInInstituteSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "type_of_educational_institution");

        dropoutClassSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "class");
        firstReasonSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "reason_for_not_being_in_school");
        secondReasonSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "reason_for_not_being_in_school");
        modeOfTransportSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "transport_mode");
        childFunctioningSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "difficulty");
        childStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "childInformation", "child_status");
        // Enrolment plan codes come from the planning section of the dropdown data, not the child
        // section.
        planEnrolStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "planningInformation", "enrol_plan");

        // Without an "_id" extra nothing is queried, and the detail container and the
        // other-children card stay as the layout defines them.
        if (getIntent().hasExtra("_id")) {
            showDetails(getIntent().getStringExtra("_id"));
        }
    }

    /**
     * Queries childInformationTable by _id and uses only the first matching row. The cursor,
     * database and helper are closed on the way out whether or not a row was found.
     */
    private void showDetails(String _id) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(this);
        SQLiteDatabase sqLiteDatabase = jharkhandGovtDbHelper.getReadableDatabase();
        //Get child info from database
        Cursor cursor = sqLiteDatabase.query(
                "childInformationTable",
                null,
                "_id=?",
                new String[]{_id}, null, null, null
        );

        if (cursor.moveToFirst()) {
            // The habitation ID is read up front because it is needed only for the other-children
            // lookup at the end, not for display.
            String habitationID = cursor.getString(cursor.getColumnIndex("habitationID"));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.household_code_label), cursor.getString(cursor.getColumnIndex("householdCode")));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.sno_label), cursor.getString(cursor.getColumnIndex("sno")));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.name_of_child_label), cursor.getString(cursor.getColumnIndex("nameOfChild")));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.father_name_label), cursor.getString(cursor.getColumnIndex("fatherName")));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.mother_name_label), cursor.getString(cursor.getColumnIndex("motherName")));

            // The stored aadhar status code is looked up in row 0 and the label at the same index
            // in row 1 is shown. The same pattern is used for every dropdown-backed field below.
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.status_aadhar_label), aadharStatusSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("aadharStatus")), aadharStatusSpinnerContent[0])]);
            // The aadhar number row appears only when the stored number is non-blank after
            // trimming.
            if(! cursor.getString(cursor.getColumnIndex("aadharNumber")).trim().isEmpty()) {

                addSingleInformation(CommonMethods.getLanguageText(context, R.string.aadhar_number_label), cursor.getString(cursor.getColumnIndex("aadharNumber")));
            }
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.date_of_birth_label), cursor.getString(cursor.getColumnIndex("dob")));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.source_of_verification_of_dob_label), sourceVerificationSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")), sourceVerificationSpinnerContent[0])]);
            // The configured survey year is appended to the age label after a fixed day and month,
            // followed by the closing parenthesis. The opening text therefore comes from the
            // string resource.
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.age_label) + " 31/03/" + configuration.getSurveyYear() + ")", cursor.getString(cursor.getColumnIndex("age")));
            // Gender is stored as a code: "1" shows the male label and "2" the female label. Any
            // other value adds no row.
            switch(cursor.getString(cursor.getColumnIndex("gender"))) {
                case "1": addSingleInformation(CommonMethods.getLanguageText(context, R.string.gender_label), CommonMethods.getLanguageText(context, R.string.male_label)); break;
                case "2": addSingleInformation(CommonMethods.getLanguageText(context, R.string.gender_label), CommonMethods.getLanguageText(context, R.string.female_label)); break;
            }
            // Marital status is shown only when a code was stored. Unlike the aadhar number, it is
            // not trimmed first.
            if(! cursor.getString(cursor.getColumnIndex("maritalStatus")).isEmpty()) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.marital_status_label), maritalStatusSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("maritalStatus")), maritalStatusSpinnerContent[0])]);
            }
            // Disability uses "2" for yes and "1" for no. Only the yes case adds a second row
            // naming the disability type; any other value adds nothing.
            switch (cursor.getString(cursor.getColumnIndex("isChildDisabled"))) {
                case "2": addSingleInformation(CommonMethods.getLanguageText(context, R.string.is_child_disabled_label), CommonMethods.getLanguageText(context, R.string.yes_label));
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.disability_type_label), disabilityTypeSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("disabilityType")), disabilityTypeSpinnerContent[0])]);
                    break;
                case "1": addSingleInformation(CommonMethods.getLanguageText(context, R.string.is_child_disabled_label), CommonMethods.getLanguageText(context, R.string.no_label)); break;
            }
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.educational_status_label), educationalStatusSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("educationStatus")), educationalStatusSpinnerContent[0])]);

            // The stored education code is mapped to its index and read back from row 0. Unless
            // that code equals "45", ignoring case, the dropout class row is added.
            if (! educationalStatusSpinnerContent[0][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("educationStatus")), educationalStatusSpinnerContent[0])].equalsIgnoreCase("45")) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.dropout_class_label),dropoutClassSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("dropoutClass")), dropoutClassSpinnerContent[0])]);
            }

            // Each reason row is added only when its stored code is non-blank after trimming. The
            // two reasons are checked independently, so the second can appear without the first.
            if (cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")).trim().length() > 0) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.first_reason_label),firstReasonSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")), firstReasonSpinnerContent[0])]);
            }
            if (cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")).trim().length() > 0) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.second_reason_label),secondReasonSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")), secondReasonSpinnerContent[0])]);
            }

            // Child status can hold several comma-separated codes, so it is rendered as a heading
            // followed by one line per code rather than as a single row.
            addMultipleInformation(CommonMethods.getLanguageText(context, R.string.child_status_label), cursor.getString(cursor.getColumnIndex("childStatus")));

            // The COVID answer uses the same codes as the disability answer: "2" for yes and "1"
            // for no. Other values add no row.
            switch (cursor.getString(cursor.getColumnIndex("covidReason"))) {
                case "2": addSingleInformation(CommonMethods.getLanguageText(context, R.string.covid_label), CommonMethods.getLanguageText(context, R.string.yes_label)); break;
                case "1": addSingleInformation(CommonMethods.getLanguageText(context, R.string.covid_label), CommonMethods.getLanguageText(context, R.string.no_label)); break;
            }
            if(! cursor.getString(cursor.getColumnIndex("enrolPlan")).isEmpty()) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.enrolment_status_label), planEnrolStatusSpinnerContent[1][CommonMethods.getIndexOfValueInArray(cursor.getString(cursor.getColumnIndex("enrolPlan")), planEnrolStatusSpinnerContent[0])]);
            }
            // Runs last, so the other-children list is filled after all of this child's rows have
            // been added.
            showRecyclerViewForOtherChildrenInHousehold(cursor.getString(cursor.getColumnIndex("householdCode")), cursor.getString(cursor.getColumnIndex("sno")), habitationID);
        }
        cursor.close();
        sqLiteDatabase.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Inflates the single-detail layout with no parent, fills its title and subtitle, and then
     * attaches it to the container explicitly. Inflating without attaching avoids adding the view
     * twice.
     */
    public void addSingleInformation(String title, String subTitle) {
        View inflatedView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_single_household_detail, null, false);
        TextView textViewTitle = (TextView) inflatedView.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = (TextView) inflatedView.findViewById(R.id.textViewSubTitle);

        textViewTitle.setText(title);
        textViewSubTitle.setText(subTitle);

        linearLayoutChildDetails.addView(inflatedView);
    }

    /**
     * Builds plain TextViews in code instead of inflating a layout. The title is larger and black,
     * and the sub-lines keep the default style.
     */
    public void addMultipleInformation(String title, String subTitle) {
        TextView textViewTitle = new TextView(getApplicationContext());
        textViewTitle.setPadding(5,5,5,5);
        textViewTitle.setText(title);
        textViewTitle.setTextSize(16);
        textViewTitle.setTextColor(Color.BLACK);
        linearLayoutChildDetails.addView(textViewTitle);

        // Splits on commas and maps each piece through the child status table. For example, "3,7"
        // yields two lines holding the labels stored at the indexes of "3" and "7" in row 0.
        // Pieces are not trimmed, so any spaces around the codes stay part of each lookup key.
        for (String subTitles : subTitle.split(",")){
            TextView textViewSubTitle = new TextView(getApplicationContext());
            textViewSubTitle.setPadding(5,5,5,5);
            textViewSubTitle.setText(childStatusSpinnerContent[1][CommonMethods.getIndexOfValueInArray(subTitles, childStatusSpinnerContent[0])]);

            linearLayoutChildDetails.addView(textViewSubTitle);

        }
    }

    /**
     * Uses the household code, sno and habitation ID to fetch a list of child records. An empty
     * list leaves the card at its layout visibility.
     */
    private void showRecyclerViewForOtherChildrenInHousehold(String householdCode, String sno, String habitationID) {

        List<ChildInformation> childInformationList = CommonMethods.getOtherChildInformationUnderHouseholdList(this, householdCode, sno, habitationID);

        if (childInformationList.size() > 0) {

            CardView childrenSurveyedCardView = (CardView) findViewById(R.id.cw_other_children_in_household_card_view);
            // The card is made visible only once there is at least one entry to show in it.
            childrenSurveyedCardView.setVisibility(View.VISIBLE);
            RecyclerView recyclerViewChildrenSurveyedList = (RecyclerView) findViewById(R.id.cw_other_children_in_household_recycler_view);

            recyclerViewChildrenSurveyedList.setLayoutManager(new LinearLayoutManager(this));
            // setHasFixedSize tells the RecyclerView that its own size does not depend on the
            // adapter's contents.
            recyclerViewChildrenSurveyedList.setHasFixedSize(true);

            ChildrenSurveyedAdapter adapter = new ChildrenSurveyedAdapter(this, childInformationList);
            recyclerViewChildrenSurveyedList.setAdapter(adapter);
        }
    }
}
