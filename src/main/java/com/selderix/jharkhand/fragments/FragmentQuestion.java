/*
 * Shows one question of a household survey as a step of a stepstone stepper hosted by
 * HouseholdInformationEntryActivity. onCreateView reads the question's type and label from the
 * fragment arguments, reveals only the matching input section and fills it from the activity's
 * shared HouseholdInformation object. When the user presses Next, onNextClicked checks that
 * section's input, writes it back into that same object and only then moves on. Age-band questions
 * keep boy, girl and total cells in step through text watchers and require each band to add up.
 * The total-age step sums the five stored bands into a read-only grid, and the migration step sets
 * its flag on Complete and asks the activity to save.
 */
package com.selderix.jharkhand.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.HouseholdInformationEntryActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.Questions;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

/**
 * Each instance serves exactly one question; the question's type picks the input section and its
 * label picks which HouseholdInformation fields are read and written.
 */
public class FragmentQuestion extends Fragment implements BlockingStep, View.OnClickListener {

    /**
     * Captured in onCreateView and used for the localized texts from CommonMethods.getLanguageText
     * and for dialogs and adapters.
     */
    private Context context;
    /**
     * Label views for the in- and out-migration detail blocks; their texts are only set by the
     * migration helper methods further down.
     */
    private TextView textViewQuestion, inHeadingMigrationTV, inWhenMigratedTV, inWhenReturnTV, inWhereMigratedTV, inStateWhereMigratedTV, inWhoMigratedTV,
            outHeadingMigrationTV, outWhenMigratedTV, outWhenReturnTV, outWhereMigratedTV, outStateWhereMigratedTV, outWhoMigratedTV;
    /**
     * Containers that are hidden until onCreateView makes the one matching the current question
     * visible.
     */
    private LinearLayout linearlayoutMembersCount, linearlayoutAgeWiseMembersCount, inLinearLayoutMigrationDetails, linearLayoutMobileSection,
            outLinearLayoutMigrationDetails, linearLayoutMigrationDetails;
    /**
     * scrollViewAge wraps the shared age-band grid that every question of type "age" reuses.
     */
    private ScrollView migrationDetailsSV, scrollViewAge;
    /**
     * radioGroup holds the gender choices; whetherFamilyBPLRadioGroup holds the no/yes choices
     * stored as "1" and "2".
     */
    private RadioGroup radioGroup, whetherFamilyBPLRadioGroup;
    /**
     * Deserialized from the "single_question" argument in onCreateView; onNextClicked,
     * onCompleteClicked and setAgeInTotal all branch on its label, so it must be set before any of
     * them run.
     */
    private Questions question;
    /**
     * Plain text inputs looked up in onCreateView regardless of the question type, so they are
     * non-null even when their section stays hidden.
     */
    private EditText householdCodeEt, totalMembersEt, totalMaleMembersEt, totalFemaleMembersEt, householdHeadNameEt, years0_2Et, years3_5Et,
            years6_13Et, years14_18Et, totalMembersAgeWiseEt, inWhenMigratedEt, inWhenReturnEt, outWhenMigratedEt, outWhenReturnEt, editTextPhoneNumber1,
            editTextPhoneNumber2;
    /**
     * Spinners are bound to adapters only for the question that shows them; the others keep no
     * adapter.
     */
    private Spinner maritalStatusSpinner, religionSpinner, socialGroupSpinner, mainOccupationSpinner, migrationCategorySpinner, inWhereMigratedSpinner,
            inStateWhereMigratedSpinner, inWhoMigratedSpinner, outWhereMigratedSpinner, outStateWhereMigratedSpinner, outWhoMigratedSpinner;
    /**
     * Each array comes from CommonMethods.getDropdownContentIdValue: row [1] supplies the labels
     * shown in the spinner and row [0] the stored values at the same positions, so a selected
     * position indexes row [0] directly when saving.
     */
    private String[][] maritalStatusSpinnerContent, religionSpinnerContent, socialGroupSpinnerContent, mainOccupationSpinnerContent, migrationCategorySpinnerContent,
            whereMigratedSpinnerContent, statewhereMigratedSpinnerContent, whoMigratedSpinnerContent;
    /**
     * Cells of the age grid, one boys, girls and total cell per row; they are only looked up
     * inside the "age" branch of onCreateView and stay null for other question types.
     */
    private TextInputEditText editTextPopulationBoys, editTextPopulationGirls, editTextPopulationTotal, editTextAgeEnrolmentGovtBoys, editTextAgeEnrolmentGovtGirls,
            editTextAgeEnrolmentGovtTotal, editTextAgeEnrolmentPrivateAffiliatedBoys, editTextAgeEnrolmentPrivateAffiliatedGirls, editTextAgeEnrolmentPrivateAffiliatedTotal,
            editTextAgeEnrolmentPrivateNonAffiliatedBoys, editTextAgeEnrolmentPrivateNonAffiliatedGirls, editTextAgeEnrolmentPrivateNonAffiliatedTotal, editTextAgeNeverEnrolledBoys,
            editTextAgeNeverEnrolledGirls, editTextAgeNeverEnrolledTotal, editTextAgeDropoutBoys, editTextAgeDropoutGirls, editTextAgeDropoutTotal, editTextAgeTotalDropoutBoys,
            editTextAgeTotalDropoutGirls, editTextAgeTotalDropoutTotal;
    /**
     * Row titles of the age grid, looked up and localized only for questions of type "age".
     */
    private TextView textViewAgePupulationTitle, textViewAgeEnrolmentGovtTitle, textViewAgeEnrolmentPrivateAffiliatedTitle, textViewAgeEnrolmentPrivateNonAffiliatedTitle,
            textViewAgeNeverEnrolledTitle, textViewAgeDropoutTitle, textViewAgeTotalDropoutTitle;
    /**
     * The inflated root; onCompleteClicked later searches it for the migration radio group.
     */
    private View view;
    /**
     * The same object the activity holds, taken by reference in onCreateView, so setters called on
     * this field and on activity.householdInformation change one record.
     */
    HouseholdInformation householdInformation;
    /**
     * The household code shown when the step was built; a code equal to it is accepted even when
     * the uniqueness check reports a clash, so an existing household can keep its own code.
     */
    private String previousHouseholdCode = "";

