/*
 * Binds each ChildInformation in the list to one inflated row: it sets localized labels and the
 * child's names, then looks up the household's social group and upload state through
 * CommonMethods, and sets the status marker, the approval badge, the registration id section and
 * the three buttons. Rows are recycled, so each view that depends on the child is set on every
 * bind, with both branches of each choice writing it. Listeners set during binding capture the
 * child object. The row tap in the holder instead reads the local child id that binding stores in
 * the item tag.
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
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.activities.PlanningDetailsEntryActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.HouseholdInformation;

import java.util.List;

/**
 * The surveyed children, on the same row layout as the enrolment, monitoring and mainstream
 * lists. A tap opens the child's details; the edit menu opens the child's household for editing
 * (not for approved children); a planner gets the planning button on approved children.
 */
public class ChildrenSurveyedAdapter extends RecyclerView.Adapter<ChildrenSurveyedAdapter.ChildrenSurveyedHolder> {

    /**
     * The MATERIAL palette picks a colour from the key's hash, so the same child name gets the
     * same avatar colour on every bind.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context mContext;
    /**
     * Held by reference, not copied; binding and getItemCount read it live, so the owner must
     * notify the adapter after changing it.
     */
    private List<ChildInformation> childInformationList;

    /**
     * The context is used for inflation, language texts, lookups and all three startActivity calls
     * below.
     */
    public ChildrenSurveyedAdapter(Context context, List<ChildInformation> childInformationList) {
        this.mContext = context;
        this.childInformationList = childInformationList;
    }

