/*
 * Entry screen for household surveys. After the locale and layout are set, initializeViews shows
 * the start-survey button only to users whose stored type id matches the surveyor constant.
 * fillValuesInViews then labels and wires the buttons. Starting a survey clears the previous
 * parent names in GlobalVariable and opens OverallHouseInformationActivity; the children-surveyed
 * button opens ChildrenSurveyedActivity.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.classes.LocalPreferences;

public class SurveyMainActivity extends MainActivity {

    private FloatingActionButton startSurveyFab;
    private Button childrenSurveyedBtn;
    private GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        super.replaceContentView(R.layout.activity_survey_main);
        globalVariable = (GlobalVariable) getApplicationContext();
        // initializeViews must run first, because fillValuesInViews uses the button fields it
        // assigns.
        initializeViews();
        fillValuesInViews();
    }

    private void fillValuesInViews() {
        childrenSurveyedBtn.setText(CommonMethods.getLanguageText(this, R.string.children_surveyed_label));
        startSurveyFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both previous parent names held app-wide are reset to empty each time a new
                // survey is started here.
                globalVariable.setPreviousFatherName("");
                globalVariable.setPreviousMotherName("");
                Intent intent = new Intent(SurveyMainActivity.this, OverallHouseInformationActivity.class);
                startActivity(intent);
            }
        });

        childrenSurveyedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurveyMainActivity.this, ChildrenSurveyedActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initializeViews() {
        startSurveyFab = (FloatingActionButton) findViewById(R.id.start_survey_fab);
        // The comparison ignores case; any other user type gets GONE, which also frees the
        // button's layout space.
        if(LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_SURVEYOR))
            startSurveyFab.setVisibility(View.VISIBLE);
        else
            startSurveyFab.setVisibility(View.GONE);
        childrenSurveyedBtn = (Button) findViewById(R.id.children_surveyed_btn);
    }
}
