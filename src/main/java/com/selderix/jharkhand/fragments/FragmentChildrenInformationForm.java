package com.selderix.jharkhand.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.ChildrenInformationEntryActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.model.Configuration;
import com.selderix.jharkhand.model.Questions;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * BlockingStep makes the stepper wait for this fragment: moving forward, finishing or going back
 * happens only when the matching callback is called. The View.OnClickListener methods have an
 * empty body.
 */
public class FragmentChildrenInformationForm extends Fragment implements BlockingStep, View.OnClickListener {

    //UI Variables
    private EditText editTextHouseholdCode, editTextSno, editTextChildName, editTextFatherName, editTextMotherName, editTextAadharNumber,
            editTextDOB, editTextAge, editTextSchoolDistance;

    /**
     * One container per question section; onCreateView makes at most one of them visible.
     * linearLayoutChildStatus is not a section of its own: it is the holder into which
     * addChildStatusCheckbox adds one generated CheckBox per child status option.
     */
    private LinearLayout linearLayoutHouseholdCodeSection, linearLayoutSnoSection, linearLayoutChildNameSection, linearLayoutFatherNameSection,
            linearLayoutMotherNameSection, linearLayoutAadharSection, linearLayoutDateOfBirthSection, linearLayoutGenderSection, linearLayoutMatitalStatusSection,
            linearLayoutDisabilitySection, linearLayoutChildFunctioningSection, linearLayoutWorkEngagedSection, linearLayoutEducationalSection,
            linearLayoutCommutingSection, linearLayoutCovidSection, linearLayoutChildStatusSection, linearLayoutChildStatus,
            linearLayoutPlanningDetails;

    /**
     * Caption views for the inputs. Their text is set at runtime from
     * CommonMethods.getLanguageText, so the layout's own text is replaced for whichever section is
     * shown.
     */
    private TextView textViewHouseholdCode, textViewSno, textViewChildName, textViewFatherName, textViewMotherName, textViewAadharStatus, textViewAadharNumber, textViewDOB,
            textViewSourceDOB, textViewAge, textViewGenderLabel, textViewMaritalStatusLabel, textViewIsChildDisabled, textViewDisabilityType, textViewIsCommutingOutside,
            textViewModeOfTransport, textViewDistanceTravelled, textViewChildStatus, textViewEducationalStatus, textViewCovidReason, textViewEnrolmentStatus;

    /**
     * Every spinner that gets an adapter in onCreateView shows row 1 of its content array. Because
     * adapter positions and array indexes line up, getSelectedItemPosition() can index row 0 of
     * the same array to get the code that is stored.
     */
    private Spinner aadharStatusSpinner, sourceVerificationSpinner, maritalStatusSpinner, disabilityTypeSpinner, workStatusSpinner, educationalStatusSpinner,
            currentlyEnrolledInClassSpinner, currentlyEnrolledInInstituteSpinner, dropoutClassSpinner, firstReasonSpinner, secondReasonSpinner,
            modeOfTransportSpinner, seeingSpinner, hearingSpinner, walkingSpinner, fineMotorSpinner, commUnderstandingSpinner, commUnderstoodSpinner,
            concentratingSpinner, acceptingChangeSpinner, behaviourSpinner, makingFriendSpinner, childStatusSpinner, planEnrolmentSpinner;

    /**
     * Answers are stored as codes. The yes and no buttons of the disability, work and covid groups
     * are saved as "2" and "1". The male and female gender buttons are saved as "1" and "2".
     */
    private RadioGroup genderRadioGroup, isChildDisabledRadioGroup, isCommutingOutsideRadioGroup, isChildEngagedInWorkRadioGroup, covidRadioGroup;

    //Variables
    private String[][] aadharStatusSpinnerContent, sourceVerificationSpinnerContent, maritalStatusSpinnerContent, disabilityTypeSpinnerContent, workStatusSpinnerContent,
            educationalStatusSpinnerContent, currentlyEnrolledInClassSpinnerContent, currentlyEnrolledInInstituteSpinnerContent, dropoutClassSpinnerContent,
            firstReasonSpinnerContent, secondReasonSpinnerContent, modeOfTransportSpinnerContent, childStatusSpinnerContent, childFunctioningSpinnerContent, planEnrolStatusSpinnerContent;

    /**
     * Codes of the child status checkboxes that are currently ticked, in the order they were
     * ticked. addChildStatusCheckbox fills it and onNextClicked joins it into one comma-separated
     * string. It starts empty and only the child_status section touches it.
     */
    private ArrayList<String> childStatusList = new ArrayList<>();

    /**
     * Age in whole years worked out from the date of birth, as a string. onNextClicked requires
     * the typed age to equal it exactly. It keeps "0" until a stored birth date is read in
     * onCreateView or a date is picked in the dialog.
     */
    String calculatedAge = "0";

    /**
     * Read once per view creation. Only its survey year is used here, both in the age caption and
     * as the reference year in getAgeInYears.
     */
    private Configuration configuration;
    /**
     * The question this page shows. Its label chooses the section in onCreateView and the save
     * branch in onNextClicked, so both chains must use the same label strings.
     */
    Questions question;
    private Context context;
    /**
     * The application object, cast in onCreateView. It carries state between screens: the last
     * saved parent names and the never-enrolled flags used by the education section.
     */
    GlobalVariable globalVariable;

