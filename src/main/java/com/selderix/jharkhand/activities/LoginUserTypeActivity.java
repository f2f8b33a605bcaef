/*
 * Lets a signed-in user pick a role before choosing a survey year. Each of the three buttons
 * writes its user-type constant as the current user type and then opens SurveyYearActivity. The
 * planning officer button is hidden when the screen is created, though its listener stays
 * attached. This screen is not finished when a role is chosen, so pressing Back on the year screen
 * returns here to pick again.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;

public class LoginUserTypeActivity extends MainActivity {
    Button buttonLoginAsSchoolTeacher, buttonLoginAsPlanningOfficer, buttonLoginAsMonitoringOfficer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String localeCode = LocalPreferences.getLanguageCode(LoginUserTypeActivity.this);
        AdaptLocale.adaptLocale(LoginUserTypeActivity.this, localeCode);

        //Replacing the ContentView with the Layout of the Activity required
        super.replaceContentView(R.layout.activity_login_user_type);

        buttonLoginAsSchoolTeacher = (Button) findViewById(R.id.buttonLoginAsSchoolTeacher);
        buttonLoginAsPlanningOfficer = (Button) findViewById(R.id.buttonLoginAsPlanningOfficer);
        buttonLoginAsMonitoringOfficer = (Button) findViewById(R.id.buttonLoginAsMonitoringOfficer);

        // GONE also removes the button from the layout, so it takes up no space.
        buttonLoginAsPlanningOfficer.setVisibility(View.GONE);

        buttonLoginAsSchoolTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the next activity starts, so it is already
                // stored when SurveyYearActivity is created. Choosing again overwrites the value
                // that redirectToNextScreen in LoginActivity had stored under this key.
                LocalPreferences.setCurrentUserTypeID(getApplicationContext(), Constants.USER_TYPE_SURVEYOR);
                Intent intent = new Intent(LoginUserTypeActivity.this, SurveyYearActivity.class);
                startActivity(intent);
            }
        });

        buttonLoginAsPlanningOfficer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalPreferences.setCurrentUserTypeID(getApplicationContext(), Constants.USER_TYPE_PLANNER);
                Intent intent = new Intent(LoginUserTypeActivity.this, SurveyYearActivity.class);
                startActivity(intent);
            }
        });

        buttonLoginAsMonitoringOfficer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalPreferences.setCurrentUserTypeID(getApplicationContext(), Constants.USER_TYPE_MONITOR);
                Intent intent = new Intent(LoginUserTypeActivity.this, SurveyYearActivity.class);
                startActivity(intent);
            }
        });
    }
}
