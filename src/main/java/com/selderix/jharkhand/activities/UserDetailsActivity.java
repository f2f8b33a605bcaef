/*
 * Shows the current user's name, district, block and optional school details, then sends the user
 * onward according to user type. onCreate first looks up the views, then fills labels through
 * CommonMethods.getLanguageText and values from inherited user and location data and from stored
 * preferences, and then wires the start button. This order matters because both later steps use
 * the views found in the first. The school code and school name rows appear only when those
 * preferences are non-empty.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;

public class UserDetailsActivity extends MainActivity {

  TextView textViewName;
  TextView textViewNameValue;

  TextView textViewDistrict;
  TextView textViewDistrictValue;

  TextView textViewAssembly;
  TextView textViewAssemblyValue;

  TextView textViewBlock;
  TextView textViewBlockValue;

  TextView textViewCluster;
  TextView textViewClusterValue;

  TextView textViewPanchayats;
  TextView textViewPanchayatsValue;

  TextView textViewSchoolUDISECode;
  TextView textViewSchoolUDISECodeValue;

  TextView textViewSchoolName;
  TextView textViewSchoolNameValue;

  Button startButton;

  /**
   * Holds the application context set in onCreate and is used for the preference reads and the
   * school labels.
   */
  Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.replaceContentView(R.layout.activity_user_details);

    context = getApplicationContext();

    initializeViews();

    setTextOfViews();

    implementClickListeners();
  }

  private void initializeViews(){
    textViewName = findViewById(R.id.name_tv);
    textViewNameValue = findViewById(R.id.name_value_tv);

    textViewDistrict = findViewById(R.id.district_tv);
    textViewDistrictValue = findViewById(R.id.district_value_tv);

    textViewAssembly = findViewById(R.id.assembly_tv);
    textViewAssemblyValue = findViewById(R.id.assembly_value_tv);

    textViewBlock = findViewById(R.id.block_tv);
    textViewBlockValue = findViewById(R.id.block_value_tv);

    textViewCluster = findViewById(R.id.cluster_tv);
    textViewClusterValue = findViewById(R.id.cluster_value_tv);

    textViewPanchayats = findViewById(R.id.panchayats_tv);
    textViewPanchayatsValue = findViewById(R.id.panchayats_value_tv);

    textViewSchoolUDISECode = findViewById(R.id.school_code_tv);
    textViewSchoolUDISECodeValue = findViewById(R.id.school_code_value_tv);

    textViewSchoolName = findViewById(R.id.school_name_tv);
    textViewSchoolNameValue = findViewById(R.id.school_name_value_tv);

    startButton = findViewById(R.id.start_button);

  }

  private void setTextOfViews(){
    textViewName.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.name_label));
    // First and last name are joined with one space.
    textViewNameValue.setText(currentUser.getFirstName()+" "+currentUser.getLastName());

    textViewDistrict.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.district_label));
    // The second row of baseDistrictIdName is joined with commas for display, and the block value
    // below is built the same way.
    textViewDistrictValue.setText(CommonMethods.getCommaSeparatedStringFromArray(baseDistrictIdName[1]));

    textViewBlock.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.block_label));
    textViewBlockValue.setText(CommonMethods.getCommaSeparatedStringFromArray(baseBlockIdName[1]));

    // The label and value rows are hidden together when no school code is stored, so no empty row
    // shows; the school name below follows the same rule.
    if(!LocalPreferences.getSchoolUDISECode(context).isEmpty()){
      textViewSchoolUDISECode.setVisibility(View.VISIBLE);
      textViewSchoolUDISECodeValue.setVisibility(View.VISIBLE);
      textViewSchoolUDISECode.setText(CommonMethods.getLanguageText(context, R.string.udise_code_label));
      textViewSchoolUDISECodeValue.setText(LocalPreferences.getSchoolUDISECode(context));
    }else {
      textViewSchoolUDISECode.setVisibility(View.GONE);
      textViewSchoolUDISECodeValue.setVisibility(View.GONE);
    }

    if(!LocalPreferences.getSchoolName(context).isEmpty()){
      textViewSchoolName.setVisibility(View.VISIBLE);
      textViewSchoolNameValue.setVisibility(View.VISIBLE);
      textViewSchoolName.setText(CommonMethods.getLanguageText(context, R.string.school_name_label));
      textViewSchoolNameValue.setText(LocalPreferences.getSchoolName(context));
    }else {
      textViewSchoolName.setVisibility(View.GONE);
      textViewSchoolNameValue.setVisibility(View.GONE);
    }

  }

  private void implementClickListeners(){

    startButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The user type ID is compared ignoring case. Planners go to LoginUserTypeActivity,
        // surveyors and monitors both go to SurveyYearActivity, and any other type makes the tap
        // do nothing. This screen is not finished, so it stays on the back stack.
        if(LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_PLANNER)){
          Intent intent = new Intent(getApplicationContext(), LoginUserTypeActivity.class);
          startActivity(intent);
        }else if(LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_SURVEYOR)){
          Intent intent = new Intent(getApplicationContext(), SurveyYearActivity.class);
          startActivity(intent);
        }else if(LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)){
          Intent intent = new Intent(getApplicationContext(), SurveyYearActivity.class);
          startActivity(intent);
        }

      }
    });

  }

}