    /**
     * Builds the view for the current question: inflates the shared layout, looks up every widget,
     * then dispatches first on the question type and then on its label to reveal one section and
     * fill it from the shared HouseholdInformation. Only when the host is
     * HouseholdInformationEntryActivity is anything filled; any other host gets the bare layout
     * with every section at its layout default.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.layout_questions, container, false);
        context = getContext();
        // The host must supply a Questions object under the key "single_question"; every later
        // branch depends on its type and label.
        question = (Questions) getArguments().getSerializable("single_question");
        textViewQuestion = view.findViewById(R.id.textViewQuestion);
        inHeadingMigrationTV = view.findViewById(R.id.in_heading_migration_tv);
        inWhenMigratedTV = view.findViewById(R.id.in_when_migrated_tv);
        inWhenReturnTV = view.findViewById(R.id.in_when_return_tv);
        inWhereMigratedTV = view.findViewById(R.id.in_where_migrated_tv);
        inStateWhereMigratedTV = view.findViewById(R.id.in_state_where_migrated_tv);
        inWhoMigratedTV = view.findViewById(R.id.in_who_migrated_tv);
        outHeadingMigrationTV = view.findViewById(R.id.out_heading_migration_tv);
        outWhenMigratedTV = view.findViewById(R.id.out_when_migrated_tv);
        outWhenReturnTV = view.findViewById(R.id.out_when_return_tv);
        outWhereMigratedTV = view.findViewById(R.id.out_where_migrated_tv);
        outStateWhereMigratedTV = view.findViewById(R.id.out_state_where_migrated_tv);
        outWhoMigratedTV = view.findViewById(R.id.out_who_migrated_tv);
        householdCodeEt = view.findViewById(R.id.household_code_et);
        householdHeadNameEt = view.findViewById(R.id.name_of_head_of_household_et);
        totalMembersEt = view.findViewById(R.id.total_members_et);
        totalMaleMembersEt = view.findViewById(R.id.male_numbers_et);
        totalFemaleMembersEt = view.findViewById(R.id.female_numbers_et);
        years0_2Et = view.findViewById(R.id.years_0_2_et);
        years3_5Et = view.findViewById(R.id.years_3_5_et);
        years6_13Et = view.findViewById(R.id.years_6_13_et);
        years14_18Et = view.findViewById(R.id.years_14_18_et);
        totalMembersAgeWiseEt = view.findViewById(R.id.total_memmber_age_wise_et);
        inWhenMigratedEt = view.findViewById(R.id.in_when_migrated_et);
        inWhenReturnEt = view.findViewById(R.id.in_when_return_et);
        outWhenMigratedEt = view.findViewById(R.id.out_when_migrated_et);
        outWhenReturnEt = view.findViewById(R.id.out_when_return_et);
        radioGroup = view.findViewById(R.id.radioGroup);
        whetherFamilyBPLRadioGroup = view.findViewById(R.id.whether_family_bpl_radio_group);
        maritalStatusSpinner = view.findViewById(R.id.marital_status_spinner);
        religionSpinner = view.findViewById(R.id.religion_spinner);
        socialGroupSpinner = view.findViewById(R.id.social_group_spinner);
        mainOccupationSpinner = view.findViewById(R.id.main_occupation_spinner);
        migrationCategorySpinner = view.findViewById(R.id.seasonal_migration_category_spinner);
        inWhereMigratedSpinner = view.findViewById(R.id.in_where_they_migrated_spinner);
        inStateWhereMigratedSpinner = view.findViewById(R.id.in_state_where_migrated_spinner);
        inWhoMigratedSpinner = view.findViewById(R.id.in_who_migrated_spinner);
        outWhereMigratedSpinner = view.findViewById(R.id.out_where_they_migrated_spinner);
        outStateWhereMigratedSpinner = view.findViewById(R.id.out_state_where_migrated_spinner);
        outWhoMigratedSpinner = view.findViewById(R.id.out_who_migrated_spinner);
        linearlayoutMembersCount = view.findViewById(R.id.linearlayoutMembersCount);
        linearlayoutAgeWiseMembersCount = view.findViewById(R.id.linearlayoutAgeWiseMembersCount);
        inLinearLayoutMigrationDetails = view.findViewById(R.id.linearLayoutInMigrationDetails);
        outLinearLayoutMigrationDetails = view.findViewById(R.id.linearLayoutOutMigrationDetails);
        linearLayoutMigrationDetails = view.findViewById(R.id.linearLayoutMigrationDetails);
        migrationDetailsSV = view.findViewById(R.id.migration_details_sv);
        scrollViewAge = view.findViewById(R.id.scrollViewAge);
        linearLayoutMobileSection = view.findViewById(R.id.linearLayoutMobileSection);
        editTextPhoneNumber1 = view.findViewById(R.id.phone_number_1);
        editTextPhoneNumber2 = view.findViewById(R.id.phone_number_2);

        // Everything below reads the activity's public householdInformation field, so the cast is
        // guarded by this type check.
        if (getActivity() instanceof HouseholdInformationEntryActivity) {
            // Taking the reference rather than a copy is what lets onNextClicked's setters reach
            // the record the activity later saves.
            householdInformation = ((HouseholdInformationEntryActivity) getActivity()).householdInformation;
            // Type and label are compared with equalsIgnoreCase, so "Text" and "text" select the
            // same branch; an unknown type or label leaves every section hidden and only the
            // stepper buttons work.
            if (question.getType().equalsIgnoreCase("text")) {
                if (question.getLabel().equalsIgnoreCase("household_code")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.household_code_label));
                    householdCodeEt.setVisibility(View.VISIBLE);
                    // The loaded code is remembered next so the uniqueness check in onNextClicked
                    // can let the unchanged code through.
                    householdCodeEt.setText(householdInformation.getHouseholdCode());
                    previousHouseholdCode = householdInformation.getHouseholdCode();
                } else if (question.getLabel().equalsIgnoreCase("household_head")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.name_of_head_of_household_label));
                    householdHeadNameEt.setVisibility(View.VISIBLE);
                    householdHeadNameEt.setText(householdInformation.getHouseholdHead());
                } else if(question.getLabel().equalsIgnoreCase("household_mobile")){
                    // The mobile step shows two numbers side by side; both are optional and
                    // checked only for length in validatePhoneNumber.
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.mobile_number_label));
                    linearLayoutMobileSection.setVisibility(View.VISIBLE);
                    editTextPhoneNumber1.setText(householdInformation.getPhoneNumber1());
                    editTextPhoneNumber2.setText(householdInformation.getPhoneNumber2());
                    // Hints are set at run time because all visible text goes through
                    // CommonMethods.getLanguageText rather than the layout.
                    editTextPhoneNumber1.setHint(CommonMethods.getLanguageText(context, R.string.first_mobile_number_label));
                    editTextPhoneNumber2.setHint(CommonMethods.getLanguageText(context, R.string.second_mobile_number_label));
                }
            } else if (question.getType().equalsIgnoreCase("radio")) {
                // The button texts are set here because they come from getLanguageText at run
                // time.
                if (question.getLabel().equalsIgnoreCase("household_gender")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.gender_label));
                    radioGroup.setVisibility(View.VISIBLE);
                    ((RadioButton) view.findViewById(R.id.gender_male_rb)).setText(CommonMethods.getLanguageText(context, R.string.male_label));
                    ((RadioButton) view.findViewById(R.id.gender_female_rb)).setText(CommonMethods.getLanguageText(context, R.string.female_label));
                    ((RadioButton) view.findViewById(R.id.gender_other_rb)).setText(CommonMethods.getLanguageText(context, R.string.other_label));
                    // Stored gender codes map "1" to male, "2" to female and "3" to other;
                    // performClick checks the button so radioGroup.getCheckedRadioButtonId returns
                    // it in onNextClicked. Any other stored value leaves no button checked, and
                    // the step then cannot advance until one is picked.
                    switch (householdInformation.getGender()) {
                        case "1":
                            view.findViewById(R.id.gender_male_rb).performClick();
                            break;
                        case "2":
                            view.findViewById(R.id.gender_female_rb).performClick();
                            break;
                        case "3":
                            view.findViewById(R.id.gender_other_rb).performClick();
                            break;
                    }
                } else if (question.getLabel().equalsIgnoreCase("household_whether_bpl")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.whether_family_bpl_label));
                    whetherFamilyBPLRadioGroup.setVisibility(View.VISIBLE);
                    // BPL codes are reversed from reading order: "1" means no and "2" means yes,
                    // matching the values onNextClicked writes back.
                    switch (householdInformation.getWhetherFamilyBPL()) {
                        case "1":
                            view.findViewById(R.id.whether_family_bpl_no_rb).performClick();
                            break;
                        case "2":
                            view.findViewById(R.id.whether_family_bpl_yes_rb).performClick();
                            break;
                    }
                }
            } else if (question.getType().equalsIgnoreCase("spinner")) {
                if (question.getLabel().equalsIgnoreCase("household_marital_status")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.marital_status_label));
                    // Both rows must have the same length, since the adapter is built from row [1]
                    // but the saved value is read from row [0] at the selected position.
                    maritalStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "householdInformation", "marital_status");
                    maritalStatusSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, maritalStatusSpinnerContent[1]));
                    maritalStatusSpinner.setVisibility(View.VISIBLE);
                    // The second argument of setSelection disables the selection animation; the
                    // index comes from matching the saved value against row [0].
                    maritalStatusSpinner.setSelection(CommonMethods.getIndexOfValueInArray(householdInformation.getMaritalStatus(),
                            maritalStatusSpinnerContent[0]), false);
                } else if (question.getLabel().equalsIgnoreCase("household_religion")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.religion_label));
                    religionSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "householdInformation", "religion");
                    religionSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, religionSpinnerContent[1]));
                    religionSpinner.setVisibility(View.VISIBLE);
                    religionSpinner.setSelection(CommonMethods.getIndexOfValueInArray(householdInformation.getReligion(),
                            religionSpinnerContent[0]), false);
                } else if (question.getLabel().equalsIgnoreCase("household_social_category")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.social_group_label));
                    socialGroupSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "householdInformation", "social_group");
                    socialGroupSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, socialGroupSpinnerContent[1]));
                    socialGroupSpinner.setVisibility(View.VISIBLE);
                    socialGroupSpinner.setSelection(CommonMethods.getIndexOfValueInArray(householdInformation.getSocialGroup(),
                            socialGroupSpinnerContent[0]), false);
                } else if (question.getLabel().equalsIgnoreCase("household_main_occupation")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.main_occupation_label));
                    mainOccupationSpinnerContent = CommonMethods.getDropdownContentIdValue(getContext(), "householdInformation",
                            "main_occupation");
                    mainOccupationSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, mainOccupationSpinnerContent[1]));
                    mainOccupationSpinner.setVisibility(View.VISIBLE);
                    mainOccupationSpinner.setSelection(CommonMethods.getIndexOfValueInArray(householdInformation.getMainOccupation(),
                            mainOccupationSpinnerContent[0]), false);
                }
            } else if (question.getType().equalsIgnoreCase("age")) {
                scrollViewAge.setVisibility(View.VISIBLE);

                // These lookups are inside this branch, so for non-age questions these fields
                // remain null and nothing outside this branch may touch them unless the label is
                // an age label.
                textViewAgePupulationTitle = view.findViewById(R.id.textViewAgePupulationTitle);
                textViewAgeEnrolmentGovtTitle = view.findViewById(R.id.textViewAgeEnrolmentGovtTitle);
                textViewAgeEnrolmentPrivateAffiliatedTitle = view.findViewById(R.id.textViewAgeEnrolmentPrivateAffiliatedTitle);
                textViewAgeEnrolmentPrivateNonAffiliatedTitle = view.findViewById(R.id.textViewAgeEnrolmentPrivateNonAffiliatedTitle);
                textViewAgeNeverEnrolledTitle = view.findViewById(R.id.textViewAgeNeverEnrolledTitle);
                textViewAgeDropoutTitle = view.findViewById(R.id.textViewAgeDropoutTitle);
                textViewAgeTotalDropoutTitle = view.findViewById(R.id.textViewAgeTotalDropoutTitle);

                textViewAgePupulationTitle.setText(CommonMethods.getLanguageText(context, R.string.population_label));
                textViewAgeEnrolmentGovtTitle.setText(CommonMethods.getLanguageText(context, R.string.age_enrolment_govt_label));
                textViewAgeEnrolmentPrivateAffiliatedTitle.setText(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_affiliated_label));
                textViewAgeEnrolmentPrivateNonAffiliatedTitle.setText(CommonMethods.getLanguageText(context, R.string.age_enrolment_private_non_affiliated_label));
                textViewAgeNeverEnrolledTitle.setText(CommonMethods.getLanguageText(context, R.string.age_never_enrolled_label));
                textViewAgeDropoutTitle.setText(CommonMethods.getLanguageText(context, R.string.age_dropout_label));
                textViewAgeTotalDropoutTitle.setText(CommonMethods.getLanguageText(context, R.string.total_dropout_label));


                // Each row has boys, girls and total cells; only boys and girls are typed in, the
                // total and the total-dropout row are computed by the watchers below.
                editTextPopulationBoys = view.findViewById(R.id.editTextPopulationBoys);
                editTextPopulationGirls = view.findViewById(R.id.editTextPopulationGirls);
                editTextPopulationTotal = view.findViewById(R.id.editTextPopulationTotal);
                editTextAgeEnrolmentGovtBoys = view.findViewById(R.id.editTextAgeEnrolmentGovtBoys);
                editTextAgeEnrolmentGovtGirls = view.findViewById(R.id.editTextAgeEnrolmentGovtGirls);
                editTextAgeEnrolmentGovtTotal = view.findViewById(R.id.editTextAgeEnrolmentGovtTotal);
                editTextAgeEnrolmentPrivateAffiliatedBoys = view.findViewById(R.id.editTextAgeEnrolmentPrivateAffiliatedBoys);
                editTextAgeEnrolmentPrivateAffiliatedGirls = view.findViewById(R.id.editTextAgeEnrolmentPrivateAffiliatedGirls);
                editTextAgeEnrolmentPrivateAffiliatedTotal = view.findViewById(R.id.editTextAgeEnrolmentPrivateAffiliatedTotal);
                editTextAgeEnrolmentPrivateNonAffiliatedBoys = view.findViewById(R.id.editTextAgeEnrolmentPrivateNonAffiliatedBoys);
                editTextAgeEnrolmentPrivateNonAffiliatedGirls = view.findViewById(R.id.editTextAgeEnrolmentPrivateNonAffiliatedGirls);
                editTextAgeEnrolmentPrivateNonAffiliatedTotal = view.findViewById(R.id.editTextAgeEnrolmentPrivateNonAffiliatedTotal);
                editTextAgeNeverEnrolledBoys = view.findViewById(R.id.editTextAgeNeverEnrolledBoys);
                editTextAgeNeverEnrolledGirls = view.findViewById(R.id.editTextAgeNeverEnrolledGirls);
                editTextAgeNeverEnrolledTotal = view.findViewById(R.id.editTextAgeNeverEnrolledTotal);
                editTextAgeDropoutBoys = view.findViewById(R.id.editTextAgeDropoutBoys);
                editTextAgeDropoutGirls = view.findViewById(R.id.editTextAgeDropoutGirls);
                editTextAgeDropoutTotal = view.findViewById(R.id.editTextAgeDropoutTotal);
                editTextAgeTotalDropoutBoys = view.findViewById(R.id.editTextAgeTotalDropoutBoys);
                editTextAgeTotalDropoutGirls = view.findViewById(R.id.editTextAgeTotalDropoutGirls);
                editTextAgeTotalDropoutTotal = view.findViewById(R.id.editTextAgeTotalDropoutTotal);

                // The watchers are attached before the saved values are written into the cells
                // further down, so those setText calls fire them and the total cells show correct
                // sums as soon as the step opens.
                editTextPopulationBoys.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Recomputes the row total on every keystroke in either cell; the total
                        // cells have no watchers of their own, so writing them does not trigger
                        // further updates.
                        setTotalInEditText(editTextPopulationBoys, editTextPopulationGirls, editTextPopulationTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Same row total as the boys watcher, so editing either side keeps the total
                // current.
                editTextPopulationGirls.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextPopulationBoys, editTextPopulationGirls, editTextPopulationTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Government enrolment row: boys and girls watchers both recompute the same total.
                editTextAgeEnrolmentGovtBoys.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeEnrolmentGovtBoys, editTextAgeEnrolmentGovtGirls, editTextAgeEnrolmentGovtTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                editTextAgeEnrolmentGovtGirls.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeEnrolmentGovtBoys, editTextAgeEnrolmentGovtGirls, editTextAgeEnrolmentGovtTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Private affiliated enrolment row, kept in step the same way as the rows above.
                editTextAgeEnrolmentPrivateAffiliatedBoys.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeEnrolmentPrivateAffiliatedBoys, editTextAgeEnrolmentPrivateAffiliatedGirls, editTextAgeEnrolmentPrivateAffiliatedTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                editTextAgeEnrolmentPrivateAffiliatedGirls.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeEnrolmentPrivateAffiliatedBoys, editTextAgeEnrolmentPrivateAffiliatedGirls, editTextAgeEnrolmentPrivateAffiliatedTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Private non-affiliated enrolment row, kept in step the same way as the rows
                // above.
                editTextAgeEnrolmentPrivateNonAffiliatedBoys.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys, editTextAgeEnrolmentPrivateNonAffiliatedGirls, editTextAgeEnrolmentPrivateNonAffiliatedTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                editTextAgeEnrolmentPrivateNonAffiliatedGirls.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys, editTextAgeEnrolmentPrivateNonAffiliatedGirls, editTextAgeEnrolmentPrivateNonAffiliatedTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The never-enrolled row also feeds the total-dropout row, which is never enrolled
                // plus dropout for boys, for girls and for the total column.
                editTextAgeNeverEnrolledBoys.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // This row total must be updated first, because the fourth call reads it
                        // to compute the total-dropout total; reversing the order would leave that
                        // cell one keystroke behind. Example: never enrolled 2 boys and 1 girl
                        // gives 3, and with dropout 1 boy and 0 girls the total-dropout row
                        // becomes 3, 1 and 4.
                        setTotalInEditText(editTextAgeNeverEnrolledBoys, editTextAgeNeverEnrolledGirls, editTextAgeNeverEnrolledTotal);
                        // Total dropout boys = never enrolled boys + dropout boys, e.g. 2 + 1 = 3.
                        setTotalInEditText(editTextAgeNeverEnrolledBoys, editTextAgeDropoutBoys, editTextAgeTotalDropoutBoys);
                        setTotalInEditText(editTextAgeNeverEnrolledGirls, editTextAgeDropoutGirls, editTextAgeTotalDropoutGirls);
                        // Adds the two row totals, which is the same figure as summing the
                        // total-dropout boys and girls cells.
                        setTotalInEditText(editTextAgeNeverEnrolledTotal, editTextAgeDropoutTotal, editTextAgeTotalDropoutTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Same four updates as the boys watcher, so a change on either side refreshes both
                // the row total and the three total-dropout cells.
                editTextAgeNeverEnrolledGirls.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeNeverEnrolledBoys, editTextAgeNeverEnrolledGirls, editTextAgeNeverEnrolledTotal);
                        setTotalInEditText(editTextAgeNeverEnrolledBoys, editTextAgeDropoutBoys, editTextAgeTotalDropoutBoys);
                        setTotalInEditText(editTextAgeNeverEnrolledGirls, editTextAgeDropoutGirls, editTextAgeTotalDropoutGirls);
                        setTotalInEditText(editTextAgeNeverEnrolledTotal, editTextAgeDropoutTotal, editTextAgeTotalDropoutTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The dropout row mirrors the never-enrolled row: it updates its own total and
                // then the three total-dropout cells.
                editTextAgeDropoutBoys.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Updated before the last call for the same reason as in the
                        // never-enrolled watcher: the total-dropout total reads this cell.
                        setTotalInEditText(editTextAgeDropoutBoys, editTextAgeDropoutGirls, editTextAgeDropoutTotal);
                        setTotalInEditText(editTextAgeNeverEnrolledBoys, editTextAgeDropoutBoys, editTextAgeTotalDropoutBoys);
                        setTotalInEditText(editTextAgeNeverEnrolledGirls, editTextAgeDropoutGirls, editTextAgeTotalDropoutGirls);
                        setTotalInEditText(editTextAgeNeverEnrolledTotal, editTextAgeDropoutTotal, editTextAgeTotalDropoutTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Girls side of the dropout row, with the same ordered updates as the boys side.
                editTextAgeDropoutGirls.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        setTotalInEditText(editTextAgeDropoutBoys, editTextAgeDropoutGirls, editTextAgeDropoutTotal);
                        setTotalInEditText(editTextAgeNeverEnrolledBoys, editTextAgeDropoutBoys, editTextAgeTotalDropoutBoys);
                        setTotalInEditText(editTextAgeNeverEnrolledGirls, editTextAgeDropoutGirls, editTextAgeTotalDropoutGirls);
                        setTotalInEditText(editTextAgeNeverEnrolledTotal, editTextAgeDropoutTotal, editTextAgeTotalDropoutTotal);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });


                // Each band loads twelve stored strings into the boys and girls cells; the totals
                // follow through the watchers. An empty stored value shows an empty cell, which
                // setTotalInEditText counts as 0.
                if (question.getLabel().equalsIgnoreCase("household_3_5_age")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.age_3_5));
                    editTextPopulationBoys.setText(householdInformation.getPopulationBoys35());
                    editTextPopulationGirls.setText(householdInformation.getPopulationGirls35());
                    editTextAgeEnrolmentGovtBoys.setText(householdInformation.getGovtBoys35());
                    editTextAgeEnrolmentGovtGirls.setText(householdInformation.getGovtGirls35());
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setText(householdInformation.getPvtBoys35());
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setText(householdInformation.getPvtGirls35());
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(householdInformation.getNonBoys35());
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(householdInformation.getNonGirls35());
                    editTextAgeNeverEnrolledBoys.setText(householdInformation.getOoscBoys35());
                    editTextAgeNeverEnrolledGirls.setText(householdInformation.getOoscGirls35());
                    editTextAgeDropoutBoys.setText(householdInformation.getDropBoys35());
                    editTextAgeDropoutGirls.setText(householdInformation.getDropGirls35());
                }
                // The band branches use separate ifs, not else-ifs, but their labels differ, so at
                // most one of them runs.
                if (question.getLabel().equalsIgnoreCase("household_6_10_age")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.age_6_10));
                    editTextPopulationBoys.setText(householdInformation.getPopulationBoys610());
                    editTextPopulationGirls.setText(householdInformation.getPopulationGirls610());
                    editTextAgeEnrolmentGovtBoys.setText(householdInformation.getGovtBoys610());
                    editTextAgeEnrolmentGovtGirls.setText(householdInformation.getGovtGirls610());
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setText(householdInformation.getPvtBoys610());
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setText(householdInformation.getPvtGirls610());
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(householdInformation.getNonBoys610());
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(householdInformation.getNonGirls610());
                    editTextAgeNeverEnrolledBoys.setText(householdInformation.getOoscBoys610());
                    editTextAgeNeverEnrolledGirls.setText(householdInformation.getOoscGirls610());
                    editTextAgeDropoutBoys.setText(householdInformation.getDropBoys610());
                    editTextAgeDropoutGirls.setText(householdInformation.getDropGirls610());
                }
                if (question.getLabel().equalsIgnoreCase("household_11_13_age")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.age_11_13));
                    editTextPopulationBoys.setText(householdInformation.getPopulationBoys1113());
                    editTextPopulationGirls.setText(householdInformation.getPopulationGirls1113());
                    editTextAgeEnrolmentGovtBoys.setText(householdInformation.getGovtBoys1113());
                    editTextAgeEnrolmentGovtGirls.setText(householdInformation.getGovtGirls1113());
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setText(householdInformation.getPvtBoys1113());
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setText(householdInformation.getPvtGirls1113());
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(householdInformation.getNonBoys1113());
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(householdInformation.getNonGirls1113());
                    editTextAgeNeverEnrolledBoys.setText(householdInformation.getOoscBoys1113());
                    editTextAgeNeverEnrolledGirls.setText(householdInformation.getOoscGirls1113());
                    editTextAgeDropoutBoys.setText(householdInformation.getDropBoys1113());
                    editTextAgeDropoutGirls.setText(householdInformation.getDropGirls1113());
                }
                if (question.getLabel().equalsIgnoreCase("household_14_15_age")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.age_14_15));
                    editTextPopulationBoys.setText(householdInformation.getPopulationBoys1415());
                    editTextPopulationGirls.setText(householdInformation.getPopulationGirls1415());
                    editTextAgeEnrolmentGovtBoys.setText(householdInformation.getGovtBoys1415());
                    editTextAgeEnrolmentGovtGirls.setText(householdInformation.getGovtGirls1415());
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setText(householdInformation.getPvtBoys1415());
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setText(householdInformation.getPvtGirls1415());
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(householdInformation.getNonBoys1415());
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(householdInformation.getNonGirls1415());
                    editTextAgeNeverEnrolledBoys.setText(householdInformation.getOoscBoys1415());
                    editTextAgeNeverEnrolledGirls.setText(householdInformation.getOoscGirls1415());
                    editTextAgeDropoutBoys.setText(householdInformation.getDropBoys1415());
                    editTextAgeDropoutGirls.setText(householdInformation.getDropGirls1415());
                }
                if (question.getLabel().equalsIgnoreCase("household_16_17_age")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.age_16_17));
                    editTextPopulationBoys.setText(householdInformation.getPopulationBoys1617());
                    editTextPopulationGirls.setText(householdInformation.getPopulationGirls1617());
                    editTextAgeEnrolmentGovtBoys.setText(householdInformation.getGovtBoys1617());
                    editTextAgeEnrolmentGovtGirls.setText(householdInformation.getGovtGirls1617());
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setText(householdInformation.getPvtBoys1617());
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setText(householdInformation.getPvtGirls1617());
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(householdInformation.getNonBoys1617());
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(householdInformation.getNonGirls1617());
                    editTextAgeNeverEnrolledBoys.setText(householdInformation.getOoscBoys1617());
                    editTextAgeNeverEnrolledGirls.setText(householdInformation.getOoscGirls1617());
                    editTextAgeDropoutBoys.setText(householdInformation.getDropBoys1617());
                    editTextAgeDropoutGirls.setText(householdInformation.getDropGirls1617());
                }
                // The total step is filled from the five stored bands rather than from input.
                // Example for population boys: bands "2", "", "1", "0", "3" sum to "6".
                if (question.getLabel().equalsIgnoreCase("household_total_age")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.total_label));
                    // The watchers still fire on these setText calls, so the computed total and
                    // total-dropout cells fill in as well.
                    editTextPopulationBoys.setText(getTotal(householdInformation.getPopulationBoys35(),householdInformation.getPopulationBoys610(),
                            householdInformation.getPopulationBoys1113(),householdInformation.getPopulationBoys1415(),householdInformation.getPopulationBoys1617()));
                    editTextPopulationGirls.setText(getTotal(householdInformation.getPopulationGirls35(),householdInformation.getPopulationGirls610(),
                            householdInformation.getPopulationGirls1113(),householdInformation.getPopulationGirls1415(),householdInformation.getPopulationGirls1617()));
                    editTextAgeEnrolmentGovtBoys.setText(getTotal(householdInformation.getGovtBoys35(),householdInformation.getGovtBoys610(),
                            householdInformation.getGovtBoys1113(),householdInformation.getGovtBoys1415(),householdInformation.getGovtBoys1617()));
                    editTextAgeEnrolmentGovtGirls.setText(getTotal(householdInformation.getGovtGirls35(),householdInformation.getGovtGirls610(),
                            householdInformation.getGovtGirls1113(),householdInformation.getGovtGirls1415(),householdInformation.getGovtGirls1617()));
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setText(getTotal(householdInformation.getPvtBoys35(),householdInformation.getPvtBoys610(),
                            householdInformation.getPvtBoys1113(),householdInformation.getPvtBoys1415(),householdInformation.getPvtBoys1617()));
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setText(getTotal(householdInformation.getPvtGirls35(),householdInformation.getPvtGirls610(),
                            householdInformation.getPvtGirls1113(),householdInformation.getPvtGirls1415(),householdInformation.getPvtGirls1617()));
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(getTotal(householdInformation.getNonBoys35(),householdInformation.getNonBoys610(),
                            householdInformation.getNonBoys1113(),householdInformation.getNonBoys1415(),householdInformation.getNonBoys1617()));
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(getTotal(householdInformation.getNonGirls35(),householdInformation.getNonGirls610(),
                            householdInformation.getNonGirls1113(), householdInformation.getNonGirls1415(), householdInformation.getNonGirls1617()));
                    editTextAgeNeverEnrolledBoys.setText(getTotal(householdInformation.getOoscBoys35(),householdInformation.getOoscBoys610(),
                            householdInformation.getOoscBoys1113(),householdInformation.getOoscBoys1415(),householdInformation.getOoscBoys1617()));
                    editTextAgeNeverEnrolledGirls.setText(getTotal(householdInformation.getOoscGirls35(),householdInformation.getOoscGirls610(),
                            householdInformation.getOoscGirls1113(),householdInformation.getOoscGirls1415(),householdInformation.getOoscGirls1617()));
                    editTextAgeDropoutBoys.setText(getTotal(householdInformation.getDropBoys35(),householdInformation.getDropBoys610(),
                            householdInformation.getDropBoys1113(),householdInformation.getDropBoys1415(),householdInformation.getDropBoys1617()));
                    editTextAgeDropoutGirls.setText(getTotal(householdInformation.getDropGirls35(),householdInformation.getDropGirls610(),
                            householdInformation.getDropGirls1113(),householdInformation.getDropGirls1415(),householdInformation.getDropGirls1617()));

                    // Every cell of the grid is disabled because the total step only displays
                    // sums; its Next handler saves nothing.
                    editTextPopulationBoys.setEnabled(false);
                    editTextPopulationGirls.setEnabled(false);
                    editTextPopulationTotal.setEnabled(false);
                    editTextAgeEnrolmentGovtBoys.setEnabled(false);
                    editTextAgeEnrolmentGovtGirls.setEnabled(false);
                    editTextAgeEnrolmentGovtTotal.setEnabled(false);
                    editTextAgeEnrolmentPrivateAffiliatedBoys.setEnabled(false);
                    editTextAgeEnrolmentPrivateAffiliatedGirls.setEnabled(false);
                    editTextAgeEnrolmentPrivateAffiliatedTotal.setEnabled(false);
                    editTextAgeEnrolmentPrivateNonAffiliatedBoys.setEnabled(false);
                    editTextAgeEnrolmentPrivateNonAffiliatedGirls.setEnabled(false);
                    editTextAgeEnrolmentPrivateNonAffiliatedTotal.setEnabled(false);
                    editTextAgeNeverEnrolledBoys.setEnabled(false);
                    editTextAgeNeverEnrolledGirls.setEnabled(false);
                    editTextAgeNeverEnrolledTotal.setEnabled(false);
                    editTextAgeDropoutBoys.setEnabled(false);
                    editTextAgeDropoutGirls.setEnabled(false);
                    editTextAgeDropoutTotal.setEnabled(false);
                    editTextAgeTotalDropoutBoys.setEnabled(false);
                    editTextAgeTotalDropoutGirls.setEnabled(false);
                    editTextAgeTotalDropoutTotal.setEnabled(false);
                }
            } else if (question.getType().equalsIgnoreCase("is_migration")) {
                if (question.getLabel().equalsIgnoreCase("migration")) {
                    textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.is_family_migrated));
                    linearLayoutMigrationDetails.setVisibility(View.VISIBLE);
                    // Stored "1" checks no and "2" checks yes, the same codes onCompleteClicked
                    // writes.
                    switch (householdInformation.getIsFamilyMigrated()) {
                        case "1":
                            view.findViewById(R.id.whether_family_migrated_no_rb).performClick();
                            break;
                        case "2":
                            view.findViewById(R.id.whether_family_migrated_yes_rb).performClick();
                            break;
                    }

                }
            }
        }
        // The view is returned even when no branch matched, leaving a step with only the stepper
        // navigation.
        return view;
    }

    @Override
    public void onSelected() {
    }

    /**
     * The stepper treats a null result as a valid step; all checks for this fragment run in
     * onNextClicked instead, where the callback is only called when input passes.
     */
    @Override
    public VerificationError verifyStep() {

        return null;
    }

