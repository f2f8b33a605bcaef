/*
 * Binds a list of ChildInformation records to cards in a RecyclerView. Each card shows the child's
 * names, age with social group, a gender icon, an upload-status marker, an approval badge and the
 * registration ID. Tapping a card opens ChildrenInformationDetailsActivity for the child ID stored
 * as the item view's tag. When the current user type is Constants.USER_TYPE_MONITOR, each card
 * also gets a monitor button. It loads the child's MonitoringInformation and opens a dialog with
 * follow-up and learning-progress spinners. Saving writes the chosen codes back into that same
 * record and hands it to the hosting TrainingChildrenMonitoredActivity.
 */
package com.selderix.jharkhand.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.ChildrenInformationDetailsActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.activities.TrainingChildrenMonitoredActivity;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.ChildInformation;
import com.selderix.jharkhand.model.MonitoringInformation;

import java.util.List;

public class TrainingChildrenMonitoredAdapter extends RecyclerView.Adapter<TrainingChildrenMonitoredAdapter.TrainingChildrenMonitoredHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, and
     * updateList replaces it.
     */
    private List<ChildInformation> childInformationList;
    private Context mContext;
    /**
     * Colors are keyed by the child's name, so the same name gets the same avatar color on every
     * bind.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    public TrainingChildrenMonitoredAdapter(Context mContext, List<ChildInformation> childInformationList) {
        this.mContext = mContext;
        this.childInformationList = childInformationList;
    }

    /**
     * Holds the card's views, looked up once per inflated layout so binds only set values. A click
     * anywhere on the card opens the child's details screen.
     */
    public class TrainingChildrenMonitoredHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView snoTv, ageTv, dateAddedToSchoolTv;
        ImageView coachingIv, schoolIv;
        TextView childNameLabelTv, fatherNameLabelTv, motherNameLabelTv, classLabelTv, householdCodeLabelTv, lastMonitoredDateLabelTv;
        TextView textViewStatus;
        ImageView childCharacterIv;
        TextView childNameTv, householdCodeTv, fatherNameTv, motherNameTv, fourthRowTv, classTv, lastMonitoredDateTv;
        TextView optionsMenuTv;
        ImageView maleIconIv, femaleIconIv;
        public Button monitorChildBtn;
        public Button planChildBtn;
        public Button enrolChildBtn;
        ImageView statusMarkerIv;
        TextView registrationIdLabelTv, registrationIdValueTv;
        LinearLayout linearLayoutRegistrationIdSection;

        public TrainingChildrenMonitoredHolder(View itemView) {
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
            // The whole card is the click target. The tag it reads is set at the end of
            // onBindViewHolder, so a card is only meaningful to click after it has been bound.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ChildrenInformationDetailsActivity.class);
            // The tag is the child ID from the last bind. String.valueOf turns a missing tag into
            // the text "null" instead of throwing.
            intent.putExtra("_id", String.valueOf(itemView.getTag()));
            mContext.startActivity(intent);
        }
    }

    @Override
    public TrainingChildrenMonitoredHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.children_surveyed_single_item_layout, parent, false);
        return new TrainingChildrenMonitoredHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainingChildrenMonitoredHolder holder, int position) {
        int color = colorGenerator.getColor(childInformationList.get(position).getNameOfChild());
        // Avatar is the first character of the name, drawn in an 80 by 80 rounded rectangle with
        // corner radius 40. substring(0, 1) needs a name at least one character long.
        TextDrawable textDrawable = TextDrawable.builder()
                .beginConfig()
                .width(80)
                .height(80)
                .endConfig()
                .buildRoundRect(childInformationList.get(position).getNameOfChild().substring(0, 1), color, 40);

        // Set texts
        holder.childNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.child_name_label));
        holder.fatherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.father_name_label));
        holder.motherNameLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.mother_name_label));
        holder.classLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.class_label));
        holder.householdCodeLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.household_code_only_label));
        holder.lastMonitoredDateLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.last_monitored_label));
        // These two labels are given localized text but then hidden, so neither appears on this
        // list's cards.
        holder.lastMonitoredDateLabelTv.setVisibility(View.GONE);
        holder.classLabelTv.setVisibility(View.GONE);

        String householdInfoID = childInformationList.get(position).getHouseholdInfoID();
        String _id = childInformationList.get(position).getChildID();
        final String nameOfChild = childInformationList.get(position).getNameOfChild();
        final String age = childInformationList.get(position).getAge();
        final String householdCode = childInformationList.get(position).getHouseholdCode();
        String sno = childInformationList.get(position).getSno();
        String fatherName = childInformationList.get(position).getFatherName();
        String motherName = childInformationList.get(position).getMotherName();
        String socialGroupCode;
        String socialGroup = "";

        // Gender "1" shows the male icon. Any other value shows the female icon. Both visibilities
        // are set on every bind because recycled holders keep the previous row's state.
        if (childInformationList.get(position).getGender().equalsIgnoreCase("1")) {
            holder.maleIconIv.setVisibility(View.VISIBLE);
            holder.femaleIconIv.setVisibility(View.GONE);
        } else {
            holder.maleIconIv.setVisibility(View.GONE);
            holder.femaleIconIv.setVisibility(View.VISIBLE);
        }

        // The social group code comes from the household, found by household code plus habitation
        // ID, not from the child record.
        socialGroupCode = CommonMethods.getSocialGroupFromHouseholdCode(mContext, householdCode, childInformationList.get(position).getHabitationID());
        if (socialGroupCode != null && !socialGroupCode.isEmpty()) {
            try {
                // The dropdown is two parallel rows: row 0 holds codes and row 1 display texts.
                // The code's index in row 0 picks the text at the same index in row 1. For
                // example, a code at index 2 yields row 1's entry at index 2.
                String[][] dropdownValuesSocialGroup = CommonMethods.getDropdownContentIdValue(mContext, "householdInformation", "social_group");
                socialGroup = dropdownValuesSocialGroup[1][CommonMethods.getIndexOfValueInArray(socialGroupCode, dropdownValuesSocialGroup[0])];
            } catch (Exception e) {
                // Any exception during the lookup, such as an index that does not fit row 1,
                // leaves the social group blank instead of failing the bind.
                socialGroup = "";
            }
        }

        holder.childCharacterIv.setImageDrawable(textDrawable);
        holder.childNameTv.setText(nameOfChild);
        holder.householdCodeTv.setText(householdCode);
        holder.fatherNameTv.setText(fatherName);
        holder.motherNameTv.setText(motherName);
        // Built as age, a space, the localized years label, a comma and the group. For example,
        // age "7" with group text G gives "7 <years label>, G". A blank group leaves the text
        // ending in ", ".
        holder.fourthRowTv.setText(age + " " + CommonMethods.getLanguageText(mContext, R.string.years_label) + ", " + socialGroup);
        // The class value is always cleared. Its label was hidden above.
        holder.classTv.setText("");

        // Marker precedence: a non-blank upload error shows a red cross. Otherwise upload status
        // "1" shows a blue double tick. Otherwise a gray single tick shows when the child has no
        // survey ID, and a gray double tick when it has one. The household lookup runs a second
        // time when the first check fails.
        if (!CommonMethods.getHouseholdInformation(mContext, childInformationList.get(position).getHouseholdCode(), childInformationList.get(position).getHabitationID()).getUploadError().trim().isEmpty()) {
            holder.statusMarkerIv.setImageResource(R.drawable.ic_close_red_24dp);
        } else if (CommonMethods.getHouseholdInformation(mContext, childInformationList.get(position).getHouseholdCode(), childInformationList.get(position).getHabitationID()).getUploadStatus().equalsIgnoreCase("1")) {
            holder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_unicef_blue_24dp);
        } else {
            if (childInformationList.get(position).getChildSurveyID().trim().isEmpty()) {
                holder.statusMarkerIv.setImageResource(R.drawable.ic_done_gray_24dp);
            } else {
                holder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_gray_24dp);
            }
        }

        // Approval status "1", "2" and "3" map to pending, approved and disapproved. Any other
        // value clears the text and background that a recycled holder showed before.
        if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("1")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.pending_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_pending);
        } else if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("2")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.approved_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_approved);
        } else if (childInformationList.get(position).getApprovalStatus().equalsIgnoreCase("3")) {
            holder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.disapproved_label));
            holder.textViewStatus.setBackgroundResource(R.drawable.background_disapproved);
        } else {
            holder.textViewStatus.setText("");
            holder.textViewStatus.setBackgroundResource(0);
        }

        // The label is set on every bind even when the section below is hidden, so it is ready
        // when a recycled holder shows an ID.
        holder.registrationIdLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.registration_id_label));

        // The registration ID shown is the child survey ID. A null or empty value hides the whole
        // section.
        if (childInformationList.get(position).getChildSurveyID() != null && !childInformationList.get(position).getChildSurveyID().isEmpty()) {
            holder.registrationIdValueTv.setText(childInformationList.get(position).getChildSurveyID());
            holder.linearLayoutRegistrationIdSection.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutRegistrationIdSection.setVisibility(View.GONE);
        }

        // Only monitor users get the button setup below. For every other user type this method
        // leaves the monitor, plan and enrol buttons as the layout or an earlier bind left them.
        if (!LocalPreferences.getCurrentUserTypeID(mContext).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)) {
        } else {
            holder.monitorChildBtn.setVisibility(View.VISIBLE);
            holder.enrolChildBtn.setVisibility(View.GONE);
            holder.monitorChildBtn.setVisibility(View.VISIBLE);
            // Made final so the click listener can capture it. The dialog's save writes into this
            // same object before passing it on.
            final MonitoringInformation monitoringInformation = CommonMethods.getMonitoringInformationForChildWithTemp(mContext, childInformationList.get(position).getChildSurveyID());
            // A stored last follow-up status marks the child as already monitored, which changes
            // only the button caption. The button still opens the dialog so the entry can be
            // edited.
            if (!monitoringInformation.getLastFollowupStatus().isEmpty()) {
                holder.monitorChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.monitored_label));
            } else {
                holder.monitorChildBtn.setText(CommonMethods.getLanguageText(mContext, R.string.monitor_label));
            }

            // A new listener is set on every bind and replaces the one from the holder's previous
            // row. This keeps the button tied to the current child's record.
            holder.monitorChildBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMonitoringDetailsDialog(monitoringInformation);
                }
            });
        }

        // Stores the child ID (not the survey ID) for the holder's click handler.
        holder.itemView.setTag(_id);
        holder.optionsMenuTv.setVisibility(View.GONE);
    }

    /**
     * Opens OverallHouseInformationActivity in update mode: "updateInfo" is true and
     * "householdInfoID" names the household to edit.
     */
    private void editChildDetails(String householdInfoID) {
        Intent updateHousholdInformationIntent = new Intent(mContext, OverallHouseInformationActivity.class);
        updateHousholdInformationIntent.putExtra("updateInfo", true);
        updateHousholdInformationIntent.putExtra("householdInfoID", householdInfoID);
        mContext.startActivity(updateHousholdInformationIntent);
    }

    /**
     * Builds and shows an editor for one child's follow-up status and learning progress,
     * pre-selected from the given record. The save button writes the selected codes into that
     * record and hands it to the hosting activity.
     */
    public void showMonitoringDetailsDialog(MonitoringInformation monitoringInformation) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View alertMonitoringDetailsView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_training_children_form, null);
        final TextView learningProgressTv = alertMonitoringDetailsView.findViewById(R.id.textViewLearningProgress);
        final TextView followUpTv = alertMonitoringDetailsView.findViewById(R.id.textViewFollowUp);
        learningProgressTv.setText(CommonMethods.getLanguageText(mContext, R.string.learing_progress_label));
        followUpTv.setText(CommonMethods.getLanguageText(mContext, R.string.follow_up_label));

        final Spinner followUpSpinner = alertMonitoringDetailsView.findViewById(R.id.follow_up_spinner);
        final Spinner learingProgressSpinner = alertMonitoringDetailsView.findViewById(R.id.learing_progress_spinner);
        Button saveMonitoringDetailsButton = alertMonitoringDetailsView.findViewById(R.id.saveMonitorDetailsButton);
        saveMonitoringDetailsButton.setText(CommonMethods.getLanguageText(mContext, R.string.save_details_label));

        // The spinner shows row 1 texts. A selected position is turned back into a code by reading
        // row 0 at the same index when saving.
        final String[][] followUpSpinnerContent = CommonMethods.getDropdownContentIdValue(mContext, "specialTrainingCenterInformation", "followup_status");
        ArrayAdapter<String> followUpSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, followUpSpinnerContent[1]);
        followUpSpinner.setAdapter(followUpSpinnerAdapter);

        final String[][] learingProgressSpinnerContent = CommonMethods.getDropdownContentIdValue(mContext, "specialTrainingCenterInformation", "learning_progress_grade");
        ArrayAdapter<String> learingProgressSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, learingProgressSpinnerContent[1]);
        learingProgressSpinner.setAdapter(learingProgressSpinnerAdapter);

        followUpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // False until the first selection callback has run. Only that first callback restores
            // the previously chosen progress grade.
            private boolean restoredFollowUpShown;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Read before this call changes the progress spinner, so the first callback can
                // put the saved grade back.
                int savedProgress = learingProgressSpinner.getSelectedItemPosition();
                // Follow-up positions 1, 2 and 3 force learning progress to position 4 and disable
                // it. Any other position resets progress to position 0 and enables it. For
                // example, choosing position 2 selects progress entry 4 and greys the spinner out.
                if(position != 1 && position != 2 && position != 3) {
                    learingProgressSpinner.setSelection(0);
                    learingProgressSpinner.setEnabled(true);
                } else {
                    learingProgressSpinner.setSelection(4);
                    learingProgressSpinner.setEnabled(false);
                }
                // The first call is the restored follow-up: it locks or unlocks progress and keeps
                // the saved grade.
                if (!restoredFollowUpShown) {
                    learingProgressSpinner.setSelection(savedProgress);
                }
                // Set unconditionally, so every later follow-up change by the user applies the
                // lock or reset without restoring.
                restoredFollowUpShown = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Passing false skips the selection animation. The listener set above still runs for the
        // stored follow-up once the dialog is laid out; it locks or unlocks learning progress and
        // keeps the stored progress selected here.
        if (!monitoringInformation.getLastFollowupStatus().isEmpty()) {
            followUpSpinner.setSelection(CommonMethods.getIndexOfValueInArray(monitoringInformation.getLastFollowupStatus(), followUpSpinnerContent[0]), false);
        }
        if (!monitoringInformation.getLearningProgress().isEmpty()) {
            // The stored progress is also matched by code against row 0. Its position is what the
            // listener's first callback reads as savedProgress and keeps.
            learingProgressSpinner.setSelection(CommonMethods.getIndexOfValueInArray(monitoringInformation.getLearningProgress(), learingProgressSpinnerContent[0]), false);
        }

        // Cancelable, so the back key closes the dialog without touching the record.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setCancelable(true)
                .setView(alertMonitoringDetailsView)
                .create();

        alertDialog.show();

        // The listener is attached after show(). It captures the dialog so it can close it, and
        // the spinners so it can read their positions at click time.
        saveMonitoringDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes are written into the record before saving. If the context is not a
                // TrainingChildrenMonitoredActivity, the record is still modified in memory but
                // not persisted. "0" queues it for the monitoring upload once the form is saved.
                monitoringInformation.setLastFollowupStatus(followUpSpinnerContent[0][followUpSpinner.getSelectedItemPosition()]);
                // Indexes row 0 by the spinner position, the reverse of how the spinner was filled
                // from row 1.
                monitoringInformation.setLearningProgress(learingProgressSpinnerContent[0][learingProgressSpinner.getSelectedItemPosition()]);
                monitoringInformation.setUpdatedOnServer("0");

                if (mContext instanceof TrainingChildrenMonitoredActivity) {
                    ((TrainingChildrenMonitoredActivity) mContext).saveMonitoringData(monitoringInformation);
                }
                // The dialog closes whether or not the record was handed to an activity.
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Matches the current list, so updateList must be used to swap data for the count and
        // binds to stay in step.
        return childInformationList.size();
    }

    public void updateList(List<ChildInformation> listNew) {
        // The new list replaces the old one by reference. notifyDataSetChanged then rebinds every
        // visible card, with no per-item diffing.
        childInformationList = listNew;
        notifyDataSetChanged();
    }

}
