/*
 * Collects the surveyor's name, designation and optional phone number, then opens
 * SurveyYearActivity. onCreate loads the designation options, finds the views, sets localized
 * labels and the spinner, then attaches the button listener. This order matters, because
 * fillTextInViews uses the views found in initializeViews and the options loaded before. The
 * Intent sent on success carries no extras.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.GlobalVariable;

public class DetailsEntryActivity extends MainActivity {
    TextView textInputEnterName;
    TextView textViewEnterDesignation;
    TextView textInputEnterPhoneNumber;
    Spinner designationSpinner;
    EditText editTextEnterName,editTextEnterPhoneNumber;
    /**
     * Two-dimensional designation table from CommonMethods; only row [1] is used, as the spinner
     * labels.
     */
    private String[][] designationSpinnerContent;

    GlobalVariable globalVariable;
    Button startDetailsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_details_entry);

        // The application context is cast to GlobalVariable, which throws ClassCastException if
        // the app's Application class is of another type.
        globalVariable = (GlobalVariable) getApplicationContext();
        // Must be loaded before fillTextInViews, which hands row [1] to the spinner adapter.
        designationSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(),"householdInformation","surveyor_designation");
        initializeViews();
        fillTextInViews();
        implementClickListener();
    }

    private void implementClickListener() {
        startDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && short-circuits: when the name is empty the phone is not checked, so an
                // earlier phone error stays until the name passes.
                if (validateEmptyEditText (editTextEnterName) && validatePhoneNumber()) {
                    startActivity(new Intent(DetailsEntryActivity.this,SurveyYearActivity.class));
                }
            }
        });

    }

    /**
     * The phone number is optional: empty input passes and clears any error. Otherwise only the
     * trimmed length is checked, so 9 or 11 characters fail and exactly 10 pass.
     */
    private boolean validatePhoneNumber () {
        String phoneNumber = editTextEnterPhoneNumber.getText().toString().trim();
        if (phoneNumber.isEmpty ()) {
            editTextEnterPhoneNumber.setError(null);
        } else {
            if (phoneNumber.length() != 10) {
                editTextEnterPhoneNumber.setError(CommonMethods.getLanguageText(getApplicationContext(), R.string.enter_valid_phone_number_label));
                return false;
            } else {
                editTextEnterPhoneNumber.setError(null);
            }
        }
        return true;
    }


    private boolean validateEmptyEditText (EditText editText) {
        // Input of only spaces trims to length 0 and fails like empty input, showing the required
        // message and moving focus to the field.
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(CommonMethods.getLanguageText(getApplicationContext(), R.string.required_label));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    private void initializeViews() {
        textInputEnterName = findViewById(R.id.textViewEnterName);
        textInputEnterPhoneNumber = findViewById(R.id.textViewEnterPhoneNumber);
        textViewEnterDesignation = findViewById(R.id.textViewEnterDesignation);
        designationSpinner = findViewById(R.id.designation_spinner);
        editTextEnterName = findViewById(R.id.editTextEnterName);
        editTextEnterPhoneNumber = findViewById(R.id.editTextEnterPhoneNumber);
        startDetailsButton = findViewById(R.id.start_details_button);


    }
    private void fillTextInViews() {
        textInputEnterName.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.enter_name_label));
        textViewEnterDesignation.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.enter_designation_label));
        textInputEnterPhoneNumber.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.enter_phone_number_label));
        // The spinner lists designationSpinnerContent[1] through the app's spinner_item layout;
        // row [0] is never read here.
        designationSpinner.setAdapter(new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_item,designationSpinnerContent[1]));
        startDetailsButton.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.start_label));
    }
}
