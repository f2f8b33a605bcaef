/*
 * Shows one row per row of a cursor of surveyed households, reading the household code, the head's
 * name and the upload and approval columns by name. onBindViewHolder moves the shared cursor to
 * each position, fills the row and stores that row's _id as the item view's tag. A tap on the row
 * reads the tag back and opens the details activity. The options menu's edit entry opens the
 * household form in update mode with the same id. The adapter holds the cursor without copying or
 * closing it, so its rows and column names must stay valid while the adapter is in use.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.HouseholdInformationDetailsActivity;
import com.selderix.jharkhand.activities.OverallHouseInformationActivity;
import com.selderix.jharkhand.classes.CommonMethods;

public class HouseholdSurveyedAdapter extends RecyclerView.Adapter<HouseholdSurveyedAdapter.HouseholdSurveyedHolder> {

    private Context mContext;
    /**
     * Every bind shares this cursor and moves its position, so no code may rely on where an
     * earlier call left it.
     */
    private Cursor mCursor;

    public class HouseholdSurveyedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView householdCodeLabelTv, nameOfHeadOfHouseholdLabelTv, numberOfChildrenLabelTv, householdCodeTv, nameOfHeadOfHouseholdTv, numberOfChildrenTv, optionsMenuTv;
        ImageView statusMarkerIv;
        TextView textViewStatus;

        public HouseholdSurveyedHolder(View itemView) {
            super(itemView);
            householdCodeLabelTv = itemView.findViewById(R.id.household_code_label_household_surveyed_tv);
            nameOfHeadOfHouseholdLabelTv = itemView.findViewById(R.id.name_of_head_of_household_label_household_surveyed_tv);
            numberOfChildrenLabelTv = itemView.findViewById(R.id.number_of_children_label_household_surveyed_tv);
            // not shown in this list
            numberOfChildrenLabelTv.setVisibility(View.GONE);
            householdCodeTv = itemView.findViewById(R.id.household_code_household_surveyed_tv);
            nameOfHeadOfHouseholdTv = itemView.findViewById(R.id.name_of_head_of_household_household_surveyed_tv);
            numberOfChildrenTv = itemView.findViewById(R.id.number_of_children_household_surveyed_tv);
            // not shown in this list
            numberOfChildrenTv.setVisibility(View.GONE);
            optionsMenuTv = itemView.findViewById(R.id.options_menu_household_surveyed_tv);
            textViewStatus = itemView.findViewById(R.id.textViewStatus);

            statusMarkerIv = itemView.findViewById(R.id.status_marker_household_surveyed_iv);
            // The holder handles clicks on the whole row itself, so onClick can read the tag that
            // the most recent bind stored on this view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent singleHouseholdInfoIntent = new Intent(mContext, HouseholdInformationDetailsActivity.class);
            // The tag is the _id text set in onBindViewHolder, so the extra always matches the row
            // shown at the moment of the tap.
            singleHouseholdInfoIntent.putExtra("_id", String.valueOf(itemView.getTag()));
            mContext.startActivity(singleHouseholdInfoIntent);
        }
    }

    public HouseholdSurveyedAdapter(Context context, Cursor cursor) {
        this.mContext = context;
        this.mCursor = cursor;
    }

    @Override
    public HouseholdSurveyedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.household_surveyed_single_item_layout, parent, false);
        return new HouseholdSurveyedHolder(view);
    }

    @Override
    public void onBindViewHolder(final HouseholdSurveyedHolder householdSurveyedHolder, int position) {
        // If the cursor can't move to the position, for example when it has fewer rows than the
        // list expects, nothing is set and a recycled view keeps the values of its earlier row.
        if (mCursor.moveToPosition(position)) {
            // The labels are set again on every bind from CommonMethods.getLanguageText, even the
            // number-of-children label, which stays hidden.
            householdSurveyedHolder.householdCodeLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.household_code_only_label));
            householdSurveyedHolder.nameOfHeadOfHouseholdLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.name_of_head_of_household_only_label));
            householdSurveyedHolder.numberOfChildrenLabelTv.setText(CommonMethods.getLanguageText(mContext, R.string.number_of_children_label));

            // _id is read as an int and turned into text, and that one string is used both as the
            // row tag and as the id the edit action sends.
            String id = String.valueOf(mCursor.getInt(mCursor.getColumnIndex("_id")));
            String householdCode = mCursor.getString(mCursor.getColumnIndex("householdCode"));
            String nameOfHeadOfHousehold = mCursor.getString(mCursor.getColumnIndex("nameHeadHousehold"));

            householdSurveyedHolder.householdCodeTv.setText(householdCode);
            householdSurveyedHolder.nameOfHeadOfHouseholdTv.setText(nameOfHeadOfHousehold);
            // The marker takes the first case that matches: a non-blank uploadError, then an
            // uploadStatus of "1", then a blank surveyID, and otherwise the gray double tick. For
            // example, uploadError "", uploadStatus "0" and surveyID "12" fall through to
            // ic_done_all_gray_24dp. These columns must not be null, since trim and
            // equalsIgnoreCase are called on the value each column returns.
            if (!mCursor.getString(mCursor.getColumnIndex("uploadError")).trim().isEmpty()) {
                householdSurveyedHolder.statusMarkerIv.setImageResource(R.drawable.ic_close_red_24dp);
            } else if (mCursor.getString(mCursor.getColumnIndex("uploadStatus")).equalsIgnoreCase("1")) {
                householdSurveyedHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_unicef_blue_24dp);
            } else if (mCursor.getString(mCursor.getColumnIndex("surveyID")).trim().isEmpty()) {
                householdSurveyedHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_gray_24dp);
            } else {
                householdSurveyedHolder.statusMarkerIv.setImageResource(R.drawable.ic_done_all_gray_24dp);
            }
            // Only "1", "2" and "3" set the label; any other value clears the text and background
            // that a recycled view held.
            if (mCursor.getString(mCursor.getColumnIndex("approvalStatus")).equalsIgnoreCase("1")) {
                householdSurveyedHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.pending_label));
                householdSurveyedHolder.textViewStatus.setBackgroundResource(R.drawable.background_pending);
            } else if (mCursor.getString(mCursor.getColumnIndex("approvalStatus")).equalsIgnoreCase("2")) {
                householdSurveyedHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.approved_label));
                householdSurveyedHolder.textViewStatus.setBackgroundResource(R.drawable.background_approved);
            } else if (mCursor.getString(mCursor.getColumnIndex("approvalStatus")).equalsIgnoreCase("3")) {
                householdSurveyedHolder.textViewStatus.setText(CommonMethods.getLanguageText(mContext, R.string.disapproved_label));
                householdSurveyedHolder.textViewStatus.setBackgroundResource(R.drawable.background_disapproved);
            } else {
                householdSurveyedHolder.textViewStatus.setText("");
                householdSurveyedHolder.textViewStatus.setBackgroundResource(0);
            }
            // The tag is overwritten on every bind, so a recycled view never carries an earlier
            // row's id.
            householdSurveyedHolder.itemView.setTag(id);

            // Approved rows ("2") get a disabled options view. Both branches set the enabled
            // state, because a recycled holder may still hold the state of its last row.
            if(mCursor.getString(mCursor.getColumnIndex("approvalStatus")).equalsIgnoreCase("2")){
                householdSurveyedHolder.optionsMenuTv.setEnabled(false);
            }else {
                householdSurveyedHolder.optionsMenuTv.setEnabled(true);
            }
            // A new listener replaces the old one on each bind and captures this bind's id, so the
            // menu always acts on the row the view is currently showing.
            householdSurveyedHolder.optionsMenuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh popup is built on each tap and anchored to the options view, and the
                    // edit title is localized before the popup is shown.
                    PopupMenu popup = new PopupMenu(mContext, householdSurveyedHolder.optionsMenuTv);
                    popup.inflate(R.menu.options_menu_for_single_household);
                    popup.getMenu().findItem(R.id.action_single_household_edit).setTitle(CommonMethods.getLanguageText(mContext, R.string.edit_label));
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            int itemId = menuItem.getItemId();
                            // Only the edit entry is handled here; any other item returns false
                            // and so is left unconsumed.
                            if (itemId != R.id.action_single_household_edit) {
                                return false;
                            }
                            editHouseholdDetails(id);
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        }
    }

    /**
     * Starts the household form with updateInfo set to true and the row's _id passed under
     * householdInfoID.
     */
    private void editHouseholdDetails(String householdInfoId) {
        // go to activity for editing details
        Intent overallHouseInfoActivityIntent = new Intent(mContext, OverallHouseInformationActivity.class);
        overallHouseInfoActivityIntent.putExtra("updateInfo", true);
        overallHouseInfoActivityIntent.putExtra("householdInfoID", householdInfoId);
        mContext.startActivity(overallHouseInfoActivityIntent);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held cursor, and this class has no method to swap that
        // cursor for another.
        return mCursor.getCount();
    }

}
