/*
 * Edits the school placement of a mainstreamed child. It receives a MainStreamingInformation
 * through the launching intent, pre-fills the UDISE code and school name from it, and replaces the
 * school name with CommonMethods.getSchoolName's result whenever the code is edited. On save it
 * requires both fields to be non-blank, marks the record with status "1" and updatedOnServer "0",
 * stores it, starts the upload services and closes the screen.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.model.MainStreamingInformation;

public class ChildrenMainStreamEntryActivity extends MainActivity {
    private Context context;
    private EditText udiseCodeOfSchoolEt, nameOfSchoolEt;
    private TextView udiseCodeOfSchoolTv, nameOfSchoolTv, titleMainStreamTv;
    private MainStreamingInformation mainStreamingInformation;
    private Button saveMainStreamDetailsButton;
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_children_main_stream_entry);
        context = getApplicationContext();
        globalVariable = (GlobalVariable) context;
        // The intent must carry a "main_streaming" extra; without it this is null and the setText
        // calls below throw.
        mainStreamingInformation = (MainStreamingInformation) getIntent().getSerializableExtra("main_streaming");
        udiseCodeOfSchoolTv = findViewById(R.id.udise_code_of_school_tv);
        nameOfSchoolTv = findViewById(R.id.name_of_school_tv);
        titleMainStreamTv = findViewById(R.id.title_main_stream_tv);
        udiseCodeOfSchoolEt = findViewById(R.id.udise_code_of_school_et);
        nameOfSchoolEt = findViewById(R.id.name_of_school_et);

        udiseCodeOfSchoolTv.setText(CommonMethods.getLanguageText(context, R.string.udise_code_of_school_label));
        nameOfSchoolTv.setText(CommonMethods.getLanguageText(context, R.string.name_of_school_label));
        titleMainStreamTv.setText(CommonMethods.getLanguageText(context, R.string.title_main_stream_label));

        saveMainStreamDetailsButton = findViewById(R.id.saveMainStreamDetailsButton);
        // These fills run before the watcher is attached, so opening the screen keeps the stored
        // school name instead of looking it up again.
        udiseCodeOfSchoolEt.setText(mainStreamingInformation.getUdiseCode());
        nameOfSchoolEt.setText(mainStreamingInformation.getInstituteName());

        udiseCodeOfSchoolEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the code overwrites whatever school name was typed with the
                // lookup for the current village from GlobalVariable, so the name must be edited
                // after the code.
                nameOfSchoolEt.setText(CommonMethods.getSchoolName(getApplicationContext(), udiseCodeOfSchoolEt.getText().toString().trim(), globalVariable.getVillageId()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        saveMainStreamDetailsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nested checks stop at the first blank field, so each tap shows only one error
                // and moves focus once.
                if (validateEmptyEditText(udiseCodeOfSchoolEt)) {
                    if (validateEmptyEditText(nameOfSchoolEt)) {
                        mainStreamingInformation.setInstituteName(nameOfSchoolEt.getText().toString().trim());
                        mainStreamingInformation.setUdiseCode(udiseCodeOfSchoolEt.getText().toString().trim());
                        mainStreamingInformation.setStatus("1");
                        mainStreamingInformation.setUpdatedOnServer("0");
                        mainStreamingInformation.saveMainStreamInformation(context);
                        Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(context, R.string.data_added_successfully_label),Toast.LENGTH_LONG).show();
                        // Started only after the save, so the stored record already exists when
                        // the upload begins; finish then returns to the previous screen.
                        CommonMethods.startUploadServices(context);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * Whitespace-only input counts as empty: the field gets the localized required error and
     * focus, and false stops the save.
     */
    private boolean validateEmptyEditText(EditText editText) {
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(CommonMethods.getLanguageText(context,R.string.required_label));
            editText.requestFocus();
            return false;
        }
        return true;
    }
}
