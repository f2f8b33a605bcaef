/*
 * Runs one household survey screen: the household record is entered or loaded first, then one
 * child record is added for each declared dropout or out-of-school child, and finally the
 * household and its children are checked and written together. In update mode, the household and
 * its children are read from the local SQLite tables at start; otherwise the screen starts empty.
 * The household and child entry screens are started for results with request codes 1 and 2. Each
 * result updates the shared fields householdInformation, childInformationList, snoSet and
 * savedChildrenCount, and then the button state is recomputed. Submit needs a saved household and
 * a child count equal to the declared total, then three count checks, before the database writes
 * and the upload start.
 */
package com.selderix.jharkhand.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildInformationOverallAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.interfaces.ChildInformationOverallClickListener;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.utilities.LocationManagement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Extends MainActivity, whose replaceContentView supplies this screen's layout. Implements
 * ChildInformationOverallClickListener so that taps on rows in the child list reach
 * onChildInformationItemClick with the tapped position.
 */
public class OverallHouseInformationActivity extends MainActivity implements ChildInformationOverallClickListener {

    /**
     * The household button opens household entry and later shows "code - head". The submit button
     * is enabled or greyed out only by enableOrDisableSubmitButton.
     */
    private Button addHouseholdWiseInformationBtn, submitOverallInformationBtn;
    /**
     * Its visibility is set last by enableOrDisableSubmitButton. It stays visible only while fewer
     * children are saved than the household declares.
     */
    private FloatingActionButton addChildWiseInformationBtn;
    private RecyclerView overallChildInformationRecyclerView;

    /**
     * Created in initViews over childInformationList. It is told about changes through updateList
     * after each load, add or replace.
     */
    private ChildInformationOverallAdapter childInformationOverallAdapter;

    /**
     * Children in display order. Positions in this list are the positions the adapter reports and
     * the value sent back as childPositionInList, so replacing an entry must keep its index.
     */
    List<ChildInformation> childInformationList = new ArrayList<>();

    /**
     * Never null after onCreate, because updateHouseholdInformation assigns a fresh instance
     * before anything reads it. It is replaced by the object returned from household entry, or
     * filled from the database in update mode.
     */
    public HouseholdInformation householdInformation;
    /**
     * Gates adding children and submitting. It becomes true from the household entry result or
     * after loading an existing household from the database.
     */
    boolean isHouseholdInformationSaved = false;

    /**
     * Sno values of the children already in the list. It is sent to the child entry screen,
     * replaced by the set that screen returns, and then the returned child's sno is added.
     */
    HashSet<String> snoSet = new HashSet<>();

    /**
     * Age-group values sent as extras to the household and child entry screens. They start at -1,
     * and this class assigns them no other value.
     */
    int ageGroup0_2years = -1;
    int ageGroup3_5years = -1;
    int ageGroup6_13years = -1;
    int ageGroup14_18years = -1;

    /**
     * The number of children saved. It only goes up when a new child is added. Editing an existing
     * child leaves it unchanged. It is compared with the declared dropout plus out-of-school total
     * to decide whether submit is enabled.
     */
    int savedChildrenCount = 0;

    /**
     * True when the launching intent carried updateInfo=true. Submit then updates the existing
     * household row instead of inserting a new one.
     */
    boolean updateHouseholdInformation;
    /**
     * Database _id of the household being edited, taken from the launching intent. It is the key
     * for both load queries and for the update and child-insert calls on submit.
     */
    String householdInfoID;

    /**
     * Shared by the thank-you, OOSC and approximate-count popups. Each show method overwrites it
     * before wiring its button, so a button always dismisses the dialog it belongs to.
     */
    AlertDialog alertDialog;

    /**
     * Label views for the five age bands and the total. Their text is set in fillCountInTextViews.
     */
    TextView textViewAge35Count, textViewAge610Count, textViewAge1113Count, textViewAge1415Count, textViewAge1617Count, textViewAgeTotalCount;
    /**
     * Value views matching the labels above. They receive the counts computed in
     * fillCountInTextViews.
     */
    TextView textViewAge35CountValue, textViewAge610CountValue, textViewAge1113CountValue, textViewAge1415CountValue,
            textViewAge1617CountValue, textViewAgeTotalCountValue;

    TextView textViewAgeSummary;

    /**
     * The application object cast to GlobalVariable. It holds the never-enrolled flags that
     * addValidationForNeverEnrolled sets before each child entry launch.
     */
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the stored language before the layout is inflated on the next line, and before
        // any label is looked up through CommonMethods.getLanguageText.
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        // Replaces the parent's content area with this screen's layout, so findViewById in
        // initViews can resolve the views.
        super.replaceContentView(R.layout.activity_overall_house_information);

        // Both flags are reset to false on every creation of this screen, so values left by an
        // earlier household do not carry over.
        globalVariable = ((GlobalVariable) getApplicationContext());
        // set default values
        globalVariable.setNeverEnrolled(false);
        globalVariable.setShouldApplyNeverEnrolledValidation(false);

        // Must run before updateHouseholdInformation, because loading from the database touches
        // the adapter, the household button and the other buttons.
        initViews();

        // Default caption for new surveys. In update mode, the database load below replaces it
        // with "code - head".
        addHouseholdWiseInformationBtn.setText(CommonMethods.getLanguageText(this, R.string.add_household_information_label));

        // Decides new or update mode and, in update mode, loads the household and its children.
        updateHouseholdInformation();

        addHouseholdWiseInformationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Household entry receives the current household object, the number of children
                // already in the list and the age-group values. Its result comes back under
                // request code 1 in onActivityResult.
                Intent intent = new Intent(OverallHouseInformationActivity.this, HouseholdInformationEntryActivity.class);
                intent.putExtra("editable", true);
                intent.putExtra("householdInformation", householdInformation);
                intent.putExtra("childrenCountInList", childInformationList.size());
                intent.putExtra("ageGroup0_2years", ageGroup0_2years);
                intent.putExtra("ageGroup3_5years", ageGroup3_5years);
                intent.putExtra("ageGroup6_13years", ageGroup6_13years);
                intent.putExtra("ageGroup14_18years", ageGroup14_18years);
                startActivityForResult(intent, 1);
            }
        });

        addChildWiseInformationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children can be added only after the household is saved, because the child
                // screen needs the household code and the flags depend on the household counts.
                if (isHouseholdInformationSaved) {
                    // Sets the never-enrolled flags from the current household counts just before
                    // the child entry screen is started.
                    addValidationForNeverEnrolled();

                    // No childInformation or childPositionInList extra is sent, which
                    // onActivityResult later reads as a new child to append.
                    Intent intent = new Intent(OverallHouseInformationActivity.this, ChildrenInformationEntryActivity.class);
                    intent.putExtra("householdCode", householdInformation.getHouseholdCode());
                    intent.putExtra("snoSet", snoSet);
                    intent.putExtra("ageGroup3_5years", ageGroup3_5years);
                    intent.putExtra("ageGroup6_13years", ageGroup6_13years);
                    intent.putExtra("ageGroup14_18years", ageGroup14_18years);
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(OverallHouseInformationActivity.this, CommonMethods.getLanguageText(OverallHouseInformationActivity.this, R.string.save_household_information_first_only_label), Toast.LENGTH_SHORT).show();
                }
            }
        });

        submitOverallInformationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHouseholdInformationSaved) {
                    // Marks the in-memory household as not uploaded before validation. This
                    // happens even if a later check fails.
                    householdInformation.setUploadStatus("0");

                    // Checks run in order: per-band totals, then dropout versus out-of-school
                    // totals, then per band, gender and category. Each failing check shows its own
                    // toast and returns false, so only the first failure is reported.
                    if (validateAgeCount()) {

                        if (validateNeverEnrolledCount()) {

                            if (verifyAgeAndGender()) {
                                // Update mode changes the existing household row and either
                                // updates or inserts each child. New mode inserts the household
                                // first and uses its returned ID for every child.
                                if (updateHouseholdInformation) {

                                    // A result of "1" means the household update succeeded. Any
                                    // other result shows the save-error toast, and no child is
                                    // written.
                                    if (householdInformation.updateHouseholdWiseInformation(OverallHouseInformationActivity.this, householdInfoID).equalsIgnoreCase("1")) {
                                        // success
                                        for (ChildInformation childInfo : childInformationList) {
                                            // A non-empty childID means the child came from the
                                            // database load, so its row is updated. Children added
                                            // during this session have no childID and are
                                            // inserted.
                                            if (childInfo.getChildID() != null && !childInfo.getChildID().isEmpty()) {
                                                // update
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                Date date = new Date();
                                                String strDate = sdf.format(date);
                                                childInfo.setSurveyedDate(strDate);

                                                childInfo.setApprovalStatus("1");

                                                childInfo.updateChildWiseInformation(OverallHouseInformationActivity.this, householdInfoID);
                                            } else {
                                                // insert

                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                Date date = new Date();
                                                String strDate = sdf.format(date);
                                                childInfo.setSurveyedDate(strDate);

                                                // New children in update mode take the edited
                                                // household's _id, code, user and habitation, so
                                                // they link to the existing household row.
                                                childInfo.setHouseholdInfoID(householdInfoID);
                                                childInfo.setHouseholdCode(householdInformation.getHouseholdCode());
                                                childInfo.setUserID(householdInformation.getUserID());
                                                childInfo.setHabitationID(householdInformation.getHabitationID());
                                                childInfo.setApprovalStatus("1");

                                                childInfo.saveChildWiseInformation(OverallHouseInformationActivity.this);
                                            }
                                        }

                                        // Starts the upload services only after all the writes
                                        // above have been issued.
                                        CommonMethods.startUploadServices(getApplicationContext());

                                        // show message Thank you
                                        showThankyouMessagePopup();
                                    } else {
                                        Toast.makeText(OverallHouseInformationActivity.this, CommonMethods.getLanguageText(OverallHouseInformationActivity.this, R.string.error_in_saving_household_information_label), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // new household information to be saved
                                    String householdInformationID = householdInformation.saveHouseholdWiseInformation(OverallHouseInformationActivity.this);

                                    // On "-1", no child is inserted and only the error toast is
                                    // shown. The user stays on the screen with the data intact.
                                    if (!householdInformationID.equalsIgnoreCase("-1")) {
                                        // if proper ID is returned from database, save children information with household ID
                                        for (ChildInformation childInfo : childInformationList) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = new Date();
                                            String strDate = sdf.format(date);
                                            childInfo.setSurveyedDate(strDate);

                                            childInfo.setHouseholdInfoID(householdInformationID);
                                            childInfo.setHouseholdCode(householdInformation.getHouseholdCode());
                                            childInfo.setUserID(householdInformation.getUserID());
                                            childInfo.setHabitationID(householdInformation.getHabitationID());
                                            childInfo.setApprovalStatus("1");

                                            childInfo.saveChildWiseInformation(OverallHouseInformationActivity.this);
                                        }

                                        CommonMethods.startUploadServices(getApplicationContext());

                                        // show message Thank you
                                        showThankyouMessagePopup();
                                    } else {
                                        Toast.makeText(OverallHouseInformationActivity.this, CommonMethods.getLanguageText(OverallHouseInformationActivity.this, R.string.error_in_saving_household_information_label), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // age and gender mismatch
                            }
                        } else {
                            // Not Enrolled information in Household info is different from children info
                        }
                    } else {
                        // not all children are present in the list
                    }
                } else {
                    Toast.makeText(OverallHouseInformationActivity.this, CommonMethods.getLanguageText(OverallHouseInformationActivity.this, R.string.save_household_information_first_label), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Header label for the age summary. The counts themselves are filled in onResume.
        textViewAgeSummary.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.age_summary_label));

        // Sets the initial button state. In new mode, isHouseholdInformationSaved is false, so
        // submit starts disabled and grey.
        enableOrDisableSubmitButton();

        // Asks for fine location so location updates can start. See checkPermissionsForLocation
        // for the retry behaviour.
        checkPermissionsForLocation();

        // The approximate household count is stored per habitation. The popup appears only when
        // the current habitation has no stored value yet.
        String householdApproxCount = CommonMethods.getHouseholdApproxCount(getApplicationContext(), LocalPreferences.getCurrentHabitationID(getApplicationContext()));
        if (householdApproxCount.isEmpty()) {
            showHousholdApproxCount();
        }
    }

    /**
     * Binds every view used by this class and attaches the adapter. It must run before any method
     * that touches these fields.
     */
    private void initViews() {
        addHouseholdWiseInformationBtn = (Button) findViewById(R.id.add_household_wise_info_btn);
        addChildWiseInformationBtn = (FloatingActionButton) findViewById(R.id.add_child_wise_info_btn);
        submitOverallInformationBtn = (Button) findViewById(R.id.submit_overall_information_btn);

        // Vertical list of the children. The fixed-size flag tells RecyclerView that item changes
        // do not alter its own size.
        overallChildInformationRecyclerView = (RecyclerView) findViewById(R.id.overall_child_information_recycler_view);

        //overall information
        textViewAge35Count = (TextView) findViewById(R.id.textViewAge35Count);
        textViewAge610Count = (TextView) findViewById(R.id.textViewAge610Count);
        textViewAge1113Count = (TextView) findViewById(R.id.textViewAge1113Count);
        textViewAge1415Count = (TextView) findViewById(R.id.textViewAge1415Count);
        textViewAge1617Count = (TextView) findViewById(R.id.textViewAge1617Count);
        textViewAgeTotalCount = (TextView) findViewById(R.id.textViewAgeTotalCount);

        // The 3–5 value view is looked up by the id textViewAge35Value, while its siblings use ids
        // ending in CountValue.
        textViewAge35CountValue = (TextView) findViewById(R.id.textViewAge35Value);
        textViewAge610CountValue = (TextView) findViewById(R.id.textViewAge610CountValue);
        textViewAge1113CountValue = (TextView) findViewById(R.id.textViewAge1113CountValue);
        textViewAge1415CountValue = (TextView) findViewById(R.id.textViewAge1415CountValue);
        textViewAge1617CountValue = (TextView) findViewById(R.id.textViewAge1617CountValue);
        textViewAgeTotalCountValue = (TextView) findViewById(R.id.textViewAgeTotalCountValue);

        textViewAgeSummary = findViewById(R.id.textViewAgeSummary);

        overallChildInformationRecyclerView.setLayoutManager(new LinearLayoutManager(OverallHouseInformationActivity.this));
        overallChildInformationRecyclerView.setHasFixedSize(true);
        // The adapter receives the same list object that this activity later edits. updateList is
        // still called after each change.
        childInformationOverallAdapter = new ChildInformationOverallAdapter(OverallHouseInformationActivity.this, childInformationList);
        overallChildInformationRecyclerView.setAdapter(childInformationOverallAdapter);
    }

    /**
     * Handles results from household entry (code 1), child entry (code 2) and code 100. Results
     * that are not RESULT_OK for codes 1 and 2 are ignored, so nothing changes on cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The saved flag comes from household entry and defaults to false when missing,
                // which keeps adding children and submitting blocked.
                isHouseholdInformationSaved = data.getBooleanExtra("isHouseholdInformationSaved", false);
                householdInformation = (HouseholdInformation) data.getSerializableExtra("householdInformation");

                // The button caption changes only when both the household code and the head name
                // are non-empty. Otherwise the previous caption stays.
                if (!householdInformation.getHouseholdCode().isEmpty() && !householdInformation.getHouseholdHead().isEmpty()) {
                    addHouseholdWiseInformationBtn.setText(householdInformation.getHouseholdCode() + " - " + householdInformation.getHouseholdHead());
                }

                if (isHouseholdInformationSaved) {
                    // After a successful household save, a popup says whether child records are
                    // expected, based on the declared dropout and out-of-school total.
                    showOOSCPopupMessage();
                }
                enableOrDisableSubmitButton();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The presence of childPositionInList marks an edit. Only a result without it
                // increases savedChildrenCount. For example, adding two children and editing one
                // of them gives a count of 2.
                if (!data.hasExtra("childPositionInList")) {
                    savedChildrenCount++;
                }

                ChildInformation childInformation = (ChildInformation) data.getSerializableExtra("childInformation");
                // The set returned by the child screen replaces the local one. The sno of the
                // returned child is added below.
                snoSet = (HashSet<String>) data.getSerializableExtra("snoSet");

                if (data.hasExtra("childPositionInList")) {
                    int pos = data.getIntExtra("childPositionInList", -1);
                    // Removing and then inserting at the same index keeps the order. For example,
                    // editing position 1 of [A, B, C] with B' gives [A, B', C].
                    childInformationList.remove(pos);
                    childInformationList.add(pos, childInformation);
                } else {
                    childInformationList.add(childInformation);
                }

                // The adapter is refreshed before the button state, so the list shows the new
                // child when the submit state changes.
                childInformationOverallAdapter.updateList(childInformationList);

                // Adding to a HashSet is a no-op when the sno is already present, as on an edit
                // that keeps the same sno.
                snoSet.add(childInformation.getSno());

                enableOrDisableSubmitButton();
            }
        } else if (requestCode == 100) {
            // Returning from request 100 re-runs the permission check whether the result was OK or
            // cancelled. Any other result code is ignored.
            if (resultCode == RESULT_OK) {
                checkPermissionsForLocation();
            } else if (resultCode == RESULT_CANCELED) {
                checkPermissionsForLocation();
            }
        }

        // The superclass is called after the local handling for every request code, including
        // codes this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses Dexter to ask for ACCESS_FINE_LOCATION. On grant, it starts location updates through
     * the LocationManagement singleton.
     */
    private void checkPermissionsForLocation() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        LocationManagement.getInstance(OverallHouseInformationActivity.this).startListeningForLocationUpdates();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(OverallHouseInformationActivity.this, CommonMethods.getLanguageText(OverallHouseInformationActivity.this, R.string.provide_location_permission_label), Toast.LENGTH_LONG).show();

                        // A permanent denial opens the app's system settings page. A plain denial
                        // asks again at once, so the prompt repeats until the permission is
                        // granted or permanently denied.
                        if (response.isPermanentlyDenied()) {
                            openSettings();
                        } else {
                            checkPermissionsForLocation();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Skips any rationale UI and lets the system permission dialog continue.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Opens the app-details settings page for the package named in the literal below. NEW_TASK
     * starts the settings screen in its own task.
     */
    private void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.selderix.jharkhand", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Adapter callback for a tapped row. It reopens child entry in editable mode with that child
     * and its position, so the result replaces the same slot under request code 2.
     */
    @Override
    public void onChildInformationItemClick(int position) {
        // Refreshes the never-enrolled flags from the household counts before the child screen
        // starts, as on the add path.
        addValidationForNeverEnrolled();

        Intent intent = new Intent(OverallHouseInformationActivity.this, ChildrenInformationEntryActivity.class);
        intent.putExtra("editable", true);
        intent.putExtra("childInformation", childInformationList.get(position));
        intent.putExtra("childPositionInList", position);
        intent.putExtra("householdCode", householdInformation.getHouseholdCode());
        intent.putExtra("snoSet", snoSet);
        intent.putExtra("ageGroup3_5years", ageGroup3_5years);
        intent.putExtra("ageGroup6_13years", ageGroup6_13years);
        intent.putExtra("ageGroup14_18years", ageGroup14_18years);
        startActivityForResult(intent, 2);
    }

    /**
     * Sums the twenty dropout and out-of-school fields (five bands, two genders, two categories)
     * through CommonMethods.getNumberFromString, then sets list visibility, the add button and the
     * submit state. Nothing here reads the child list itself, only savedChildrenCount.
     */
    private void enableOrDisableSubmitButton() {

        if (isHouseholdInformationSaved) {

            int edHouseholdCount = 0;

            edHouseholdCount = CommonMethods.getNumberFromString(householdInformation.getDropBoys35()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys610())
                    + CommonMethods.getNumberFromString(householdInformation.getDropBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1415())
                    + CommonMethods.getNumberFromString(householdInformation.getDropBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls35())
                    + CommonMethods.getNumberFromString(householdInformation.getDropGirls610()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1113())
                    + CommonMethods.getNumberFromString(householdInformation.getDropGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1617())
                    + CommonMethods.getNumberFromString(householdInformation.getOoscBoys35()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys610())
                    + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1415())
                    + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls35())
                    + CommonMethods.getNumberFromString(householdInformation.getOoscGirls610()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1113())
                    + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1617());

            // With a declared total of 0, the child list is hidden, because no child records are
            // expected.
            if (edHouseholdCount == 0) {
                overallChildInformationRecyclerView.setVisibility(View.GONE);

                addChildWiseInformationBtn.hide();
            } else {
                overallChildInformationRecyclerView.setVisibility(View.VISIBLE);

                addChildWiseInformationBtn.show();
            }

            // This check runs after the one above and decides the final state of the add button.
            // For example, with a total of 3 and 2 saved children the button is shown; with 3
            // saved it is hidden.
            if (savedChildrenCount < edHouseholdCount) {
                addChildWiseInformationBtn.show();
            } else {
                addChildWiseInformationBtn.hide();
            }

            // Submit is enabled only on an exact match. For example, a total of 3 needs
            // savedChildrenCount of 3, and a total of 0 with no children also enables submit.
            if (savedChildrenCount == edHouseholdCount) {
                submitOverallInformationBtn.setEnabled(true);
                submitOverallInformationBtn.setBackgroundColor(Color.parseColor("#ff33b5e5"));
            } else {
                submitOverallInformationBtn.setEnabled(false);
                submitOverallInformationBtn.setBackgroundColor(Color.LTGRAY);
            }
        } else {
            // Without a saved household, submit stays disabled and grey whatever the child count
            // is.
            submitOverallInformationBtn.setEnabled(false);
            submitOverallInformationBtn.setBackgroundColor(Color.LTGRAY);
        }
    }

    private void updateHouseholdInformation() {
        // A fresh object is assigned in both modes, so householdInformation is non-null even
        // before household entry returns or when no database row is found.
        householdInformation = new HouseholdInformation();

        // Update mode needs the updateInfo extra to be present and true. A missing extra or false
        // means new mode.
        if (getIntent().hasExtra("updateInfo") && getIntent().getBooleanExtra("updateInfo", false)) {
            updateHouseholdInformation = true;
            householdInfoID = getIntent().getStringExtra("householdInfoID");

            // The household is loaded before the children. The children load ends with
            // enableOrDisableSubmitButton, which reads the household counts.
            getHouseholdInformationFromDatabase();
            getChildrenInformationFromDatabase();
        } else {
            updateHouseholdInformation = false;
        }
    }

    /**
     * Reads the household row whose _id equals householdInfoID into the existing
     * householdInformation, then marks it saved and sets the button caption.
     */
    private void getHouseholdInformationFromDatabase() {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

        String selection = "_id=?";

        Cursor cursor = sqLiteDatabase.query("HouseholdInformationTable",
                null,
                selection,
                new String[]{householdInfoID},
                null,
                null,
                null);

        // The loop body runs at most once because of the break at its end, so only the first
        // matching row is read. With no row, the fields keep the values of the fresh object.
        while (cursor.moveToFirst()) {

            householdInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            householdInformation.setHouseholdId(cursor.getString(cursor.getColumnIndex("_id")));
            householdInformation.setId(cursor.getString(cursor.getColumnIndex("surveyID")));
            householdInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            householdInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            householdInformation.setHouseholdHead(cursor.getString(cursor.getColumnIndex("nameHeadHousehold")));
            householdInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            householdInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            householdInformation.setReligion(cursor.getString(cursor.getColumnIndex("religion")));
            householdInformation.setSocialGroup(cursor.getString(cursor.getColumnIndex("socialGroup")));
            householdInformation.setMainOccupation(cursor.getString(cursor.getColumnIndex("mainOccupation")));
            householdInformation.setWhetherFamilyBPL(cursor.getString(cursor.getColumnIndex("whetherFamilyBPL")));
            householdInformation.setDropBoys35(cursor.getString(cursor.getColumnIndex("dropBoys35")));
            householdInformation.setDropBoys610(cursor.getString(cursor.getColumnIndex("dropBoys610")));
            householdInformation.setDropBoys1113(cursor.getString(cursor.getColumnIndex("dropBoys1113")));
            householdInformation.setDropBoys1415(cursor.getString(cursor.getColumnIndex("dropBoys1415")));
            householdInformation.setDropBoys1617(cursor.getString(cursor.getColumnIndex("dropBoys1617")));
            householdInformation.setDropGirls35(cursor.getString(cursor.getColumnIndex("dropGirls35")));
            householdInformation.setDropGirls610(cursor.getString(cursor.getColumnIndex("dropGirls610")));
            householdInformation.setDropGirls1113(cursor.getString(cursor.getColumnIndex("dropGirls1113")));
            householdInformation.setDropGirls1415(cursor.getString(cursor.getColumnIndex("dropGirls1415")));
            householdInformation.setDropGirls1617(cursor.getString(cursor.getColumnIndex("dropGirls1617")));
            householdInformation.setNonBoys35(cursor.getString(cursor.getColumnIndex("nonBoys35")));
            householdInformation.setNonBoys610(cursor.getString(cursor.getColumnIndex("nonBoys610")));
            householdInformation.setNonBoys1113(cursor.getString(cursor.getColumnIndex("nonBoys1113")));
            householdInformation.setNonBoys1415(cursor.getString(cursor.getColumnIndex("nonBoys1415")));
            householdInformation.setNonBoys1617(cursor.getString(cursor.getColumnIndex("nonBoys1617")));
            householdInformation.setNonGirls35(cursor.getString(cursor.getColumnIndex("nonGirls35")));
            householdInformation.setNonGirls610(cursor.getString(cursor.getColumnIndex("nonGirls610")));
            householdInformation.setNonGirls1113(cursor.getString(cursor.getColumnIndex("nonGirls1113")));
            householdInformation.setNonGirls1415(cursor.getString(cursor.getColumnIndex("nonGirls1415")));
            householdInformation.setNonGirls1617(cursor.getString(cursor.getColumnIndex("nonGirls1617")));

            householdInformation.setOoscBoys35(cursor.getString(cursor.getColumnIndex("ooscBoys35")));
            householdInformation.setOoscBoys610(cursor.getString(cursor.getColumnIndex("ooscBoys610")));
            householdInformation.setOoscBoys1113(cursor.getString(cursor.getColumnIndex("ooscBoys1113")));
            householdInformation.setOoscBoys1415(cursor.getString(cursor.getColumnIndex("ooscBoys1415")));
            householdInformation.setOoscBoys1617(cursor.getString(cursor.getColumnIndex("ooscBoys1617")));
            householdInformation.setOoscGirls35(cursor.getString(cursor.getColumnIndex("ooscGirls35")));
            householdInformation.setOoscGirls610(cursor.getString(cursor.getColumnIndex("ooscGirls610")));
            householdInformation.setOoscGirls1113(cursor.getString(cursor.getColumnIndex("ooscGirls1113")));
            householdInformation.setOoscGirls1415(cursor.getString(cursor.getColumnIndex("ooscGirls1415")));
            householdInformation.setOoscGirls1617(cursor.getString(cursor.getColumnIndex("ooscGirls1617")));
            householdInformation.setGovtBoys35(cursor.getString(cursor.getColumnIndex("govtBoys35")));
            householdInformation.setGovtBoys610(cursor.getString(cursor.getColumnIndex("govtBoys610")));
            householdInformation.setGovtBoys1113(cursor.getString(cursor.getColumnIndex("govtBoys1113")));
            householdInformation.setGovtBoys1415(cursor.getString(cursor.getColumnIndex("govtBoys1415")));
            householdInformation.setGovtBoys1617(cursor.getString(cursor.getColumnIndex("govtBoys1617")));
            householdInformation.setGovtGirls35(cursor.getString(cursor.getColumnIndex("govtGirls35")));
            householdInformation.setGovtGirls610(cursor.getString(cursor.getColumnIndex("govtGirls610")));
            householdInformation.setGovtGirls1113(cursor.getString(cursor.getColumnIndex("govtGirls1113")));
            householdInformation.setGovtGirls1415(cursor.getString(cursor.getColumnIndex("govtGirls1415")));
            householdInformation.setGovtGirls1617(cursor.getString(cursor.getColumnIndex("govtGirls1617")));
            householdInformation.setPvtBoys35(cursor.getString(cursor.getColumnIndex("pvtBoys35")));
            householdInformation.setPvtBoys610(cursor.getString(cursor.getColumnIndex("pvtBoys610")));
            householdInformation.setPvtBoys1113(cursor.getString(cursor.getColumnIndex("pvtBoys1113")));
            householdInformation.setPvtBoys1415(cursor.getString(cursor.getColumnIndex("pvtBoys1415")));
            householdInformation.setPvtBoys1617(cursor.getString(cursor.getColumnIndex("pvtBoys1617")));
            householdInformation.setPvtGirls35(cursor.getString(cursor.getColumnIndex("pvtGirls35")));
            householdInformation.setPvtGirls610(cursor.getString(cursor.getColumnIndex("pvtGirls610")));
            householdInformation.setPvtGirls1113(cursor.getString(cursor.getColumnIndex("pvtGirls1113")));
            householdInformation.setPvtGirls1415(cursor.getString(cursor.getColumnIndex("pvtGirls1415")));
            householdInformation.setPvtGirls1617(cursor.getString(cursor.getColumnIndex("pvtGirls1617")));
            householdInformation.setPopulationBoys35(cursor.getString(cursor.getColumnIndex("populationBoys35")));
            householdInformation.setPopulationBoys610(cursor.getString(cursor.getColumnIndex("populationBoys610")));
            householdInformation.setPopulationBoys1113(cursor.getString(cursor.getColumnIndex("populationBoys1113")));
            householdInformation.setPopulationBoys1415(cursor.getString(cursor.getColumnIndex("populationBoys1415")));
            householdInformation.setPopulationBoys1617(cursor.getString(cursor.getColumnIndex("populationBoys1617")));
            householdInformation.setPopulationGirls35(cursor.getString(cursor.getColumnIndex("populationGirls35")));
            householdInformation.setPopulationGirls610(cursor.getString(cursor.getColumnIndex("populationGirls610")));
            householdInformation.setPopulationGirls1113(cursor.getString(cursor.getColumnIndex("populationGirls1113")));
            householdInformation.setPopulationGirls1415(cursor.getString(cursor.getColumnIndex("populationGirls1415")));
            householdInformation.setPopulationGirls1617(cursor.getString(cursor.getColumnIndex("populationGirls1617")));
            householdInformation.setIsFamilyMigrated(cursor.getString(cursor.getColumnIndex("isFamilyMigrated")));
            householdInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            householdInformation.setUploadStatus(cursor.getString(cursor.getColumnIndex("uploadStatus")));
            householdInformation.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            householdInformation.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            householdInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            householdInformation.setUploadError(cursor.getString(cursor.getColumnIndex("uploadError")));
            householdInformation.setPhoneNumber1(cursor.getString(cursor.getColumnIndex("phoneNumber1")));
            householdInformation.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phoneNumber2")));

            break;
        }
        cursor.close();
        sqLiteDatabase.close();
        dbHelper.close();

        // Marked saved even when no row matched, because the flag is set after the cursor is
        // closed without checking the row count.
        isHouseholdInformationSaved = true;

        addHouseholdWiseInformationBtn.setText(householdInformation.getHouseholdCode() + " - " + householdInformation.getHouseholdHead());
    }

    /**
     * Loads every child row for the current user and this household into childInformationList and
     * snoSet. It then sets savedChildrenCount to the number of rows loaded.
     */
    private void getChildrenInformationFromDatabase() {
        JharkhandGovtDbHelper dbHelper = new JharkhandGovtDbHelper(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

        // Filters on both the logged-in user ID and the household _id. A row saved by a different
        // user for the same household is not loaded.
        String selection = "userID=? AND householdInfoID=?";

        Cursor cursor = sqLiteDatabase.query("childInformationTable",
                null,
                selection,
                new String[]{LocalPreferences.getCurrentUserID(getApplicationContext()), householdInfoID},
                null,
                null,
                null);

        // moveToNext steps through all matching rows. With no rows, the list stays empty and
        // savedChildrenCount becomes 0.
        while (cursor.moveToNext()) {
            ChildInformation childInformation = new ChildInformation();

            childInformation.setChildID(cursor.getString(cursor.getColumnIndex("_id")));
            childInformation.setChildSurveyID(cursor.getString(cursor.getColumnIndex("surveyID")));
            childInformation.setSurveyedDate(cursor.getString(cursor.getColumnIndex("surveyedDate")));
            childInformation.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
            childInformation.setHabitationID(cursor.getString(cursor.getColumnIndex("habitationID")));
            childInformation.setHouseholdInfoID(cursor.getString(cursor.getColumnIndex("householdInfoID")));
            childInformation.setHouseholdCode(cursor.getString(cursor.getColumnIndex("householdCode")));
            childInformation.setNameOfChild(cursor.getString(cursor.getColumnIndex("nameOfChild")));
            childInformation.setSno(cursor.getString(cursor.getColumnIndex("sno")));
            childInformation.setFatherName(cursor.getString(cursor.getColumnIndex("fatherName")));
            childInformation.setMotherName(cursor.getString(cursor.getColumnIndex("motherName")));
            childInformation.setDob(cursor.getString(cursor.getColumnIndex("dob")));
            // The column name souceVerificationDOB is read exactly as spelled in the table.
            childInformation.setSourceDob(cursor.getString(cursor.getColumnIndex("souceVerificationDOB")));
            childInformation.setAge(cursor.getString(cursor.getColumnIndex("age")));
            childInformation.setAadharStatus(cursor.getString(cursor.getColumnIndex("aadharStatus")));
            childInformation.setAadharNumber(cursor.getString(cursor.getColumnIndex("aadharNumber")));
            childInformation.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            childInformation.setMaritalStatus(cursor.getString(cursor.getColumnIndex("maritalStatus")));
            childInformation.setIsChildDisabled(cursor.getString(cursor.getColumnIndex("isChildDisabled")));
            childInformation.setDisabilityType(cursor.getString(cursor.getColumnIndex("disabilityType")));
            childInformation.setEducationStatus(cursor.getString(cursor.getColumnIndex("educationStatus")));
            childInformation.setDropoutClass(cursor.getString(cursor.getColumnIndex("dropoutClass")));
            childInformation.setCovidReason(cursor.getString(cursor.getColumnIndex("covidReason")));
            childInformation.setReasonForNotBeingInSchool1(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool1")));
            childInformation.setReasonForNotBeingInSchool2(cursor.getString(cursor.getColumnIndex("reasonForNotBeingInSchool2")));
            childInformation.setApprovalStatus(cursor.getString(cursor.getColumnIndex("approvalStatus")));
            childInformation.setChildStatus(cursor.getString(cursor.getColumnIndex("childStatus")));
            childInformation.setEnrolPlan(cursor.getString(cursor.getColumnIndex("enrolPlan")));

            childInformationList.add(childInformation);

            snoSet.add(childInformation.getSno());
        }
        cursor.close();
        sqLiteDatabase.close();
        dbHelper.close();

        childInformationOverallAdapter.updateList(childInformationList);

        // Loaded children count as saved, so an edited household with all its children present can
        // be submitted without adding any.
        savedChildrenCount = childInformationList.size();

        enableOrDisableSubmitButton();
    }

    /**
     * Shows the non-cancellable completion popup. Its OK button calls hideThankyouMessagePopup,
     * which closes this screen.
     */
    private void showThankyouMessagePopup() {
        View thankyouMessageView = LayoutInflater.from(this).inflate(R.layout.layout_thankyou_message, null);
        TextView messageTextView = (TextView) thankyouMessageView.findViewById(R.id.textViewMessage);
        Button okButton = (Button) thankyouMessageView.findViewById(R.id.ok_button);

        messageTextView.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.thankyou_message));

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false).setView(thankyouMessageView);

        alertDialog = builder.create();
        alertDialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideThankyouMessagePopup();
            }
        });
    }

    /**
     * Dismisses the current alertDialog if it is showing and then always finishes the activity.
     */
    private void hideThankyouMessagePopup() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        finish();
    }

    /**
     * Reuses the thank-you layout with its done image hidden. It recomputes the same twenty-field
     * total as enableOrDisableSubmitButton to choose the message.
     */
    private void showOOSCPopupMessage() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_thankyou_message, null);
        TextView messageTextView = (TextView) popupView.findViewById(R.id.textViewMessage);

        ImageView doneImageView = (ImageView) popupView.findViewById(R.id.imageViewDone);

        Button okButton = (Button) popupView.findViewById(R.id.ok_button);

        int edHouseholdCount = 0;

        edHouseholdCount = CommonMethods.getNumberFromString(householdInformation.getDropBoys35()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys610())
                + CommonMethods.getNumberFromString(householdInformation.getDropBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1415())
                + CommonMethods.getNumberFromString(householdInformation.getDropBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls35())
                + CommonMethods.getNumberFromString(householdInformation.getDropGirls610()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1113())
                + CommonMethods.getNumberFromString(householdInformation.getDropGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1617())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys35()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys610())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1415())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls35())
                + CommonMethods.getNumberFromString(householdInformation.getOoscGirls610()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1113())
                + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1617());

        doneImageView.setVisibility(View.GONE);
        // A positive total gives success colours and the add-OOSC message. A total of 0 gives
        // danger colours and the message to go on with household submission.
        if (edHouseholdCount > 0) {
            messageTextView.setTextColor(getResources().getColor(R.color.colorSuccess));
            okButton.setBackgroundColor(getResources().getColor(R.color.colorSuccess));
            messageTextView.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.add_oosc_information));
        } else {
            messageTextView.setTextColor(getResources().getColor(R.color.colorDanger));
            okButton.setBackgroundColor(getResources().getColor(R.color.colorDanger));
            messageTextView.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.no_oosc_available_proceed_with_household_information_submission));
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setCancelable(false).setView(popupView);

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only dismisses this popup. Unlike the thank-you popup, the screen stays open.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Age-band counts of the listed children. They are written by fillCountInTextViews and read by
     * validateAgeCount on submit, so they are only as current as the last onResume.
     */
    private int count3_5 = 0, count6_10 = 0, count11_13 = 0, count14_15 = 0, count16_17 = 0, countTotal = 0;

    /**
     * Resets and recounts the bands from childInformationList, then writes the labels and values.
     * Ages are parsed with Integer.parseInt, so each child's age must be a decimal integer string.
     */
    private void fillCountInTextViews() {

        count3_5 = 0;
        count6_10 = 0;
        count11_13 = 0;
        count14_15 = 0;
        count16_17 = 0;
        countTotal = 0;

        for (ChildInformation childInfo : childInformationList) {
            // The bands are under 6, 6–10, 11–13, 14–15, and 16 or more. An age below 3 also lands
            // in count3_5. For example, ages 4, 10, 11 and 17 give 1, 1, 1, 0, 1 and a total of 4.
            if (Integer.parseInt(childInfo.getAge()) < 6) {
                count3_5++;
            } else if (Integer.parseInt(childInfo.getAge()) < 11) {
                count6_10++;
            } else if (Integer.parseInt(childInfo.getAge()) < 14) {
                count11_13++;
            } else if (Integer.parseInt(childInfo.getAge()) < 16) {
                count14_15++;
            } else if (Integer.parseInt(childInfo.getAge()) >= 16) {
                count16_17++;
            }
        }

        countTotal = count3_5 + count6_10 + count11_13 + count14_15 + count16_17;

        // set labels
        textViewAge35Count.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.age_3_5));
        textViewAge610Count.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.age_6_10));
        textViewAge1113Count.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.age_11_13));
        textViewAge1415Count.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.age_14_15));
        textViewAge1617Count.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.age_16_17));
        textViewAgeTotalCount.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.total_label));

        // set value
        textViewAge35CountValue.setText(String.valueOf(count3_5));
        textViewAge610CountValue.setText(String.valueOf(count6_10));
        textViewAge1113CountValue.setText(String.valueOf(count11_13));
        textViewAge1415CountValue.setText(String.valueOf(count14_15));
        textViewAge1617CountValue.setText(String.valueOf(count16_17));

        textViewAgeTotalCountValue.setText(String.valueOf(countTotal));
    }

    /**
     * Android calls onActivityResult before onResume when an entry screen returns, so the counts
     * shown and later checked on submit already include the returned child.
     */
    @Override
    protected void onResume() {
        super.onResume();

        fillCountInTextViews();
    }

    /**
     * For each band, the household's girls plus boys in dropout plus out-of-school must equal the
     * number of listed children in that band. For example, 6–10 values of 1, 0, 0 and 1 give 2,
     * which needs count6_10 of 2.
     */
    private boolean validateAgeCount() {

        if (CommonMethods.getNumberFromString(householdInformation.getDropGirls35()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys35()) +
                CommonMethods.getNumberFromString(householdInformation.getOoscGirls35()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys35()) !=
                count3_5) {
            // validation fails
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.age_3_5_count_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }

        if (CommonMethods.getNumberFromString(householdInformation.getDropGirls610()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys610()) +
                CommonMethods.getNumberFromString(householdInformation.getOoscGirls610()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys610()) !=
                count6_10) {
            // validation fails
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.age_6_10_count_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }

        if (CommonMethods.getNumberFromString(householdInformation.getDropGirls1113()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1113()) +
                CommonMethods.getNumberFromString(householdInformation.getOoscGirls1113()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1113()) !=
                count11_13) {
            // validation fails
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.age_11_13_count_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }

        if (CommonMethods.getNumberFromString(householdInformation.getDropGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1415()) +
                CommonMethods.getNumberFromString(householdInformation.getOoscGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1415()) !=
                count14_15) {
            // validation fails
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.age_14_15_count_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }

        if (CommonMethods.getNumberFromString(householdInformation.getDropGirls1617()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1617()) +
                CommonMethods.getNumberFromString(householdInformation.getOoscGirls1617()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1617()) !=
                count16_17) {
            // validation fails
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.age_16_17_count_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Compares totals across all bands. Children whose education status is "45" are matched
     * against the out-of-school total, and every other child against the dropout total.
     */
    private boolean validateNeverEnrolledCount() {
        int edHouseholdCount = 0;
        int ooscHouseholdCount = 0;
        int notEnrolledChildrenCount = 0;
        int enrolledChildrenCount = 0;

        edHouseholdCount = CommonMethods.getNumberFromString(householdInformation.getDropBoys35()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys610())
                + CommonMethods.getNumberFromString(householdInformation.getDropBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1415())
                + CommonMethods.getNumberFromString(householdInformation.getDropBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls35())
                + CommonMethods.getNumberFromString(householdInformation.getDropGirls610()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1113())
                + CommonMethods.getNumberFromString(householdInformation.getDropGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1617());

        ooscHouseholdCount = CommonMethods.getNumberFromString(householdInformation.getOoscBoys35()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys610())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1415())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls35())
                + CommonMethods.getNumberFromString(householdInformation.getOoscGirls610()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1113())
                + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1617());

        // Example: dropout total 2 and out-of-school total 1, with three children of whom one has
        // status "45". This gives 1 not enrolled and 2 enrolled, so the check passes.
        for (ChildInformation childInfo : childInformationList) {
            if (childInfo.getEducationStatus().equalsIgnoreCase("45")) {
                notEnrolledChildrenCount++;
            } else {
                enrolledChildrenCount++;
            }
        }

        if (edHouseholdCount == enrolledChildrenCount && ooscHouseholdCount == notEnrolledChildrenCount) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_info_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Sets the never-enrolled flags on GlobalVariable from the combined dropout and out-of-school
     * total. Both callers run it right before starting child entry.
     */
    private void addValidationForNeverEnrolled() {
        int edHouseholdCount = 0;

        edHouseholdCount = CommonMethods.getNumberFromString(householdInformation.getDropBoys35()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys610())
                + CommonMethods.getNumberFromString(householdInformation.getDropBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getDropBoys1415())
                + CommonMethods.getNumberFromString(householdInformation.getDropBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls35())
                + CommonMethods.getNumberFromString(householdInformation.getDropGirls610()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1113())
                + CommonMethods.getNumberFromString(householdInformation.getDropGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getDropGirls1617())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys35()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys610())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1113()) + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1415())
                + CommonMethods.getNumberFromString(householdInformation.getOoscBoys1617()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls35())
                + CommonMethods.getNumberFromString(householdInformation.getOoscGirls610()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1113())
                + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1415()) + CommonMethods.getNumberFromString(householdInformation.getOoscGirls1617());

        // Any total other than exactly 1, including 0, clears both flags.
        if (edHouseholdCount != 1) {
            globalVariable.setShouldApplyNeverEnrolledValidation(false);
            globalVariable.setNeverEnrolled(false);
        } else {
            // It means either one child is present
            globalVariable.setShouldApplyNeverEnrolledValidation(true);

            // With a total of 1, the never-enrolled flag is set only if that one child is in an
            // out-of-school field. For example, ooscGirls610 of "1" with all others "0" sets it,
            // while dropBoys35 of "1" leaves it false.
            if (householdInformation.getOoscBoys35().equalsIgnoreCase("1") || householdInformation.getOoscGirls35().equalsIgnoreCase("1")
                    || householdInformation.getOoscBoys610().equalsIgnoreCase("1") || householdInformation.getOoscGirls610().equalsIgnoreCase("1")
                    || householdInformation.getOoscBoys1113().equalsIgnoreCase("1") || householdInformation.getOoscGirls1113().equalsIgnoreCase("1")
                    || householdInformation.getOoscBoys1415().equalsIgnoreCase("1") || householdInformation.getOoscGirls1415().equalsIgnoreCase("1")
                    || householdInformation.getOoscBoys1617().equalsIgnoreCase("1") || householdInformation.getOoscGirls1617().equalsIgnoreCase("1")) {
                // It means single oosc is present
                globalVariable.setNeverEnrolled(true);
            } else {
                globalVariable.setNeverEnrolled(false);
            }
        }
    }

    /**
     * Non-cancellable popup that asks for the approximate household count of the current
     * habitation. The only way to close it is to submit a non-blank value.
     */
    private void showHousholdApproxCount() {
        View approxHouseholdView = LayoutInflater.from(this).inflate(R.layout.layout_approx_household, null);
        TextView messageTextView = (TextView) approxHouseholdView.findViewById(R.id.textViewApproxHouseholdSurvey);

        EditText editText = (EditText) approxHouseholdView.findViewById(R.id.editTextApproxHouseholdSurvey);

        Button submitButton = (Button) approxHouseholdView.findViewById(R.id.buttonSubmitHouseholdCount);

        messageTextView.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.enter_household_approx_count));

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false).setView(approxHouseholdView);

        alertDialog = builder.create();
        alertDialog.show();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is stored as entered, with no numeric check. A blank entry
                // shows a toast and keeps the dialog open.
                if (!editText.getText().toString().trim().isEmpty()) {
                    CommonMethods.setHouseholdApproxCount(getApplicationContext(), LocalPreferences.getCurrentHabitationID(getApplicationContext()),
                            editText.getText().toString().trim());
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.please_fill_details), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Counts the listed children by gender, category and band, then compares each count with the
     * matching household field. Any mismatch shows the same gender-mismatch toast and returns
     * false.
     */
    public boolean verifyAgeAndGender() {

        int boys_3_5_drop = 0, boys_6_10_drop = 0, boys_11_13_drop = 0, boys_14_15_drop = 0, boys_16_17_drop = 0,
                boys_3_5_oosc = 0, boys_6_10_oosc = 0, boys_11_13_oosc = 0, boys_14_15_oosc = 0, boys_16_17_oosc = 0,
                girls_3_5_drop = 0, girls_6_10_drop = 0, girls_11_13_drop = 0, girls_14_15_drop = 0, girls_16_17_drop = 0,
                girls_3_5_oosc = 0, girls_6_10_oosc = 0, girls_11_13_oosc = 0, girls_14_15_oosc = 0, girls_16_17_oosc = 0;

        // Children with gender "1" go to the boys_* counters and all others to girls_*. Education
        // status "45" selects the *_oosc counters and any other status the *_drop counters.
        for (ChildInformation childInfo : childInformationList) {
            if (childInfo.getGender().equalsIgnoreCase("1")) {
                if (childInfo.getEducationStatus().equalsIgnoreCase("45")) {
                    // The upper bounds 5, 10, 13 and 15 give the same bands as
                    // fillCountInTextViews. For example, a girl aged 14 with status "45"
                    // increments girls_14_15_oosc.
                    if (Integer.parseInt(childInfo.getAge()) <= 5) {
                        boys_3_5_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 10) {
                        boys_6_10_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 13) {
                        boys_11_13_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 15) {
                        boys_14_15_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) >= 16) {
                        boys_16_17_oosc++;
                    }
                } else {
                    if (Integer.parseInt(childInfo.getAge()) <= 5) {
                        boys_3_5_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 10) {
                        boys_6_10_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 13) {
                        boys_11_13_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 15) {
                        boys_14_15_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) >= 16) {
                        boys_16_17_drop++;
                    }
                }
            } else {
                if (childInfo.getEducationStatus().equalsIgnoreCase("45")) {
                    if (Integer.parseInt(childInfo.getAge()) <= 5) {
                        girls_3_5_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 10) {
                        girls_6_10_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 13) {
                        girls_11_13_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 15) {
                        girls_14_15_oosc++;
                    } else if (Integer.parseInt(childInfo.getAge()) >= 16) {
                        girls_16_17_oosc++;
                    }
                } else {
                    if (Integer.parseInt(childInfo.getAge()) <= 5) {
                        girls_3_5_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 10) {
                        girls_6_10_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 13) {
                        girls_11_13_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) <= 15) {
                        girls_14_15_drop++;
                    } else if (Integer.parseInt(childInfo.getAge()) >= 16) {
                        girls_16_17_drop++;
                    }
                }
            }
        }

        // Household fields are read with Integer.parseInt, so each of the twenty fields must hold
        // an integer string. Checks go band by band, dropout before out-of-school, each comparing
        // boys and girls together.
        if (Integer.parseInt(householdInformation.getDropBoys35()) == boys_3_5_drop &&
                Integer.parseInt(householdInformation.getDropGirls35()) == girls_3_5_drop) {
            if (Integer.parseInt(householdInformation.getOoscBoys35()) == boys_3_5_oosc &&
                    Integer.parseInt(householdInformation.getOoscGirls35()) == girls_3_5_oosc) {
                if (Integer.parseInt(householdInformation.getDropBoys610()) == boys_6_10_drop &&
                        Integer.parseInt(householdInformation.getDropGirls610()) == girls_6_10_drop) {
                    if (Integer.parseInt(householdInformation.getOoscBoys610()) == boys_6_10_oosc &&
                            Integer.parseInt(householdInformation.getOoscGirls610()) == girls_6_10_oosc) {
                        if (Integer.parseInt(householdInformation.getDropBoys1113()) == boys_11_13_drop &&
                                Integer.parseInt(householdInformation.getDropGirls1113()) == girls_11_13_drop) {
                            if (Integer.parseInt(householdInformation.getOoscBoys1113()) == boys_11_13_oosc &&
                                    Integer.parseInt(householdInformation.getOoscGirls1113()) == girls_11_13_oosc) {
                                if (Integer.parseInt(householdInformation.getDropBoys1415()) == boys_14_15_drop &&
                                        Integer.parseInt(householdInformation.getDropGirls1415()) == girls_14_15_drop) {
                                    if (Integer.parseInt(householdInformation.getOoscBoys1415()) == boys_14_15_oosc &&
                                            Integer.parseInt(householdInformation.getOoscGirls1415()) == girls_14_15_oosc) {
                                        if (Integer.parseInt(householdInformation.getDropBoys1617()) == boys_16_17_drop &&
                                                Integer.parseInt(householdInformation.getDropGirls1617()) == girls_16_17_drop) {
                                            if (Integer.parseInt(householdInformation.getOoscBoys1617()) == boys_16_17_oosc &&
                                                    Integer.parseInt(householdInformation.getOoscGirls1617()) == girls_16_17_oosc) {
                                                return true;
                                            } else {
                                                Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                                                return false;
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                                            return false;
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                                        return false;
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                                return false;
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                        return false;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                    return false;
                }
            } else {
                Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.children_and_household_gender_info_mismatch), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Returns true only when both the surveyor name and designation stored in LocalPreferences are
     * non-empty. Otherwise it shows a toast asking for the surveyor details.
     */
    public boolean validateSurveyorDetails() {
        String surveyorName = LocalPreferences.getSurveyorName(getApplicationContext());
        String surveyorDesignation = LocalPreferences.getSurveyorDesignation(getApplicationContext());

        if (surveyorName.isEmpty() || surveyorDesignation.isEmpty()) {
            Toast.makeText(getApplicationContext(), CommonMethods.getLanguageText(getApplicationContext(), R.string.please_fill_surveyor_details), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }
}
