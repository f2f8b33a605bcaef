/*
 * Shows and saves a special training center monitoring form for one school. The school arrives as
 * the "school" intent extra, and its DISE code is used to load the stored form. The stored form
 * then pre-fills the date field, two spinners and three yes/no radio groups. The children button
 * opens a second screen with request code 1, passing monitoringInformationArrayList, and the
 * result replaces that list. Saving validates the start date and copies widget state into
 * trainingCenterForm with "1"/"2" codes. It stamps user, school and a time-based form id, stores
 * the form and every monitoring record, then closes.
 */
package com.selderix.jharkhand.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.Configuration;
import com.selderix.jharkhand.model.MonitoringInformation;
import com.selderix.jharkhand.model.School;
import com.selderix.jharkhand.model.TrainingCenterForm;

import java.util.ArrayList;
import java.util.Calendar;

public class TrainingCenterMonitoringEntryActivity extends MainActivity {

    private TextView textViewTrainingCenterHeading;
    private TextView startingDateOfcenterTv;
    private TextView textViewSupportOfTeacher;
    private TextView textViewTrainingSchoolTeacher;
    private TextView textViewDurationOfTraining;
    private TextView textViewIsAdditionalSupportRequired;
    private TextView textViewIsTeachingModuleAvailable;

    private EditText startingDateOfCenterEt;
    private Spinner supportTeacherSpinner;
    private Spinner durationOfTrainingSpinner;

    private RadioGroup trainingSchoolTeacherRadioGroup;
    private RadioGroup isAdditionalSupportRequiredRadioGroup;
    private RadioGroup isTeachingModuleAvailableRadioGroup;

    private Button saveTrainingDetailsBtn;
    private Button childrenInTrainingCenterBtn;

    private Configuration configuration;
    private TrainingCenterForm trainingCenterForm;
    private School school;
    /**
     * Each dropdown array has two rows: row 0 holds the stored ids and row 1 the display labels at
     * the same positions, so a spinner position indexes both.
     */
    private String[][] supportTeacherSpinnerContent;
    private String[][] durationOfTrainingSpinnerContent;

