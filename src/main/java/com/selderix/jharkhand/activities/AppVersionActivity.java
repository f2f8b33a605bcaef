/*
 * Displays the app's version text inside MainActivity's shared screen frame, under the inherited
 * top title set to the localized version label.
 */
package com.selderix.jharkhand.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;

public class AppVersionActivity extends MainActivity {

    private TextView textViewVersionDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_app_version);
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.version_label));
        // Looked up only after replaceContentView, which installs the layout that contains this
        // TextView.
        textViewVersionDetails = (TextView) findViewById(R.id.textViewVersionDetails);
        textViewVersionDetails.setText(CommonMethods.getVersionInfo());
    }
}
