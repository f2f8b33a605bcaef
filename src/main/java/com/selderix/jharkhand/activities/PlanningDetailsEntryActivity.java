/*
 * Shows one child's enrolment-plan choice and lets the user record it once. onCreate loads the
 * child's PlanningInformation using the "child_id" extra. It fills a spinner from a two-row
 * dropdown table and preselects the stored id. A plan status of "1" locks the form. Saving writes
 * the chosen id back, flags the record as not yet on the server, sets status "1", stores it, locks
 * the form and starts the upload services.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.model.PlanningInformation;

public class PlanningDetailsEntryActivity extends MainActivity {

    private Button buttonSavePlanningData;
    private TextView textViewEnrolmentStatus;
    private Spinner planEnrolmentSpinner;
    /**
     * Two parallel rows: row 0 holds the option ids kept in the record and row 1 the labels shown,
     * so a position in one row matches the same position in the other.
     */
    private String[][] planEnrolStatusSpinnerContent;
    private String childId;
    private PlanningInformation planningInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below look for views of this layout, so it is placed before them.
        super.replaceContentView(R.layout.activity_planning_details_entry);
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.planning_label));
        buttonSavePlanningData = findViewById(R.id.buttonSavePlanningData);
        textViewEnrolmentStatus = findViewById(R.id.textViewEnrolmentStatus);
        planEnrolmentSpinner = findViewById(R.id.plan_enrolment_status_spinner);
        Intent intent = getIntent();
        // The caller must supply "child_id"; it is the key for the record lookup on the next line.
        childId = intent.getExtras().getString("child_id");
        planningInformation = CommonMethods.getPlanningInformationForChild(getApplicationContext(),childId);
        textViewEnrolmentStatus.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.enrolment_status_label ));
        buttonSavePlanningData.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.plan_button_label));
        planEnrolStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "planningInformation", "enrol_plan");
        // Only the label row is shown; ids stay hidden and are mapped back by position on save.
        planEnrolmentSpinner.setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, planEnrolStatusSpinnerContent[1]));
        // The stored id is turned into its index in the id row; e.g. ids {"1","2","3"} with stored
        // "2" open the spinner on the second label. The false argument skips the selection
        // animation.
        planEnrolmentSpinner.setSelection(CommonMethods.getIndexOfValueInArray(planningInformation.getEnrolPlan(),planEnrolStatusSpinnerContent[0]),false);

        // Status "1" marks a plan already saved, so both controls are disabled and the record
        // can't be resubmitted from this screen.
        if (planningInformation.getPlanStatus().equalsIgnoreCase("1")){
            buttonSavePlanningData.setEnabled(false);
            planEnrolmentSpinner.setEnabled(false);

        }

        buttonSavePlanningData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the id, not the label, at the selected position.
                planningInformation.setEnrolPlan(planEnrolStatusSpinnerContent[0][planEnrolmentSpinner.getSelectedItemPosition()]);
                // Set before savePlanningInformation so the stored copy carries the
                // not-yet-uploaded flag "0".
                planningInformation.setUpdatedOnServer("0");
                planningInformation.setPlanStatus("1");
                planningInformation.savePlanningInformation(getApplicationContext());
                // Locks the controls the same way onCreate does for status "1", so the screen
                // matches what a reopened saved record shows.
                buttonSavePlanningData.setEnabled(false);
                planEnrolmentSpinner.setEnabled(false);
                Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(),R.string.data_added_successfully_label), Toast.LENGTH_LONG).show();
                CommonMethods.startUploadServices(getApplicationContext());

            }
        });
    }
}
