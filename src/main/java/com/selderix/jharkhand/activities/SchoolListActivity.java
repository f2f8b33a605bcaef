/*
 * Lists the schools of the currently selected village. onCreate applies the stored language and
 * installs the layout. fillSchoolListFromDatabase then loads schools for the village id held in
 * the application-wide GlobalVariable while a loading dialog shows. setAdapterForRecyclerView
 * either binds them to the RecyclerView or swaps in a no-data message.
 */
package com.selderix.jharkhand.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.SchoolListAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.GlobalVariable;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.School;

import java.util.ArrayList;
import java.util.List;

public class SchoolListActivity extends MainActivity {

    private RecyclerView schoolRecyclerView;
    private SchoolListAdapter schoolListAdapter;
    private List<School> schoolList = new ArrayList<>();
    GlobalVariable globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language code is applied before the layout is placed.
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        super.replaceContentView(R.layout.activity_school_list);
        // The application object is cast to GlobalVariable; the village id for the school query is
        // read from it.
        globalVariable = (GlobalVariable) getApplicationContext();
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.school_label));
        schoolRecyclerView = findViewById(R.id.school_list_recycler_view);
        schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that its own size doesn't change with the adapter's contents.
        schoolRecyclerView.setHasFixedSize(true);
        fillSchoolListFromDatabase();
    }

    private void fillSchoolListFromDatabase() {
        CommonMethods.showLoadingDialog(this);
        String villageId = getIntent().getStringExtra("villageId");
        // The query uses the village id held in GlobalVariable.
        schoolList = CommonMethods.getSchoolListAll(this, globalVariable.getVillageId());
        setAdapterForRecyclerView();
        CommonMethods.dismissLoadingDialog();
    }

    private void setAdapterForRecyclerView(){
        // On an empty list no adapter is set; the list is hidden and the no-data frame shown
        // instead.
        if (schoolList.size() > 0) {
            schoolListAdapter = new SchoolListAdapter(this, schoolList);
            schoolRecyclerView.setAdapter(schoolListAdapter);
        } else {
            showNoDataScreen();
        }
    }

    /**
     * Fills the no-data text with the habitation no-data string, shows its frame and removes the
     * list from the layout.
     */
    private void showNoDataScreen(){
        ((TextView) findViewById(R.id.tolas_list_no_data_tv)).setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));
        findViewById(R.id.no_school_data_frame_layout).setVisibility(View.VISIBLE);
        schoolRecyclerView.setVisibility(View.GONE);
    }

}
