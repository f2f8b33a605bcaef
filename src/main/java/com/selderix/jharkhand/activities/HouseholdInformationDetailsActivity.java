/*
 * Shows one stored household survey record as a read-only list of labelled rows and then lists the
 * children recorded under that household. onCreate loads the dropdown id/label tables and, if the
 * launching intent carries an _ID extra, showDetails reads that row from
 * HouseholdInformationTable. For each field it appends a view to linearLayoutHouseholdDetails
 * through addSingleInformation, addSingleAgeInformation or addTextView, so the order of calls is
 * the order on screen. Coded fields are turned into readable text with the dropdown tables or with
 * fixed switch cases. Finally the household code and habitation id from the same row select the
 * children shown in a RecyclerView.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildrenSurveyedAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;

import java.util.List;

/**
 * The screen builds on MainActivity, which supplies the top title view and replaceContentView used
 * in onCreate.
 */
public class HouseholdInformationDetailsActivity extends MainActivity {

    /**
     * Container that every detail row and section heading is appended to, top to bottom in call
     * order.
     */
    private LinearLayout linearLayoutHouseholdDetails;
    /**
     * Each table pairs stored ids in row 0 with display labels in row 1 at the same position;
     * showDetails finds an id's position in row 0 and reads the label from row 1.
     */
    private String[][] maritalStatusSpinnerContent, religionSpinnerContent, socialGroupSpinnerContent,
            mainOccupationSpinnerContent, migrationCategorySpinnerContent, whereMigratedSpinnerContent
            , statewhereMigratedSpinnerContent, whoMigratedSpinnerContent, designationSpinnerContent;
    /**
     * Application context, used for label lookups and for inflating the plain title/subtitle rows.
     */
    private Context context;

    /**
     * Sets up the screen; the order matters because the container and the dropdown tables must
     * exist before showDetails fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set and before any label is fetched, so those later steps see
        // whatever locale it applies.
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        // Puts this screen's layout into MainActivity's frame instead of calling setContentView,
        // so the inherited toolbar views such as textViewTopActionTitle stay in place.
        super.replaceContentView(R.layout.activity_household_information_details);
        context = getApplicationContext();
        linearLayoutHouseholdDetails = findViewById(R.id.linearLayoutHouseholdDetails);
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(context, R.string.household_details_label));
        // Each lookup pulls the id/label pairs for one dropdown of the household form, so stored
        // codes can be shown as the same text the form offered.
        maritalStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "marital_status");
        religionSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "religion");
        socialGroupSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "social_group");
        mainOccupationSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "main_occupation");
        migrationCategorySpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "migration_category");
        whereMigratedSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "where_they_migrated");
        statewhereMigratedSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "state");
        whoMigratedSpinnerContent = CommonMethods.getDropdownContentIdValue(context, "householdInformation", "who_migrated");
        designationSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "householdInformation", "surveyor_designation");
        // Without an _ID extra nothing is queried and the screen stays empty apart from the title.
        if (getIntent().hasExtra(BaseColumns._ID)) {
            showDetails(getIntent().getStringExtra(BaseColumns._ID));
        }
    }

    /**
     * Appends one title/subtitle row; the subtitle is set as given, so the caller decides whether
     * an empty value should be shown or skipped.
     */
    public void addSingleInformation(String title, String subTitle) {
        // Inflated without a parent, so the row gets its layout params only when addView attaches
        // it to the container.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_single_household_detail, null, false);
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        TextView textViewSubTitle = view.findViewById(R.id.textViewSubTitle);
        textViewTitle.setText(title);
        textViewSubTitle.setText(subTitle);
        linearLayoutHouseholdDetails.addView(view);
    }

