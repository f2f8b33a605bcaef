/*
 * Menu screen whose three buttons lead to monitoring screens, with no state kept between clicks.
 * Two buttons open ChildrenMonitoredActivity and differ only in the "type" extra, which selects
 * the regular or the CWSN child-monitoring type. The third opens SchoolListActivity without
 * extras.
 */
package com.selderix.jharkhand.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.Constants;

public class SubMonitoringSelectionActivity extends MainActivity {
    Button childrenMonitoringButton, homeBasedChildrenMonitoringButton;
    Button specialTrainingCenterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_sub_monitoring_selection);

        childrenMonitoringButton = findViewById(R.id.childrenMonitoringButton);
        homeBasedChildrenMonitoringButton = findViewById(R.id.homeBasedChildrenMonitoringButton);
        specialTrainingCenterButton = findViewById(R.id.specialTrainingCenterButton);

        childrenMonitoringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both child buttons open this same screen; only the "type" string in the bundle
                // tells the two apart.
                Intent intent = new Intent(SubMonitoringSelectionActivity.this, ChildrenMonitoredActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", Constants.CHILD_MONITORING_TYPE);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        homeBasedChildrenMonitoringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubMonitoringSelectionActivity.this, ChildrenMonitoredActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", Constants.CWSN_CHILD_MONITORING_TYPE);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        specialTrainingCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed because SchoolListActivity reads its village id from
                // GlobalVariable.
                Intent intent = new Intent(SubMonitoringSelectionActivity.this, SchoolListActivity.class);
                startActivity(intent);
            }
        });
    }


}
