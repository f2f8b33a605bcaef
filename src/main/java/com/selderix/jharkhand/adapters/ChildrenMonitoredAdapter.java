/*
 * Shows one card per child record in a RecyclerView and sends taps to other screens.
 * onBindViewHolder fills each card: localized labels, a colored initial avatar, a gender icon, the
 * social group looked up from the household, an upload-state marker, an approval badge, a monitor
 * button for monitor users, and a registration ID row. Each card stores its child ID as the item
 * view's tag; the holder's click handler reads that tag to open the details screen. The monitor
 * button opens the monitoring entry screen with the child's monitoring record. The edit menu item
 * reopens the household form in update mode. updateList swaps in a new list and redraws every row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.ChildrenInformationDetailsActivity;
import com.selderix.jharkhand.activities.ChildrenMonitoringEntryActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.MonitoringInformation;

import java.util.List;

public class ChildrenMonitoredAdapter extends RecyclerView.Adapter<ChildrenMonitoredAdapter.ChildrenMonitoredHolder> {

    /**
     * Holds the caller's list by reference, not a copy. If the caller changes it in place, it must
     * still notify the adapter; updateList is the way to replace it.
     */
    private List<ChildInformation> childInformationList;
    private Context mContext;
    /**
     * Gives each key a color from a fixed palette, so the same child name always gets the same
     * avatar color when rows are rebound.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    public ChildrenMonitoredAdapter(Context mContext, List<ChildInformation> childInformationList) {
        this.mContext = mContext;
        this.childInformationList = childInformationList;
    }

    @NonNull
    @Override
    public ChildrenMonitoredHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself;
        // attaching here would add it twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.children_surveyed_single_item_layout, parent, false);
        return new ChildrenMonitoredHolder(view);
    }

    /**
     * Opens the household form with updateInfo set to true, so it edits the household given by
     * householdInfoId instead of starting a new one. Only the popup's edit item calls this.
     */
    private void editChildDetails(String householdInfoId) {
        Intent intent = new Intent(mContext, OverallHouseInformationActivity.class);
        intent.putExtra("updateInfo", true);
        intent.putExtra("householdInfoID", householdInfoId);
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChildrenMonitoredHolder childrenMonitoredHolder, final int position) {
        // Both the color and the avatar letter come from the child's name. A name starting with
        // "S" gives an "S" avatar, and substring(0,1) needs a name of at least one character.
        int color = colorGenerator.getColor(childInformationList.get(position).getNameOfChild());
        // The corner radius of 40 is half of the 80-pixel width and height, so the rounded
        // rectangle is drawn as a circle.
        TextDrawable drawable = TextDrawable.builder().beginConfig().width(80).height(80).endConfig().buildRoundRect(
                childInformationList.get(position).getNameOfChild().substring(0,1),
                color,
                40);
        //set the label strings here
        childrenMonitoredHolder.childNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.child_name_label));
        childrenMonitoredHolder.fatherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.father_name_label));
        childrenMonitoredHolder.motherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.mother_name_label));
        childrenMonitoredHolder.classLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.class_label));
        childrenMonitoredHolder.householdCodeLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.household_code_only_label));
        childrenMonitoredHolder.lastMonitoredDateLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.last_monitored_label));
        // Both labels are hidden on every bind, so a recycled card never shows them either.
        childrenMonitoredHolder.lastMonitoredDateLabelTv.setVisibility(View.GONE);
        childrenMonitoredHolder.classLabelTv.setVisibility(View.GONE);
        // Marked final because the popup menu listener created further down captures it after this
        // method returns.
        final String householdInfoID = childInformationList.get(position).getHouseholdInfoID();
        String childID = childInformationList.get(position).getChildID();
        String nameOfChild = childInformationList.get(position).getNameOfChild();
        String age = childInformationList.get(position).getAge();
        String householdCode = childInformationList.get(position).getHouseholdCode();
        String sno = childInformationList.get(position).getSno();
        String fatherName = childInformationList.get(position).getFatherName();
        String motherName = childInformationList.get(position).getMotherName();
        // Only the gender code "1" shows the male icon. Any other value, including an empty
        // string, shows the female icon, and each branch hides the other icon so a recycled card
        // never shows both.
        if (childInformationList.get(position).getGender().equalsIgnoreCase("1")) {
            childrenMonitoredHolder.maleIconIv.setVisibility(View.VISIBLE);
            childrenMonitoredHolder.femaleIconIv.setVisibility(View.GONE);
        }else{
            childrenMonitoredHolder.maleIconIv.setVisibility(View.GONE);
            childrenMonitoredHolder.femaleIconIv.setVisibility(View.VISIBLE);
        }
        // The social group code is not stored on the child. It is found through the household code
        // together with the habitation ID.
        String socialGroupCode = CommonMethods.getSocialGroupFromHouseholdCode(mContext, householdCode, childInformationList
                .get(position).getHabitationID());
        String socialGroup = "";
        try {
            if(socialGroupCode != null && !socialGroupCode.isEmpty()){
                // Maps the code to its display text. Row 0 holds the keys and row 1 holds the
                // values at the same indexes, so a key found at index 2 shows array[1][2]. Any
                // exception during this lookup is swallowed, and socialGroup stays the empty
                // string.
                String[][] array = CommonMethods.getDropdownContentIdValue(mContext,"householdInformation",
                        "social_group"); //Getting the array in which the index 0 will have the mapped data keys and index 1 will have the mapped data value for the keys corresponding to index 0
                socialGroup = array[1][CommonMethods.getIndexOfValueInArray(socialGroupCode, array[0])];
            }
        }catch (Exception e){}


        childrenMonitoredHolder.childCharacterIv.setImageDrawable(drawable);
        childrenMonitoredHolder.childNameTv.setText(nameOfChild);
        childrenMonitoredHolder.householdCodeTv.setText(householdCode);
        childrenMonitoredHolder.fatherNameTv.setText(fatherName);
        childrenMonitoredHolder.motherNameTv.setText(motherName);
        // Builds the age and group line. An age of "9" with group G reads "9 <years label>, G";
        // with no group found, the line ends in ", ".
        childrenMonitoredHolder.fourthRowTv.setText(age+" "+CommonMethods.getLanguageText(mContext, R.string.years_label)+", "+socialGroup);
        // The class text is cleared on every bind, which matches the class label being hidden
        // above.
        childrenMonitoredHolder.classTv.setText("");
        // The branches are checked in order, and the first match picks the marker. A non-blank
        // upload error wins even if the upload status is "1". Next comes a household marked
        // uploaded, then a child with no survey ID, then everything else. The household record is
        // fetched once per condition that is reached.
        if (!CommonMethods.getHouseholdInformation(mContext, childInformationList.get(position).getHouseholdCode(),
                childInformationList.get(position).getHabitationID()).getUploadError().trim().isEmpty()){
            //some error while uploading data
            childrenMonitoredHolder.statusMarkerIv.setImageResource(R.drawable.ic_close_red_24dp);
        }else if (CommonMethods.getHouseholdInformation(mContext, childInformationList.get(position).getHouseholdCode(),
                childInformationList.get(position).getHabitationID()).getUploadStatus().equalsIgnoreCase("1")){
            //data has been uploaded
            childrenMonitoredHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_unicef_blue_24dp);
        }else if (childInformationList.get(position).getChildSurveyID().trim().isEmpty()){
            //child has not been uploaded yet so no survey id exists
            childrenMonitoredHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_gray_24dp);
        }else{
            // child has a survey id but the household is not marked as uploaded
            childrenMonitoredHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_gray_24dp);
        }
        // Approval codes are "1" for pending, "2" for approved and "3" for disapproved. Any other
        // value clears the status text and background that a recycled holder showed before.
        if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("1")) {
            childrenMonitoredHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.pending_label));
            childrenMonitoredHolder.textViewStatus.setBackgroundResource(R.drawable.background_pending);
        } else if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("2")) {
            childrenMonitoredHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.approved_label));
            childrenMonitoredHolder.textViewStatus.setBackgroundResource(R.drawable.background_approved);
        }else if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("3")) {
            childrenMonitoredHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.disapproved_label));
            childrenMonitoredHolder.textViewStatus.setBackgroundResource(R.drawable.background_disapproved);
        } else {
            childrenMonitoredHolder.textViewStatus.setText("");
            childrenMonitoredHolder.textViewStatus.setBackgroundResource(0);
        }
        // Only monitor users get the monitor button set up here. For other user types this branch
        // leaves the buttons and their listeners as they were.
        if (LocalPreferences.getCurrentUserTypeID(mContext).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)){
            childrenMonitoredHolder.monitorChildBtn.setVisibility(View.VISIBLE);
            childrenMonitoredHolder.enrolChildBtn.setVisibility(View.GONE);
            childrenMonitoredHolder.monitorChildBtn.setVisibility(View.VISIBLE);
            // Fetched on every bind by the child's survey ID. It is final so the click listener
            // can capture it and send the same record to the entry screen.
            final MonitoringInformation monitoringInformation = CommonMethods.getMonitoringInformationForChild(mContext, childInformationList.get(position).getChildSurveyID());
            // A non-empty last follow-up status means the child has been monitored before, so the
            // button shows the "monitored" text instead of "monitor".
            if (!monitoringInformation.getLastFollowupStatus().isEmpty()){
                childrenMonitoredHolder.monitorChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.monitored_label));
            }else{
                childrenMonitoredHolder.monitorChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.monitor_label));
            }
            childrenMonitoredHolder.monitorChildBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChildrenMonitoringEntryActivity.class);
                    Bundle args = new Bundle();
                    // Passed as a Serializable extra under "monitoring_information", so the entry
                    // screen reads it back under that key.
                    args.putSerializable("monitoring_information",monitoringInformation);
                    intent.putExtras(args);
                    mContext.startActivity(intent);
                }
            });
        }
        // The holder's onClick reads this tag. Setting it on every bind keeps a recycled card from
        // opening the previous child's details.
        childrenMonitoredHolder.itemView.setTag(childID);
        childrenMonitoredHolder.registrationIdLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.registration_id_label));
        // The registration row is shown only when the survey ID is non-null and non-empty.
        // Otherwise the whole section is hidden, not just left blank.
        if (childInformationList.get(position).getChildSurveyID() != null && !childInformationList.get(position).getChildSurveyID().isEmpty()) {
            childrenMonitoredHolder.registrationIdValueTv.setText(childInformationList.get(position).getChildSurveyID());
            childrenMonitoredHolder.linearLayoutRegistrationIdSection.setVisibility(View.VISIBLE);
        }else{
            childrenMonitoredHolder.linearLayoutRegistrationIdSection.setVisibility(View.GONE);
        }
        // The menu button is hidden here. The listener below runs only when that view is visible.
        childrenMonitoredHolder.optionsMenuTv.setVisibility(View.GONE);
        childrenMonitoredHolder.optionsMenuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap and anchored to the menu view of this holder.
                PopupMenu popup = new PopupMenu(mContext, childrenMonitoredHolder.optionsMenuTv);
                //inflating menu from xml resource
                popup.inflate(R.menu.options_menu_for_single_child);
                // Replaces the title from the XML menu with the localized edit text. This has to
                // run after inflate, because the item does not exist before then.
                popup.getMenu().findItem(R.id.action_single_child_edit).setTitle(CommonMethods.getLanguageText(mContext,R.string.edit_label));
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Returns true only for the edit item, which tells the popup the click was
                        // handled. Any other item returns false.
                        switch (menuItem.getItemId()) {
                            case R.id.action_single_child_edit:
                                editChildDetails(householdInfoID);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current list, including after updateList has swapped
        // it.
        return childInformationList.size();
    }

    /**
     * Finds each child view once per inflated row, so rebinding does not search the layout again.
     * Clicks on the whole card go to onClick below.
     */
    public class ChildrenMonitoredHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView childNameLabelTv;
            TextView fatherNameLabelTv;
            TextView motherNameLabelTv;
            TextView classLabelTv;
            TextView householdCodeLabelTv;
            TextView lastMonitoredDateLabelTv;
            TextView textViewStatus;
            ImageView childCharacterIv;
        public Button monitorChildBtn;
        public Button planChildBtn;
        public Button enrolChildBtn;
        TextView childNameTv;
            TextView snoTv;
            TextView householdCodeTv;
            TextView fatherNameTv;
            TextView motherNameTv;
            TextView fourthRowTv;
            TextView classTv;
            TextView ageTv;
            TextView lastMonitoredDateTv;
            TextView optionsMenuTv;
            ImageView maleIconIv;
            ImageView femaleIconIv;
            ImageView schoolIv;
            ImageView coachingIv;
            ImageView statusMarkerIv;
            TextView registrationIdLabelTv;
            TextView registrationIdValueTv;
            TextView dateAddedToSchoolTv;
            LinearLayout linearLayoutRegistrationIdSection;

        public ChildrenMonitoredHolder(@NonNull View itemView) {
            super(itemView);
            childNameLabelTv = itemView.findViewById(R.id.child_name_label_children_surveyed_tv);
            fatherNameLabelTv = itemView.findViewById(R.id.father_name_label_children_surveyed_tv);
            motherNameLabelTv = itemView.findViewById(R.id.mother_name_label_children_surveyed_tv);
            classLabelTv = itemView.findViewById(R.id.class_label_children_surveyed_tv);
            householdCodeLabelTv = itemView.findViewById(R.id.household_code_label_children_surveyed_tv);
            lastMonitoredDateLabelTv = itemView.findViewById(R.id.last_monitored_date_label_children_surveyed_tv);
            textViewStatus = itemView.findViewById(R.id.textViewStatus);
            childCharacterIv = itemView.findViewById(R.id.child_character_children_surveyed_iv);
            childNameTv = itemView.findViewById(R.id.child_name_children_surveyed_tv);
            householdCodeTv = itemView.findViewById(R.id.household_code_children_surveyed_tv);
            fatherNameTv = itemView.findViewById(R.id.father_name_children_surveyed_tv);
            motherNameTv = itemView.findViewById(R.id.mother_name_children_surveyed_tv);
            fourthRowTv = itemView.findViewById(R.id.fourth_row_children_surveyed_tv);
            classTv = itemView.findViewById(R.id.class_children_surveyed_tv);
            lastMonitoredDateTv = itemView.findViewById(R.id.last_monitored_date_children_surveyed_tv);
            optionsMenuTv = itemView.findViewById(R.id.options_menu_children_surveyed_tv);
            maleIconIv = itemView.findViewById(R.id.male_icon_children_surveyed_iv);
            femaleIconIv = itemView.findViewById(R.id.female_icon_children_surveyed_iv);
            monitorChildBtn = itemView.findViewById(R.id.monitor_child_children_surveyed_btn);
            planChildBtn = itemView.findViewById(R.id.planning_child_children_surveyed_btn);
            enrolChildBtn = itemView.findViewById(R.id.enrol_child_children_surveyed_btn);
            statusMarkerIv = itemView.findViewById(R.id.status_marker_children_surveyed_iv);
            registrationIdLabelTv = itemView.findViewById(R.id.registration_id_label_tv);
            registrationIdValueTv = itemView.findViewById(R.id.registration_id_value_tv);
            linearLayoutRegistrationIdSection = itemView.findViewById(R.id.linearLayoutRegistrationIdSection);
            // Makes the whole card clickable, while the button listeners still handle taps on the
            // buttons.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Opens the details screen with the child ID from the item view's tag. String.valueOf
            // turns a missing tag into the text "null" instead of throwing.
            Intent intent = new Intent(mContext, ChildrenInformationDetailsActivity.class);
            intent.putExtra("_id", String.valueOf(itemView.getTag()));
            mContext.startActivity(intent);
        }
    }

    /**
     * Keeps the new list by reference. notifyDataSetChanged then rebinds every visible row, with
     * no item-level change animations.
     */
    public void updateList(List<ChildInformation> childInformationList){
        this.childInformationList = childInformationList;
        notifyDataSetChanged();
    }
}