    @Override
    public void onError(VerificationError error) {
    }

    /**
     * Validates the current question's input and copies it into the shared HouseholdInformation;
     * callback.goToNextStep is called only on success, so returning without calling it keeps the
     * user on this step with the shown errors.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Without the expected host there is nothing to write into, and the step does not advance.
        if (null != getActivity() && getActivity() instanceof HouseholdInformationEntryActivity) {
            HouseholdInformationEntryActivity activity = (HouseholdInformationEntryActivity) getActivity();
            // Branches by label only; a label matched by none of these branches never calls the
            // callback, so Next does nothing for it.
            if (question.getLabel().equalsIgnoreCase("household_code")) {
                if (validateEmptyEditText(householdCodeEt)) {
                    // A trimmed, non-empty code is checked against existing records for the
                    // current habitation id from LocalPreferences; an empty result from
                    // CommonMethods.validateHouseholdCode means no clash and the code is accepted.
                    if(CommonMethods.validateHouseholdCode(getContext(), householdCodeEt.getText().toString().trim(), LocalPreferences.getCurrentHabitationID(getActivity())).isEmpty()) {
                        activity.householdInformation.setHouseholdCode(householdCodeEt.getText().toString().trim());
                        callback.goToNextStep();
                    } else {
                        // A clash is still accepted when the code equals the one loaded for this
                        // household, compared ignoring case. Example: loaded "H12", user leaves
                        // "h12", the check reports a match, and the code is saved and the step
                        // advances.
                        if(previousHouseholdCode.equalsIgnoreCase(householdCodeEt.getText().toString().trim())){
                            activity.householdInformation.setHouseholdCode(householdCodeEt.getText().toString().trim());
                            callback.goToNextStep();
                        } else {
                            // Any other clashing code keeps the user here with an inline error and
                            // focus on the field.
                            householdCodeEt.setError(CommonMethods.getLanguageText(context, R.string.household_code_unique_error_label));
                            householdCodeEt.requestFocus();
                        }
                    }
                }
            } else if (question.getLabel().equalsIgnoreCase("household_head")) {
                if (validateEmptyEditText(householdHeadNameEt)) {
                    activity.householdInformation.setHouseholdHead(householdHeadNameEt.getText().toString().trim());
                    callback.goToNextStep();
                }
            } else if (question.getLabel().equalsIgnoreCase("household_mobile")) {
                // The && stops at the first invalid number, so only that field gets its error;
                // both must be empty or exactly ten characters to advance.
                if (validatePhoneNumber(editTextPhoneNumber1) && validatePhoneNumber(editTextPhoneNumber2)){
                    activity.householdInformation.setPhoneNumber1(editTextPhoneNumber1.getText().toString().trim());
                    activity.householdInformation.setPhoneNumber2(editTextPhoneNumber2.getText().toString().trim());
                    callback.goToNextStep();
                }
            } else if (question.getLabel().equalsIgnoreCase("household_gender")) {
                // Writes the gender code matching the checked button; with no button checked no
                // case matches and the step does not advance.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.gender_male_rb:
                        activity.householdInformation.setGender("1");
                        callback.goToNextStep();
                        break;
                    case R.id.gender_female_rb:
                        activity.householdInformation.setGender("2");
                        callback.goToNextStep();
                        break;
                    case R.id.gender_other_rb:
                        activity.householdInformation.setGender("3");
                        callback.goToNextStep();
                        break;
                }
            } else if (question.getLabel().equalsIgnoreCase("household_marital_status")) {
                // The selected position indexes row [0] of the same content array the adapter's
                // labels came from, so the stored value matches the label the user chose.
                activity.householdInformation.setMaritalStatus(maritalStatusSpinnerContent[0][maritalStatusSpinner.getSelectedItemPosition()]);
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("household_religion")) {
                activity.householdInformation.setReligion(religionSpinnerContent[0][religionSpinner.getSelectedItemPosition()]);
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("household_social_category")) {
                activity.householdInformation.setSocialGroup(socialGroupSpinnerContent[0][socialGroupSpinner.getSelectedItemPosition()]);
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("household_main_occupation")) {
                activity.householdInformation.setMainOccupation(mainOccupationSpinnerContent[0][mainOccupationSpinner.getSelectedItemPosition()]);
                callback.goToNextStep();
            } else if (question.getLabel().equalsIgnoreCase("household_whether_bpl")) {
                // Unlike gender, this step advances even with nothing checked, leaving the
                // previously stored BPL value unchanged.
                switch (whetherFamilyBPLRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.whether_family_bpl_no_rb:
                        activity.householdInformation.setWhetherFamilyBPL("1");
                        break;
                    case R.id.whether_family_bpl_yes_rb:
                        activity.householdInformation.setWhetherFamilyBPL("2");
                        break;
                }
                callback.goToNextStep();
            }else if (question.getLabel().equalsIgnoreCase("household_3_5_age")) {
                // The band's values are written before validation, so they are kept in
                // HouseholdInformation even when the checks below fail and are shown again if the
                // user goes back and returns.
                householdInformation.setPopulationBoys35(editTextPopulationBoys.getText().toString().trim());
                householdInformation.setPopulationGirls35(editTextPopulationGirls.getText().toString().trim());
                householdInformation.setGovtBoys35(editTextAgeEnrolmentGovtBoys.getText().toString().trim());
                householdInformation.setGovtGirls35(editTextAgeEnrolmentGovtGirls.getText().toString().trim());
                householdInformation.setPvtBoys35(editTextAgeEnrolmentPrivateAffiliatedBoys.getText().toString().trim());
                householdInformation.setPvtGirls35(editTextAgeEnrolmentPrivateAffiliatedGirls.getText().toString().trim());
                householdInformation.setNonBoys35(editTextAgeEnrolmentPrivateNonAffiliatedBoys.getText().toString().trim());
                householdInformation.setNonGirls35(editTextAgeEnrolmentPrivateNonAffiliatedGirls.getText().toString().trim());
                householdInformation.setOoscBoys35(editTextAgeNeverEnrolledBoys.getText().toString().trim());
                householdInformation.setOoscGirls35(editTextAgeNeverEnrolledGirls.getText().toString().trim());
                householdInformation.setDropBoys35(editTextAgeDropoutBoys.getText().toString().trim());
                householdInformation.setDropGirls35(editTextAgeDropoutGirls.getText().toString().trim());

                // validateEmptyEditText is evaluated left to right and stops at the first empty
                // cell, which gets the inline error and focus; verifyAgeDetailsFilled runs only
                // after every checked cell is non-empty.
                if(validateEmptyEditText(editTextPopulationBoys) && validateEmptyEditText(editTextPopulationGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                    && validateEmptyEditText(editTextAgeDropoutBoys) && validateEmptyEditText(editTextAgeEnrolmentGovtBoys)
                    && validateEmptyEditText(editTextAgeEnrolmentGovtGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedBoys)
                    && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys)
                    && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedGirls) && validateEmptyEditText(editTextAgeNeverEnrolledBoys)
                    && validateEmptyEditText(editTextAgeNeverEnrolledGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                    && validateEmptyEditText(editTextAgeDropoutGirls) && verifyAgeDetailsFilled()) {
                    callback.goToNextStep();
                } else {
                    // Any failure of the chain, whether an empty cell or a band that does not add
                    // up, shows this same toast.
                    Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.count_mismatch_error), Toast.LENGTH_LONG).show();
                }
            } else if (question.getLabel().equalsIgnoreCase("household_6_10_age")) {
                // Same store-then-validate pattern as the 3 to 5 band, writing the 6 to 10 fields.
                householdInformation.setPopulationBoys610(editTextPopulationBoys.getText().toString().trim());
                householdInformation.setPopulationGirls610(editTextPopulationGirls.getText().toString().trim());
                householdInformation.setGovtBoys610(editTextAgeEnrolmentGovtBoys.getText().toString().trim());
                householdInformation.setGovtGirls610(editTextAgeEnrolmentGovtGirls.getText().toString().trim());
                householdInformation.setPvtBoys610(editTextAgeEnrolmentPrivateAffiliatedBoys.getText().toString().trim());
                householdInformation.setPvtGirls610(editTextAgeEnrolmentPrivateAffiliatedGirls.getText().toString().trim());
                householdInformation.setNonBoys610(editTextAgeEnrolmentPrivateNonAffiliatedBoys.getText().toString().trim());
                householdInformation.setNonGirls610(editTextAgeEnrolmentPrivateNonAffiliatedGirls.getText().toString().trim());
                householdInformation.setOoscBoys610(editTextAgeNeverEnrolledBoys.getText().toString().trim());
                householdInformation.setOoscGirls610(editTextAgeNeverEnrolledGirls.getText().toString().trim());
                householdInformation.setDropBoys610(editTextAgeDropoutBoys.getText().toString().trim());
                householdInformation.setDropGirls610(editTextAgeDropoutGirls.getText().toString().trim());

                if(validateEmptyEditText(editTextPopulationBoys) && validateEmptyEditText(editTextPopulationGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutBoys) && validateEmptyEditText(editTextAgeEnrolmentGovtBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentGovtGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedGirls) && validateEmptyEditText(editTextAgeNeverEnrolledBoys)
                        && validateEmptyEditText(editTextAgeNeverEnrolledGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutGirls) && verifyAgeDetailsFilled()) {
                    callback.goToNextStep();
                } else {
                    Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.count_mismatch_error), Toast.LENGTH_LONG).show();
                }

            } else if (question.getLabel().equalsIgnoreCase("household_11_13_age")) {
                // Same store-then-validate pattern, writing the 11 to 13 fields.
                householdInformation.setPopulationBoys1113(editTextPopulationBoys.getText().toString().trim());
                householdInformation.setPopulationGirls1113(editTextPopulationGirls.getText().toString().trim());
                householdInformation.setGovtBoys1113(editTextAgeEnrolmentGovtBoys.getText().toString().trim());
                householdInformation.setGovtGirls1113(editTextAgeEnrolmentGovtGirls.getText().toString().trim());
                householdInformation.setPvtBoys1113(editTextAgeEnrolmentPrivateAffiliatedBoys.getText().toString().trim());
                householdInformation.setPvtGirls1113(editTextAgeEnrolmentPrivateAffiliatedGirls.getText().toString().trim());
                householdInformation.setNonBoys1113(editTextAgeEnrolmentPrivateNonAffiliatedBoys.getText().toString().trim());
                householdInformation.setNonGirls1113(editTextAgeEnrolmentPrivateNonAffiliatedGirls.getText().toString().trim());
                householdInformation.setOoscBoys1113(editTextAgeNeverEnrolledBoys.getText().toString().trim());
                householdInformation.setOoscGirls1113(editTextAgeNeverEnrolledGirls.getText().toString().trim());
                householdInformation.setDropBoys1113(editTextAgeDropoutBoys.getText().toString().trim());
                householdInformation.setDropGirls1113(editTextAgeDropoutGirls.getText().toString().trim());

                if(validateEmptyEditText(editTextPopulationBoys) && validateEmptyEditText(editTextPopulationGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutBoys) && validateEmptyEditText(editTextAgeEnrolmentGovtBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentGovtGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedGirls) && validateEmptyEditText(editTextAgeNeverEnrolledBoys)
                        && validateEmptyEditText(editTextAgeNeverEnrolledGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutGirls) && verifyAgeDetailsFilled()) {
                    callback.goToNextStep();
                } else {
                    Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.count_mismatch_error), Toast.LENGTH_LONG).show();
                }

            } else if (question.getLabel().equalsIgnoreCase("household_14_15_age")) {
                // Same store-then-validate pattern, writing the 14 to 15 fields.
                householdInformation.setPopulationBoys1415(editTextPopulationBoys.getText().toString().trim());
                householdInformation.setPopulationGirls1415(editTextPopulationGirls.getText().toString().trim());
                householdInformation.setGovtBoys1415(editTextAgeEnrolmentGovtBoys.getText().toString().trim());
                householdInformation.setGovtGirls1415(editTextAgeEnrolmentGovtGirls.getText().toString().trim());
                householdInformation.setPvtBoys1415(editTextAgeEnrolmentPrivateAffiliatedBoys.getText().toString().trim());
                householdInformation.setPvtGirls1415(editTextAgeEnrolmentPrivateAffiliatedGirls.getText().toString().trim());
                householdInformation.setNonBoys1415(editTextAgeEnrolmentPrivateNonAffiliatedBoys.getText().toString().trim());
                householdInformation.setNonGirls1415(editTextAgeEnrolmentPrivateNonAffiliatedGirls.getText().toString().trim());
                householdInformation.setOoscBoys1415(editTextAgeNeverEnrolledBoys.getText().toString().trim());
                householdInformation.setOoscGirls1415(editTextAgeNeverEnrolledGirls.getText().toString().trim());
                householdInformation.setDropBoys1415(editTextAgeDropoutBoys.getText().toString().trim());
                householdInformation.setDropGirls1415(editTextAgeDropoutGirls.getText().toString().trim());

                if(validateEmptyEditText(editTextPopulationBoys) && validateEmptyEditText(editTextPopulationGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutBoys) && validateEmptyEditText(editTextAgeEnrolmentGovtBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentGovtGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedGirls) && validateEmptyEditText(editTextAgeNeverEnrolledBoys)
                        && validateEmptyEditText(editTextAgeNeverEnrolledGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutGirls) && verifyAgeDetailsFilled()) {
                    callback.goToNextStep();
                } else {
                    Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.count_mismatch_error), Toast.LENGTH_LONG).show();
                }

            } else if (question.getLabel().equalsIgnoreCase("household_16_17_age")) {
                // Same store-then-validate pattern, writing the 16 to 17 fields.
                householdInformation.setPopulationBoys1617(editTextPopulationBoys.getText().toString().trim());
                householdInformation.setPopulationGirls1617(editTextPopulationGirls.getText().toString().trim());
                householdInformation.setGovtBoys1617(editTextAgeEnrolmentGovtBoys.getText().toString().trim());
                householdInformation.setGovtGirls1617(editTextAgeEnrolmentGovtGirls.getText().toString().trim());
                householdInformation.setPvtBoys1617(editTextAgeEnrolmentPrivateAffiliatedBoys.getText().toString().trim());
                householdInformation.setPvtGirls1617(editTextAgeEnrolmentPrivateAffiliatedGirls.getText().toString().trim());
                householdInformation.setNonBoys1617(editTextAgeEnrolmentPrivateNonAffiliatedBoys.getText().toString().trim());
                householdInformation.setNonGirls1617(editTextAgeEnrolmentPrivateNonAffiliatedGirls.getText().toString().trim());
                householdInformation.setOoscBoys1617(editTextAgeNeverEnrolledBoys.getText().toString().trim());
                householdInformation.setOoscGirls1617(editTextAgeNeverEnrolledGirls.getText().toString().trim());
                householdInformation.setDropBoys1617(editTextAgeDropoutBoys.getText().toString().trim());
                householdInformation.setDropGirls1617(editTextAgeDropoutGirls.getText().toString().trim());

                if(validateEmptyEditText(editTextPopulationBoys) && validateEmptyEditText(editTextPopulationGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutBoys) && validateEmptyEditText(editTextAgeEnrolmentGovtBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentGovtGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateAffiliatedGirls) && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedBoys)
                        && validateEmptyEditText(editTextAgeEnrolmentPrivateNonAffiliatedGirls) && validateEmptyEditText(editTextAgeNeverEnrolledBoys)
                        && validateEmptyEditText(editTextAgeNeverEnrolledGirls) && validateEmptyEditText(editTextAgeDropoutBoys)
                        && validateEmptyEditText(editTextAgeDropoutGirls) && verifyAgeDetailsFilled()) {
                    callback.goToNextStep();
                } else {
                    Toast.makeText(getContext(), CommonMethods.getLanguageText(getContext(), R.string.count_mismatch_error), Toast.LENGTH_LONG).show();
                }

            }else if (question.getLabel().equalsIgnoreCase("household_total_age")) {
                // The total grid is read-only and derived from the stored bands, so there is
                // nothing to store or check here.
                callback.goToNextStep();

            }
        }
    }

    /**
     * Accepts an empty field, since both numbers are optional, or a value of exactly ten
     * characters after trimming; only the length is checked, not the characters. Example: "98765"
     * fails and shows the localized error, "" and "9876543210" pass and clear any earlier error.
     */
    private boolean validatePhoneNumber(EditText phoneNumberEditText) {
        String value = phoneNumberEditText.getText().toString().trim();
        // Clearing the error on success removes a message left by an earlier failed attempt.
        if(value.isEmpty()){
            phoneNumberEditText.setError(null);
            return true;
        } else if(value.length() == 10) {
            phoneNumberEditText.setError(null);
            return true;
        } else {
            phoneNumberEditText.setError(CommonMethods.getLanguageText(context, R.string.enter_valid_phone_number_label));
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called when the last step's Complete button is pressed; for the migration question it stores
     * the answer and has the activity save the whole record. With no migration button checked
     * neither case matches and nothing is saved; the completion callback is not called in either
     * case.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        if (null != getActivity() && getActivity() instanceof HouseholdInformationEntryActivity) {
            HouseholdInformationEntryActivity activity = (HouseholdInformationEntryActivity) getActivity();
            if (question.getType().equalsIgnoreCase("is_migration")) {
                if (question.getLabel().equalsIgnoreCase("migration")) {
                    // The radio group is looked up from the stored root view because it has no
                    // field of its own.
                    switch (((RadioGroup) view.findViewById(R.id.whether_family_migrated_radio_group)).getCheckedRadioButtonId()) {
                        case R.id.whether_family_migrated_yes_rb:
                            // Yes is stored as "2" and no as "1", matching the codes onCreateView
                            // reads back.
                            activity.householdInformation.setIsFamilyMigrated("2");
                            activity.saveHouseholdInformation();
                            break;
                        case R.id.whether_family_migrated_no_rb:
                            activity.householdInformation.setIsFamilyMigrated("1");
                            activity.saveHouseholdInformation();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Going back never validates or stores this step's input, so unsaved edits on the current step
     * are not written to HouseholdInformation.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    @Override
    public void onClick(View view) {

    }

    private void showOutMigrationFields() {
        outLinearLayoutMigrationDetails.setVisibility(View.VISIBLE);
        inLinearLayoutMigrationDetails.setVisibility(View.GONE);
        outHeadingMigrationTV.setText(CommonMethods.getLanguageText(context, R.string.out_migration_details_label));
        outWhenMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.out_when_migrated_from_native_place));
        outWhenReturnTV.setText(CommonMethods.getLanguageText(context, R.string.out_when_return_from_migrated_place));
        outWhereMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.out_where_migrated_label));
        outStateWhereMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.out_state_family_migrated_label));
        outWhoMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.out_who_migrated_label));

        outWhoMigratedSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, whoMigratedSpinnerContent[1]));
        outStateWhereMigratedSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, statewhereMigratedSpinnerContent[1]));
        outWhereMigratedSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, whereMigratedSpinnerContent[1]));

        outWhenMigratedEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDatePickerDialog(outWhenMigratedEt);
                }
                return true;
            }
        });
        outWhenReturnEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDatePickerDialog(outWhenReturnEt);
                }
                return true;
            }
        });
    }

    private void hideMigrationFields() {
        inLinearLayoutMigrationDetails.setVisibility(View.GONE);
        outLinearLayoutMigrationDetails.setVisibility(View.GONE);
    }

    private void showInMigrationFields() {
        inLinearLayoutMigrationDetails.setVisibility(View.VISIBLE);
        outLinearLayoutMigrationDetails.setVisibility(View.GONE);
        inHeadingMigrationTV.setText(CommonMethods.getLanguageText(context, R.string.in_migration_details_label));
        inWhenMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.in_when_migrated_from_native_place));
        inWhenReturnTV.setText(CommonMethods.getLanguageText(context, R.string.in_when_return_label));
        inWhereMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.in_where_from_label));
        inStateWhereMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.in_state_label));
        inWhoMigratedTV.setText(CommonMethods.getLanguageText(context, R.string.in_who_migrated_label));

        inWhoMigratedSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, whoMigratedSpinnerContent[1]));
        inStateWhereMigratedSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, statewhereMigratedSpinnerContent[1]));
        inWhereMigratedSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.spinner_item, whereMigratedSpinnerContent[1]));


        inWhenMigratedEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDatePickerDialog(inWhenMigratedEt);
                }
                return true;
            }
        });
        inWhenReturnEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showDatePickerDialog(inWhenReturnEt);
                }
                return true;
            }
        });
    }

    /**
     * Returns true when the trimmed text has any characters; otherwise marks the field with the
     * localized required message, moves focus to it and returns false. Whitespace-only input
     * counts as empty.
     */
    private boolean validateEmptyEditText(EditText editText) {
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(CommonMethods.getLanguageText(context, R.string.required_label));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    private void showDatePickerDialog(EditText dateEt) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker_dialog_layout, null);
        final DatePicker datePicker = view.findViewById(R.id.dialog_date_picker);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(CommonMethods.getLanguageText(context, R.string.submit_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        int day = datePicker.getDayOfMonth();
                        int month = datePicker.getMonth() + 1;
                        int year = datePicker.getYear();
                        String dateSet = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                        dateEt.setText(dateSet);
                    }
                })
                .setNegativeButton(CommonMethods.getLanguageText(context, R.string.cancel_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        dialog.show();
    }

    /**
     * Writes boys plus girls into the total cell, treating an empty cell as 0. Example: boys "3"
     * and girls "" give total "3". Text that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void setTotalInEditText(TextInputEditText boysEt, TextInputEditText girlsEt, TextInputEditText totalEt) {
        String boys = boysEt.getText().toString().trim();
        String girls = girlsEt.getText().toString().trim();
        int boysCount = boys.isEmpty() ? 0 : Integer.parseInt(boys);
        int girlsCount = girls.isEmpty() ? 0 : Integer.parseInt(girls);
        // Writing the total through setText does not loop back here, since no watcher is attached
        // to the total cells.
        totalEt.setText(String.valueOf(boysCount + girlsCount));
    }

    /**
     * Sums the five stored age-band strings for one measure, with an empty string counting as 0.
     * Example: "2", "", "1", "0", "3" gives "6". Used by both onCreateView and setAgeInTotal for
     * the total step.
     */
    private String getTotal(String age35, String age610, String age1113, String age1415, String age1617) {
        int a35 = age35.isEmpty() ? 0 : Integer.parseInt(age35);
        int a610 = age610.isEmpty() ? 0 : Integer.parseInt(age610);
        int a1113 = age1113.isEmpty() ? 0 : Integer.parseInt(age1113);
        int a1415 = age1415.isEmpty() ? 0 : Integer.parseInt(age1415);
        int a1617 = age1617.isEmpty() ? 0 : Integer.parseInt(age1617);
        return String.valueOf(a35 + a610 + a1113 + a1415 + a1617);
    }

    /**
     * Checks that each gender's population for the band equals the sum of its five breakdown rows:
     * government, private affiliated, private non-affiliated, never enrolled and dropout. Empty
     * cells count as 0. Example: 5 boys with 2 government, 1 affiliated, 0 non-affiliated, 1 never
     * enrolled and 1 dropout gives 5 == 5 and passes; 6 boys with the same rows fails.
     */
    private Boolean verifyAgeDetailsFilled() {

        String popBoys = editTextPopulationBoys.getText().toString().trim();
        String popGirls = editTextPopulationGirls.getText().toString().trim();
        String govBoys = editTextAgeEnrolmentGovtBoys.getText().toString().trim();
        String govGirls = editTextAgeEnrolmentGovtGirls.getText().toString().trim();
        String pvtBoys = editTextAgeEnrolmentPrivateAffiliatedBoys.getText().toString().trim();
        String pvtGirls = editTextAgeEnrolmentPrivateAffiliatedGirls.getText().toString().trim();

        String nonBoys = editTextAgeEnrolmentPrivateNonAffiliatedBoys.getText().toString().trim();
        String nonGirls = editTextAgeEnrolmentPrivateNonAffiliatedGirls.getText().toString().trim();
        String ooscBoys = editTextAgeNeverEnrolledBoys.getText().toString().trim();
        String ooscGirls = editTextAgeNeverEnrolledGirls.getText().toString().trim();
        String dropBoys = editTextAgeDropoutBoys.getText().toString().trim();
        String dropGirls = editTextAgeDropoutGirls.getText().toString().trim();

        int popBoysInt = popBoys.isEmpty() ? 0 : Integer.parseInt(popBoys);
        int popGirlsInt = popGirls.isEmpty() ? 0 : Integer.parseInt(popGirls);

        int govtBoysInt = govBoys.isEmpty() ? 0 : Integer.parseInt(govBoys);
        int govtGirlsInt = govGirls.isEmpty() ? 0 : Integer.parseInt(govGirls);

        int pvtBoysInt = pvtBoys.isEmpty() ? 0 : Integer.parseInt(pvtBoys);
        int pvtGirlsInt = pvtGirls.isEmpty() ? 0 : Integer.parseInt(pvtGirls);

        int nonBoysInt = nonBoys.isEmpty() ? 0 : Integer.parseInt(nonBoys);
        int nonGirlsInt = nonGirls.isEmpty() ? 0 : Integer.parseInt(nonGirls);

        int ooscBoysInt = ooscBoys.isEmpty() ? 0 : Integer.parseInt(ooscBoys);
        int ooscGirlsInt = ooscGirls.isEmpty() ? 0 : Integer.parseInt(ooscGirls);

        int dropBoysInt = dropBoys.isEmpty() ? 0 : Integer.parseInt(dropBoys);
        int dropGirlsInt = dropGirls.isEmpty() ? 0 : Integer.parseInt(dropGirls);

        // Both genders must balance; a mismatch on either side fails the whole band, and the
        // caller reports it with the count mismatch toast.
        if (popBoysInt == (govtBoysInt + pvtBoysInt + nonBoysInt + ooscBoysInt + dropBoysInt) &&
                popGirlsInt == (govtGirlsInt + pvtGirlsInt + nonGirlsInt + ooscGirlsInt + dropGirlsInt)) {

            return true;
        }
        return false;
    }

    //Getting total count of age wise if it is final page
    public void setAgeInTotal() {
        // Rebuilds the same sums onCreateView computed, so the grid reflects bands edited on
        // earlier steps after this view was created; it does nothing for any other label, which
        // keeps it from touching the age cells that stay null for non-age questions.
        if (question.getLabel().equalsIgnoreCase("household_total_age")) {
            textViewQuestion.setText(CommonMethods.getLanguageText(context, R.string.total_label));
            // These setText calls fire the row watchers, so the computed total and total-dropout
            // cells are refreshed too.
            editTextPopulationBoys.setText(getTotal(householdInformation.getPopulationBoys35(), householdInformation.getPopulationBoys610(),
                    householdInformation.getPopulationBoys1113(), householdInformation.getPopulationBoys1415(), householdInformation.getPopulationBoys1617()));
            editTextPopulationGirls.setText(getTotal(householdInformation.getPopulationGirls35(), householdInformation.getPopulationGirls610(),
                    householdInformation.getPopulationGirls1113(), householdInformation.getPopulationGirls1415(), householdInformation.getPopulationGirls1617()));
            editTextAgeEnrolmentGovtBoys.setText(getTotal(householdInformation.getGovtBoys35(), householdInformation.getGovtBoys610(),
                    householdInformation.getGovtBoys1113(), householdInformation.getGovtBoys1415(), householdInformation.getGovtBoys1617()));
            editTextAgeEnrolmentGovtGirls.setText(getTotal(householdInformation.getGovtGirls35(), householdInformation.getGovtGirls610(),
                    householdInformation.getGovtGirls1113(), householdInformation.getGovtGirls1415(), householdInformation.getGovtGirls1617()));
            editTextAgeEnrolmentPrivateAffiliatedBoys.setText(getTotal(householdInformation.getPvtBoys35(), householdInformation.getPvtBoys610(),
                    householdInformation.getPvtBoys1113(), householdInformation.getPvtBoys1415(), householdInformation.getPvtBoys1617()));
            editTextAgeEnrolmentPrivateAffiliatedGirls.setText(getTotal(householdInformation.getPvtGirls35(), householdInformation.getPvtGirls610(),
                    householdInformation.getPvtGirls1113(), householdInformation.getPvtGirls1415(), householdInformation.getPvtGirls1617()));
            editTextAgeEnrolmentPrivateNonAffiliatedBoys.setText(getTotal(householdInformation.getNonBoys35(), householdInformation.getNonBoys610(),
                    householdInformation.getNonBoys1113(), householdInformation.getNonBoys1415(), householdInformation.getNonBoys1617()));
            editTextAgeEnrolmentPrivateNonAffiliatedGirls.setText(getTotal(householdInformation.getNonGirls35(), householdInformation.getNonGirls610(),
                    householdInformation.getNonGirls1113(), householdInformation.getNonGirls1415(), householdInformation.getNonGirls1617()));
            editTextAgeNeverEnrolledBoys.setText(getTotal(householdInformation.getOoscBoys35(), householdInformation.getOoscBoys610(),
                    householdInformation.getOoscBoys1113(), householdInformation.getOoscBoys1415(), householdInformation.getOoscBoys1617()));
            editTextAgeNeverEnrolledGirls.setText(getTotal(householdInformation.getOoscGirls35(), householdInformation.getOoscGirls610(),
                    householdInformation.getOoscGirls1113(), householdInformation.getOoscGirls1415(), householdInformation.getOoscGirls1617()));
            editTextAgeDropoutBoys.setText(getTotal(householdInformation.getDropBoys35(), householdInformation.getDropBoys610(),
                    householdInformation.getDropBoys1113(), householdInformation.getDropBoys1415(), householdInformation.getDropBoys1617()));
            editTextAgeDropoutGirls.setText(getTotal(householdInformation.getDropGirls35(), householdInformation.getDropGirls610(),
                    householdInformation.getDropGirls1113(), householdInformation.getDropGirls1415(), householdInformation.getDropGirls1617()));

            // The cells stay disabled after every refresh so the summed values cannot be edited.
            editTextPopulationBoys.setEnabled(false);
            editTextPopulationGirls.setEnabled(false);
            editTextPopulationTotal.setEnabled(false);
            editTextAgeEnrolmentGovtBoys.setEnabled(false);
            editTextAgeEnrolmentGovtGirls.setEnabled(false);
            editTextAgeEnrolmentGovtTotal.setEnabled(false);
            editTextAgeEnrolmentPrivateAffiliatedBoys.setEnabled(false);
            editTextAgeEnrolmentPrivateAffiliatedGirls.setEnabled(false);
            editTextAgeEnrolmentPrivateAffiliatedTotal.setEnabled(false);
            editTextAgeEnrolmentPrivateNonAffiliatedBoys.setEnabled(false);
            editTextAgeEnrolmentPrivateNonAffiliatedGirls.setEnabled(false);
            editTextAgeEnrolmentPrivateNonAffiliatedTotal.setEnabled(false);
            editTextAgeNeverEnrolledBoys.setEnabled(false);
            editTextAgeNeverEnrolledGirls.setEnabled(false);
            editTextAgeNeverEnrolledTotal.setEnabled(false);
            editTextAgeDropoutBoys.setEnabled(false);
            editTextAgeDropoutGirls.setEnabled(false);
            editTextAgeDropoutTotal.setEnabled(false);
            editTextAgeTotalDropoutBoys.setEnabled(false);
            editTextAgeTotalDropoutGirls.setEnabled(false);
            editTextAgeTotalDropoutTotal.setEnabled(false);
        }
    }

    /**
     * The pager calls this when the step becomes visible; refreshing then makes the total step
     * show the latest stored bands rather than the ones present when its view was built.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // question is only assigned in onCreateView, so the null check keeps setAgeInTotal from
        // running before the views have been looked up.
        if (isVisibleToUser && question != null) {
            setAgeInTotal();
        }

    }
}