    /**
     * Builds the page for one question. After all widgets are looked up, the question label
     * selects exactly one branch, which shows its section, loads any dropdown data, attaches
     * listeners and restores earlier answers from the activity's childInformation. Labels that
     * match no branch, and the two branches with no body, return the inflated layout with no
     * section turned on here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_children_information_form, container, false);
        context = getContext();
        // The cast holds only when the app's Application class is GlobalVariable; any other class
        // would throw ClassCastException here.
        globalVariable = (GlobalVariable) context.getApplicationContext();
        configuration = CommonMethods.getConfiguration(context);

        //Object creation
        //Section wise linear layout ids
        linearLayoutHouseholdCodeSection = (LinearLayout) view.findViewById(R.id.linearLayoutHouseholdCodeSection);
        linearLayoutSnoSection = (LinearLayout) view.findViewById(R.id.linearLayoutSnoSection);
        linearLayoutChildNameSection = (LinearLayout) view.findViewById(R.id.linearLayoutChildNameSection);
        linearLayoutFatherNameSection = (LinearLayout) view.findViewById(R.id.linearLayoutFatherNameSection);
        linearLayoutMotherNameSection = (LinearLayout) view.findViewById(R.id.linearLayoutMotherNameSection);
        linearLayoutAadharSection = (LinearLayout) view.findViewById(R.id.linearLayoutAadharSection);
        linearLayoutDateOfBirthSection = (LinearLayout) view.findViewById(R.id.linearLayoutDateOfBirthSection);
        linearLayoutGenderSection = (LinearLayout) view.findViewById(R.id.linearLayoutGenderSection);
        linearLayoutMatitalStatusSection = (LinearLayout) view.findViewById(R.id.linearLayoutMatitalStatusSection);
        linearLayoutDisabilitySection = (LinearLayout) view.findViewById(R.id.linearLayoutDisabilitySection);
        linearLayoutChildFunctioningSection = (LinearLayout) view.findViewById(R.id.linearLayoutChildFunctioningSection);
        linearLayoutWorkEngagedSection = (LinearLayout) view.findViewById(R.id.linearLayoutWorkEngagedSection);
        linearLayoutEducationalSection = (LinearLayout) view.findViewById(R.id.linearLayoutEducationalSection);
        linearLayoutCommutingSection = (LinearLayout) view.findViewById(R.id.linearLayoutCommutingSection);
        linearLayoutCovidSection = (LinearLayout) view.findViewById(R.id.linearLayoutCovidSection);
        linearLayoutChildStatusSection = (LinearLayout) view.findViewById(R.id.linearLayoutChildStatusSection);
        linearLayoutChildStatus = (LinearLayout) view.findViewById(R.id.linearLayoutChildStatus);
        linearLayoutPlanningDetails = (LinearLayout) view.findViewById(R.id.linearLayoutPlanningDetails);

        // Caption lookups. The ids of these TextViews differ in style from the section ids above,
        // so any layout rename must be matched here.
        textViewHouseholdCode = (TextView) view.findViewById(R.id.household_code_label_children_form_tv);
        textViewSno = (TextView) view.findViewById(R.id.sno_label_children_form_tv);
        textViewChildName = (TextView) view.findViewById(R.id.name_of_child_label_children_form_tv);
        textViewFatherName = (TextView) view.findViewById(R.id.fathers_name_label_children_form_tv);
        textViewMotherName = (TextView) view.findViewById(R.id.mothers_name_label_children_form_tv);
        textViewAadharStatus = (TextView) view.findViewById(R.id.status_of_aadhar_label_tv);
        textViewAadharNumber = (TextView) view.findViewById(R.id.aadhar_number_tv);
        textViewDOB = (TextView) view.findViewById(R.id.date_of_birth_label_tv);
        textViewSourceDOB = (TextView) view.findViewById(R.id.source_of_verification_of_dob_tv);
        textViewAge = (TextView) view.findViewById(R.id.age_label_tv);
        textViewGenderLabel = (TextView) view.findViewById(R.id.gender_label_children_form_tv);
        textViewMaritalStatusLabel = (TextView) view.findViewById(R.id.marital_status_label_children_form_tv);
        textViewIsChildDisabled = (TextView) view.findViewById(R.id.is_child_disabled_label_children_form_tv);
        textViewDisabilityType = (TextView) view.findViewById(R.id.disability_type_child_form_tv);
        textViewIsCommutingOutside = (TextView) view.findViewById(R.id.is_commuting_outside_label_children_form_tv);
        textViewModeOfTransport = (TextView) view.findViewById(R.id.mode_of_transport_label_children_form_tv);
        textViewDistanceTravelled = (TextView) view.findViewById(R.id.school_distance_label_children_form_tv);
        textViewChildStatus = (TextView) view.findViewById(R.id.child_status_label_children_form_tv);
        textViewEducationalStatus = (TextView) view.findViewById(R.id.educational_status_label_children_form_tv);
        textViewCovidReason = (TextView) view.findViewById(R.id.covid_label_children_form_tv);

        //Edit texts
        editTextHouseholdCode = (EditText) view.findViewById(R.id.children_household_code_et);
        editTextSno = (EditText) view.findViewById(R.id.cw_sno_et);
        editTextChildName = (EditText) view.findViewById(R.id.cw_name_of_child_et);
        editTextFatherName = (EditText) view.findViewById(R.id.cw_fathers_name_et);
        editTextMotherName = (EditText) view.findViewById(R.id.cw_mothers_name_et);
        editTextAadharNumber = (EditText) view.findViewById(R.id.cw_aadhar_number_et);
        editTextDOB = (EditText) view.findViewById(R.id.cw_date_of_birth_et);
        editTextAge = (EditText) view.findViewById(R.id.cw_age_et);
        editTextSchoolDistance = (EditText) view.findViewById(R.id.cw_school_distance_et);

        //Spinners
        aadharStatusSpinner = (Spinner) view.findViewById(R.id.cw_status_aadhar_spinner);
        sourceVerificationSpinner = (Spinner) view.findViewById(R.id.cw_source_of_verification_spinner);
        maritalStatusSpinner = (Spinner) view.findViewById(R.id.cw_marital_status_spinner);
        disabilityTypeSpinner = (Spinner) view.findViewById(R.id.cw_disability_type_spinner);
        workStatusSpinner = (Spinner) view.findViewById(R.id.cw_work_status_spinner);
        educationalStatusSpinner = (Spinner) view.findViewById(R.id.cw_educational_status_spinner);
        currentlyEnrolledInClassSpinner = (Spinner) view.findViewById(R.id.cw_enrolled_in_class_spinner);
        currentlyEnrolledInInstituteSpinner = (Spinner) view.findViewById(R.id.cw_enrolled_in_institute_spinner);
        dropoutClassSpinner = (Spinner) view.findViewById(R.id.cw_dropout_class_spinner);
        firstReasonSpinner = (Spinner) view.findViewById(R.id.cw_first_reason_spinner);
        secondReasonSpinner = (Spinner) view.findViewById(R.id.cw_second_reason_spinner);
        modeOfTransportSpinner = (Spinner) view.findViewById(R.id.cw_mode_of_transport_spinner);
        seeingSpinner = (Spinner) view.findViewById(R.id.cw_seeing_spinner);
        hearingSpinner = (Spinner) view.findViewById(R.id.cw_hearing_spinner);
        walkingSpinner = (Spinner) view.findViewById(R.id.cw_walking_spinner);
        fineMotorSpinner = (Spinner) view.findViewById(R.id.cw_fine_motor_spinner);
        commUnderstandingSpinner = (Spinner) view.findViewById(R.id.cw_comm_understanding_spinner);
        commUnderstoodSpinner = (Spinner) view.findViewById(R.id.cw_comm_understood_spinner);
        concentratingSpinner = (Spinner) view.findViewById(R.id.cw_concentrating_spinner);
        acceptingChangeSpinner = (Spinner) view.findViewById(R.id.cw_accepting_change_spinner);
        behaviourSpinner = (Spinner) view.findViewById(R.id.cw_controlling_behaviour_spinner);
        makingFriendSpinner = (Spinner) view.findViewById(R.id.cw_making_friends_spinner);
        childStatusSpinner = (Spinner) view.findViewById(R.id.child_status_spinner);

        //Radio groups
        isCommutingOutsideRadioGroup = (RadioGroup) view.findViewById(R.id.cw_is_commuting_outside_radio_group);
        isChildDisabledRadioGroup = (RadioGroup) view.findViewById(R.id.cw_is_child_disabled_radio_group);
        isChildEngagedInWorkRadioGroup = (RadioGroup) view.findViewById(R.id.cw_is_child_engaged_in_work_radio_group);
        genderRadioGroup = (RadioGroup) view.findViewById(R.id.cw_gender_radio_group);
        covidRadioGroup = (RadioGroup) view.findViewById(R.id.cw_covid_radio_group);

        // Planning Details
        textViewEnrolmentStatus = (TextView) view.findViewById(R.id.textViewEnrolmentStatus);
        planEnrolmentSpinner = (Spinner) view.findViewById(R.id.plan_enrolment_status_spinner);

        // The code that creates this fragment must put a serializable Questions under the key
        // "single_question". Without arguments, getArguments() returns null and this line throws.
        question = (Questions) getArguments().getSerializable("single_question");

        // If the host is any other activity, no section is set up and the page stays as inflated.
        // onNextClicked and onCompleteClicked use the same guard.
        if (getActivity() instanceof ChildrenInformationEntryActivity) {

            // Get activity details and initialize
            final ChildrenInformationEntryActivity childrenInformationEntryActivity = (ChildrenInformationEntryActivity) getActivity();

            // Labels are compared with equalsIgnoreCase. A label that matches no branch leaves
            // every section hidden.
            if (question.getLabel().equalsIgnoreCase("household_code")) {
                linearLayoutHouseholdCodeSection.setVisibility(View.VISIBLE);
                textViewHouseholdCode.setText(CommonMethods.getLanguageText(context, R.string.cw_household_code_label));
                // The household code comes from a field on the activity rather than from
                // childInformation. onNextClicked copies it into the record without checking it.
                editTextHouseholdCode.setText(childrenInformationEntryActivity.householdCode);
            } else if (question.getLabel().equalsIgnoreCase("children_sno")) {
                linearLayoutSnoSection.setVisibility(View.VISIBLE);
                textViewSno.setText(CommonMethods.getLanguageText(context, R.string.sno_label));
                editTextSno.setText(childrenInformationEntryActivity.childInformation.getSno());
            } else if (question.getLabel().equalsIgnoreCase("children_name")) {
                linearLayoutChildNameSection.setVisibility(View.VISIBLE);
                textViewChildName.setText(CommonMethods.getLanguageText(context, R.string.name_of_child_label));
                editTextChildName.setText(childrenInformationEntryActivity.childInformation.getNameOfChild());
            } else if (question.getLabel().equalsIgnoreCase("children_father_name")) {
                linearLayoutFatherNameSection.setVisibility(View.VISIBLE);
                textViewFatherName.setText(CommonMethods.getLanguageText(context, R.string.fathers_name_label));
                // When this child has no father's name yet, the field is prefilled with the name
                // saved by onCompleteClicked for the child entered before. Children of one
                // household entered in a row then start with the same parent names, and the user
                // can still edit them.
                if (childrenInformationEntryActivity.childInformation.getFatherName().isEmpty()) {
                    editTextFatherName.setText(globalVariable.getPreviousFatherName());
                } else {
                    editTextFatherName.setText(childrenInformationEntryActivity.childInformation.getFatherName());
                }
            } else if (question.getLabel().equalsIgnoreCase("children_mother_name")) {
                linearLayoutMotherNameSection.setVisibility(View.VISIBLE);
                textViewMotherName.setText(CommonMethods.getLanguageText(context, R.string.mothers_name_label));
                // Same fallback as the father's name, using the mother's name kept in
                // GlobalVariable.
                if (childrenInformationEntryActivity.childInformation.getMotherName().isEmpty()) {
                    editTextMotherName.setText(globalVariable.getPreviousMotherName());
                } else {
                    editTextMotherName.setText(childrenInformationEntryActivity.childInformation.getMotherName());
                }
            } else if (question.getLabel().equalsIgnoreCase("section_adhar_details")) {

                linearLayoutAadharSection.setVisibility(View.VISIBLE);
                textViewAadharStatus.setText(CommonMethods.getLanguageText(context, R.string.status_aadhar_label));
                textViewAadharNumber.setText(CommonMethods.getLanguageText(context, R.string.aadhar_number_label));
                // The Aadhaar status options are loaded with the category "childInformation" and
                // the key "aadhar_status". Row 0 of the result holds the codes that the listener
                // and onNextClicked compare.
                aadharStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "aadhar_status");
                aadharStatusSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, aadharStatusSpinnerContent[1]));
                // Status code "159" is the only one that makes the number editable. Choosing any
                // other status disables the field and clears what was typed, so a number is never
                // kept next to a status that does not allow it.
                aadharStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (aadharStatusSpinnerContent[0][position].equalsIgnoreCase("159")) {
                            editTextAadharNumber.setEnabled(true);
                        } else {
                            editTextAadharNumber.setEnabled(false);
                            editTextAadharNumber.setText("");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The stored status code is turned into a spinner position by
                // CommonMethods.getIndexOfValueInArray. The false argument only turns off the
                // selection animation. The item-selected listener still runs when the spinner
                // reports the new selection.
                aadharStatusSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getAadharStatus(), aadharStatusSpinnerContent[0]), false);

                // The saved number is written after the selection is restored. Whether the field
                // stays enabled follows from the listener's rule for the restored status.
                editTextAadharNumber.setText(childrenInformationEntryActivity.childInformation.getAadharNumber());
            } else if (question.getLabel().equalsIgnoreCase("section_age_details")) {
                linearLayoutDateOfBirthSection.setVisibility(View.VISIBLE);
                textViewDOB.setText(CommonMethods.getLanguageText(context, R.string.date_of_birth_label));
                textViewSourceDOB.setText(CommonMethods.getLanguageText(context, R.string.source_of_verification_of_dob_label));
                // The caption gets the reference date for the age added to it, built from 31/03
                // and the configured survey year. For a survey year of 2021 it ends in "
                // 31/03/2021)".
                textViewAge.setText(CommonMethods.getLanguageText(context, R.string.age_label) + " 31/03/" + configuration.getSurveyYear() + ")");

                sourceVerificationSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "dob_verification_source");
                // The adapter is subclassed so one option can be made unselectable, based on the
                // Aadhaar status the earlier page stored.
                sourceVerificationSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, sourceVerificationSpinnerContent[1]) {
                    @Override
                    public boolean isEnabled(int position) {
                        // If no Aadhaar status is stored, or the stored status is "159", every
                        // option can be chosen. Any other status disables only the option whose
                        // code is "163".
                        if (childrenInformationEntryActivity.childInformation.getAadharStatus() != null) {
                            if (childrenInformationEntryActivity.childInformation.getAadharStatus().equalsIgnoreCase("159")) {
                                return true;
                            } else {
                                return !(sourceVerificationSpinnerContent[0][position].equalsIgnoreCase("163"));
                            }
                        } else {
                            return true;
                        }
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // getDropDownView applies the same rule as isEnabled: the disabled option
                        // is drawn light grey and all the others black. If one rule changes, the
                        // other must change with it.
                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        if (childrenInformationEntryActivity.childInformation.getAadharStatus() != null) {
                            if (childrenInformationEntryActivity.childInformation.getAadharStatus().equalsIgnoreCase("159")) {
                                mTextView.setTextColor(Color.BLACK);
                            } else {
                                if (sourceVerificationSpinnerContent[0][position].equalsIgnoreCase("163")) {
                                    mTextView.setTextColor(Color.LTGRAY);
                                } else {
                                    mTextView.setTextColor(Color.BLACK);
                                }

                            }
                        } else {
                            mTextView.setTextColor(Color.BLACK);
                        }
                        return mView;
                    }
                });

                // The date of birth is set only through the picker. The dialog opens on ACTION_UP,
                // so one tap opens one dialog rather than one per touch event.
                editTextDOB.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showDatePickerDialog(editTextDOB);
                        }
                        // Returning true consumes every touch, so the EditText never takes focus
                        // or shows a keyboard, and the text cannot be typed.
                        return true;
                    }
                });

                // Both the saved date and the saved age are shown. The age field can still be
                // edited, but onNextClicked compares it with calculatedAge.
                editTextDOB.setText(childrenInformationEntryActivity.childInformation.getDob());
                editTextAge.setText(childrenInformationEntryActivity.childInformation.getAge());
                // The saved verification source is restored to its position in row 0 of the source
                // list.
                sourceVerificationSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getSourceDob(), sourceVerificationSpinnerContent[0]), false);

                // calculatedAge is rebuilt from the saved date. Without this, coming back to the
                // page and pressing next without picking a date again would compare the saved age
                // with the default "0" and fail.
                if (!childrenInformationEntryActivity.childInformation.getDob().isEmpty()) {
                    //Calculate age
                    calculatedAge = getAgeInYears(childrenInformationEntryActivity.childInformation.getDob());
                }
            } else if (question.getLabel().equalsIgnoreCase("children_gender")) {
                linearLayoutGenderSection.setVisibility(View.VISIBLE);
                textViewGenderLabel.setText(CommonMethods.getLanguageText(context, R.string.gender_8_label));

                // Only "1" and "2" check a button. An empty or unknown value leaves both
                // unchecked.
                switch (childrenInformationEntryActivity.childInformation.getGender()) {
                    case "1":
                        // performClick checks the button through its normal click handling, so the
                        // RadioGroup records it as the checked id that onNextClicked reads.
                        view.findViewById(R.id.cw_gender_male_rb).performClick();
                        break;
                    case "2":
                        view.findViewById(R.id.cw_gender_female_rb).performClick();
                        break;
                }
            } else if (question.getLabel().equalsIgnoreCase("children_marital_status")) {
                linearLayoutMatitalStatusSection.setVisibility(View.VISIBLE);
                textViewMaritalStatusLabel.setText(CommonMethods.getLanguageText(context, R.string.marital_status_9_label));

                maritalStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "marital_status");
                maritalStatusSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, maritalStatusSpinnerContent[1]));
                // The saved marital status code is restored before the age rule below decides
                // whether the spinner can be changed.
                maritalStatusSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getMaritalStatus(), maritalStatusSpinnerContent[0]), false);

                // The age saved by the age page must be a whole-number string. Only ages above 9
                // can change the marital status: age "10" enables the spinner, age "9" disables
                // it, and onNextClicked then saves an empty status.
                if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge())>9){
                    maritalStatusSpinner.setEnabled(true);
                }else{
                    maritalStatusSpinner.setEnabled(false);
                }
            } else if (question.getLabel().equalsIgnoreCase("child_status")) {
                linearLayoutChildStatusSection.setVisibility(View.VISIBLE);
                textViewChildStatus.setText(CommonMethods.getLanguageText(context, R.string.child_status_label));

                // The child status options are shown as checkboxes, because a child can have
                // several statuses. The spinner is hidden, and only this content array is used.
                childStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "child_status");
                addChildStatusCheckbox(childrenInformationEntryActivity.childInformation.getChildStatus());
                childStatusSpinner.setVisibility(View.GONE);

            } else if (question.getLabel().equalsIgnoreCase("section_child_disabled")) {
                linearLayoutDisabilitySection.setVisibility(View.VISIBLE);
                textViewIsChildDisabled.setText(CommonMethods.getLanguageText(context, R.string.is_child_disabled_label));
                textViewDisabilityType.setText(CommonMethods.getLanguageText(context, R.string.disability_type_label));

                disabilityTypeSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "disability_type");
                disabilityTypeSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, disabilityTypeSpinnerContent[1]));
                // The listener is attached before the saved answer is restored, so the
                // performClick calls below also run it and set whether the type spinner is
                // enabled.
                isChildDisabledRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.cw_is_child_disabled_yes_rb) {
                            disabilityTypeSpinner.setEnabled(true);
                        } else if (checkedId == R.id.cw_is_child_disabled_no_rb) {
                            disabilityTypeSpinner.setEnabled(false);
                        }
                    }
                });

                // A saved "2" checks yes and a saved "1" checks no, the same codes onNextClicked
                // writes. The explicit setEnabled calls give the same result as the listener.
                switch (childrenInformationEntryActivity.childInformation.getIsChildDisabled()) {
                    case "2":
                        view.findViewById(R.id.cw_is_child_disabled_yes_rb).performClick();
                        disabilityTypeSpinner.setEnabled(true);
                        break;
                    case "1":
                        view.findViewById(R.id.cw_is_child_disabled_no_rb).performClick();
                        disabilityTypeSpinner.setEnabled(false);
                        break;
                }
                // The saved disability type is restored whatever the yes/no answer. If no is
                // checked, the spinner shows it but cannot be changed.
                disabilityTypeSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getDisabilityType(), disabilityTypeSpinnerContent[0]), false);

            } else if (question.getLabel().equalsIgnoreCase("section_child_functioning")) {
                // This section shows nothing
            } else if (question.getLabel().equalsIgnoreCase("section_work_engaged")) {
                linearLayoutWorkEngagedSection.setVisibility(View.VISIBLE);

                // This section has no caption set here. Its yes/no group and type spinner work
                // like the disability section: yes is stored as "2" and enables the spinner, no is
                // stored as "1" and disables it.
                workStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "is_child_engaged_in_work");
                workStatusSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, workStatusSpinnerContent[1]));
                isChildEngagedInWorkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.cw_is_child_engaged_in_work_yes_rb) {
                            workStatusSpinner.setEnabled(true);
                        } else if (checkedId == R.id.cw_is_child_engaged_in_work_no_rb) {
                            workStatusSpinner.setEnabled(false);
                        }
                    }
                });

                // Restores the saved yes/no answer through performClick, which also runs the
                // listener. An empty or unknown value leaves the spinner in its default enabled
                // state.
                switch (childrenInformationEntryActivity.childInformation.getIsChildEngagedInWork()) {
                    case "2":
                        view.findViewById(R.id.cw_is_child_engaged_in_work_yes_rb).performClick();
                        workStatusSpinner.setEnabled(true);
                        break;
                    case "1":
                        view.findViewById(R.id.cw_is_child_engaged_in_work_no_rb).performClick();
                        workStatusSpinner.setEnabled(false);
                        break;
                }
                workStatusSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getWorkStatus(), workStatusSpinnerContent[0]), false);

            } else if (question.getLabel().equalsIgnoreCase("section_educational_status")) {

                linearLayoutEducationalSection.setVisibility(View.VISIBLE);
                textViewEducationalStatus.setText(CommonMethods.getLanguageText(context, R.string.cw_educational_status_label));

                educationalStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "education_status");
                // When the application flag asks for the never-enrolled check, the list is split
                // in two. Position 0 can be chosen only when GlobalVariable says never enrolled,
                // and every other position only when it says not. With the flag on and never
                // enrolled true, only position 0 can be picked. With the flag off, everything can
                // be picked.
                educationalStatusSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, educationalStatusSpinnerContent[1]) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (globalVariable.getShouldApplyNeverEnrolledValidation()) {
                            if (position == 0) {
                                return globalVariable.getNeverEnrolled();
                            } else {
                                return !globalVariable.getNeverEnrolled();
                            }
                        }
                        return true;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // Greys out exactly the items that isEnabled blocks, and only while the
                        // flag is on. Otherwise the default colours stay.
                        View mView = super.getDropDownView(position, convertView, parent);
                        if (globalVariable.getShouldApplyNeverEnrolledValidation()) {
                            TextView mTextView = (TextView) mView;
                            if (position == 0) {
                                if (globalVariable.getNeverEnrolled()) {
                                    mTextView.setTextColor(Color.BLACK);
                                } else {
                                    mTextView.setTextColor(Color.LTGRAY);
                                }
                            } else {
                                if (!globalVariable.getNeverEnrolled()) {
                                    mTextView.setTextColor(Color.BLACK);
                                } else {
                                    mTextView.setTextColor(Color.LTGRAY);
                                }
                            }
                        }
                        return mView;
                    }
                });

                // The current class and the dropout class both use the "class" list, but each has
                // its own array, so their positions and codes are read on their own.
                currentlyEnrolledInClassSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "class");
                currentlyEnrolledInClassSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, currentlyEnrolledInClassSpinnerContent[1]));

                currentlyEnrolledInInstituteSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "type_of_educational_institution");
                currentlyEnrolledInInstituteSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, currentlyEnrolledInInstituteSpinnerContent[1]));

                dropoutClassSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "class");
                dropoutClassSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, dropoutClassSpinnerContent[1]));

                // Both reason spinners load the same "reason_for_not_being_in_school" list. One is
                // saved as reason 1 and the other as reason 2.
                firstReasonSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "reason_for_not_being_in_school");
                firstReasonSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, firstReasonSpinnerContent[1]));

                secondReasonSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "childInformation", "reason_for_not_being_in_school");
                secondReasonSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, secondReasonSpinnerContent[1]));

                // Both spinners start enabled. The selection listener below disables the dropout
                // class for status "45" and enables it again for any other status.
                secondReasonSpinner.setEnabled(true);
                dropoutClassSpinner.setEnabled(true);
                // The dropout class can be changed for every education status except the one with
                // code "45". onNextClicked also saves an empty dropout class for that status, so
                // the two rules match.
                educationalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (educationalStatusSpinnerContent[0][position].equalsIgnoreCase("45")) {
                            dropoutClassSpinner.setEnabled(false);
                        } else {
                            dropoutClassSpinner.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // The education status is restored first. Its listener then sets whether the
                // dropout class spinner is enabled, and the saved dropout class and reasons are
                // restored after it.
                educationalStatusSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getEducationStatus(), educationalStatusSpinnerContent[0]), false);
                dropoutClassSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getDropoutClass(), dropoutClassSpinnerContent[0]), false);
                firstReasonSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getReasonForNotBeingInSchool1(), firstReasonSpinnerContent[0]), false);
                secondReasonSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getReasonForNotBeingInSchool2(), secondReasonSpinnerContent[0]), false);

            } else if (question.getLabel().equalsIgnoreCase("section_commuting_outside")) {
                // This section shows nothing
            } else if (question.getLabel().equalsIgnoreCase("section_covid_impact")) {
                linearLayoutCovidSection.setVisibility(View.VISIBLE);
                textViewCovidReason.setText(CommonMethods.getLanguageText(context, R.string.covid_label));

                // This reads the education status saved by the education page. For code "45" the
                // covid question cannot be answered, and onNextClicked saves an empty answer for
                // it.
                if (childrenInformationEntryActivity.childInformation.getEducationStatus().equalsIgnoreCase("45")) {
                    // Disabling a RadioGroup does not disable its child buttons in Android, so
                    // each button is disabled and enabled by hand as well.
                    covidRadioGroup.setEnabled(false);
                    view.findViewById(R.id.cw_covid_yes_rb).setEnabled(false);
                    view.findViewById(R.id.cw_covid_no_rb).setEnabled(false);
                } else {
                    covidRadioGroup.setEnabled(true);
                    view.findViewById(R.id.cw_covid_yes_rb).setEnabled(true);
                    view.findViewById(R.id.cw_covid_no_rb).setEnabled(true);

                    // The saved answer is restored only when the question can be answered: "2"
                    // checks yes, "1" checks no, and any other value leaves both unchecked.
                    switch (childrenInformationEntryActivity.childInformation.getCovidReason()) {
                        case "2":
                            view.findViewById(R.id.cw_covid_yes_rb).performClick();
                            break;
                        case "1":
                            view.findViewById(R.id.cw_covid_no_rb).performClick();
                            break;
                    }
                }
            } else if (question.getLabel().equalsIgnoreCase("section_planning")) {

                linearLayoutPlanningDetails.setVisibility(View.VISIBLE);
                textViewEnrolmentStatus.setText(CommonMethods.getLanguageText(context, R.string.cw_enrolment_status_label));

                // The enrolment plan options come from the "planningInformation" category, not
                // from "childInformation" like the other lists.
                planEnrolStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "planningInformation", "enrol_plan");
                // Which items can be chosen depends on their position in the list, the child's age
                // and the gender saved by the earlier pages. The rules must stay in line with the
                // list order from CommonMethods and with verifyEnrolPlan, which checks the chosen
                // code again on completion.
                planEnrolmentSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, planEnrolStatusSpinnerContent[1]) {
                    @Override
                    public boolean isEnabled(int position) {

                        // Age bands: up to 5, 6–7, 8–10, 11–14 and 15–18. In the two upper bands,
                        // gender "2" also allows positions 2 and 3. For example, age "12" with
                        // gender "2" allows positions 2 to 11 and 15, while age "16" with gender
                        // "1" allows only 6, 10, 11, 14 and 15.
                        if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 5) {
                            return position == 0 || position == 12 || position == 13;
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) >= 6 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 7) {
                            return position == 1 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15;
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) > 7 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) < 11) {
                            return position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15;
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) >= 11 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 14) {
                            if (childrenInformationEntryActivity.childInformation.getGender().equalsIgnoreCase("2")) {
                                return position == 2 || position == 3 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15;
                            } else {
                                return position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15;
                            }
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) > 14 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 18) {
                            if (childrenInformationEntryActivity.childInformation.getGender().equalsIgnoreCase("2")) {
                                return position == 2 || position == 3 || position == 6 || position == 10 || position == 11 || position == 14 || position == 15;
                            } else {
                                return position == 6 || position == 10 || position == 11 || position == 14 || position == 15;
                            }
                        }

                        // An age above 18 matches no band, so every item in the list is disabled.
                        return false;

                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // Repeats the position lists of isEnabled to draw blocked items light
                        // grey. Each list here must be kept the same as its twin above, or the
                        // colour and the real selectability will differ.
                        View mView = super.getDropDownView(position, convertView, parent);
                        TextView mTextView = (TextView) mView;
                        if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 5) {
                            if (position == 0 || position == 12 || position == 13) {
                                mTextView.setTextColor(Color.BLACK);
                            } else {
                                mTextView.setTextColor(Color.LTGRAY);
                            }
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) >= 6 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 7) {
                            if (position == 1 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15) {
                                mTextView.setTextColor(Color.BLACK);
                            } else {
                                mTextView.setTextColor(Color.LTGRAY);
                            }
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) > 7 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) < 11) {
                            if (position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15) {
                                mTextView.setTextColor(Color.BLACK);
                            } else {
                                mTextView.setTextColor(Color.LTGRAY);
                            }
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) >= 11 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 14) {
                            if (childrenInformationEntryActivity.childInformation.getGender().equalsIgnoreCase("2")) {
                                if (position == 2 || position == 3 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15) {
                                    mTextView.setTextColor(Color.BLACK);
                                } else {
                                    mTextView.setTextColor(Color.LTGRAY);
                                }
                            } else {
                                if (position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 15) {
                                    mTextView.setTextColor(Color.BLACK);
                                } else {
                                    mTextView.setTextColor(Color.LTGRAY);
                                }
                            }
                        } else if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) > 14 && Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge()) <= 18) {
                            if (childrenInformationEntryActivity.childInformation.getGender().equalsIgnoreCase("2")) {
                                if (position == 2 || position == 3 || position == 6 || position == 10 || position == 11 || position == 14 || position == 15) {
                                    mTextView.setTextColor(Color.BLACK);
                                } else {
                                    mTextView.setTextColor(Color.LTGRAY);
                                }
                            } else {
                                if (position == 6 || position == 10 || position == 11 || position == 14 || position == 15) {
                                    mTextView.setTextColor(Color.BLACK);
                                } else {
                                    mTextView.setTextColor(Color.LTGRAY);
                                }
                            }
                        }
                        return mView;
                    }
                });

                // Restores the saved plan code to its position. A position whose item isEnabled
                // blocks can still be set this way. onCompleteClicked checks the code again before
                // saving.
                planEnrolmentSpinner.setSelection(CommonMethods.getIndexOfValueInArray(childrenInformationEntryActivity.childInformation.getEnrolPlan(), planEnrolStatusSpinnerContent[0]), false);
            }
        }

        return view;
    }


    /**
     * Validates and saves the page chosen by the question label. Every branch that accepts its
     * input calls callback.goToNextStep(). A failed check shows an error or a toast and returns
     * without calling it, so the stepper stays on this page.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        if (getActivity() instanceof ChildrenInformationEntryActivity) {

            // Get activity details and initialize
            ChildrenInformationEntryActivity childrenInformationEntryActivity = (ChildrenInformationEntryActivity) getActivity();

            if (question.getLabel().equalsIgnoreCase("household_code")) {
                // The household code is copied without any check.
                childrenInformationEntryActivity.childInformation.setHouseholdCode(editTextHouseholdCode.getText().toString().trim());
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("children_sno")) {
                // The serial number must be non-empty after trimming, and it must also pass the
                // activity's validateSno. Each check shows its own error, and the number is saved
                // only when both pass.
                if (validateEmptyEditText(editTextSno)) {
                    if (childrenInformationEntryActivity.validateSno(editTextSno)) {
                        childrenInformationEntryActivity.childInformation.setSno(editTextSno.getText().toString().trim());
                        callback.goToNextStep();
                    }
                }
            } else if (question.getLabel().equalsIgnoreCase("children_name")) {
                if (validateEmptyEditText(editTextChildName)) {
                    childrenInformationEntryActivity.childInformation.setNameOfChild(editTextChildName.getText().toString().trim());
                    callback.goToNextStep();
                }
            } else if (question.getLabel().equalsIgnoreCase("children_father_name")) {
                // The name fields share one rule: after trimming they must not be empty. The
                // trimmed text is what gets saved.
                if (validateEmptyEditText(editTextFatherName)) {
                    childrenInformationEntryActivity.childInformation.setFatherName(editTextFatherName.getText().toString().trim());
                    callback.goToNextStep();
                }

            } else if (question.getLabel().equalsIgnoreCase("children_mother_name")) {
                if (validateEmptyEditText(editTextMotherName)) {
                    childrenInformationEntryActivity.childInformation.setMotherName(editTextMotherName.getText().toString().trim());
                    callback.goToNextStep();
                }

            } else if (question.getLabel().equalsIgnoreCase("section_adhar_details")) {

                // The status is saved before the number is checked, so it is kept even when an
                // invalid number stops the user here.
                childrenInformationEntryActivity.childInformation.setAadharStatus(aadharStatusSpinnerContent[0][aadharStatusSpinner.getSelectedItemPosition()]);
                if (aadharStatusSpinnerContent[0][aadharStatusSpinner.getSelectedItemPosition()].equalsIgnoreCase("159")) {
                    // With status "159" the number must be exactly 12 characters after trimming.
                    // An 11-digit entry passes the empty check but fails the length check and gets
                    // the Aadhaar error. Other statuses move on without writing the number.
                    if (validateEmptyEditText(editTextAadharNumber) && editTextAadharNumber.getText().toString().trim().length() == 12) {
                        // Clears an error left by an earlier failed try, now that the number is
                        // valid.
                        editTextAadharNumber.setError(null);
                        childrenInformationEntryActivity.childInformation.setAadharNumber(editTextAadharNumber.getText().toString().trim());
                        callback.goToNextStep();
                    } else {
                        editTextAadharNumber.setError(CommonMethods.getLanguageText(context, R.string.enter_valid_aadhaar_number_label));
                    }
                } else {
                    callback.goToNextStep();
                }
            } else if (question.getLabel().equalsIgnoreCase("section_age_details")) {
                // The && stops at the first empty field, so when both are empty only the date of
                // birth shows its error and gets focus.
                if (validateEmptyEditText(editTextDOB) && validateEmptyEditText(editTextAge)) {

                    // This compares text exactly. If the picker worked out "10" and the user
                    // changed the age field to "11", the comparison fails and the age field gets
                    // the confirm-age error.
                    if (editTextAge.getText().toString().trim().equalsIgnoreCase(calculatedAge)) {
                        childrenInformationEntryActivity.childInformation.setDob(editTextDOB.getText().toString().trim());
                        childrenInformationEntryActivity.childInformation.setSourceDob(sourceVerificationSpinnerContent[0][sourceVerificationSpinner.getSelectedItemPosition()]);
                        // calculatedAge is saved rather than the typed text. They are equal at
                        // this point, and later pages parse this value as a whole number.
                        childrenInformationEntryActivity.childInformation.setAge(calculatedAge);

                        // The Aadhaar status comes from the record saved on the Aadhaar page.
                        // Date, source and age are already saved at this point, even if the source
                        // check below then stops the user.
                        if ((childrenInformationEntryActivity.childInformation.getAadharStatus().equalsIgnoreCase("159"))){
                            callback.goToNextStep();
                        } else if ((sourceVerificationSpinnerContent[0][sourceVerificationSpinner.getSelectedItemPosition()].equalsIgnoreCase("163"))) {
                            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.select_valid_source_verification_dob_label), Toast.LENGTH_SHORT).show();
                        } else {
                            callback.goToNextStep();
                        }

                    } else {
                        editTextAge.setError(CommonMethods.getLanguageText(context, R.string.sure_to_confirm_age_label));
                        editTextAge.requestFocus();
                    }
                }

            } else if (question.getLabel().equalsIgnoreCase("children_gender")) {
                // With no button checked, neither case matches, the saved gender stays as it was
                // and the page still moves on.
                switch (genderRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.cw_gender_male_rb:
                        childrenInformationEntryActivity.childInformation.setGender("1");
                        break;
                    case R.id.cw_gender_female_rb:
                        childrenInformationEntryActivity.childInformation.setGender("2");
                        break;
                }
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("children_marital_status")) {
                // Uses the same age rule as onCreateView: above 9 the selected code is saved,
                // otherwise the status is cleared to an empty string.
                if (Integer.parseInt(childrenInformationEntryActivity.childInformation.getAge())>9){
                    childrenInformationEntryActivity.childInformation.setMaritalStatus(maritalStatusSpinnerContent[0][maritalStatusSpinner.getSelectedItemPosition()]);
                }else{
                    childrenInformationEntryActivity.childInformation.setMaritalStatus("");
                }
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("child_status")) {
                // The ticked codes are joined into one string. If nothing is ticked the string is
                // empty, and the required toast keeps the user on this page.
                if (!createCommaSeparatedStringFromArrayList().isEmpty()) {
                    childrenInformationEntryActivity.childInformation.setChildStatus(createCommaSeparatedStringFromArrayList());
                    callback.goToNextStep();
                } else {
                    Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.required_label), Toast.LENGTH_LONG).show();
                }
            } else if (question.getLabel().equalsIgnoreCase("section_child_disabled")) {

                // Yes saves "2" with the chosen type, no saves "1" and clears the type. With
                // neither checked, nothing is written and the page still moves on.
                switch (isChildDisabledRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.cw_is_child_disabled_yes_rb:
                        childrenInformationEntryActivity.childInformation.setIsChildDisabled("2");
                        childrenInformationEntryActivity.childInformation.setDisabilityType(disabilityTypeSpinnerContent[0][disabilityTypeSpinner.getSelectedItemPosition()]);
                        break;
                    case R.id.cw_is_child_disabled_no_rb:
                        childrenInformationEntryActivity.childInformation.setIsChildDisabled("1");
                        childrenInformationEntryActivity.childInformation.setDisabilityType("");
                        break;
                }
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("section_child_functioning")) {
                // This page shows nothing and saves nothing, so next always moves on.
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("section_work_engaged")) {

                // Same pattern as the disability section: yes saves "2" and the work status code,
                // no saves "1" and an empty work status.
                switch (isChildEngagedInWorkRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.cw_is_child_engaged_in_work_yes_rb:
                        childrenInformationEntryActivity.childInformation.setIsChildEngagedInWork("2");
                        childrenInformationEntryActivity.childInformation.setWorkStatus(workStatusSpinnerContent[0][workStatusSpinner.getSelectedItemPosition()]);
                        break;
                    case R.id.cw_is_child_engaged_in_work_no_rb:
                        childrenInformationEntryActivity.childInformation.setIsChildEngagedInWork("1");
                        childrenInformationEntryActivity.childInformation.setWorkStatus("");
                        break;
                }
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("section_educational_status")) {

                // The status is saved before any check below, so it is kept even if the age or
                // mismatch check then stops the user.
                childrenInformationEntryActivity.childInformation.setEducationStatus(educationalStatusSpinnerContent[0][educationalStatusSpinner.getSelectedItemPosition()]);
                // For code "45" the dropout class is cleared, matching the disabled spinner. Both
                // reason codes are saved for every status.
                if (educationalStatusSpinnerContent[0][educationalStatusSpinner.getSelectedItemPosition()].equalsIgnoreCase("45")) {
                    childrenInformationEntryActivity.childInformation.setDropoutClass("");
                    childrenInformationEntryActivity.childInformation.setReasonForNotBeingInSchool1(firstReasonSpinnerContent[0][firstReasonSpinner.getSelectedItemPosition()]);
                    childrenInformationEntryActivity.childInformation.setReasonForNotBeingInSchool2(secondReasonSpinnerContent[0][secondReasonSpinner.getSelectedItemPosition()]);
                } else {
                    childrenInformationEntryActivity.childInformation.setDropoutClass(dropoutClassSpinnerContent[0][dropoutClassSpinner.getSelectedItemPosition()]);
                    childrenInformationEntryActivity.childInformation.setReasonForNotBeingInSchool1(firstReasonSpinnerContent[0][firstReasonSpinner.getSelectedItemPosition()]);
                    childrenInformationEntryActivity.childInformation.setReasonForNotBeingInSchool2(secondReasonSpinnerContent[0][secondReasonSpinner.getSelectedItemPosition()]);
                }

                // validateClassWithAge lets an empty dropout class through and shows its own toast
                // when it fails, so no message is needed here.
                if (validateClassWithAge(childrenInformationEntryActivity.childInformation.getDropoutClass(), childrenInformationEntryActivity.childInformation.getAge())) {
                    if (globalVariable.getShouldApplyNeverEnrolledValidation()) {
                            // With the flag on, the status must agree with GlobalVariable: never
                            // enrolled true needs code "45", and never enrolled false needs any
                            // other code. A never-enrolled household with a different status, or
                            // the reverse, gets the mismatch toast.
                            if((globalVariable.getNeverEnrolled()==true && (!educationalStatusSpinnerContent[0][educationalStatusSpinner.getSelectedItemPosition()].equalsIgnoreCase("45")))  || ( globalVariable.getNeverEnrolled()==false && (educationalStatusSpinnerContent[0][educationalStatusSpinner.getSelectedItemPosition()].equalsIgnoreCase("45")))){
                                Toast.makeText(getContext(), CommonMethods.getLanguageText(context, R.string.children_and_household_info_mismatch), Toast.LENGTH_LONG).show();
                                // Returning here skips goToNextStep, so the user stays on the page
                                // to fix the status.
                                return;
                            }
                    }
                    callback.goToNextStep();
                }

            } else if (question.getLabel().equalsIgnoreCase("section_commuting_outside")) {
                // Nothing is stored for this section
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("section_covid_impact")) {

                // Depends on the education status saved earlier. For code "45" the covid answer is
                // cleared. Otherwise the checked button gives "2" or "1", and with neither checked
                // the old value stays.
                if (childrenInformationEntryActivity.childInformation.getEducationStatus().equalsIgnoreCase("45")) {
                    childrenInformationEntryActivity.childInformation.setCovidReason("");
                } else {
                    switch (covidRadioGroup.getCheckedRadioButtonId()) {
                        case R.id.cw_covid_yes_rb:
                            childrenInformationEntryActivity.childInformation.setCovidReason("2");
                            break;
                        case R.id.cw_covid_no_rb:
                            childrenInformationEntryActivity.childInformation.setCovidReason("1");
                            break;
                    }
                }
                callback.goToNextStep();
            }
        }
    }


    /**
     * Runs on the last page. It loads nothing itself and reads planEnrolStatusSpinnerContent and
     * planEnrolmentSpinner, which are set up only in the section_planning branch of onCreateView,
     * so it must be reached from a planning page.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        if (getActivity() instanceof ChildrenInformationEntryActivity) {
            ChildrenInformationEntryActivity childrenInformationEntryActivity = (ChildrenInformationEntryActivity) getActivity();

            // The selected code is checked against the age and gender saved earlier. Only a code
            // that passes is written into the record.
            if (verifyEnrolPlan(childrenInformationEntryActivity.childInformation.getDropoutClass(), planEnrolStatusSpinnerContent[0][planEnrolmentSpinner.getSelectedItemPosition()], childrenInformationEntryActivity.childInformation.getGender(), childrenInformationEntryActivity.childInformation.getAge())) {
                childrenInformationEntryActivity.childInformation.setEnrolPlan(planEnrolStatusSpinnerContent[0][planEnrolmentSpinner.getSelectedItemPosition()]);

                // The parent names are kept before saving, so the next child's father and mother
                // fields can be prefilled in onCreateView.
                globalVariable.setPreviousFatherName(childrenInformationEntryActivity.childInformation.getFatherName());
                globalVariable.setPreviousMotherName(childrenInformationEntryActivity.childInformation.getMotherName());
                // Saving is handed to the activity. The completion callback is not used here.
                childrenInformationEntryActivity.saveChildInformation();
            } else {
                // On a rejected plan nothing is saved, and the user stays on the page to choose
                // again.
                Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.please_select_valid_enrolment_plan), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Going back always works and does not save the values on the current page.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Returning null reports the page as valid, so the stepper goes on to call onNextClicked or
     * onCompleteClicked, where the real checks are done.
     */
    @Override
    public VerificationError verifyStep() {

        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A field counts as empty when its trimmed text has length zero, so spaces alone fail. On
     * failure the field gets the required error and focus, and false is returned. On success any
     * old error is left in place.
     */
    private boolean validateEmptyEditText(EditText mEditText) {
        if (!(mEditText.getText().toString().trim().length() == 0)) {
            return true;
        } else {
            mEditText.setError(CommonMethods.getLanguageText(context, R.string.required_label));
            mEditText.requestFocus();
            return false;
        }
    }


    //Date picker dialog
    private void showDatePickerDialog(final EditText dobEt) {
        // The dialog view is inflated with no parent, because the AlertDialog becomes its parent
        // when setView is applied.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialog_view = inflater.inflate(R.layout.date_picker_dialog_layout, null);
        final DatePicker datePicker = (DatePicker) dialog_view.findViewById(R.id.dialog_date_picker);
        // The calendar is set twice, first to the lower limit and then to the upper limit. Only
        // the date fields change, and the time of day comes from the moment getInstance ran.
        final Calendar mcalendar = Calendar.getInstance();

        // Set the allowed range for the birth date
        mcalendar.set(2001, Calendar.JULY, 1);
        datePicker.setMinDate(mcalendar.getTimeInMillis());
        mcalendar.set(2021, Calendar.MARCH, 31);
        datePicker.setMaxDate(mcalendar.getTimeInMillis());

        // A date already in the field is split on "-" as day, month and year, the format the
        // submit button writes. The month is reduced by one because DatePicker counts months from
        // zero.
        if (!(dobEt.getText().length() == 0)) {
            String[] dateTemp = dobEt.getText().toString().split("-");
            int year = Integer.parseInt(dateTemp[2]);
            int month = Integer.parseInt(dateTemp[1]) - 1;
            int day = Integer.parseInt(dateTemp[0]);
            datePicker.updateDate(year, month, day);
        }

        AlertDialog alertDialog;
        // setCancelable(false) means the dialog closes only through Submit or Cancel. Cancel
        // leaves the date, the age and calculatedAge unchanged.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setView(dialog_view).setCancelable(false);

        alertDialogBuilder.setPositiveButton(CommonMethods.getLanguageText(context, R.string.submit_label), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                int day = datePicker.getDayOfMonth();
                // DatePicker months start at zero, so one is added to give a calendar month.
                int month = datePicker.getMonth() + 1;
                int year = datePicker.getYear();

                // The numbers are not zero-padded. 5 July 2012 becomes "5-7-2012", which
                // getAgeInYears and the parsing above both accept.
                String dob = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                dobEt.setText(dob);
                // The age is worked out again on every submit and written both to calculatedAge
                // and to the age field, so the comparison in onNextClicked passes unless the user
                // changes the age afterwards.
                calculatedAge = getAgeInYears(dob);
                editTextAge.setText(calculatedAge);
            }
        })
                .setNegativeButton(CommonMethods.getLanguageText(context, R.string.cancel_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    // Return age in years as on 31st March of the survey year
    private String getAgeInYears(String dob) {
        // The reference date is kept as strings so it can go through the same parsing as the birth
        // date. Only the year comes from the configuration.
        String[] splittedEndDate = {"31", "03", configuration.getSurveyYear()};
        //Array [0] -day, [1] -month, [2] -year;
        int surveyEndYearInt = 2020;
        // If the configuration has no survey year, 2020 is used as the reference year.
        if (splittedEndDate[2] != null && !splittedEndDate[2].isEmpty()) {
            surveyEndYearInt = Integer.parseInt(splittedEndDate[2]);
        }

        int surveyEndMonthInt = Integer.parseInt(splittedEndDate[1]);
        int surveyEndDayInt = Integer.parseInt(splittedEndDate[0]);

        // Expects "day-month-year" with a four-digit year, as written by the date dialog. Leading
        // zeros are accepted by parseInt.
        String[] splittedDob = dob.split("-");
        int dobYear = Integer.parseInt(splittedDob[2]);
        int dobMonth = Integer.parseInt(splittedDob[1]);
        int dobDay = Integer.parseInt(splittedDob[0]);

        // Starts from the difference in years and takes one off if the birthday falls after 31
        // March. With survey year 2021, "15-4-2010" gives 11 and then 10 because April is after
        // March, while "31-3-2010" stays 11 because the day is not past the 31st.
        int yearsDiff = surveyEndYearInt - dobYear;
        if (dobMonth > surveyEndMonthInt) {
            yearsDiff -= 1;
        } else if (dobMonth == surveyEndMonthInt) {
            if (dobDay > surveyEndDayInt) {
                yearsDiff -= 1;
            }

        }
        return String.valueOf(yearsDiff);
    }

    /**
     * Builds one CheckBox per child status option, in list order, with the display text from row 1
     * and the code from row 0. It ticks the codes already saved and keeps childStatusList in step
     * with the boxes. It adds views each time it runs, so it relies on being called once per view
     * creation.
     */
    private void addChildStatusCheckbox(String childStatus) {

        // The saved value is the comma-separated string written by onNextClicked, turned back into
        // single codes.
        ArrayList<String> childStatusArrayList = createArrayListFromCommaSeparatedString(childStatus);

        for (int i = 0; i < childStatusSpinnerContent[1].length; i++) {
            final String label = childStatusSpinnerContent[1][i];
            final String value = childStatusSpinnerContent[0][i];

            final CheckBox checkBox = new CheckBox(context);
            checkBox.setText(label);
            linearLayoutChildStatus.addView(checkBox);

            if (childStatusArrayList.contains(value)) {
                // performClick runs before the change listener is attached, so that listener does
                // not see this first tick. The code is therefore added to childStatusList by hand
                // on the next line.
                checkBox.performClick();
                childStatusList.add(value);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains checks keep each code in the list at most once and make
                        // unticking a code that is not listed do nothing.
                        if (!childStatusList.contains(value)) {
                            childStatusList.add(value);
                        }
                    } else {
                        if (childStatusList.contains(value)) {
                            childStatusList.remove(value);
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins the codes in the order they were ticked. The list ["3","7"] gives "3,7", one item
     * gives just that code with no comma, and an empty list gives "", which onNextClicked treats
     * as nothing chosen.
     */
    private String createCommaSeparatedStringFromArrayList() {
        String commaSeparatedString = "";

        for (String status : childStatusList) {
            if (commaSeparatedString.isEmpty()) {
                commaSeparatedString = status;
            } else {
                commaSeparatedString = commaSeparatedString + "," + status;
            }
        }

        return commaSeparatedString;
    }

    private ArrayList<String> createArrayListFromCommaSeparatedString(String commaSeparated) {

        ArrayList<String> stringArrayList = new ArrayList<>();
        // Splits on commas without trimming, so the values must be written without spaces, as
        // createCommaSeparatedStringFromArrayList does.
        String[] splittedArray = commaSeparated.split(",");

        for (String str : splittedArray) {
            stringArrayList.add(str);
        }
        return stringArrayList;
    }

    /**
     * Checks that a dropout class fits the child's age. An empty class passes. Each listed class
     * code has a minimum age, and the limit goes from 13 for "237" to 15 for "238". Any failing
     * pair, including a code not in the list, shows the age-dropout toast and returns false. For
     * example, class "233" with age "8" fails because that class needs 9.
     */
    private Boolean validateClassWithAge(String classStudied, String age) {
        if (classStudied.isEmpty()) {
            return true;
        } else {
            // The age string is turned into a number by CommonMethods.getNumberFromString before
            // each comparison. Every branch has the same shape: a class code paired with a lowest
            // allowed age.
            if (classStudied.equalsIgnoreCase("229") && CommonMethods.getNumberFromString(age) >= 3) {
                return true;
            } else if (classStudied.equalsIgnoreCase("230") && CommonMethods.getNumberFromString(age) >= 6) {
                return true;
            } else if (classStudied.equalsIgnoreCase("231") && CommonMethods.getNumberFromString(age) >= 7) {
                return true;
            } else if (classStudied.equalsIgnoreCase("232") && CommonMethods.getNumberFromString(age) >= 8) {
                return true;
            } else if (classStudied.equalsIgnoreCase("233") && CommonMethods.getNumberFromString(age) >= 9) {
                return true;
            } else if (classStudied.equalsIgnoreCase("234") && CommonMethods.getNumberFromString(age) >= 10) {
                return true;
            } else if (classStudied.equalsIgnoreCase("235") && CommonMethods.getNumberFromString(age) >= 11) {
                return true;
            } else if (classStudied.equalsIgnoreCase("236") && CommonMethods.getNumberFromString(age) >= 12) {
                return true;
            } else if (classStudied.equalsIgnoreCase("237") && CommonMethods.getNumberFromString(age) >= 13) {
                return true;
            } else if (classStudied.equalsIgnoreCase("238") && CommonMethods.getNumberFromString(age) >= 15) {
                return true;
            } else if (classStudied.equalsIgnoreCase("239") && CommonMethods.getNumberFromString(age) >= 16) {
                return true;
            } else if (classStudied.equalsIgnoreCase("240") && CommonMethods.getNumberFromString(age) >= 17) {
                return true;
            } else if (classStudied.equalsIgnoreCase("241") && CommonMethods.getNumberFromString(age) >= 18) {
                return true;
            } else {
                // This branch is reached both when the age is too low and when the code is not in
                // the list above, so both cases show the same message.
                Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.age_dropout_validation_message), Toast.LENGTH_LONG).show();
                return false;
            }

        }
    }

    /**
     * Returns whether the chosen enrolment plan code fits the child's age and, for two codes, the
     * gender. The dropoutClass argument is not read.
     */
    public boolean verifyEnrolPlan(String dropoutClass, String enrolmentStatus, String gender, String age) {

        // Codes "253", "265" and "266" need ages 3 to 5. "254" needs 6 to 7. "257", "258", "260",
        // "261" and "262" need 6 to 14. "259", "263", "264" and "349" need 6 to 18. "348" needs 14
        // to 18.
        if (enrolmentStatus.equalsIgnoreCase("253")) {
            return CommonMethods.getNumberFromString(age) >= 3 && CommonMethods.getNumberFromString(age) <= 5 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("265")) {
            return CommonMethods.getNumberFromString(age) >= 3 && CommonMethods.getNumberFromString(age) <= 5 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("266")) {
            return CommonMethods.getNumberFromString(age) >= 3 && CommonMethods.getNumberFromString(age) <= 5 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("254")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 7 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("255")) {
            // Codes "255" and "256" need ages 11 to 18 and gender "2" as well. Age "12" with
            // gender "2" passes, and the same age with gender "1" fails.
            return CommonMethods.getNumberFromString(age) >= 11 && CommonMethods.getNumberFromString(age) <= 18 && gender.equalsIgnoreCase("2") ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("256")) {
            return CommonMethods.getNumberFromString(age) >= 11 && CommonMethods.getNumberFromString(age) <= 18 && gender.equalsIgnoreCase("2") ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("257")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 14 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("258")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 14 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("260")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 14 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("261")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 14 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("262")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 14 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("264")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 18 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("263")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 18 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("259")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 18 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("349")) {
            return CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 18 ? true : false;
        } else if (enrolmentStatus.equalsIgnoreCase("348")) {
            return CommonMethods.getNumberFromString(age) >= 14 && CommonMethods.getNumberFromString(age) <= 18 ? true : false;
        } else {
            // A code not listed above, including one left empty, is always rejected, and
            // onCompleteClicked then shows the invalid-plan toast.
            return false;
        }
    }
}
