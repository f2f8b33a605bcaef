/*
 * Builds a step-by-step household questionnaire from an inline JSON list of question descriptors,
 * and returns the filled record to the screen that started it. onCreate parses the list with Gson
 * into a Questions array and hands it to a QuestionAdapter that also receives this activity. It
 * then either takes the HouseholdInformation passed in the intent, when the "editable" extra is
 * true, or creates an empty one. saveHouseholdInformation stamps survey metadata onto that same
 * object, puts it in a result Intent and finishes the activity. onResume and onPause set the
 * inherited isFormOpened flag so it is true only while this screen is in the foreground.
 */
package com.selderix.jharkhand.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.QuestionAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.Questions;
import com.stepstone.stepper.StepperLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HouseholdInformationEntryActivity extends MainActivity {
    /**
     * The record being entered or edited; it is null until onCreate assigns it, and it is the
     * object saveHouseholdInformation stamps and returns.
     */
    public HouseholdInformation householdInformation;
    private StepperLayout mStepperLayout;
    private Questions[] questions;
    GlobalVariable globalVariable;

    /**
     * The question list passed to the adapter, in array order: 16 objects, each with a label and a
     * type (text, radio, spinner, age or is_migration); the tab characters in some entries are
     * only JSON whitespace.
     */
    private final String form = "[\n" +
            "        {\n" +
            "            \"label\":\"household_code\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_head\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_mobile\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_gender\",\n" +
            "            \"type\": \"radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_marital_status\",\n" +
            "            \"type\": \"spinner\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_religion\",\n" +
            "            \"type\": \"spinner\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_social_category\",\n" +
            "            \"type\": \"spinner\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_main_occupation\",\n" +
            "            \"type\": \"spinner\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_whether_bpl\",\n" +
            "            \"type\": \"radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_3_5_age\",\n" +
            "            \"type\": \"age\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"household_6_10_age\",\n" +
            "            \"type\": \"age\"\n" +
            "        },\n" +
            "\t\t{\n" +
            "            \"label\":\"household_11_13_age\",\n" +
            "            \"type\": \"age\"\n" +
            "        },\n" +
            "\t\t{\n" +
            "            \"label\":\"household_14_15_age\",\n" +
            "            \"type\": \"age\"\n" +
            "        },\n" +
            "\t\t{\n" +
            "            \"label\":\"household_16_17_age\",\n" +
            "            \"type\": \"age\"\n" +
            "        },\n" +
            "\t\t{\n" +
            "            \"label\":\"household_total_age\",\n" +
            "            \"type\": \"age\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"migration\",\n" +
            "            \"type\": \"is_migration\"\n" +
            "        }\n" +
            "    ]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String localeCode = LocalPreferences.getLanguageCode(HouseholdInformationEntryActivity.this);
        AdaptLocale.adaptLocale(HouseholdInformationEntryActivity.this, localeCode);
        super.replaceContentView(R.layout.activity_household_information_entry);
        globalVariable = (GlobalVariable) getApplicationContext();

        Gson gson = new Gson();
        // Gson turns each JSON object into one Questions element, so the array holds 16 elements;
        // malformed JSON here would make fromJson throw during onCreate.
        questions = gson.fromJson(form, Questions[].class);
        mStepperLayout = findViewById(R.id.stepperLayout);
        mStepperLayout.setAdapter(new QuestionAdapter(getSupportFragmentManager(), this, questions));
        // Both checks must pass to reuse a record: with the extra missing or false the field stays
        // null and the branch below creates a fresh record.
        if (getIntent().hasExtra("editable") && getIntent().getBooleanExtra("editable", false)) {
            householdInformation = (HouseholdInformation) getIntent().getSerializableExtra("householdInformation");
        }
        // Also covers an editable launch whose serializable extra is absent, so the field is
        // non-null once onCreate returns.
        if (householdInformation == null) {
            householdInformation = new HouseholdInformation(); //Create Empty Household Information
        }
    }

    public void saveHouseholdInformation() {
        // Timestamp uses a 24-hour, zero-padded pattern in the device's default time zone, and it
        // overwrites any earlier date on an edited record.
        householdInformation.setSurveyedDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        householdInformation.setUserID(LocalPreferences.getCurrentUserID(this));
        householdInformation.setHabitationID(LocalPreferences.getCurrentHabitationID(this));
        householdInformation.setLatitude(LocalPreferences.getLastLocationLatitude(this));
        householdInformation.setLongitude(LocalPreferences.getLastLocationLongitude(this));
        // Every save sets approval status "1", including re-saves of an edited record.
        householdInformation.setApprovalStatus("1");

        // The caller reads the record back under the "householdInformation" key, with
        // "isHouseholdInformationSaved" set to true; setResult must come before finish() for the
        // result to be delivered.
        Intent intent = new Intent();
        intent.putExtra("householdInformation", householdInformation);
        intent.putExtra("isHouseholdInformationSaved", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFormOpened = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFormOpened = false;
    }
}