    /**
     * Starts empty and is replaced as a whole when the children screen returns a list; its records
     * are written only by a successful save.
     */
    ArrayList<MonitoringInformation> monitoringInformationArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_training_center_monitoring_entry);

        if(getIntent().getExtras() != null)
        school = (School) getIntent().getExtras().getSerializable("school");
        configuration = CommonMethods.getConfiguration(this);
        // Loaded per school by DISE code, so fillViewsWithData shows whatever was last stored for
        // this school.
        trainingCenterForm = CommonMethods.getTrainingCenterFormInformation(getApplicationContext(), school.getDiseCode());

        // Order matters: fillViewsWithData uses the view fields that initializeViews assigns.
        initializeViews();
        fillViewsWithData();
    }

    private void initializeViews() {

        textViewTrainingCenterHeading = (TextView) findViewById(R.id.textViewTrainingCenterHeading);
        startingDateOfcenterTv = (TextView) findViewById(R.id.startingDateOfcenterTv);
        textViewSupportOfTeacher = (TextView) findViewById(R.id.textViewSupportOfTeacher);
        textViewTrainingSchoolTeacher = (TextView) findViewById(R.id.textViewTrainingSchoolTeacher);
        textViewDurationOfTraining = (TextView) findViewById(R.id.textViewDurationOfTraining);
        textViewIsAdditionalSupportRequired = (TextView) findViewById(R.id.textViewIsAdditionalSupportRequired);
        textViewIsTeachingModuleAvailable = (TextView) findViewById(R.id.textViewIsTeachingModuleAvailable);

        startingDateOfCenterEt = (EditText) findViewById(R.id.starting_date_of_center_et);
        supportTeacherSpinner = (Spinner) findViewById(R.id.support_teacher_spinner);
        durationOfTrainingSpinner = (Spinner) findViewById(R.id.duration_of_training_spinner);

        isTeachingModuleAvailableRadioGroup = (RadioGroup) findViewById(R.id.is_teaching_module_available_radio_group);
        isAdditionalSupportRequiredRadioGroup = (RadioGroup) findViewById(R.id.is_additional_support_required_radio_group);
        trainingSchoolTeacherRadioGroup = (RadioGroup) findViewById(R.id.training_school_teacher_radio_group);

        saveTrainingDetailsBtn = (Button) findViewById(R.id.saveTrainingDetailsBtn);
        childrenInTrainingCenterBtn = (Button) findViewById(R.id.childrenInTrainingCenterBtn);

        childrenInTrainingCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current list so earlier selections go to the children screen; request
                // code 1 is the one onActivityResult checks.
                Intent selectChildrenIntent = new Intent(TrainingCenterMonitoringEntryActivity.this, TrainingChildrenMonitoredActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("school", school);
                args.putSerializable("monitoringInformationArrayList", monitoringInformationArrayList);
                selectChildrenIntent.putExtras(args);
                startActivityForResult(selectChildrenIntent, 1);
            }
        });


        saveTrainingDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTrainingCenterData();
            }
        });
    }

    /**
     * Sets localized labels through CommonMethods.getLanguageText, then copies stored form values
     * into the widgets so that an earlier entry can be edited.
     */
    private void fillViewsWithData() {
        textViewTrainingCenterHeading.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.special_training_monitoring_label));
        startingDateOfcenterTv.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.starting_date_of_center_label));
        textViewSupportOfTeacher.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.support_of_teacher_label));
        textViewTrainingSchoolTeacher.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.training_school_teacher_label));
        textViewDurationOfTraining.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.duration_of_training_label));
        textViewIsAdditionalSupportRequired.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.is_additional_support_required_label));
        textViewIsTeachingModuleAvailable.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.is_teaching_module_available_label));


        childrenInTrainingCenterBtn.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.children_in_traing_center_label));
        saveTrainingDetailsBtn.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.save_details_label));


        startingDateOfCenterEt.setText(trainingCenterForm.getCenterStartDate());
        // Returning true consumes every touch, so the field is set only through the picker.
        // Opening the dialog only on ACTION_UP gives one dialog per tap instead of one per DOWN or
        // MOVE event.
        startingDateOfCenterEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    showDatePickerDialog(startingDateOfCenterEt);
                return true;
            }
        });


        supportTeacherSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "specialTrainingCenterInformation", "center_support");
        // Row 1 labels are shown; row 0 ids are used to restore the selection and, on save, to map
        // the position back.
        supportTeacherSpinner.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, supportTeacherSpinnerContent[1]));
        // The false argument selects the item without animation.
        supportTeacherSpinner.setSelection(CommonMethods.getIndexOfValueInArray(trainingCenterForm.getTeacherSupport(), supportTeacherSpinnerContent[0]), false);


        durationOfTrainingSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "specialTrainingCenterInformation", "training_duration");
        durationOfTrainingSpinner.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, durationOfTrainingSpinnerContent[1]));
        durationOfTrainingSpinner.setSelection(CommonMethods.getIndexOfValueInArray(trainingCenterForm.getTrainingDuration(), durationOfTrainingSpinnerContent[0]), false);


        // "1" means No and "2" Yes, matching saveTrainingCenterData; an empty value falls to No,
        // and any other value selects Yes. performClick checks the button inside its group, so
        // getCheckedRadioButtonId later returns it.
        if (trainingCenterForm.getAdditionalSupportRequired().isEmpty() || trainingCenterForm.getAdditionalSupportRequired().equalsIgnoreCase("1"))
            findViewById(R.id.is_additional_support_required_no_rb).performClick();
        else
            findViewById(R.id.is_additional_support_required_yes_rb).performClick();

        if (trainingCenterForm.getTrainingStatus().isEmpty() || trainingCenterForm.getTrainingStatus().equalsIgnoreCase("1"))
            findViewById(R.id.training_school_teacher_no_rb).performClick();
        else
            findViewById(R.id.training_school_teacher_yes_rb).performClick();

        if (trainingCenterForm.getTeachingModulesAvailability().isEmpty() || trainingCenterForm.getTeachingModulesAvailability().equalsIgnoreCase("1"))
            findViewById(R.id.is_teaching_module_available_no_rb).performClick();
        else
            findViewById(R.id.is_teaching_module_available_yes_rb).performClick();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("monitorInformationsList")) {
                    monitoringInformationArrayList = (ArrayList<MonitoringInformation>) data.getSerializableExtra("monitorInformationsList");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a date picker in a dialog and writes the chosen date into dateEt as day-month-year.
     */
    private void showDatePickerDialog(final EditText dateEt) {
        LayoutInflater inflater = LayoutInflater.from(TrainingCenterMonitoringEntryActivity.this);
        final View dialogView = inflater.inflate(R.layout.date_picker_dialog_layout, null);
        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.dialog_date_picker);

        // Not cancelable, so the dialog closes only through a button; both buttons rerun
        // validateEmptyEditText so the error mark matches the field's final text.
        new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).setPositiveButton(CommonMethods.getLanguageText(getApplicationContext(), R.string.submit_label), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                int day = datePicker.getDayOfMonth();
                // DatePicker months are zero-based. Day 7 with getMonth() 0 gives "7-1-" and then
                // the year, with no zero padding.
                int month = datePicker.getMonth() + 1;
                int year = datePicker.getYear();
                String dateSelected = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                dateEt.setText(dateSelected);

                validateEmptyEditText(dateEt);
            }
        }).setNegativeButton(CommonMethods.getLanguageText(getApplicationContext(), R.string.cancel_label), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                validateEmptyEditText(dateEt);
            }
        }).show();
    }


    /**
     * Saves only when the start date is non-empty; otherwise validateEmptyEditText marks the field
     * and the screen stays open.
     */
    public void saveTrainingCenterData() {

        if(validateEmptyEditText(startingDateOfCenterEt)){
            trainingCenterForm.setCenterStartDate(startingDateOfCenterEt.getText().toString().trim());
            // The selected position is mapped through row 0, so the stored id is saved, not the
            // label.
            trainingCenterForm.setTeacherSupport(supportTeacherSpinnerContent[0][supportTeacherSpinner.getSelectedItemPosition()]);
            trainingCenterForm.setTrainingDuration(durationOfTrainingSpinnerContent[0][durationOfTrainingSpinner.getSelectedItemPosition()]);

            // If no button in a group were checked, no case would match and the form would keep
            // its loaded value; fillViewsWithData clicks one button in each group.
            switch (isAdditionalSupportRequiredRadioGroup.getCheckedRadioButtonId()) {
                case R.id.is_additional_support_required_yes_rb:
                    trainingCenterForm.setAdditionalSupportRequired("2");
                    break;
                case R.id.is_additional_support_required_no_rb:
                    trainingCenterForm.setAdditionalSupportRequired("1");
                    break;
            }

            switch (isTeachingModuleAvailableRadioGroup.getCheckedRadioButtonId()) {
                case R.id.is_teaching_module_available_yes_rb:
                    trainingCenterForm.setTeachingModulesAvailability("2");
                    break;
                case R.id.is_teaching_module_available_no_rb:
                    trainingCenterForm.setTeachingModulesAvailability("1");
                    break;
            }

            switch (trainingSchoolTeacherRadioGroup.getCheckedRadioButtonId()) {
                case R.id.training_school_teacher_yes_rb:
                    trainingCenterForm.setTrainingStatus("2");
                    break;
                case R.id.training_school_teacher_no_rb:
                    trainingCenterForm.setTrainingStatus("1");
                    break;
            }

            // User, school code and a fresh form id are set on each save. UpdatedOnServer becomes
            // "0" and the monitoring date an empty string.
            trainingCenterForm.setUserID(LocalPreferences.getCurrentUserID(getApplicationContext()));
            trainingCenterForm.setSchoolCode(school.getDiseCode());
            trainingCenterForm.setFormID(createFormId());
            trainingCenterForm.setUpdatedOnServer("0");
            trainingCenterForm.setMonitoringDate("");

            // The form is written before the monitoring records, and both before the temp
            // monitoring data is deleted and uploads start.
            trainingCenterForm.saveTrainingCenterFormInformation(getApplicationContext());

            // Records from the children screen are written one by one; an empty list writes none.
            for(MonitoringInformation monitoringInformation : monitoringInformationArrayList){
                monitoringInformation.saveMonitoringInformation(getApplicationContext());

            }

            // Called only after all records above are saved.
            CommonMethods.deleteTempMonitoringFromDatabase(getApplicationContext());

            CommonMethods.startUploadServices(getApplicationContext());


        // The toast and finish run only inside the validated branch.
        Toast.makeText(getApplicationContext(),
                CommonMethods.getLanguageText(getApplicationContext(), R.string.data_added_successfully_label),
                Toast.LENGTH_LONG).show();

        finish();
        }

    }

    /**
     * Treats whitespace-only text as empty. On failure it sets the localized required error and
     * moves focus to the field. On success it clears any earlier error.
     */
    private boolean validateEmptyEditText(EditText et) {
        if (et.getText().toString().trim().length() == 0) {
            et.setError(CommonMethods.getLanguageText(getApplicationContext(), R.string.required_label));
            et.requestFocus();
            return false;
        } else {
            et.setError(null);
            return true;
        }

    }


    /**
     * Builds an id from user, school, survey year and the current local time down to the second.
     * User 12, DISE code 2040 and survey year 3 give "mob_12_2040_3_" and then year, 1-based
     * month, day, 24-hour hour, minute and second, each unpadded and separated by "_". Two saves
     * for one user and school within the same second produce the same id.
     */
    public String createFormId() {
        Calendar calendar = Calendar.getInstance();
        return "mob_" + LocalPreferences.getCurrentUserID(getApplicationContext()) + "_" +
                school.getDiseCode() + "_" +
                String.valueOf(configuration.getSurveyYear()) + "_" +
                String.valueOf(calendar.get(Calendar.YEAR)) + "_" +
                String.valueOf(calendar.get(Calendar.MONTH) + 1) + "_" +
                String.valueOf(calendar.get(Calendar.DATE)) + "_" +
                String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + "_" +
                String.valueOf(calendar.get(Calendar.MINUTE)) + "_" +
                String.valueOf(calendar.get(Calendar.SECOND));
    }
}