    /**
     * Appends one boys/girls/total row for an age band. Each count must be empty or a decimal
     * integer string, because non-empty values go through Integer.parseInt.
     */
    public void addSingleAgeInformation(String title, String boysValue, String girlsValue) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_single_age_section, null, false);
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);
        TextInputEditText editTextBoys = view.findViewById(R.id.editTextBoys);
        TextInputEditText editTextGirls = view.findViewById(R.id.editTextGirls);
        TextInputEditText editTextTotal = view.findViewById(R.id.editTextTotal);
        // An empty count leaves its field unset and adds nothing to the total. For example boys
        // "3" and girls "4" show a total of 7, while boys "" and girls "5" leave the boys field
        // blank and show 5.
        int total = 0;
        if (!boysValue.isEmpty()) {
            editTextBoys.setText(boysValue);
            total += Integer.parseInt(boysValue);
        }
        if (!girlsValue.isEmpty()) {
            editTextGirls.setText(girlsValue);
            total += Integer.parseInt(girlsValue);
        }
        // The total is always written, so a band with both counts empty still shows 0.
        editTextTotal.setText(String.valueOf(total));
        linearLayoutHouseholdDetails.addView(view);
    }

    /**
     * Reads one household row by its _id and appends every field in a fixed order; only the first
     * matching row is used.
     */
    private void showDetails(String selectedId) {
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(this);
        // The helper, database and cursor opened here are all closed at the end of this method,
        // after the last value has been read.
        SQLiteDatabase jharkhandGovtDatabase = jharkhandGovtDbHelper.getReadableDatabase();
        // The id is passed as a selection argument rather than joined into the where clause, so
        // its text is bound as a value.
        Cursor cursor = jharkhandGovtDatabase.query("HouseholdInformationTable", null, "_id=?",
                new String[]{selectedId}, null, null, null);
        // If no row matches, nothing is added and the children list is not built; the cursor and
        // database are still closed below.
        if (cursor.moveToFirst()) {
            // Read now and held until the end, where it and the household code together select the
            // children in this household.
            String habitationId = cursor.getString(cursor.getColumnIndex("habitationID"));
            // Code and head-of-household name are always shown, while the two phone numbers below
            // appear only when non-empty.
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.household_code_label), cursor.getString(cursor.getColumnIndex("householdCode")));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.name_of_head_of_household_label), cursor.getString(cursor.getColumnIndex("nameHeadHousehold")));
            if (!cursor.getString(cursor.getColumnIndex("phoneNumber1")).isEmpty()) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.first_mobile_number_label), cursor.getString(cursor.getColumnIndex("phoneNumber1")));
            }
            if (!cursor.getString(cursor.getColumnIndex("phoneNumber2")).isEmpty()) {
                addSingleInformation(CommonMethods.getLanguageText(context, R.string.second_mobile_number_label), cursor.getString(cursor.getColumnIndex("phoneNumber2")));
            }
            // "1", "2" and "3" (other) produce a gender row. Any other stored value skips the row,
            // so the list can be one entry shorter than usual.
            switch (cursor.getString(cursor.getColumnIndex("gender"))) {
                case "1": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.gender_label), CommonMethods.getLanguageText(context, R.string.male_label));
                    break;
                }
                case "2": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.gender_label), CommonMethods.getLanguageText(context, R.string.female_label));
                    break;
                }
                case "3": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.gender_label), CommonMethods.getLanguageText(context, R.string.other_label));
                    break;
                }
            }
            // Each coded field is shown through its dropdown table. For example, if the stored
            // status equals the id at position 2 of row 0, the label at position 2 of row 1 is
            // displayed.
            String maritalStatus = cursor.getString(cursor.getColumnIndex("maritalStatus"));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.marital_status_label), maritalStatusSpinnerContent[1][CommonMethods.getIndexOfValueInArray(maritalStatus, maritalStatusSpinnerContent[0])]);
            String religion = cursor.getString(cursor.getColumnIndex("religion"));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.religion_label), religionSpinnerContent[1][CommonMethods.getIndexOfValueInArray(religion, religionSpinnerContent[0])]);
            String socialGroup = cursor.getString(cursor.getColumnIndex("socialGroup"));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.social_group_label), socialGroupSpinnerContent[1][CommonMethods.getIndexOfValueInArray(socialGroup, socialGroupSpinnerContent[0])]);
            String mainOccupation = cursor.getString(cursor.getColumnIndex("mainOccupation"));
            addSingleInformation(CommonMethods.getLanguageText(context, R.string.main_occupation_label), mainOccupationSpinnerContent[1][CommonMethods.getIndexOfValueInArray(mainOccupation, mainOccupationSpinnerContent[0])]);
            // For the BPL flag "1" means No and "2" means Yes, as the form stores it. Any other
            // stored value leaves the question out entirely.
            switch (cursor.getString(cursor.getColumnIndex("whetherFamilyBPL"))) {
                case "1": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.whether_family_bpl_label), CommonMethods.getLanguageText(context, R.string.no_label));
                    break;
                }
                case "2": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.whether_family_bpl_label), CommonMethods.getLanguageText(context, R.string.yes_label));
                    break;
                }
            }
            // Five age bands follow, from 3-5 up to 16-17; each gets a heading and then six rows
            // in the same order: population, government enrolment, affiliated private,
            // non-affiliated private, never enrolled and dropout.
            addTextView(CommonMethods.getLanguageText(context, R.string.age_3_5));
            // Column names combine a prefix for the row type, Boys or Girls, and the band digits,
            // so 35 means ages 3-5 and 1113 means ages 11-13.
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.population_label), cursor.getString(cursor.getColumnIndex("populationBoys35")), cursor.getString(cursor.getColumnIndex("populationGirls35")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_govt_label), cursor.getString(cursor.getColumnIndex("govtBoys35")), cursor.getString(cursor.getColumnIndex("govtGirls35")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_affiliated_label), cursor.getString(cursor.getColumnIndex("pvtBoys35")), cursor.getString(cursor.getColumnIndex("pvtGirls35")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_non_affiliated_label), cursor.getString(cursor.getColumnIndex("nonBoys35")), cursor.getString(cursor.getColumnIndex("nonGirls35")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_never_enrolled_label), cursor.getString(cursor.getColumnIndex("ooscBoys35")), cursor.getString(cursor.getColumnIndex("ooscGirls35")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_dropout_label), cursor.getString(cursor.getColumnIndex("dropBoys35")), cursor.getString(cursor.getColumnIndex("dropGirls35")));
            addTextView(CommonMethods.getLanguageText(context, R.string.age_6_10));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.population_label), cursor.getString(cursor.getColumnIndex("populationBoys610")), cursor.getString(cursor.getColumnIndex("populationGirls610")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_govt_label), cursor.getString(cursor.getColumnIndex("govtBoys610")), cursor.getString(cursor.getColumnIndex("govtGirls610")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_affiliated_label), cursor.getString(cursor.getColumnIndex("pvtBoys610")), cursor.getString(cursor.getColumnIndex("pvtGirls610")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_non_affiliated_label), cursor.getString(cursor.getColumnIndex("nonBoys610")), cursor.getString(cursor.getColumnIndex("nonGirls610")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_never_enrolled_label), cursor.getString(cursor.getColumnIndex("ooscBoys610")), cursor.getString(cursor.getColumnIndex("ooscGirls610")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_dropout_label), cursor.getString(cursor.getColumnIndex("dropBoys610")), cursor.getString(cursor.getColumnIndex("dropGirls610")));
            addTextView(CommonMethods.getLanguageText(context, R.string.age_11_13));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.population_label), cursor.getString(cursor.getColumnIndex("populationBoys1113")), cursor.getString(cursor.getColumnIndex("populationGirls1113")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_govt_label), cursor.getString(cursor.getColumnIndex("govtBoys1113")), cursor.getString(cursor.getColumnIndex("govtGirls1113")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_affiliated_label), cursor.getString(cursor.getColumnIndex("pvtBoys1113")), cursor.getString(cursor.getColumnIndex("pvtGirls1113")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_non_affiliated_label), cursor.getString(cursor.getColumnIndex("nonBoys1113")), cursor.getString(cursor.getColumnIndex("nonGirls1113")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_never_enrolled_label), cursor.getString(cursor.getColumnIndex("ooscBoys1113")), cursor.getString(cursor.getColumnIndex("ooscGirls1113")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_dropout_label), cursor.getString(cursor.getColumnIndex("dropBoys1113")), cursor.getString(cursor.getColumnIndex("dropGirls1113")));
            addTextView(CommonMethods.getLanguageText(context, R.string.age_14_15));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.population_label), cursor.getString(cursor.getColumnIndex("populationBoys1415")), cursor.getString(cursor.getColumnIndex("populationGirls1415")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_govt_label), cursor.getString(cursor.getColumnIndex("govtBoys1415")), cursor.getString(cursor.getColumnIndex("govtGirls1415")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_affiliated_label), cursor.getString(cursor.getColumnIndex("pvtBoys1415")), cursor.getString(cursor.getColumnIndex("pvtGirls1415")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_non_affiliated_label), cursor.getString(cursor.getColumnIndex("nonBoys1415")), cursor.getString(cursor.getColumnIndex("nonGirls1415")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_never_enrolled_label), cursor.getString(cursor.getColumnIndex("ooscBoys1415")), cursor.getString(cursor.getColumnIndex("ooscGirls1415")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_dropout_label), cursor.getString(cursor.getColumnIndex("dropBoys1415")), cursor.getString(cursor.getColumnIndex("dropGirls1415")));
            addTextView(CommonMethods.getLanguageText(context, R.string.age_16_17));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.population_label), cursor.getString(cursor.getColumnIndex("populationBoys1617")), cursor.getString(cursor.getColumnIndex("populationGirls1617")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_govt_label), cursor.getString(cursor.getColumnIndex("govtBoys1617")), cursor.getString(cursor.getColumnIndex("govtGirls1617")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_affiliated_label), cursor.getString(cursor.getColumnIndex("pvtBoys1617")), cursor.getString(cursor.getColumnIndex("pvtGirls1617")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_non_affiliated_label), cursor.getString(cursor.getColumnIndex("nonBoys1617")), cursor.getString(cursor.getColumnIndex("nonGirls1617")));
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_never_enrolled_label), cursor.getString(cursor.getColumnIndex("ooscBoys1617")), cursor.getString(cursor.getColumnIndex("ooscGirls1617")));
            // This is the last age row, so the migration answer appears directly under the 16-17
            // band.
            addSingleAgeInformation(CommonMethods.getLanguageText(context, R.string.age_dropout_label), cursor.getString(cursor.getColumnIndex("dropBoys1617")), cursor.getString(cursor.getColumnIndex("dropGirls1617")));
            // Migration uses the same codes as the BPL flag: "1" is shown as No and "2" as Yes.
            // Any other value, including an empty string, adds no row for this question.
            switch (cursor.getString(cursor.getColumnIndex("isFamilyMigrated"))) {
                case "1": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.is_family_migrated), CommonMethods.getLanguageText(context, R.string.no_label));
                    break;
                }
                case "2": {
                    addSingleInformation(CommonMethods.getLanguageText(context, R.string.is_family_migrated), CommonMethods.getLanguageText(context, R.string.yes_label));
                    break;
                }
            }
            // Read while the cursor is still open, before the close calls at the end of this
            // method.
            String householdCode = cursor.getString(cursor.getColumnIndex("householdCode"));
            showRecyclerViewForChildrenInHousehold(householdCode, habitationId);
        }
        // Closed in order cursor, database, helper, and only after the children list has been
        // built from the values read above.
        cursor.close();
        jharkhandGovtDatabase.close();
        jharkhandGovtDbHelper.close();
    }

    /**
     * Fills the children card from the household code and habitation id; both keys together decide
     * which children belong to this household.
     */
    private void showRecyclerViewForChildrenInHousehold(String householdCode, String habitationId) {
        List<ChildInformation> childrenSurveyedItemList = CommonMethods.getChildInformationUnderHouseholdList(this, householdCode, habitationId);
        // The card is made visible only when at least one child is found; otherwise it keeps the
        // visibility set in the layout.
        if (childrenSurveyedItemList.size() > 0) {
            CardView showChildrenInHouseholdCardView = findViewById(R.id.show_children_in_household_card_view);
            showChildrenInHouseholdCardView.setVisibility(View.VISIBLE);
            RecyclerView showChildrenInHouseholdRecyclerView = findViewById(R.id.show_children_in_household_recycler_view);
            // A vertical linear layout lists one child item per row, in the order the list was
            // returned.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            showChildrenInHouseholdRecyclerView.setLayoutManager(layoutManager);
            // Fixed size tells the RecyclerView its own size does not depend on the adapter's
            // contents, so changes in items need no full relayout of the view.
            showChildrenInHouseholdRecyclerView.setHasFixedSize(true);
            RecyclerView.Adapter childrenSurveyedAdapter = new ChildrenSurveyedAdapter(this, childrenSurveyedItemList);
            showChildrenInHouseholdRecyclerView.setAdapter(childrenSurveyedAdapter);
        }
    }

    /**
     * Adds a section heading, used before each age band, styled in code rather than inflated from
     * a layout.
     */
    private void addTextView(String text) {
        TextView textView = new TextView(this);
        // The single-argument setTextSize uses scaled pixels, while the padding values are raw
        // pixels.
        textView.setTextSize(30);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(10, 20, 10, 10);
        textView.setText(text);
        linearLayoutHouseholdDetails.addView(textView);
    }
}
