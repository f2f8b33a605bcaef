/*
 * Shows and saves where one child is enrolled, for the child named by the "child_id" intent extra.
 * onCreate loads the child record and the saved enrolment record, fills three code and label
 * dropdowns and the text fields from them, and wires listeners. The status spinner's adapter greys
 * out statuses that don't fit the child's age and gender, and picking a status rebuilds the class
 * spinner's adapter so that only classes allowed for that status and age stay enabled. The save
 * button either stores a no-admission reason or runs the field, enrolment and age checks before
 * storing the admission, starting upload services and closing. A record already saved with
 * admission status "1" opens with every input and the save button disabled.
 */
package com.selderix.jharkhand.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.EnrolmentInformation;

/**
 * Depends on MainActivity for replaceContentView and the inherited textViewTopActionTitle header,
 * both used at the start of onCreate before any view of this screen is looked up.
 */
public class EnrolDetailsEntryActivity extends MainActivity {
    private Context context;
    private Spinner enrolmentStatusSpinner;
    private EditText udiseCodeOfSchoolEt;
    private EditText nameOfSchoolEt;
    private EditText dateOfAdmissionEt;
    private Spinner classEnrolmentSpinner;
    private Spinner reasonNoAdmissionSpinner;
    private Button saveEnrolmentDetailsButton;
    private GlobalVariable globalVariable;
    /**
     * Loaded once in onCreate and edited in place by the save button; when its admission status is
     * "1", the screen is read-only at open time and inside both enable and disable helpers.
     */
    private EnrolmentInformation enrolmentInformation;
    /**
     * Supplies the age and gender that every enable rule and save check reads; the age stays a
     * string and is parsed again at each use, with Integer.parseInt in the status adapter and
     * CommonMethods.getNumberFromString in the validators.
     */
    ChildInformation childInformation;
    /**
     * Each array comes from CommonMethods.getDropdownContentIdValue: row 0 holds the stored codes
     * and row 1 the labels shown in the spinner, index for index, so a spinner position picks the
     * code at the same index of row 0.
     */
    private String[][] classEnrolmentSpinnerContent, reasonNoAdmissionSpinnerContent, enrolStatusSpinnerContent;
    /**
     * Key from the launching intent, used to load both the child record and the enrolment record.
     */
    private String childId;
    private TextView textViewEnrolmentStatus, udiseCodeOfSchoolTv, nameOfSchoolTv, classInWhichChildGotAdmissionTv, dateOfAdmissionTv, textViewReasonNoAdmission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up views from this layout.
        super.replaceContentView(R.layout.activity_enrol_details_entry);

