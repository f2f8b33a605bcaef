/*
 * Shows surveyed children as RecyclerView rows, each with a colored initial badge, names,
 * household code, age and social group, upload and approval markers, and a registration ID when
 * one exists. onBindViewHolder reads each row from the shared ChildInformation list and looks up
 * extra data through CommonMethods and LocalPreferences. It then wires the row to three screens:
 * tapping the row opens the child's details, using the child ID stored as the view tag; a monitor
 * user's button opens main-streaming entry; and the row's popup menu opens household editing.
 * updateList swaps the whole list and redraws every row.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.ChildrenInformationDetailsActivity;
import com.selderix.jharkhand.activities.ChildrenMainStreamEntryActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.MainStreamingInformation;

import java.util.List;

/**
 * Keeps the caller's list by reference, and every position passed in by RecyclerView indexes
 * straight into it, so replacing the data should go through updateList.
 */
public class ChildrenMainStreamAdapter extends RecyclerView.Adapter<ChildrenMainStreamAdapter.ChildrenMainStreamHolder> {

    private Context mContext;
    private List<ChildInformation> childInformationList;
    /**
     * The MATERIAL palette is keyed by child name, so a given name gets the same badge color on
     * every bind.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;


    public ChildrenMainStreamAdapter(Context mContext, List<ChildInformation> listOfChildren) {
        this.mContext = mContext;
        this.childInformationList = listOfChildren;
    }

    @Override
    public ChildrenMainStreamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still lets the row's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.children_surveyed_single_item_layout, parent, false);
        return new ChildrenMainStreamHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildrenMainStreamHolder childrenMainStreamHolder, int i) {


        int color = colorGenerator.getColor(childInformationList.get(i).getNameOfChild());
        // An 80 by 80 rounded rectangle with corner radius 40, half its side, draws as a circle
        // holding the name's first letter; substring(0, 1) needs a non-empty name.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig().width(80).height(80).endConfig()
                .buildRoundRect(childInformationList.get(i).getNameOfChild().substring(0, 1), color, 40);




        // Labels are reset through getLanguageText on every bind, so rows follow the currently
        // chosen language.
        childrenMainStreamHolder.childNameLabelTv.setText(CommonMethods.getLanguageText(mContext,R.string.child_name_label));
        childrenMainStreamHolder.fatherNameLabelTv.setText(CommonMethods.getLanguageText(mContext,R.string.father_name_label));
        childrenMainStreamHolder.motherNameLabelTv.setText(CommonMethods.getLanguageText(mContext,R.string.mother_name_label));
        childrenMainStreamHolder.classLabelTv.setText(CommonMethods.getLanguageText(mContext,R.string.class_label));
        childrenMainStreamHolder.householdCodeLabelTv.setText(CommonMethods.getLanguageText(mContext,R.string.household_code_only_label));
        childrenMainStreamHolder.lastMonitoredDateLabelTv.setText(CommonMethods.getLanguageText(mContext,R.string.last_monitored_label));

        // The class value stays empty and both the class and last-monitored labels are hidden in
        // this list.
        String classOfChild = "";
        childrenMainStreamHolder.lastMonitoredDateLabelTv.setVisibility(View.GONE);
        childrenMainStreamHolder.classLabelTv.setVisibility(View.GONE);
        String householdInfoID = childInformationList.get(i).getHouseholdInfoID();
        String childID = childInformationList.get(i).getChildID();
        String childName = childInformationList.get(i).getNameOfChild();
        String childAge = childInformationList.get(i).getAge();
        String householdCode = childInformationList.get(i).getHouseholdCode();
        String sno = childInformationList.get(i).getSno();
        String fatherName = childInformationList.get(i).getFatherName();
        String motherName = childInformationList.get(i).getMotherName();
        String gender = childInformationList.get(i).getGender();

        // Gender "1" shows the male icon; any other value shows the female icon. The gender string
        // must be non-null for equalsIgnoreCase.
        if(gender.equalsIgnoreCase("1")) {
            childrenMainStreamHolder.maleIconIv.setVisibility(View.VISIBLE);
            childrenMainStreamHolder.femaleIconIv.setVisibility(View.GONE);
        } else {
            childrenMainStreamHolder.maleIconIv.setVisibility(View.GONE);
            childrenMainStreamHolder.femaleIconIv.setVisibility(View.VISIBLE);
        }

        // The household's social group id is looked up from the household code and habitation,
        // then turned into display text below.
        String socialGroup = CommonMethods.getSocialGroupFromHouseholdCode(mContext, householdCode, childInformationList.get(i).getHabitationID());
        try {
            if(socialGroup != null && !socialGroup.isEmpty()) {
                String[][] allCasteInfo = CommonMethods.getDropdownContentIdValue(mContext, "householdInformation", "social_group");

                // Row 0 of the dropdown table holds ids and row 1 their display text at the same
                // index; if the id sits at index 2 of row 0, the shown text is row 1, index 2.
                socialGroup = allCasteInfo[1][CommonMethods.getIndexOfValueInArray(socialGroup, allCasteInfo[0])];
            } else {
                socialGroup = "";
            }
        } catch(Exception ex) {
            socialGroup = "";
        }

        childrenMainStreamHolder.childCharacterIv.setImageDrawable(drawable);
        childrenMainStreamHolder.childNameTv.setText(childName);
        childrenMainStreamHolder.householdCodeTv.setText(householdCode);
        childrenMainStreamHolder.fatherNameTv.setText(fatherName);
        childrenMainStreamHolder.motherNameTv.setText(motherName);
        // With age "9" and a blank group, this reads "9", the years label, then ", " with nothing
        // after it.
        childrenMainStreamHolder.fourthRowTv.setText(childAge + " " + CommonMethods.getLanguageText(mContext,R.string.years_label) + ", " + socialGroup);
        childrenMainStreamHolder.classTv.setText(classOfChild);

        // Marker precedence: any non-blank upload error shows the red cross first, then upload
        // status "1" shows the blue double tick, and only otherwise the gray ticks below are used.
        if (!CommonMethods.getHouseholdInformation(mContext, childInformationList.get(i).getHouseholdCode(), childInformationList.get(i).getHabitationID()).getUploadError().trim().isEmpty()) {
            childrenMainStreamHolder.statusMarkerIv.setImageResource(R.drawable.ic_close_red_24dp);
        } else if(CommonMethods.getHouseholdInformation(mContext, childInformationList.get(i).getHouseholdCode(), childInformationList.get(i).getHabitationID()).getUploadStatus().equalsIgnoreCase("1")) {
            childrenMainStreamHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_unicef_blue_24dp);
        } else {
            // A blank survey ID shows a single gray tick; a present one shows a gray double tick.
            if (childInformationList.get(i).getChildSurveyID().trim().isEmpty()) {
                childrenMainStreamHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_gray_24dp);
            } else {
                childrenMainStreamHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_gray_24dp);
            }
        }

        // Approval status "1", "2" and "3" map to pending, approved and disapproved. Any other
        // value clears the status text and background.
        if(childInformationList.get(i).getApprovalStatus().equalsIgnoreCase("1")) {
            childrenMainStreamHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.pending_label));
            childrenMainStreamHolder.textViewStatus.setBackgroundResource(R.drawable.background_pending);
        } else if(childInformationList.get(i).getApprovalStatus().equalsIgnoreCase("2")) {
            childrenMainStreamHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.approved_label));
            childrenMainStreamHolder.textViewStatus.setBackgroundResource(R.drawable.background_approved);
        } else if(childInformationList.get(i).getApprovalStatus().equalsIgnoreCase("3")) {
            childrenMainStreamHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.disapproved_label));
            childrenMainStreamHolder.textViewStatus.setBackgroundResource(R.drawable.background_disapproved);
        } else {
            childrenMainStreamHolder.textViewStatus.setText("");
            childrenMainStreamHolder.textViewStatus.setBackgroundResource(0);
        }


        // Only monitor users get the main-streaming button set up and shown.
        if (LocalPreferences.getCurrentUserTypeID(mContext).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)) {
            childrenMainStreamHolder.monitorChildBtn.setVisibility(View.VISIBLE);
            childrenMainStreamHolder.monitorChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.final_main_stream_btn_label));
            // Fetched at bind time and captured by the listener, so a click sends the record as it
            // was when the row was last bound.
            MainStreamingInformation mainStreamingInformation = CommonMethods.getMainStreamingInformation(mContext, childInformationList.get(i).getChildSurveyID());

            childrenMainStreamHolder.monitorChildBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent goIntent = new Intent(mContext, ChildrenMainStreamEntryActivity.class);
                    Bundle bundleForIntent = new Bundle();
                    // The record goes in as a Serializable extra under "main_streaming" for the
                    // entry screen to read.
                    bundleForIntent.putSerializable("main_streaming", mainStreamingInformation);

                    goIntent.putExtras(bundleForIntent);
                    mContext.startActivity(goIntent);
                }
            });
        }


        // The holder's own click handler reads this tag to know which child to open, so it must be
        // set on each bind.
        childrenMainStreamHolder.itemView.setTag(childID);
        childrenMainStreamHolder.registrationIdLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.registration_id_label));

        // Checks for null before emptiness; a missing or empty survey ID hides the whole
        // registration section.
        if (childInformationList.get(i).getChildSurveyID()!=null && !childInformationList.get(i).getChildSurveyID().isEmpty()) {
            childrenMainStreamHolder.registrationIdValueTv.setText(childInformationList.get(i).getChildSurveyID());
            childrenMainStreamHolder.linearLayoutRegistrationIdSection.setVisibility(View.VISIBLE);
        } else {
            childrenMainStreamHolder.linearLayoutRegistrationIdSection.setVisibility(View.GONE);
        }

        // The options view is hidden, yet its click listener is still attached below.
        childrenMainStreamHolder.optionsMenuTv.setVisibility(View.GONE);
        childrenMainStreamHolder.optionsMenuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the options view, and the edit item's title is replaced
                // with text in the chosen language.
                PopupMenu popup = new PopupMenu(mContext, childrenMainStreamHolder.optionsMenuTv);
                //inflating menu from xml resource
                popup.inflate(R.menu.options_menu_for_single_child);
                popup.getMenu().findItem(R.id.action_single_child_edit).setTitle(CommonMethods.getLanguageText(mContext,R.string.edit_label));
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.action_single_child_edit:
                                // Editing opens by household ID, captured at bind time, not by
                                // child ID.
                                editChildDetails(householdInfoID);
                                return true;
                        }
                        // Returning false tells PopupMenu the click was not handled, for any item
                        // other than edit.
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    /**
     * Opens the household screen in update mode by passing "updateInfo" as true together with the
     * household ID to load.
     */
    private void editChildDetails(String householdInfoID) {
        Intent goIntent = new Intent(mContext, OverallHouseInformationActivity.class);
        goIntent.putExtra("updateInfo", true);
        goIntent.putExtra("householdInfoID", householdInfoID);
        mContext.startActivity(goIntent);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return childInformationList.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * because no finer change is reported.
     */
    public void updateList(List<ChildInformation> listOfChildren) {
        this.childInformationList = listOfChildren;
        notifyDataSetChanged();
    }

    /**
     * Finds each row's views once when the row is created and opens the child details screen when
     * the row is tapped.
     */
    public class ChildrenMainStreamHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView snoTv, ageTv, dateAddedToSchoolTv, childNameLabelTv, fatherNameLabelTv,
                motherNameLabelTv, classLabelTv, householdCodeLabelTv,
                lastMonitoredDateLabelTv, textViewStatus, childNameTv, householdCodeTv, fatherNameTv, motherNameTv, fourthRowTv, classTv,
                lastMonitoredDateTv, optionsMenuTv;
        public Button planChildBtn, monitorChildBtn, enrolChildBtn;
        ImageView childCharacterIv, statusMarkerIv, schoolIv, coachingIv, maleIconIv, femaleIconIv;
        TextView registrationIdLabelTv, registrationIdValueTv;
        LinearLayout linearLayoutRegistrationIdSection;

        public ChildrenMainStreamHolder(View itemView) {
            super(itemView);

            childNameLabelTv = (TextView) itemView.findViewById(R.id.child_name_label_children_surveyed_tv);
            fatherNameLabelTv = (TextView) itemView.findViewById(R.id.father_name_label_children_surveyed_tv);
            motherNameLabelTv = (TextView) itemView.findViewById(R.id.mother_name_label_children_surveyed_tv);
            classLabelTv = (TextView) itemView.findViewById(R.id.class_label_children_surveyed_tv);
            householdCodeLabelTv = (TextView) itemView.findViewById(R.id.household_code_label_children_surveyed_tv);
            lastMonitoredDateLabelTv = (TextView) itemView.findViewById(R.id.last_monitored_date_label_children_surveyed_tv);
            textViewStatus = itemView.findViewById(R.id.textViewStatus);
            childCharacterIv = (ImageView) itemView.findViewById(R.id.child_character_children_surveyed_iv);
            childNameTv = (TextView) itemView.findViewById(R.id.child_name_children_surveyed_tv);
            householdCodeTv = (TextView) itemView.findViewById(R.id.household_code_children_surveyed_tv);
            fatherNameTv = (TextView) itemView.findViewById(R.id.father_name_children_surveyed_tv);
            motherNameTv = (TextView) itemView.findViewById(R.id.mother_name_children_surveyed_tv);
            fourthRowTv = (TextView) itemView.findViewById(R.id.fourth_row_children_surveyed_tv);
            classTv = (TextView) itemView.findViewById(R.id.class_children_surveyed_tv);
            lastMonitoredDateTv = (TextView) itemView.findViewById(R.id.last_monitored_date_children_surveyed_tv);
            optionsMenuTv = (TextView) itemView.findViewById(R.id.options_menu_children_surveyed_tv);
            maleIconIv = (ImageView) itemView.findViewById(R.id.male_icon_children_surveyed_iv);
            femaleIconIv = (ImageView) itemView.findViewById(R.id.female_icon_children_surveyed_iv);
            monitorChildBtn = (Button) itemView.findViewById(R.id.monitor_child_children_surveyed_btn);
            planChildBtn = (Button) itemView.findViewById(R.id.planning_child_children_surveyed_btn);
            enrolChildBtn = (Button) itemView.findViewById(R.id.enrol_child_children_surveyed_btn);
            statusMarkerIv = (ImageView) itemView.findViewById(R.id.status_marker_children_surveyed_iv);
            registrationIdLabelTv = (TextView) itemView.findViewById(R.id.registration_id_label_tv);
            registrationIdValueTv = (TextView) itemView.findViewById(R.id.registration_id_value_tv);
            linearLayoutRegistrationIdSection = (LinearLayout) itemView.findViewById(R.id.linearLayoutRegistrationIdSection);

            // The holder itself listens for taps on the whole row, so each tap reads the tag set
            // during the latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent goIntent = new Intent(mContext, ChildrenInformationDetailsActivity.class);
            // String.valueOf turns the tag into the "_id" extra; a row whose tag was never set
            // would send the text "null".
            goIntent.putExtra("_id", String.valueOf(itemView.getTag()));
            mContext.startActivity(goIntent);
        }
    }
}
