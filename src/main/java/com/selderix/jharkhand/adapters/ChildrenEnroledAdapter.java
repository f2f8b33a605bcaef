/*
 * Turns a list of ChildInformation records into RecyclerView rows. Each row shows localized
 * labels, a colored initial badge, a gender icon, the child's age and social group, an
 * upload-status marker, an approval tag and a registration ID. The social group, household upload
 * state and enrolment state are looked up through CommonMethods each time a row is bound. Tapping
 * a row opens the details screen using the child ID stored as the row's tag. For monitor users, an
 * enrol button opens enrolment entry with the child's survey ID. updateList swaps the backing list
 * and redraws every row.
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
import com.selderix.jharkhand.activities.ChildrenMonitoringEntryActivity;
import com.selderix.jharkhand.activities.EnrolDetailsEntryActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;

import java.util.List;

public class ChildrenEnroledAdapter extends RecyclerView.Adapter<ChildrenEnroledAdapter.ChildrenEnroledHolder> {

    /**
     * ColorGenerator.MATERIAL derives a palette color from the key's hash, so the same child name
     * gets the same badge color on every bind.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context mContext;
    /**
     * The list passed in is kept by reference and is only replaced by updateList.
     */
    private List<ChildInformation> childInformationList;

    public ChildrenEnroledAdapter(Context context, List<ChildInformation> childInformationList) {
        this.mContext = context;
        this.childInformationList = childInformationList;
    }

    @Override
    public ChildrenEnroledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.children_surveyed_single_item_layout, parent, false);
        return new ChildrenEnroledHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildrenEnroledHolder holder, final int position) {
        int color = colorGenerator.getColor(childInformationList.get(position).getNameOfChild());
        // The badge is 80 by 80 with a corner radius of 40, half its side, so it draws as a
        // circle. It shows the name's first character, for example "A" for "Asha", so the name
        // must be non-empty here.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .width(80)
                .height(80)
                .endConfig()
                .buildRoundRect(childInformationList.get(position).getNameOfChild().substring(0, 1)
                        , color, 40);

        // Labels are reset on every bind so they follow the language setting that getLanguageText
        // reads.
        holder.childNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.child_name_label));
        holder.fatherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.father_name_label));
        holder.motherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.mother_name_label));
        holder.classLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.class_label));
        holder.householdCodeLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.household_code_only_label));
        holder.lastMonitoredDateLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.last_monitored_label));

        // The class and last-monitored labels are hidden, matching classOfChild, which stays
        // empty.
        holder.lastMonitoredDateLabelTv.setVisibility(View.GONE);
        holder.classLabelTv.setVisibility(View.GONE);

        final String householdInfoID = childInformationList.get(position).getHouseholdInfoID();
        String childID = childInformationList.get(position).getChildID();
        String nameOfChild = childInformationList.get(position).getNameOfChild();
        String age = childInformationList.get(position).getAge();
        String householdCode = childInformationList.get(position).getHouseholdCode();
        childInformationList.get(position).getSno();
        String fatherName = childInformationList.get(position).getFatherName();
        String motherName = childInformationList.get(position).getMotherName();
        String classOfChild = "";

        // Gender code "1" shows the male icon; every other value shows the female icon. Both
        // visibilities are set so a recycled row never shows both icons.
        if (childInformationList.get(position).getGender().equalsIgnoreCase("1")) {
            holder.maleIconIv.setVisibility(View.VISIBLE);
            holder.femaleIconIv.setVisibility(View.GONE);
        } else {
            holder.maleIconIv.setVisibility(View.GONE);
            holder.femaleIconIv.setVisibility(View.VISIBLE);
        }
        String socialGroup = "";
        String habitationID =  childInformationList.get(position).getHabitationID();
        // The social group is stored per household, so it is found from the household code
        // together with the habitation ID.
        String socialGroupCode = CommonMethods.getSocialGroupFromHouseholdCode(mContext, householdCode,habitationID);
        if (socialGroupCode != null && !socialGroupCode.isEmpty()) {
            try {
                // Row 0 of the dropdown array holds codes and row 1 holds display names at the
                // same index. The code's index in row 0 selects the name from row 1. Any exception
                // in this lookup leaves socialGroup empty.
                String[][] socialGroupArray = CommonMethods.getDropdownContentIdValue(mContext, "householdInformation", "social_group");
                socialGroup = socialGroupArray[1][CommonMethods.getIndexOfValueInArray(socialGroupCode, socialGroupArray[0])];
            } catch (Exception ignored) {
            }
        }

        holder.childCharacterIv.setImageDrawable(drawable);

        holder.childNameTv.setText(nameOfChild);
        holder.householdCodeTv.setText(householdCode);
        holder.fatherNameTv.setText(fatherName);
        holder.motherNameTv.setText(motherName);
        // With age "7", this gives "7 <years label>, <social group>". When no group is found, the
        // text ends in ", ".
        holder.fourthRowTv.setText(age + " " + CommonMethods.getLanguageText(mContext, R.string.years_label)
                + ", " + socialGroup);
        holder.classTv.setText(classOfChild);

        // The marker is chosen in order of precedence. A non-blank upload error shows a red cross.
        // Otherwise, upload status "1" shows a blue double tick. Otherwise, an empty survey ID
        // shows a single gray tick, and a survey ID shows a double gray tick.
        if(!CommonMethods.getHouseholdInformation(mContext, childInformationList.get(position).getHouseholdCode()
                ,childInformationList.get(position).getHabitationID()).getUploadError().trim().isEmpty()){
            holder.statusMarkerIv.setImageResource(R.drawable.ic_close_red_24dp);
        }else {
            if (CommonMethods.getHouseholdInformation(mContext, childInformationList.get(position).getHouseholdCode()
                    ,childInformationList.get(position).getHabitationID()).getUploadStatus().equalsIgnoreCase("1")) {
                holder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_unicef_blue_24dp);
            } else {
                if(childInformationList.get(position).getChildSurveyID().trim().isEmpty()) {
                    holder.statusMarkerIv.setImageResource(R.drawable.ic_done_gray_24dp);
                }else{
                    holder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_gray_24dp);
                }
            }
        }

        // Approval codes 1, 2 and 3 map to pending, approved and disapproved. Any other code clears
        // the label and background, so a recycled row never keeps the previous child's.
        if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("1")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.pending_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_pending);
        }else if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("2")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.approved_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_approved);
        }else if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("3")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.disapproved_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_disapproved);
        } else {
            holder.textViewStatus.setText("");
            holder.textViewStatus.setBackgroundResource(0);
        }

        // Button setup runs only for monitor users. Here the enrol button is shown and the monitor
        // button hidden.
        if (LocalPreferences.getCurrentUserTypeID(mContext).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)) {
            holder.enrolChildBtn.setVisibility(View.VISIBLE);
            holder.monitorChildBtn.setVisibility(View.GONE);

            // Admission status "1" in the enrolment record for this survey ID marks the child as
            // enroled, with the scrim color. Any other status shows the enrol label on the primary
            // dark color.
            if (CommonMethods.getEnrolmentInformationForChild(mContext, childInformationList.get(position).getChildSurveyID())
                    .getAdmissionStatus().equalsIgnoreCase("1")) {
                holder.enrolChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.enroled_done_btn));
                holder.enrolChildBtn.setBackgroundColor(mContext.getResources().getColor(R.color.colorScrim));
            } else {
                holder.enrolChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.enrol_button_label));
                holder.enrolChildBtn.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            }


            // The "child_id" extra carries the survey ID, not the childID used as the row tag.
            holder.enrolChildBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EnrolDetailsEntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("child_id", childInformationList.get(position).getChildSurveyID());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // This listener passes the same survey ID under "child_id" to the monitoring entry
            // screen.
            holder.monitorChildBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChildrenMonitoringEntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("child_id", childInformationList.get(position).getChildSurveyID());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        // The tag is read back by the holder's onClick to choose which child's details to open.
        holder.itemView.setTag(childID);

        holder.registrationIdLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.registration_id_label));
        // The registration section appears only when a survey ID exists. It is hidden otherwise so
        // recycled rows don't show a stale ID.
        if(childInformationList.get(position).getChildSurveyID()!=null&&!childInformationList.get(position).getChildSurveyID().isEmpty()){
            holder.registrationIdValueTv.setText(childInformationList.get(position).getChildSurveyID());
            holder.linearLayoutRegistrationIdSection.setVisibility(View.VISIBLE);
        }else{
            holder.linearLayoutRegistrationIdSection.setVisibility(View.GONE);
        }

        // The options view is hidden on every bind, so the popup below can open only if the view
        // is made visible.
        holder.optionsMenuTv.setVisibility(View.GONE);

        holder.optionsMenuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the options view, and its edit title is replaced with
                // the localized text.
                final PopupMenu popupMenu = new PopupMenu(mContext, holder.optionsMenuTv);
                popupMenu.inflate(R.menu.options_menu_for_single_child);
                popupMenu.getMenu().findItem(R.id.action_single_child_edit).setTitle(CommonMethods.getLanguageText(mContext, R.string.edit_label));
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks the edit item as handled. Other items return false
                        // so default menu handling can continue.
                        switch (item.getItemId()) {
                            case R.id.action_single_child_edit:
                                editChildDetails(householdInfoID);
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Opens the household form in update mode for the household that owns this child.
     */
    private void editChildDetails(String householdInfoID){
        Intent intent = new Intent(mContext, OverallHouseInformationActivity.class);
        intent.putExtra("updateInfo", true);
        intent.putExtra("householdInfoID", householdInfoID);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return childInformationList.size();
    }

    /**
     * The new list replaces the old reference without diffing, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void updateList(List<ChildInformation> modifiedEnrolmentList) {
        childInformationList = modifiedEnrolmentList;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's views once per inflated row and also acts as the click listener for the
     * whole row.
     */
    public class ChildrenEnroledHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView snoTv, ageTv, dateAddedToSchoolTv, fatherNameTv, motherNameTv,
                childNameLabelTv, fatherNameLabelTv, motherNameLabelTv, classLabelTv, householdCodeLabelTv, lastMonitoredDateLabelTv,
                childNameTv, householdCodeTv, classTv, lastMonitoredDateTv, optionsMenuTv, fourthRowTv, textViewStatus;
        ImageView maleIconIv, femaleIconIv, statusMarkerIv, childCharacterIv, schoolIv, coachingIv;
        public Button monitorChildBtn, planChildBtn, enrolChildBtn;
        LinearLayout linearLayoutRegistrationIdSection;
        TextView registrationIdValueTv;
        TextView registrationIdLabelTv;

        public ChildrenEnroledHolder(View itemView) {
            super(itemView);
            childNameLabelTv = (TextView) itemView.findViewById(R.id.child_name_label_children_surveyed_tv);
            fatherNameLabelTv = (TextView) itemView.findViewById(R.id.father_name_label_children_surveyed_tv);
            motherNameLabelTv = (TextView) itemView.findViewById(R.id.mother_name_label_children_surveyed_tv);
            classLabelTv = (TextView) itemView.findViewById(R.id.class_label_children_surveyed_tv);
            householdCodeLabelTv = (TextView) itemView.findViewById(R.id.household_code_label_children_surveyed_tv);
            lastMonitoredDateLabelTv = (TextView) itemView.findViewById(R.id.last_monitored_date_label_children_surveyed_tv);
            textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);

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

            registrationIdLabelTv = itemView.findViewById(R.id.registration_id_label_tv);
            registrationIdValueTv = itemView.findViewById(R.id.registration_id_value_tv);
            linearLayoutRegistrationIdSection = itemView.findViewById(R.id.linearLayoutRegistrationIdSection);

            // The holder itself handles taps anywhere on the row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ChildrenInformationDetailsActivity.class);
            // The tag set in onBindViewHolder is the childID. String.valueOf turns a null tag into
            // the text "null".
            intent.putExtra("_id", String.valueOf(itemView.getTag()));
            mContext.startActivity(intent);
        }
    }
}
