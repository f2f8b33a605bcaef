/*
 * Shows a selection screen inside the drawer shell inherited from MainActivity, with three buttons
 * that each start a different activity. onCreate runs the base setup first, then adds this layout
 * to the container. It hides the first button when the stored user type is the monitor type.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;

public class MonitioringSelectionActivity extends MainActivity {

    private Button childrenEnrolmentButton;
    private Button childrenMonitoringButton;
    private Button mainstreamButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the container this layout is added to exists only
        // once the base layout is set.
        super.replaceContentView(R.layout.activity_monitioring_selection);

        childrenEnrolmentButton = (Button) findViewById(R.id.childrenEnrolmentButton);
        childrenMonitoringButton = (Button) findViewById(R.id.childrenMonitoringButton);
        mainstreamButton = (Button) findViewById(R.id.mainstreamButton);

        // The user type is read from preferences and compared case-insensitively. GONE also
        // removes the button's space, so the other two buttons move up.
        if(LocalPreferences.getLoggedInUserType(this).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)){
            childrenEnrolmentButton.setVisibility(View.GONE);
        }

        childrenEnrolmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonitioringSelectionActivity.this, ChildrenEnroledActivity.class);
                startActivity(intent);
            }
        });
        childrenMonitoringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonitioringSelectionActivity.this, SubMonitoringSelectionActivity.class);
                startActivity(intent);
            }
        });
        mainstreamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MonitioringSelectionActivity.this, ChildrenMainStreamActivity.class);
                startActivity(intent);
            }
        });
    }
}