    @Override
    public ChildrenSurveyedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.children_surveyed_single_item_layout, parent, false);
        return new ChildrenSurveyedHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildrenSurveyedHolder holder, int position) {
        // Final so the click listeners below capture this child, not whatever the recycled holder
        // shows later.
        final ChildInformation child = childInformationList.get(position);

        // The 80 by 80 avatar shows the name's first letter; a corner radius of 40, half the
        // width, makes the round rect a circle.
        int color = colorGenerator.getColor(child.getNameOfChild());
        holder.childCharacterIv.setImageDrawable(TextDrawable.builder().beginConfig().width(80).height(80).endConfig()
                .buildRoundRect(child.getNameOfChild().substring(0, 1), color, 40));

        holder.childNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.child_name_label));
        holder.fatherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.father_name_label));
        holder.motherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.mother_name_label));
        holder.householdCodeLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.household_code_only_label));
        holder.registrationIdLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.registration_id_label));
        // Class and last-monitored date belong to the shared row layout and are not shown in this
        // list, so they are hidden on every bind.
        holder.classLabelTv.setVisibility(View.GONE);
        holder.lastMonitoredDateLabelTv.setVisibility(View.GONE);

        holder.childNameTv.setText(child.getNameOfChild());
        holder.householdCodeTv.setText(child.getHouseholdCode());
        holder.fatherNameTv.setText(child.getFatherName());
        holder.motherNameTv.setText(child.getMotherName());

        // Same lookup as the sibling lists: the stored code's index in row 0 gives its label in
        // row 1; a code that is not found leaves the label empty.
        String socialGroup = "";
        // The social group is read from the household record, found by household code plus
        // habitation id.
        String socialGroupId = CommonMethods.getSocialGroupFromHouseholdCode(mContext, child.getHouseholdCode(), child.getHabitationID());
        if (socialGroupId != null && !socialGroupId.isEmpty()) {
            try {
                String[][] socialGroupArray = CommonMethods.getDropdownContentIdValue(mContext, "householdInformation", "social_group");
                // For example, ids ["1","2"] with labels ["A","B"] and a stored id "2" give index
                // 1 and the label "B".
                socialGroup = socialGroupArray[1][CommonMethods.getIndexOfValueInArray(socialGroupId, socialGroupArray[0])];
            } catch (Exception ignored) {
            }
        }
        // For example, age 7 with a years label "Years" gives "7 Years, " followed by the group;
        // with no group found the line ends in the comma and space.
        holder.fourthRowTv.setText(child.getAge() + " " + CommonMethods.getLanguageText(mContext, R.string.years_label) + ", " + socialGroup);

        // Only gender "1" shows the male icon; any other value, including empty, shows the female
        // icon instead.
        boolean male = child.getGender().equalsIgnoreCase("1");
        holder.maleIconIv.setVisibility(male ? View.VISIBLE : View.GONE);
        holder.femaleIconIv.setVisibility(male ? View.GONE : View.VISIBLE);

        // Status priority as in the sibling lists: upload error, uploaded, not yet given a
        // survey id, given one.
        HouseholdInformation household = CommonMethods.getHouseholdInformation(mContext, child.getHouseholdCode(), child.getHabitationID());
        // trim() makes an error text of only spaces count as no error.
        if (!household.getUploadError().trim().isEmpty()) {
            holder.statusMarkerIv.setImageResource(R.drawable.ic_close_red_24dp);
        } else if (household.getUploadStatus().equalsIgnoreCase("1")) {
            // This check comes before the survey-id checks, so once the household is uploaded
            // every child in it shows the blue double tick.
            holder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_unicef_blue_24dp);
        } else if (child.getChildSurveyID().trim().isEmpty()) {
            // Not uploaded and no survey id yet gives the single grey tick; with an id it becomes
            // the grey double tick.
            holder.statusMarkerIv.setImageResource(R.drawable.ic_done_gray_24dp);
        } else {
            holder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_gray_24dp);
        }

        // Codes "1", "2" and "3" map to pending, approved and disapproved; any other value clears
        // the text and sets background resource 0, so a recycled row drops an old badge.
        String approvalStatus = child.getApprovalStatus();
        if (approvalStatus.equalsIgnoreCase("1")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.pending_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_pending);
        } else if (approvalStatus.equalsIgnoreCase("2")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.approved_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_approved);
        } else if (approvalStatus.equalsIgnoreCase("3")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.disapproved_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_disapproved);
        } else {
            holder.textViewStatus.setText("");
            holder.textViewStatus.setBackgroundResource(0);
        }

        // Not trimmed here, so any non-empty id, even spaces, shows the section with that id.
        if (!child.getChildSurveyID().isEmpty()) {
            holder.registrationIdValueTv.setText(child.getChildSurveyID());
            holder.linearLayoutRegistrationIdSection.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutRegistrationIdSection.setVisibility(View.GONE);
        }

        // Monitoring and enrolment actions are never offered in this list, so both buttons are
        // hidden on every bind.
        holder.monitorChildBtn.setVisibility(View.GONE);
        holder.enrolChildBtn.setVisibility(View.GONE);
        // Only approved children have a planning row, which comes with the download.
        if (LocalPreferences.getLoggedInUserType(mContext).equalsIgnoreCase(Constants.USER_TYPE_PLANNER)
                && approvalStatus.equalsIgnoreCase("2")) {
            holder.planChildBtn.setVisibility(View.VISIBLE);
            holder.planChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.plan_button_label));
            holder.planChildBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh listener is set on each bind, so it always sends the child bound to
                    // this row.
                    Intent intent = new Intent(mContext, PlanningDetailsEntryActivity.class);
                    Bundle bundle = new Bundle();
                    // The planning screen receives the survey id, not the local row id, under
                    // "child_id".
                    bundle.putString("child_id", child.getChildSurveyID());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Hidden for any non-planner and for planners on children who are not approved, so a
            // recycled row does not keep a stale button.
            holder.planChildBtn.setVisibility(View.GONE);
        }

        // The holder's click reads this tag as the "_id" extra, so it has to be set on every bind.
        holder.itemView.setTag(child.getChildID());

        // A disabled view does not fire its click listener, so approved children ("2") never open
        // the edit menu.
        holder.optionsMenuTv.setEnabled(!approvalStatus.equalsIgnoreCase("2"));
        holder.optionsMenuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, anchored to the menu view, and the edit title
                // is set at runtime from the language text.
                PopupMenu popupMenu = new PopupMenu(mContext, holder.optionsMenuTv);
                popupMenu.inflate(R.menu.options_menu_for_single_child);
                popupMenu.getMenu().findItem(R.id.action_single_child_edit).setTitle(CommonMethods.getLanguageText(mContext, R.string.edit_label));
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning false leaves any other item unhandled.
                        if (item.getItemId() != R.id.action_single_child_edit) {
                            return false;
                        }
                        // Editing reopens the whole household in update mode, not just the child.
                        Intent intent = new Intent(mContext, OverallHouseInformationActivity.class);
                        intent.putExtra("updateInfo", true);
                        // householdInfoID selects which household record the edit screen loads.
                        intent.putExtra("householdInfoID", child.getHouseholdInfoID());
                        mContext.startActivity(intent);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return childInformationList.size();
    }

    /**
     * Holds the views of one row; tapping the row opens the child's details by the row id in the
     * item tag.
     */
    public class ChildrenSurveyedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Package-private so the outer adapter's bind code can set them directly.
         */
        TextView childNameLabelTv, fatherNameLabelTv, motherNameLabelTv, classLabelTv, householdCodeLabelTv, lastMonitoredDateLabelTv,
                childNameTv, householdCodeTv, fatherNameTv, motherNameTv, fourthRowTv, optionsMenuTv, textViewStatus,
                registrationIdLabelTv, registrationIdValueTv;
        ImageView childCharacterIv, maleIconIv, femaleIconIv, statusMarkerIv;
        Button monitorChildBtn, planChildBtn, enrolChildBtn;
        LinearLayout linearLayoutRegistrationIdSection;

        /**
         * Every view is looked up once here, and later binds reuse these references.
         */
        public ChildrenSurveyedHolder(View itemView) {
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
            optionsMenuTv = itemView.findViewById(R.id.options_menu_children_surveyed_tv);

            maleIconIv = itemView.findViewById(R.id.male_icon_children_surveyed_iv);
            femaleIconIv = itemView.findViewById(R.id.female_icon_children_surveyed_iv);
            statusMarkerIv = itemView.findViewById(R.id.status_marker_children_surveyed_iv);

            monitorChildBtn = itemView.findViewById(R.id.monitor_child_children_surveyed_btn);
            planChildBtn = itemView.findViewById(R.id.planning_child_children_surveyed_btn);
            enrolChildBtn = itemView.findViewById(R.id.enrol_child_children_surveyed_btn);

            registrationIdLabelTv = itemView.findViewById(R.id.registration_id_label_tv);
            registrationIdValueTv = itemView.findViewById(R.id.registration_id_value_tv);
            linearLayoutRegistrationIdSection = itemView.findViewById(R.id.linearLayoutRegistrationIdSection);

            // Set once per holder at creation; because it reads the tag when clicked, it follows
            // whichever child is bound at that moment.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ChildrenInformationDetailsActivity.class);
            // String.valueOf turns a tag that was never set into the text "null".
            intent.putExtra("_id", String.valueOf(itemView.getTag()));
            mContext.startActivity(intent);
        }
    }
}
