/*
 * Shows the current user's surveyed children or households for the current habitation in one
 * RecyclerView, with approval counts, a search box and an approval-status filter. onCreate picks
 * the starting list (saved state first, then the intent extra "list_view"), sets the starting
 * status filter by user type, wires the views and fills the count labels. Two shared fields,
 * currentListView and status, decide what each refresh shows. The search watcher, tab clicks, menu
 * popup, filter dialog and onResume all call showChildrenList or showHouseholdList with status.
 * The lists are first loaded in onResume, not in onCreate.
 */
package com.selderix.jharkhand.activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ChildrenSurveyedAdapter;
import com.selderix.jharkhand.adapters.HouseholdSurveyedAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.data.JharkhandGovtDbHelper;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.HouseholdInformation;

import java.util.ArrayList;
import java.util.List;

public class ChildrenSurveyedActivity extends MainActivity {

    /**
     * One RecyclerView serves both lists; each show method replaces its adapter, so switching
     * lists never keeps the old adapter's rows visible.
     */
    private RecyclerView childrenSurveyedRecyclerView;
    /**
     * onResume shows this button only to surveyors, and its click opens the approval-status filter
     * dialog.
     */
    private FloatingActionButton startSurveyFab;
    // TextView for total, approved, disapproved and pending count
    private TextView textViewTotalCount, textViewApprovedCount, textViewDisapprovedCount, textViewPendingCount, textViewHouseholdApproxCount;
    private TextView textViewChildrenList, textViewHouseholdList;
    /**
     * CHILDREN_VIEW and HOUSEHOLD_VIEW are the only values currentListView takes; every check
     * compares against them with equalsIgnoreCase.
     */
    private final String CHILDREN_VIEW = "childrenView";
    private final String HOUSEHOLD_VIEW = "householdView";
    private String currentListView; // currently shown list: children or household
    private LinearLayout linearLayoutChildrenList, linearLayoutHouseholdList;
    private LinearLayout linearLayoutCountAndListHolder;
    private EditText editTextSearchChildren;
    private List<HouseholdInformation> householdInformationList = new ArrayList<>();
    private List<ChildInformation> childInformationList = new ArrayList<>();
    /**
     * Approval filter passed to every list refresh: "" means no filter, "1" pending, "2" approved
     * and "3" disapproved, the same codes the filter dialog sets and the count labels query.
     */
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        super.replaceContentView(R.layout.activity_children_surveyed);
        /*
        Restore the list view from the saved state, if present
         */
        if ((savedInstanceState != null) && savedInstanceState.getString("currentListView", CHILDREN_VIEW) != null) {
            currentListView = savedInstanceState.getString("currentListView", CHILDREN_VIEW);
        } else {
            currentListView = CHILDREN_VIEW;
        }
        // An intent extra "list_view" overrides the restored list: "HOUSEHOLD" in any letter case
        // selects households, and any other value selects children.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("list_view")) {
            if (getIntent().getExtras().getString("list_view").equalsIgnoreCase("HOUSEHOLD")) {
                currentListView = HOUSEHOLD_VIEW;
            } else {
                // Set Default List
                currentListView = CHILDREN_VIEW;
            }
        }
        // Surveyors start with every status shown; any other user type starts filtered to "2", the
        // code the approved count below uses.
        if (LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_SURVEYOR)) {
            status = "";
        } else {
            // For Supervisor
            status = "2";
        }
        childrenSurveyedRecyclerView = findViewById(R.id.children_surveyed_recycler_view);
        startSurveyFab = findViewById(R.id.children_surveyed_start_survey_fab);
        textViewTotalCount = findViewById(R.id.textViewTotalSurvey);
        textViewApprovedCount = findViewById(R.id.textViewApprovedCount);
        textViewDisapprovedCount = findViewById(R.id.textViewDisapprovedCount);
        textViewPendingCount = findViewById(R.id.textViewPendingCount);
        textViewChildrenList = findViewById(R.id.textViewChildrenList);
        textViewHouseholdList = findViewById(R.id.textViewHouseholdList);
        textViewHouseholdApproxCount = findViewById(R.id.textViewHouseholdApproxCount);
        editTextSearchChildren = findViewById(R.id.editTextSearchChildren);
        // Each text change reloads the list on screen with the current status and the trimmed
        // search text, so filtering follows the typing.
        editTextSearchChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                    showChildrenList(status);
                } else {
                    showHouseholdList(status);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        linearLayoutCountAndListHolder = findViewById(R.id.linearLayoutCountAndListHolder);
        linearLayoutChildrenList = findViewById(R.id.linearLayoutChildrenList);
        linearLayoutHouseholdList = findViewById(R.id.linearLayoutHouseholdList);
        // A vertical linear layout manager is set once; the adapters swapped in later reuse it.
        childrenSurveyedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childrenSurveyedRecyclerView.setHasFixedSize(true);

        // The floating button's click opens the status filter, not a survey form.
        startSurveyFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });

        // implement click listener of action bar menu icon
        imageViewMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the action bar icon, and its two titles are replaced
                // with text from CommonMethods.getLanguageText so they follow the chosen language.
                PopupMenu popupMenu = new PopupMenu(getApplicationContext(), imageViewMenuIcon);
                popupMenu.inflate(R.menu.list_by_children_household_menu);
                popupMenu.getMenu().findItem(R.id.action_show_children_list).setTitle(CommonMethods.getLanguageText(getApplicationContext(), R.string.children_list_label));
                popupMenu.getMenu().findItem(R.id.action_show_household_list).setTitle(CommonMethods.getLanguageText(getApplicationContext(), R.string.household_list_label));
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_show_children_list:
                                // The switch happens only when the other list is showing, so
                                // choosing the list already on screen does nothing.
                                if (currentListView.equalsIgnoreCase(HOUSEHOLD_VIEW)) {
                                    showChildrenList(status);
                                    // The list is drawn before currentListView changes; the
                                    // highlighted tab follows it.
                                    currentListView = CHILDREN_VIEW;
                                    changeListSelectorColor();
                                }
                                break;
                            case R.id.action_show_household_list:
                                if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                                    showHouseholdList(status);
                                    currentListView = HOUSEHOLD_VIEW;
                                    changeListSelectorColor();
                                }
                                break;
                        }
                        // Returning true marks the click as handled for every item, including ids
                        // neither case matches.
                        return true;
                    }
                });
                popupMenu.show();

            }
        });

        // Set Default Texts
        textViewTotalCount.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.total_survey_label) + ": " +
                CommonMethods.getChildrenCountWithStatusUnderHabitation(getApplicationContext(),
                        LocalPreferences.getCurrentUserID(getApplicationContext()),
                        LocalPreferences.getCurrentHabitationID(getApplicationContext()),
                        ""));
        // The total above passes "" to count every status; the labels then count "2" as approved,
        // "3" as disapproved and "1" as pending, for the current user and habitation.
        textViewApprovedCount.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.approved_label) + ": " +
                CommonMethods.getChildrenCountWithStatusUnderHabitation(getApplicationContext(),
                        LocalPreferences.getCurrentUserID(getApplicationContext()),
                        LocalPreferences.getCurrentHabitationID(getApplicationContext()),
                        "2"));
        textViewDisapprovedCount.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.disapproved_label) + ": " +
                CommonMethods.getChildrenCountWithStatusUnderHabitation(getApplicationContext(),
                        LocalPreferences.getCurrentUserID(getApplicationContext()),
                        LocalPreferences.getCurrentHabitationID(getApplicationContext()),
                        "3"));
        textViewPendingCount.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.pending_label) + ": " +
                CommonMethods.getChildrenCountWithStatusUnderHabitation(getApplicationContext(),
                        LocalPreferences.getCurrentUserID(getApplicationContext()),
                        LocalPreferences.getCurrentHabitationID(getApplicationContext()),
                        "1"));
        textViewChildrenList.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.children_list_label));
        textViewHouseholdList.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.household_list_label));
        // The approximate household count label is made visible and filled only when the
        // habitation has a non-empty value; otherwise its layout visibility is left as is.
        if (!CommonMethods.getHouseholdApproxCount(getApplicationContext(), LocalPreferences.getCurrentHabitationID(getApplicationContext())).isEmpty()) {
            textViewHouseholdApproxCount.setVisibility(View.VISIBLE);
            textViewHouseholdApproxCount.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.no_of_approx_household) + ": " +
                    CommonMethods.getHouseholdApproxCount(getApplicationContext(), LocalPreferences.getCurrentHabitationID(getApplicationContext())));
        }

        //set click listener
        linearLayoutChildrenList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab clicks mirror the popup menu items: the list is reloaded before
                // currentListView changes, and the highlight then follows the new value.
                if (currentListView.equalsIgnoreCase(HOUSEHOLD_VIEW)) {
                    showChildrenList(status);
                    currentListView = CHILDREN_VIEW;
                    changeListSelectorColor();
                }
            }
        });
        // set click listener
        linearLayoutHouseholdList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                    showHouseholdList(status);
                    currentListView = HOUSEHOLD_VIEW;
                    changeListSelectorColor();
                }
            }
        });

        // Paints the tab highlight for the starting list; the list itself is loaded later in
        // onResume.
        changeListSelectorColor();

    }

    /**
     * Show Children List Under current Habitation
     *
     * @param status approval status (can be empty). List will be filtered by status provided
     */
    private void showChildrenList(String status) {
        // The title bar text follows the list being shown.
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(this, R.string.children_list_label));
        // The no-data frame is hidden first, so an earlier empty result cannot stay over a list
        // that now has rows.
        hideNoDataScreen();
        String searchText = editTextSearchChildren.getText().toString().trim();
        // This local list hides the field of the same name; rows come from CommonMethods filtered
        // by user, habitation, status and search text.
        List<ChildInformation> childInformationList = CommonMethods.getChildInformationUnderUserTolaList(this, LocalPreferences.getCurrentUserID(this), LocalPreferences.getCurrentHabitationID(this), status, searchText);
        // Check child list size
        if (childInformationList.size() > 0) {
            // A fresh adapter is built on every call, so each reload replaces the previous rows.
            // When the result is empty, the old adapter stays attached but the RecyclerView is
            // hidden.
            ChildrenSurveyedAdapter childrenSurveyedAdapter = new ChildrenSurveyedAdapter(ChildrenSurveyedActivity.this, childInformationList);
            childrenSurveyedRecyclerView.setAdapter(childrenSurveyedAdapter);
        } else {
            // No Children Data
            showNoDataScreen();
        }
    }

    /**
     * Puts the localized no-data message in the frame, shows the frame and hides the RecyclerView;
     * hideNoDataScreen reverses both visibility changes.
     */
    private void showNoDataScreen() {
        TextView noChildrenDataTv = findViewById(R.id.children_surveyed_no_data_tv);
        noChildrenDataTv.setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));
        findViewById(R.id.no_children_data_frame_layout).setVisibility(View.VISIBLE);
        childrenSurveyedRecyclerView.setVisibility(View.GONE);
    }

    private void hideNoDataScreen() {
        findViewById(R.id.no_children_data_frame_layout).setVisibility(View.GONE);
        childrenSurveyedRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads whichever list is current each time the activity returns to the front. User type
     * changes only the button's visibility, not which list is loaded.
     */
    @Override
    protected void onResume() {
        // Hide start FAB for supervisor user
        super.onResume();
        if (LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_SURVEYOR)) {
            startSurveyFab.setVisibility(View.VISIBLE);
            if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                showChildrenList(status);
            } else {
                showHouseholdList(status);
            }
        } else {
            startSurveyFab.setVisibility(View.GONE);
            // Show children list
            if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                showChildrenList(status);
            } else {
                showHouseholdList(status);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreated screen shows the same list.
        outState.putString("currentListView", currentListView);
    }

    /**
     * Show Household list
     */
    private void showHouseholdList(String status) {
        // The search text is trimmed so leading or trailing spaces do not affect the name match.
        String searchText = editTextSearchChildren.getText().toString().trim();
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(this, R.string.household_list_label));
        hideNoDataScreen();
        Cursor cursor;
        // A readable database from the app's helper is queried directly here, unlike the child
        // list, which comes through CommonMethods.
        JharkhandGovtDbHelper jharkhandGovtDbHelper = new JharkhandGovtDbHelper(ChildrenSurveyedActivity.this);
        SQLiteDatabase sqLiteDatabase = jharkhandGovtDbHelper.getReadableDatabase();
        // An empty status leaves out the approvalStatus condition and shows every status; any
        // other status adds it as a fourth placeholder.
        if (status.isEmpty()) {
            // Argument order must match the placeholders (userID, habitationID, name pattern).
            // Appending "%" makes a prefix match: "Ra" finds "Ravi" and "Rani", and an empty
            // search gives "%", which matches any non-null name.
            String[] selectionArgs = {LocalPreferences.getCurrentUserID(this), LocalPreferences.getCurrentHabitationID(this), searchText + "%"};
            cursor = sqLiteDatabase.query("HouseholdInformationTable"
                    , new String[]{"_id", "householdCode", "nameHeadHousehold",
                            "uploadStatus", "uploadError", "surveyID", "approvalStatus"},
                    "userID=? AND habitationID=? AND nameHeadHousehold like ?", selectionArgs,
                    null, null, "surveyedDate DESC");
            // The cursor goes straight to the adapter, which reads the seven selected columns;
            // rows arrive newest first by surveyedDate.
            if (cursor.getCount() > 0) {
                HouseholdSurveyedAdapter houseHoldSurveyedAdapter = new HouseholdSurveyedAdapter(ChildrenSurveyedActivity.this, cursor);
                childrenSurveyedRecyclerView.setAdapter(houseHoldSurveyedAdapter);
            } else {
                // No Household Data
                showNoDataScreen();
            }
        } else {
            // Four arguments in placeholder order: userID, approval status, habitationID, then the
            // same prefix pattern as above.
            String[] selectionArgs = {LocalPreferences.getCurrentUserID(this), status, LocalPreferences.getCurrentHabitationID(this), searchText + "%"};
            cursor = sqLiteDatabase.query("HouseholdInformationTable"
                    , new String[]{"_id", "householdCode", "nameHeadHousehold",
                            "uploadStatus", "uploadError", "surveyID", "approvalStatus"},
                    "userID=? AND approvalStatus=? AND habitationID=? AND nameHeadHousehold like ?", selectionArgs,
                    null, null, "surveyedDate DESC");
            if (cursor.getCount() > 0) {
                HouseholdSurveyedAdapter houseHoldSurveyedAdapter = new HouseholdSurveyedAdapter(ChildrenSurveyedActivity.this, cursor);
                childrenSurveyedRecyclerView.setAdapter(houseHoldSurveyedAdapter);
            } else {
                // No Household Data
                showNoDataScreen();
            }
        }
    }

    /**
     * Maps the picked row to a status code: 0 All to "", 1 Pending to "1", 2 Approved to "2", 3
     * Disapproved to "3". The code is stored in the field so later searches, tab switches and
     * onResume keep the filter, and the current list is reloaded at once.
     */
    public void showFilterPopup() {
        String typesList[] = {"All", "Pending", "Approved", "Disapproved"};
        new MaterialAlertDialogBuilder(ChildrenSurveyedActivity.this)
                .setTitle(getString(R.string.filter_label))
                .setItems(typesList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            status = "";
                            if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                                showChildrenList(status);
                            } else {
                                showHouseholdList(status);
                            }
                        } else if (which == 1) {
                            status = "1";
                            if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                                showChildrenList(status);
                            } else {
                                showHouseholdList(status);
                            }
                        } else if (which == 2) {
                            status = "2";
                            if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                                showChildrenList(status);
                            } else {
                                showHouseholdList(status);
                            }
                        } else if (which == 3) {
                            status = "3";
                            if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
                                showChildrenList(status);
                            } else {
                                showHouseholdList(status);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * The list on screen gets the colorScrim background and the other tab gets white; it reads
     * currentListView, so it is called after that field changes.
     */
    private void changeListSelectorColor() {
        if (currentListView.equalsIgnoreCase(CHILDREN_VIEW)) {
            linearLayoutChildrenList.setBackgroundResource(R.color.colorScrim);
            linearLayoutHouseholdList.setBackgroundResource(R.color.color_white);
        } else {
            linearLayoutHouseholdList.setBackgroundResource(R.color.colorScrim);
            linearLayoutChildrenList.setBackgroundResource(R.color.color_white);
        }
    }
}
