/*
 * Edits one child's monitoring record, which arrives as the serializable "monitoring_information"
 * extra. It fills the follow-up and learning-progress spinners from dropdown content and restores
 * the saved values. It also ties progress to follow-up: follow-up positions 1 to 3 force progress
 * to position 4 and lock it. The learning-material question is shown and saved only when the
 * child's enrolment status is "274". Saving writes the selected ids back, sets updatedOnServer to
 * "0", stores the record, shows a toast, starts the upload services and closes the screen.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.model.MonitoringInformation;

public class ChildrenMonitoringEntryActivity extends MainActivity {

    private RadioGroup isLearningMaterialReceivedRG;
    private Spinner followUpSpinner, learingProgressSpinner;
    private Button saveMonitorDetailsButton;
    private String childId;
    private TextView textViewLearningProgress, textViewIsReceivedLearingMaterials, textViewFollowUp;
    /**
     * Each holds two parallel arrays: [0] has the ids stored in the record and [1] the labels
     * shown, so one spinner position indexes both.
     */
    private String[][] followUpSpinnerContent, learingProgressSpinnerContent;
    private Context context;
    /**
     * Looked up from the child id once in onCreate; it decides both whether the material question
     * is visible and whether its answer is saved.
     */
    private String enromentStatus;
    private MonitoringInformation monitoringInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_children_monitoring_entry);
        context = getApplicationContext();

        // The extra must be present, because its child id is read on the next line.
        monitoringInformation = (MonitoringInformation) getIntent().getSerializableExtra("monitoring_information");
        childId = monitoringInformation.getChildId();
        enromentStatus = CommonMethods.getEnrolmentStatusOfChild(getApplicationContext(), childId);

        textViewLearningProgress = findViewById(R.id.textViewLearningProgress);
        textViewIsReceivedLearingMaterials = findViewById(R.id.textViewIsReceivedLearingMaterials);
        textViewFollowUp = findViewById(R.id.textViewFollowUp);

        textViewLearningProgress.setText(CommonMethods.getLanguageText(context,R.string.learing_progress_label));
        textViewIsReceivedLearingMaterials.setText(CommonMethods.getLanguageText(context,R.string.is_received_learning_material_label));
        textViewFollowUp.setText(CommonMethods.getLanguageText(context,R.string.follow_up_label));

        followUpSpinner = findViewById(R.id.follow_up_spinner);
        learingProgressSpinner = findViewById(R.id.learing_progress_spinner);
        isLearningMaterialReceivedRG = findViewById(R.id.is_learning_material_received_radio_group);
        saveMonitorDetailsButton=findViewById(R.id.saveMonitorDetailsButton);

        saveMonitorDetailsButton.setText(CommonMethods.getLanguageText(context,R.string.save_details_label));

        followUpSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(),
                "monitoringInformation", "followup_status");
        // The adapter shows only the labels in [1]; the ids in [0] are used when restoring and
        // saving.
        followUpSpinner.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_item, followUpSpinnerContent[1]));

        learingProgressSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(),
                "monitoringInformation", "learning_progress_grade");
        learingProgressSpinner.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_item, learingProgressSpinnerContent[1]));


        followUpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // False until the first selection callback, which is the one triggered by the restored
            // follow-up.
            private boolean restoredFollowUpShown;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Captured before the forced selection below so that the first callback can put
                // the restored grade back.
                int savedProgress = learingProgressSpinner.getSelectedItemPosition();
                // Example: choosing follow-up position 2 sets progress to position 4 and disables
                // it; choosing position 0, or position 4 or above, resets progress to 0 and
                // enables it.
                if (i == 1 || i == 2 || i == 3){
                    learingProgressSpinner.setSelection(4);
                    learingProgressSpinner.setEnabled(false);
                }else {
                    learingProgressSpinner.setSelection(0);
                    learingProgressSpinner.setEnabled(true);
                }
                // The first call is the restored follow-up: it locks or unlocks progress and keeps
                // the saved grade.
                if (!restoredFollowUpShown) {
                    // Only on the first call; later follow-up changes by the user apply the reset
                    // rule above without restoring anything.
                    learingProgressSpinner.setSelection(savedProgress);
                }
                restoredFollowUpShown = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Saved values are applied after the listener is attached. The listener fires on layout
        // for the restored follow-up, relocking progress while keeping the saved progress set next.
        if (!monitoringInformation.getLastFollowupStatus().isEmpty()) {
            // The stored id is turned into a spinner position by finding it in the id array [0];
            // passing false means no selection animation.
            followUpSpinner.setSelection(CommonMethods.getIndexOfValueInArray(monitoringInformation.getLastFollowupStatus(),
                    followUpSpinnerContent[0]),false);
        }

        if (!monitoringInformation.getLearningProgress().isEmpty()) {
            // An empty stored value leaves the spinner at its default first position.
            learingProgressSpinner.setSelection(CommonMethods.getIndexOfValueInArray(monitoringInformation.getLearningProgress(),
                    learingProgressSpinnerContent[0]),false);
        }

        // Outside status "274", the question and its radio group are hidden, and the save path
        // below leaves childReceivedMaterials untouched.
        if (!enromentStatus.equalsIgnoreCase("274")) {
            textViewIsReceivedLearingMaterials.setVisibility(View.GONE);
            isLearningMaterialReceivedRG.setVisibility(View.GONE);
        }

        // An empty value or "1" checks No, and any other value checks Yes; performClick checks the
        // button inside the group, so the save switch sees a checked id.
        if (monitoringInformation.getChildReceivedMaterials().isEmpty() || monitoringInformation.getChildReceivedMaterials().equalsIgnoreCase("1")) {
            findViewById(R.id.is_learning_material_received_no_rb).performClick();
        }else {
            findViewById(R.id.is_learning_material_received_yes_rb).performClick();
        }

        saveMonitorDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches write the selected follow-up and progress ids; only the "274"
                // branch also writes the material answer.
                if (!enromentStatus.equalsIgnoreCase("274")) {
                    monitoringInformation.setLastFollowupStatus(followUpSpinnerContent[0][followUpSpinner.getSelectedItemPosition()]);
                    monitoringInformation.setLearningProgress(learingProgressSpinnerContent[0][learingProgressSpinner.getSelectedItemPosition()]);
                    // Setting "0" happens before the save, so the stored row carries it.
                    monitoringInformation.setUpdatedOnServer("0");
                    monitoringInformation.saveMonitoringInformation(getApplicationContext());
                }else {
                    monitoringInformation.setLastFollowupStatus(followUpSpinnerContent[0][followUpSpinner.getSelectedItemPosition()]);
                    monitoringInformation.setLearningProgress(learingProgressSpinnerContent[0][learingProgressSpinner.getSelectedItemPosition()]);
                    monitoringInformation.setUpdatedOnServer("0");
                    // No maps to "1" and Yes to "2"; with neither button checked, no case matches
                    // and the earlier value stays.
                    switch (isLearningMaterialReceivedRG.getCheckedRadioButtonId()) {
                        case R.id.is_learning_material_received_no_rb:
                            monitoringInformation.setChildReceivedMaterials("1");
                            break;

                        case R.id.is_learning_material_received_yes_rb:
                            monitoringInformation.setChildReceivedMaterials("2");
                            break;
                    }
                    monitoringInformation.saveMonitoringInformation(getApplicationContext());
                }
                Toast.makeText(getApplicationContext(),
                        CommonMethods.getLanguageText(context,R.string.data_added_successfully_label),
                        Toast.LENGTH_LONG).show();

                // The upload services are started only after the save above has returned.
                CommonMethods.startUploadServices(context);

                // Closing here returns to the screen that launched this one.
                finish();

            }
        });

    }
}