        // The application context serves every lookup here, while the date dialog at the bottom
        // uses the activity itself to build its window.
        context = getApplicationContext();
        // The cast succeeds only when the application object is a GlobalVariable and otherwise
        // throws ClassCastException; the village id it holds scopes the school-name lookup.
        globalVariable = (GlobalVariable) context;
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.enrolment_status_label));
        //for change labels according to language
        textViewEnrolmentStatus = (TextView) findViewById(R.id.textViewEnrolmentStatus);
        udiseCodeOfSchoolTv = (TextView) findViewById(R.id.udise_code_of_school_tv);
        nameOfSchoolTv = (TextView) findViewById(R.id.name_of_school_tv);
        classInWhichChildGotAdmissionTv = (TextView) findViewById(R.id.classInWhichChildGotAdmissionTv);
        dateOfAdmissionTv = (TextView) findViewById(R.id.date_of_admission_tv);
        textViewReasonNoAdmission = (TextView) findViewById(R.id.textViewReasonNoAdmission);

        // Label text comes from CommonMethods.getLanguageText rather than from the layout, so each
        // label follows the chosen language; the status label reuses the educational status
        // string.
        textViewEnrolmentStatus.setText(CommonMethods.getLanguageText(context, R.string.educational_status_label));
        udiseCodeOfSchoolTv.setText(CommonMethods.getLanguageText(context, R.string.udise_code_of_school_label));
        nameOfSchoolTv.setText(CommonMethods.getLanguageText(context, R.string.name_of_school_label));
        classInWhichChildGotAdmissionTv.setText(CommonMethods.getLanguageText(context, R.string.class_in_which_child_got_admission_label));
        dateOfAdmissionTv.setText(CommonMethods.getLanguageText(context, R.string.date_of_admission_label));
        textViewReasonNoAdmission.setText(CommonMethods.getLanguageText(context, R.string.reason_no_admission_label));


        udiseCodeOfSchoolEt = (EditText) findViewById(R.id.udise_code_of_school_et);
        nameOfSchoolEt = (EditText) findViewById(R.id.name_of_school_et);
        dateOfAdmissionEt = (EditText) findViewById(R.id.date_of_admission_et);

        udiseCodeOfSchoolEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the programmatic setText of the saved code
                // further down, and replaces the school name with whatever the lookup returns for
                // the trimmed code within the current village.
                nameOfSchoolEt.setText(CommonMethods.getSchoolName(getApplicationContext(), udiseCodeOfSchoolEt.getText().toString().trim(), globalVariable.getVillageId()));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The name field can't be typed into, so its text only comes from the code lookup above or
        // from the saved record.
        nameOfSchoolEt.setEnabled(false);

        enrolmentStatusSpinner = (Spinner) findViewById(R.id.enrolment_status_spinner);
        classEnrolmentSpinner = (Spinner) findViewById(R.id.class_enrolment__spinner);
        reasonNoAdmissionSpinner = (Spinner) findViewById(R.id.reason_no_admission_spinner);

        saveEnrolmentDetailsButton = (Button) findViewById(R.id.saveEnrolmentDetailsButton);


        // getExtras() returns null when the intent carries no extras, so this screen needs a
        // launch that supplies a "child_id" string.
        childId = getIntent().getExtras().getString("child_id");
        // Both records are used below without a null check, so each lookup must return an object
        // for this id.
        childInformation = CommonMethods.getSingleChildInformationUnderHouseholdList(getApplicationContext(), childId);
        enrolmentInformation = CommonMethods.getEnrolmentInformationForChild(getApplicationContext(), childId);

        // Class codes and labels for the "enrol_class" field; the same array backs the adapter
        // rebuilt on each status change.
        classEnrolmentSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "enrolmentInformation", "enrol_class");
        classEnrolmentSpinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, classEnrolmentSpinnerContent[1]));
        // Restores the saved class before the status spinner is set up; onItemSelected later reads
        // this position back so the first adapter rebuild doesn't lose it. The false argument
        // selects without animation.
        classEnrolmentSpinner.setSelection(CommonMethods.getIndexOfValueInArray(enrolmentInformation.getEnrolingClass(), classEnrolmentSpinnerContent[0]), false);

        // Status codes for "where_enrol"; the enable rules below test positions in this list, so
        // those rules rely on the order of this content.
        enrolStatusSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "enrolmentInformation", "where_enrol");

        // The adapter overrides isEnabled and getDropDownView with the same age and gender table,
        // so an unfitting status is both unselectable and shown light gray; a change to one table
        // must be copied to the other.
        enrolmentStatusSpinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, enrolStatusSpinnerContent[1]) {
            // Picks the enabled positions by age band, then, for ages 11 to 18, by whether gender
            // is "2". Example: age "12" with gender "2" enables positions 2 to 11, 14 and 16,
            // while any other gender loses 2 and 3. A non-integer age makes Integer.parseInt throw
            // NumberFormatException.
            @Override
            public boolean isEnabled(int position) {
                /*
                        * SHOULD BE enabled for as per gender and age
             */
                //for <=5 age group
                if (Integer.parseInt(childInformation.getAge()) <= 5) {
                    //only if position == 0 means Children attending play school, 12, 13, 14
                    if (position == 0 || position == 12 || position == 13 || position == 14) {
                        return true;
                    } else {
                        return false;
                    }
                }
                //for age group 6-7
                else if (Integer.parseInt(childInformation.getAge()) >= 6 && Integer.parseInt(childInformation.getAge()) <= 7) {
                    //position will be 1, 14, 16 and from 4-11
                    if (position == 1 || position == 14 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16) {
                        return true;
                    } else {
                        return false;
                    }
                }
                //for 8,9,10 age group
                else if (Integer.parseInt(childInformation.getAge()) > 7 && Integer.parseInt(childInformation.getAge()) < 11) {
                    //14,16,4-11
                    if (position == 14 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16) {
                        return true;
                    } else {
                        return false;
                    }
                }
                //for 11-14 Age group
                //accordingly to disable should look to gender as well
                else if (Integer.parseInt(childInformation.getAge()) >= 11 && Integer.parseInt(childInformation.getAge()) <= 14) {
                    //different position for each gender
                    if (childInformation.getGender().equalsIgnoreCase("2")) {
                        //2,3 - Street Children(for female only)
                        return position == 14 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16;
                    } else {
                        //only 14,16,4-11
                        return position == 14 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16;
                    }
                }
                //for 15-18 age group
                else if (Integer.parseInt(childInformation.getAge()) > 14 && Integer.parseInt(childInformation.getAge()) <= 18) {
                    //according to gender
                    if (childInformation.getGender().equalsIgnoreCase("2")) {
                        //14 , 2-3, 6, 10-11, 15, 16
                        return position == 14 || position == 2 || position == 3 || position == 6 || position == 10 || position == 11 || position == 15 || position == 16;
                    } else {
                        //14,6,10-11, 15, 16
                        return position == 14 || position == 6 || position == 10 || position == 11 || position == 15 || position == 16;
                    }
                } else {
                    // Only ages above 18 get here, because the first band has no lower bound and
                    // takes any age up to 5, negative ones included; every status is then
                    // disabled.
                    return false;
                }
            }

            // Mirrors isEnabled by colouring each row black or light gray; ages above 18 match no
            // branch, so those rows keep the colour from the spinner_item layout. ArrayAdapter
            // with this constructor needs that layout's root to be a TextView, which makes the
            // cast hold.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (Integer.parseInt(childInformation.getAge()) <= 5) {
                    //only if position == 0 means Children attending play school, 12, 13, 14
                    if (position == 0 || position == 12 || position == 13 || position == 14) {
                        ((TextView) view).setTextColor(Color.BLACK);
                    } else {
                        ((TextView) view).setTextColor(Color.LTGRAY);
                    }
                }
                //for age group 6-7
                else if (Integer.parseInt(childInformation.getAge()) >= 6 && Integer.parseInt(childInformation.getAge()) <= 7) {
                    //position will be 1, 14, 16 and from 4-11
                    if (position == 1 || position == 14 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16) {
                        ((TextView) view).setTextColor(Color.BLACK);
                    } else {
                        ((TextView) view).setTextColor(Color.LTGRAY);
                    }
                }
                //for 8,9,10 age group
                else if (Integer.parseInt(childInformation.getAge()) > 7 && Integer.parseInt(childInformation.getAge()) < 11) {
                    //14,16,4-11
                    if (position == 14 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16) {
                        ((TextView) view).setTextColor(Color.BLACK);
                    } else {
                        ((TextView) view).setTextColor(Color.LTGRAY);
                    }
                }
                //for 11-14 Age group
                //accordingly to disable should look to gender as well
                else if (Integer.parseInt(childInformation.getAge()) >= 11 && Integer.parseInt(childInformation.getAge()) <= 14) {
                    //different position for each gender
                    if (childInformation.getGender().equalsIgnoreCase("2")) {
                        //2,3 - Street Children(for female only)
                        if (position == 14 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16) {
                            ((TextView) view).setTextColor(Color.BLACK);
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    } else {
                        //only 14,16,4-11
                        if (position == 14 || position == 4 || position == 5 || position == 6 || position == 7 || position == 8 || position == 9 || position == 10 || position == 11 || position == 16) {
                            ((TextView) view).setTextColor(Color.BLACK);
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    }

                }
                //for 15-18 age group
                else if (Integer.parseInt(childInformation.getAge()) > 14 && Integer.parseInt(childInformation.getAge()) <= 18) {
                    //according to gender
                    if (childInformation.getGender().equalsIgnoreCase("2")) {
                        //14 , 2-3, 6, 10-11, 15, 16
                        if (position == 14 || position == 2 || position == 3 || position == 6 || position == 10 || position == 11 || position == 15 || position == 16) {
                            ((TextView) view).setTextColor(Color.BLACK);
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    } else {
                        //14,6,10-11, 15, 16
                        if (position == 14 || position == 6 || position == 10 || position == 11 || position == 15 || position == 16) {
                            ((TextView) view).setTextColor(Color.BLACK);
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    }
                }
                return view;
            }

        });


        // Attached before the saved status is selected after this block, so the restored status
        // also passes through this listener, which sets the field states and the class list.
        enrolmentStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // False until the first callback, which is the one caused by restoring the saved
            // status.
            private boolean restoredStatusShown;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Read before the class adapter is replaced, because the rebuild can change the
                // class spinner's selection; only the first call writes this value back.
                int enroledClass = classEnrolmentSpinner.getSelectedItemPosition();

                // "281" is the no admission code
                if (enrolStatusSpinnerContent[0][position].equalsIgnoreCase("281")) {
                    // With this status only the reason spinner stays usable, and every other
                    // status turns the admission inputs on instead; both helpers do nothing for a
                    // record already saved with admission status "1".
                    disableFieldsWhenNoAdmission();
                } else {
                    enableFieldsForAdmission();
                }

                // The class list depends on the chosen status, so its adapter is rebuilt on every
                // status change. The first call is the restored status, which keeps the saved class.
                updateClassEnrolmentSpinnerValidations(position);
                if (!restoredStatusShown) {
                    // On later status changes the class spinner keeps whatever selection the new
                    // adapter leaves, not the earlier class.
                    classEnrolmentSpinner.setSelection(enroledClass, false);
                }
                restoredStatusShown = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Selects the saved status code's position; when the spinner reports this selection, the
        // listener's first callback restores the field states and the class list.
        enrolmentStatusSpinner.setSelection(CommonMethods.getIndexOfValueInArray(enrolmentInformation.getWhereEnrol(), enrolStatusSpinnerContent[0]), false);


        // Reason codes for "no_admission_reason"; on save with status "281" the code at the
        // selected position is stored.
        reasonNoAdmissionSpinnerContent = CommonMethods.getDropdownContentIdValue(getApplicationContext(), "enrolmentInformation", "no_admission_reason");
        reasonNoAdmissionSpinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, reasonNoAdmissionSpinnerContent[1]));
        reasonNoAdmissionSpinner.setSelection(CommonMethods.getIndexOfValueInArray(enrolmentInformation.getNoAdmissionReason(), reasonNoAdmissionSpinnerContent[0]), false);

        // Setting the saved code fires the watcher, which overwrites the name field with the
        // lookup result; the next line runs after it, so the saved school name is what ends up
        // shown.
        udiseCodeOfSchoolEt.setText(enrolmentInformation.getSchoolCode());
        nameOfSchoolEt.setText(enrolmentInformation.getNameOfInstitute());
        dateOfAdmissionEt.setText(enrolmentInformation.getAdmissionDate());


        // Touches open the date dialog instead of the keyboard; returning true consumes every
        // touch event, so the field never handles one itself. Android doesn't call touch listeners
        // on disabled views, so a disabled date field opens no dialog.
        dateOfAdmissionEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Only the finger-up event opens the dialog, so one tap shows it once rather than
                // on both press and release.
                if (action == MotionEvent.ACTION_UP) {
                    showDatePickerDialog(dateOfAdmissionEt);
                }
                return true;
            }
        });


        // Two save paths: status "281" stores only the status and reason, while any other status
        // must pass the checks below in order, and each failure stops the save.
        saveEnrolmentDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status code is read from the current spinner position at click time, so the
                // saved value is what is shown then.
                if (enrolStatusSpinnerContent[0][enrolmentStatusSpinner.getSelectedItemPosition()].equalsIgnoreCase("281")) {
                    enrolmentInformation.setWhereEnrol(enrolStatusSpinnerContent[0][enrolmentStatusSpinner.getSelectedItemPosition()]);
                    enrolmentInformation.setNoAdmissionReason(reasonNoAdmissionSpinnerContent[0][reasonNoAdmissionSpinner.getSelectedItemPosition()]);
                    // Admission status "1" makes reopening this child's screen disable every
                    // field; the updated-on-server flag is reset to "0" before the upload services
                    // start.
                    enrolmentInformation.setAdmissionStatus("1");
                    enrolmentInformation.setUpdatedOnServer("0");
                    enrolmentInformation.saveEnrolmentInformation(context);

                    // Starts upload services after the local save, then shows the success text and
                    // closes the screen.
                    CommonMethods.startUploadServices(context);
                    Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(context, R.string.data_added_successfully_label), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Each empty-field check puts an inline error and focus on its field, so the
                    // first empty field in this order gets the message, and no toast appears.
                    if (validateEmptyEditText(udiseCodeOfSchoolEt)) {
                        if (validateEmptyEditText(nameOfSchoolEt)) {
                            if (validateEmptyEditText(dateOfAdmissionEt)) {
                                // validateClassWithEnrolment returns true for any input, so this
                                // level always passes; the status and class rule that can fail is
                                // validateEnrolment below.
                                if (validateClassWithEnrolment(classEnrolmentSpinnerContent[0][classEnrolmentSpinner.getSelectedItemPosition()], enrolStatusSpinnerContent[0][enrolmentStatusSpinner.getSelectedItemPosition()])) {
                                    // Example: status "271" with class "287" and age "10" passes;
                                    // the same status with class "291" fails and shows the
                                    // fill-correct-details message.
                                    if (validateEnrolment(classEnrolmentSpinnerContent[0][classEnrolmentSpinner.getSelectedItemPosition()], enrolStatusSpinnerContent[0][enrolmentStatusSpinner.getSelectedItemPosition()], childInformation.getGender(), childInformation.getAge())) {
                                        // A class that needs an older child fails here, for
                                        // example class "290" with age "12", and shows the age
                                        // message.
                                        if (validateClassWithAge(classEnrolmentSpinnerContent[0][classEnrolmentSpinner.getSelectedItemPosition()], childInformation.getAge())) {
                                            enrolmentInformation.setWhereEnrol(enrolStatusSpinnerContent[0][enrolmentStatusSpinner.getSelectedItemPosition()]);
                                            enrolmentInformation.setSchoolCode((udiseCodeOfSchoolEt.getText().toString().trim()));
                                            enrolmentInformation.setNameOfInstitute(nameOfSchoolEt.getText().toString().trim());
                                            // Unlike the no-admission path, this path writes
                                            // school code, name, class and date and leaves the
                                            // stored no-admission reason as it was.
                                            enrolmentInformation.setEnrolingClass(classEnrolmentSpinnerContent[0][classEnrolmentSpinner.getSelectedItemPosition()]);
                                            enrolmentInformation.setAdmissionDate(dateOfAdmissionEt.getText().toString().trim());
                                            enrolmentInformation.setAdmissionStatus("1");
                                            enrolmentInformation.setUpdatedOnServer("0");
                                            enrolmentInformation.saveEnrolmentInformation(context);

                                            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(context, R.string.data_added_successfully_label), Toast.LENGTH_LONG).show();

                                            CommonMethods.startUploadServices(context);

                                            finish();
                                        } else {
                                            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.age_dropout_validation_message), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(context, R.string.please_fill_correct_details), Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        }
                    }

                }
            }
        });

        /*
        * if admission completed then disable all fields in whole activity
         */
        if (enrolmentInformation.getAdmissionStatus().equalsIgnoreCase("1")) {
            // Runs after every listener is in place; the later restoring callback from the status
            // spinner can't undo this, because both enable helpers check admission status "1"
            // first.
            disableAllFileds();
        }
    }

    /*
        * updates classEnrolmentSpinner for validations, when enrolment status gets selected
     */
    private void updateClassEnrolmentSpinnerValidations(final int selection) {
        // selection is the status position, captured as final for the anonymous adapter; each
        // status change builds a new adapter with that position fixed in both overrides.
        classEnrolmentSpinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, classEnrolmentSpinnerContent[1]) {
            @Override
            public boolean isEnabled(int position) {
                // A position range per status first limits the classes, then validateClassWithAge
                // applies the child's age inside that range. Example: status position 3 with class
                // position 7 falls in 6 to 10, so that class is enabled only if its code fits the
                // age.
                if (selection == 0 || selection == 12 || selection == 13) {
                    //pre-primary
                    if (position == 0) {
                        return validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge());
                    } else {
                        return false;
                    }

                } else {
                    if (selection == 2) {
                        //Open School/ Alternate Education
                        //Class >6
                        if (position >= 6) {
                            return validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge());
                        }
                        return false;
                    } else if (selection == 3) {
                        //Street children residential areas
                        //Class 6-10
                        if (position >= 6 && position < 11) {
                            return validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge());
                        }
                        return false;
                    } else if (selection == 4 || selection == 5 || selection == 7 || selection == 8 || selection == 9) {
                        if (position >= 1 && position <= 8) {
                            return validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge());
                        }
                        return false;

                    } else if (selection == 1 || selection == 6 || selection == 10 || selection == 11 || selection == 16) {
                        // These status positions allow any class whose code fits the child's age.
                        return validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge());
                    } else if (selection == 15) {
                        //Industrial Training Institute (ITI)
                        //Class 9-12
                        if (position >= 9 && position <= 12) {
                            return validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge());
                        }
                        return false;
                    } else {
                        // Status positions with no rule here, such as 14, leave every class
                        // enabled without an age check.
                        return true;
                    }

                }

            }

            // Colours rows to match isEnabled; failing rows for status positions 1, 6, 10, 11 and
            // 16 use GRAY where the others use LTGRAY, and status positions without a rule, such
            // as 14, set no colour.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (selection == 0 || selection == 12 || selection == 13) {
                    //pre-primary
                    if (position == 0) {
                        if (validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge())) {
                            ((TextView) view).setTextColor(Color.BLACK);
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    } else {
                        ((TextView) view).setTextColor(Color.LTGRAY);
                    }
                } else {
                    if (selection == 2) {
                        if (position >= 6) {
                            if (validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge())) {
                                ((TextView) view).setTextColor(Color.BLACK);
                            } else {
                                ((TextView) view).setTextColor(Color.LTGRAY);
                            }
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }

                    } else if (selection == 3) {
                        if (position >= 6 && position < 11) {
                            if (validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge())) {
                                ((TextView) view).setTextColor(Color.BLACK);
                            } else {
                                ((TextView) view).setTextColor(Color.LTGRAY);
                            }
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    } else if (selection == 4 || selection == 5 || selection == 7 || selection == 8 || selection == 9) {
                        if (position >= 1 && position <= 8) {
                            if (validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge())) {
                                ((TextView) view).setTextColor(Color.BLACK);
                            } else {
                                ((TextView) view).setTextColor(Color.LTGRAY);
                            }
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }

                    } else if (selection == 1 || selection == 6 || selection == 10 || selection == 11 || selection == 16) {
                        if (validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge())) {
                            ((TextView) view).setTextColor(Color.BLACK);
                        } else {
                            ((TextView) view).setTextColor(Color.GRAY);
                        }
                    } else if (selection == 15) {
                        if (position >= 9 && position <= 12) {
                            if (validateClassWithAge(classEnrolmentSpinnerContent[0][position], childInformation.getAge())) {
                                ((TextView) view).setTextColor(Color.BLACK);
                            } else {
                                ((TextView) view).setTextColor(Color.LTGRAY);
                            }
                        } else {
                            ((TextView) view).setTextColor(Color.LTGRAY);
                        }
                    }
                }
                return view;

            }

        });
    }

    /**
     * Whitespace-only text counts as empty because of the trim; on failure the field shows the
     * language-specific required text and takes focus.
     */
    private boolean validateEmptyEditText(EditText editText) {
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(CommonMethods.getLanguageText(context, R.string.required_label));
            editText.requestFocus();
            return false;
        }

        return true;
    }

    /*
    * disables fields while no admission is selected
     */
    private void disableFieldsWhenNoAdmission() {
        // Skipped for a record already saved with admission status "1", so the read-only state set
        // in onCreate survives the restoring status callback.
        if (!enrolmentInformation.getAdmissionStatus().equalsIgnoreCase("1")) {
            udiseCodeOfSchoolEt.setEnabled(false);
            nameOfSchoolEt.setEnabled(false);
            dateOfAdmissionEt.setEnabled(false);
            classEnrolmentSpinner.setEnabled(false);
            // The reason spinner is the only input left on for status "281", matching the save
            // path for that status, which reads only the reason.
            reasonNoAdmissionSpinner.setEnabled(true);
        }
    }

    /*
     * enables admission fields while 'No admission' option isn't selected
     */
    private void enableFieldsForAdmission() {
        // Enables the admission fields other than the school name, which only the code lookup
        // fills, and turns off the reason spinner; skipped for a saved record as above.
        if (!enrolmentInformation.getAdmissionStatus().equalsIgnoreCase("1")) {
            udiseCodeOfSchoolEt.setEnabled(true);
            nameOfSchoolEt.setEnabled(false);
            dateOfAdmissionEt.setEnabled(true);
            classEnrolmentSpinner.setEnabled(true);
            reasonNoAdmissionSpinner.setEnabled(false);
        }
    }

    /**
     * Turns off every input and the save button; called only for a record with admission status
     * "1", and no code in this class turns the status spinner or the save button back on.
     */
    private void disableAllFileds() {
        enrolmentStatusSpinner.setEnabled(false);
        udiseCodeOfSchoolEt.setEnabled(false);
        nameOfSchoolEt.setEnabled(false);
        dateOfAdmissionEt.setEnabled(false);
        classEnrolmentSpinner.setEnabled(false);
        reasonNoAdmissionSpinner.setEnabled(false);
        saveEnrolmentDetailsButton.setEnabled(false);
    }


    /**
     * This function used to display a Date Picker dialog box
     */
    private void showDatePickerDialog(final EditText dateField) {
        // Inflated without a parent because the dialog supplies its own container; the activity,
        // not the application context, serves both the inflater and the builder.
        View view = LayoutInflater.from(EnrolDetailsEntryActivity.this).inflate(R.layout.date_picker_dialog_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dialog_date_picker);

        //calling Alert Dialog to Display a Date Picker Dialog
        new AlertDialog.Builder(EnrolDetailsEntryActivity.this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(CommonMethods.getLanguageText(context, R.string.submit_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int day = datePicker.getDayOfMonth();
                        // DatePicker months are zero-based, hence the +1.
                        int month = datePicker.getMonth() + 1;
                        int year = datePicker.getYear();
                        // Joins day, month and year with "-" and no zero padding; example: day 5
                        // with month index 2 gives "5-3-" followed by the year. The text replaces
                        // the field's content and is what the save path stores after trimming.
                        String date = String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year);
                        dateField.setText(date);
                    }
                })
                .setNegativeButton(CommonMethods.getLanguageText(context, R.string.cancel_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Dismiss dialog
                    }
                })
                .show();
    }


    /*
    * Listed below function for various validations required in this file
     */
    private Boolean validateClassWithAge(String classCode, String age) {
        // An empty class code passes, so a blank code never blocks on age.
        if (classCode.isEmpty()) {
            return true;
        }
        // Each class code needs a minimum age in years, for example "282" needs at least 3 and
        // "291" (class 9) at least 14; from class 1 on, each class needs one year more than the one
        // before. Any code not listed fails.
        if (classCode.equalsIgnoreCase("282")) {
            // Example: age "4" with code "282" gives 4 >= 3 and passes, while age "5" with code
            // "283" fails because that code needs 6.
            if ((CommonMethods.getNumberFromString(age)) >= 3) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("283")) {
            if ((CommonMethods.getNumberFromString(age)) >= 6) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("284")) {
            if ((CommonMethods.getNumberFromString(age)) >= 7) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("285")) {
            if ((CommonMethods.getNumberFromString(age)) >= 8) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("286")) {
            if ((CommonMethods.getNumberFromString(age)) >= 9) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("287")) {
            if ((CommonMethods.getNumberFromString(age)) >= 10) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("288")) {
            if ((CommonMethods.getNumberFromString(age)) >= 11) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("289")) {
            if ((CommonMethods.getNumberFromString(age)) >= 12) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("290")) {
            if ((CommonMethods.getNumberFromString(age)) >= 13) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("291")) {
            if ((CommonMethods.getNumberFromString(age)) >= 14) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("292")) {
            if ((CommonMethods.getNumberFromString(age)) >= 15) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("293")) {
            if ((CommonMethods.getNumberFromString(age)) >= 16) {
                return true;
            } else {
                return false;
            }
        } else if (classCode.equalsIgnoreCase("339")) {
            if ((CommonMethods.getNumberFromString(age)) >= 17) {
                return true;
            } else {
                return false;
            }
        } else {
            // Unlisted codes fail, so the class adapter disables them within a status's range and
            // the save path shows the age message for them.
            return false;
        }


    }

    /**
     * Takes both codes but ignores them and returns true.
     */
    private Boolean validateClassWithEnrolment(String classCode, String enrol) {
        return true;
    }

    /*
    List of whereEnrol codes
    Public School, RTE Quota=271
    ECCE Center at Public School=279
    Chapter - IV School=280
    Open School/Alternate Education=272
    Mitra Niketan=273
    Street children residential area=275
    Relief Camp=276
    B.R.C Run Center=277
    Pre Primary(Pre1st and Pre2nd)=268
    Night School=269
    Adult Literacy Center=270
    Madarsa=274
    Higher Education=346
    Industrial Training Institute (ITI)=347
    Outside the State/ Country=278
     */
    private Boolean validateEnrolment(String classCode, String enrol, String gender, String age) {
        // Each branch ties a status code to an age range and, for most codes, a set of allowed
        // classes; any status code not listed fails. Example: "267" needs age 3 to 5 and class
        // "282".
        if (enrol.equalsIgnoreCase("267")) {
            //Anganwadi Center
            if (CommonMethods.getNumberFromString(age) >= 3 && CommonMethods.getNumberFromString(age) <= 5 && classCode.equalsIgnoreCase("282")) {
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("279")) {
            //ECCE Center at Public School
            if (CommonMethods.getNumberFromString(age) >= 3 && CommonMethods.getNumberFromString(age) <= 5 && classCode.equalsIgnoreCase("282")) {
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("280")) {
            //Chapter - IV School
            if (CommonMethods.getNumberFromString(age) >= 3 && CommonMethods.getNumberFromString(age) <= 5 && classCode.equalsIgnoreCase("282")) {
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("268")) {
            //Pre Primary(Pre1st and Pre2nd)
            if (CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 7) {
                // For "268" only the age range 6 to 7 is checked; the class code is not.
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("269")) {
            // Night School
            if (CommonMethods.getNumberFromString(age) >= 11 && CommonMethods.getNumberFromString(age) <= 18 && gender.equalsIgnoreCase("2") && (classCode.equalsIgnoreCase("288") || classCode.equalsIgnoreCase("289") || classCode.equalsIgnoreCase("290") || classCode.equalsIgnoreCase("291") || classCode.equalsIgnoreCase("292") || classCode.equalsIgnoreCase("293") || classCode.equalsIgnoreCase("339"))) {
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("270")) {
            //Adult Literacy Center
            if (CommonMethods.getNumberFromString(age) >= 11 && CommonMethods.getNumberFromString(age) <= 18 && gender.equalsIgnoreCase("2") && (classCode.equalsIgnoreCase("288") || classCode.equalsIgnoreCase("289") || classCode.equalsIgnoreCase("290") || classCode.equalsIgnoreCase("291") || classCode.equalsIgnoreCase("292") || classCode.equalsIgnoreCase("293"))) {
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("271")
                || enrol.equalsIgnoreCase("272")
                || enrol.equalsIgnoreCase("274")
                || enrol.equalsIgnoreCase("275")
                || enrol.equalsIgnoreCase("276")) {
            //Public School, RTE Quota=271
            //Open School/Alternate Education=272
            //Middle/Qawmi Madarsa=274
            //Street children residential area=275
            //Relief Camp=276

            if (CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 14) {
                // These five statuses need age 6 to 14 and a class code from "283" to "290"; for
                // example, age "15" fails here whatever the class.
                if (classCode.equalsIgnoreCase("283") || classCode.equalsIgnoreCase("284") || classCode.equalsIgnoreCase("285") || classCode.equalsIgnoreCase("286") || classCode.equalsIgnoreCase("287") ||
                        classCode.equalsIgnoreCase("288") || classCode.equalsIgnoreCase("289") || classCode.equalsIgnoreCase("290")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("278") || enrol.equalsIgnoreCase("277") || enrol.equalsIgnoreCase("273") || enrol.equalsIgnoreCase("347")) {
            //B.R.C Run Center=277
            //Mitra Niketan=273
            //Outside the State/ Country=278
            //Industrial Training Institute (ITI)=347
            if (CommonMethods.getNumberFromString(age) >= 6 && CommonMethods.getNumberFromString(age) <= 18 && !classCode.equalsIgnoreCase("282")) {
                return true;
            } else {
                return false;
            }
        } else if (enrol.equalsIgnoreCase("346")) {
            //Higher Education=346
            if (CommonMethods.getNumberFromString(age) >= 14 && CommonMethods.getNumberFromString(age) <= 18 && (classCode.equalsIgnoreCase("291") || classCode.equalsIgnoreCase("292") || classCode.equalsIgnoreCase("293") || classCode.equalsIgnoreCase("339"))) {
                return true;
            } else {
                return false;
            }
        } else {
            // Reaching here blocks the save with the fill-correct-details message.
            return false;
        }

    }
}
