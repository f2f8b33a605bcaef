/*
 * Shows a searchable list of villages and rebuilds it whenever the search text changes. Each
 * rebuild asks CommonMethods.getVillageIdNameAll for a two-dimensional array for the typed name.
 * It then passes the array to a new VillagesListAdapter, or shows a no-data panel when the first
 * row is empty.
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

public class VillagesListActivity extends MainActivity {

  private Context mContext;
  private RecyclerView villagesListRecyclerView;
  private EditText editTextSearchVillage;
  private LinearLayout linearLayoutVillageAndSearchHolder;
  private VillagesListAdapter villagesListAdapter;

  /**
   * Holds the latest lookup result; an empty first row means no village matched.
   */
  private String[][] villageIdName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before replaceContentView, so the locale step comes ahead of setting up this screen's
    // layout.
    AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
    super.replaceContentView(R.layout.activity_villages_list);

    mContext = this;

    textViewTopActionTitle.setText(CommonMethods.getLanguageText(mContext, R.string.village_label));

    villagesListRecyclerView = findViewById(R.id.villages_list_recycler_view);
    editTextSearchVillage = findViewById(R.id.editTextSearchVillage);
    linearLayoutVillageAndSearchHolder = findViewById(R.id.linearLayoutVillageAndSearchHolder);

    villagesListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    villagesListRecyclerView.setHasFixedSize(true);

    editTextSearchVillage.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // The trimmed text is the filter, so leading or trailing spaces do not change the result.
        fillVillagesListInRecyclerView(editTextSearchVillage.getText().toString().trim());
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    // Fills the list once with an empty filter, so the screen has content before anything is
    // typed.
    fillVillagesListInRecyclerView("");
  }

  private void fillVillagesListInRecyclerView(String villageName) {

    // The dialog is shown before the lookup and dismissed after it; the lookup runs synchronously
    // inside this call, on the thread that called it.
    CommonMethods.showLoadingDialog(mContext);

    villageIdName = CommonMethods.getVillageIdNameAll(mContext, villageName);

    // Only the length of row 0 is checked to choose between the list and the no-data panel.
    if (villageIdName[0].length > 0) {
      hideNoDataScreen();
      villagesListAdapter = new VillagesListAdapter(mContext, villageIdName);
      villagesListRecyclerView.setAdapter(villagesListAdapter);
    } else {
      showNoDataScreen();
    }

    CommonMethods.dismissLoadingDialog();
  }

  private void showNoDataScreen() {
    TextView textViewNoData = findViewById(R.id.villages_list_no_data_tv);
    textViewNoData.setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));
    findViewById(R.id.no_villages_data_frame_layout).setVisibility(View.VISIBLE);
    villagesListRecyclerView.setVisibility(View.GONE);
  }

  private void hideNoDataScreen() {
    findViewById(R.id.no_villages_data_frame_layout).setVisibility(View.GONE);
    villagesListRecyclerView.setVisibility(View.VISIBLE);
  }

}
