/*
 * Runs a multi-step entry form for one child and returns the result to the caller instead of
 * saving it here. The question list is parsed from the embedded JSON with Gson and handed to
 * ChildrenEntryAdapter to drive the StepperLayout. The caller passes the household's set of used
 * serial numbers and, when editing, the child record and its list position. saveChildInformation
 * sends the updated record, set and position back through setResult. validateSno is the
 * duplicate-sno check available to the form steps.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildrenEntryAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.Questions;
import com.stepstone.stepper.StepperLayout;

import java.util.HashSet;

public class ChildrenInformationEntryActivity extends MainActivity {

    private StepperLayout mStepperLayout;
    private Questions[] questions;
    /**
     * Copied from the "householdCode" intent extra in onCreate.
     */
    public String householdCode = "";
    /**
     * Stays -1 for a new child. It is sent back only when it was set, which tells the caller
     * whether to replace an existing entry or add a new one.
     */
    private int childPositionInList = -1;
    private String currentSno = "";
    /**
     * Serial numbers already used in the household. Those of other children are kept out of
     * validateSno's accepted values, and the set is returned to the caller updated.
     */
    private HashSet<String> snoSet;

    /**
     * Shared record that the form fills in. In edit mode it is replaced by the record passed in
     * the intent.
     */
    public ChildInformation childInformation;

    /**
     * Fourteen entries, each with a label and a type (text, section, radio or spinner). They are
     * parsed in this order into the questions array given to the stepper adapter.
     */
    private String form = "[\n" +
            "        {\n" +
            "            \"label\":\"household_code\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"children_sno\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"children_name\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"children_father_name\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"children_mother_name\",\n" +
            "            \"type\": \"text\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"section_adhar_details\",\n" +
            "            \"type\": \"section\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"section_age_details\",\n" +
            "            \"type\": \"section\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"children_gender\",\n" +
            "            \"type\": \"radio\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"children_marital_status\",\n" +
            "            \"type\": \"spinner\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"section_child_disabled\",\n" +
            "            \"type\": \"section\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"section_educational_status\",\n" +
            "            \"type\": \"section\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"child_status\",\n" +
            "            \"type\": \"section\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"section_covid_impact\",\n" +
            "            \"type\": \"section\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"label\":\"section_planning\",\n" +
            "            \"type\": \"section\"\n" +
            "        }\n" +
            "    ]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        super.replaceContentView(R.layout.activity_children_information_entry);

        householdCode = getIntent().getStringExtra("householdCode");
        if(childInformation == null) {
            childInformation = new ChildInformation();
        }

        if (getIntent().hasExtra("snoSet")) {
            snoSet = (HashSet<String>) getIntent().getSerializableExtra("snoSet");
        }

        // Edit mode needs both the "editable" flag set to true and a "childPositionInList" extra;
        // otherwise a fresh record is kept.
        if (getIntent().hasExtra("editable") && getIntent().getBooleanExtra("editable", false)) {
            if (getIntent().hasExtra("childPositionInList")) {

                childPositionInList = getIntent().getIntExtra("childPositionInList", -1);

                childInformation = (ChildInformation) getIntent().getSerializableExtra("childInformation");
                // The child's own sno is free while it is edited; saving adds back whichever it keeps.
                snoSet.remove(childInformation.getSno());
            }
        }

        // Parsing happens after the edit-mode setup, so the adapter is built once childInformation
        // is final.
        questions = (new Gson()).fromJson(form, Questions[].class);
        mStepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
        mStepperLayout.setAdapter(new ChildrenEntryAdapter(getSupportFragmentManager(), this, questions));
    }

    /**
     * Adds the record's current sno back to the set. For example, starting from {"1","2"} and
     * editing child "2" gives {"1"}; saving it as "3" returns {"1","3"}.
     */
    public void saveChildInformation(){
        snoSet.add(childInformation.getSno());
        Intent intent = new Intent();
        intent.putExtra("childInformation", childInformation);
        intent.putExtra("snoSet", snoSet);

        if (childPositionInList != -1) {
            intent.putExtra("childPositionInList", childPositionInList);
        }
        // RESULT_OK plus finish hands the record back to the launching activity; nothing is stored
        // by this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rejects an sno already in the household set. When editing, keeping the child's own current
     * sno is allowed.
     */
    public boolean validateSno(EditText editTextSno) {

        // Read on every call, so it reflects whatever sno the record holds at validation time.
        currentSno = childInformation.getSno();
        if (getIntent().hasExtra("editable") && getIntent().getBooleanExtra("editable", false)) {
            // The typed value is trimmed and compared ignoring case with the record's own sno. A
            // match is accepted in edit mode even though that value is absent from the set.
            if (editTextSno.getText().toString().trim().equalsIgnoreCase(currentSno)) {

                return true;
            }
        }
        // For example, with the set {"1"}, entering "1" shows the duplicate error and moves focus
        // back to the field, while "3" passes.
        if (snoSet.contains(editTextSno.getText().toString().trim())) {
            editTextSno.setError(CommonMethods.getLanguageText(getApplicationContext(), R.string.duplicate_sno_error_label));
            editTextSno.requestFocus();
            return false;
        }else{
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the inherited isFormOpened flag while this form is in the foreground; onPause
        // clears it again.
        isFormOpened = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFormOpened = false;
    }
}
