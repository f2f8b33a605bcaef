/*
 * Shows a searchable list of villages for picking a catchment area. onCreate applies the stored
 * language, puts this screen's layout into the frame inherited from MainActivity, wires up the
 * search box and loads the list once with an empty filter. Each change to the search text runs
 * fillVillagesListInRecyclerView again with the trimmed text. That method queries CommonMethods,
 * builds a new VillagesListAdapter and switches between the list and a no-data frame.
 */
package com.selderix.jharkhand.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.VillagesListAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.LocalPreferences;

public class VillagesListForAddingHabitation extends MainActivity {

    /**
     * Set to this activity before the first list fill, which uses it for the loading dialog, the
     * query and the adapter.
     */
    private Context mContext;
    private TextView textViewSelectVillageForCatchmentArea;
    private RecyclerView villagesListRecyclerView;
    private VillagesListAdapter villagesListAdapter;
    private String[][] villageIdName;
    private EditText editTextSearchVillage;
    private LinearLayout linearLayoutVillageAndSearchHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code is read and applied before replaceContentView, so this step comes
        // before the screen's views are inflated and looked up.
        String languageCode = LocalPreferences.getLanguageCode(this);
        AdaptLocale.adaptLocale(this, languageCode);
        super.replaceContentView(R.layout.activity_villages_list_for_adding_habitation);
        mContext = this;
        // textViewTopActionTitle is not declared here; it is inherited from MainActivity.
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(mContext, R.string.my_catchment_area_label));
        villagesListRecyclerView = findViewById(R.id.villages_list_recycler_view);
        editTextSearchVillage = findViewById(R.id.editTextSearchVillage);
        textViewSelectVillageForCatchmentArea = findViewById(R.id.textViewSelectVillageForCatchmentArea);
        linearLayoutVillageAndSearchHolder = findViewById(R.id.linearLayoutVillageAndSearchHolder);
        villagesListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        villagesListRecyclerView.setHasFixedSize(true);
        editTextSearchVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reloads on every keystroke, reading the field and trimming it. For example,
                // typing "ra " searches for "ra", and clearing the box repeats the empty-filter
                // query of the first load.
                fillVillagesListInRecyclerView(editTextSearchVillage.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fillVillagesListInRecyclerView("");
        textViewSelectVillageForCatchmentArea.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.select_village_for_catchment_area));
    }

    /**
     * The loading dialog is dismissed on both branches. Emptiness is judged by the first inner
     * array of the result. If its length is 0, the no-data frame is shown and the previous adapter
     * stays attached but hidden; otherwise a new adapter replaces the old one.
     */
    private void fillVillagesListInRecyclerView(String villageNameLike) {
        CommonMethods.showLoadingDialog(mContext);
        villageIdName = CommonMethods.getVillageIdNameAll(mContext, villageNameLike);
        if (villageIdName[0].length > 0) {
            hideNoDataScreen();
            villagesListAdapter = new VillagesListAdapter(mContext, villageIdName);
            villagesListRecyclerView.setAdapter(villagesListAdapter);
        } else {
            showNoDataScreen();
        }
        CommonMethods.dismissLoadingDialog();
    }

    /**
     * Sets the localized no-habitation text each time, then hides the list behind the no-data
     * frame.
     */
    private void showNoDataScreen() {
        TextView villagesListNoDataTv = findViewById(R.id.villages_list_no_data_tv);
        villagesListNoDataTv.setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));
        findViewById(R.id.no_villages_data_frame_layout).setVisibility(View.VISIBLE);
        villagesListRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Undoes showNoDataScreen, and runs before the new adapter is attached.
     */
    private void hideNoDataScreen() {
        findViewById(R.id.no_villages_data_frame_layout).setVisibility(View.GONE);
        villagesListRecyclerView.setVisibility(View.VISIBLE);
    }
}
