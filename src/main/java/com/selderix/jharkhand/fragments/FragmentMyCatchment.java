/*
 * Shows the habitations of one village that CommonMethods.getHabitationListAll returns for the
 * flag "1", lets the user check some of them, and hands the checked ids to the host activity to
 * remove their tags. onAttach restores the context and village id from the arguments before
 * onCreateView runs. onCreateView inflates once, reloads the list on every call and wires the
 * remove fab. The adapter gets this fragment as its AddCatchmentItemClickListener, and
 * onHabitationItemClick keeps a copy of the checked ids in habitationsId for the fab click to
 * send.
 */
package com.selderix.jharkhand.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.HabitationListForCatchmentActivity;
import com.selderix.jharkhand.adapters.CatchmentAreaAdapter;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.interfaces.AddCatchmentItemClickListener;
import com.selderix.jharkhand.model.Habitation;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyCatchment extends Fragment implements AddCatchmentItemClickListener {
    /**
     * Set by the arguments constructor and again in onAttach; used for dialogs, toasts, localised
     * text and the cast to the host activity.
     */
    private Context mContext;
    /**
     * Inflated on the first onCreateView only, so the recycler view and fab looked up from it stay
     * the same objects on later calls.
     */
    private View view;
    private RecyclerView habitationRecyclerView;
    private FloatingActionButton removeTagFab;
    private String villageId;
    /**
     * Copy of the ids last reported as checked; replaced with a new list on each report and read
     * by the remove fab click.
     */
    private ArrayList<String> habitationsId = new ArrayList<>();
    private List<Habitation> habitationList;
    private CatchmentAreaAdapter habitationListAdapter;

    /**
     * The framework rebuilds the fragment through this constructor; the village id comes back from
     * the arguments and the context from onAttach.
     */
    public FragmentMyCatchment() {
    }

    /**
     * Context and village id come through this constructor; the village id is also kept in the
     * arguments for a rebuild.
     */
    public FragmentMyCatchment(Context mContext, String villageId) {
        this.mContext = mContext;
        this.villageId = villageId;
        Bundle arguments = new Bundle();
        arguments.putString("villageId", villageId);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Reading the arguments here gives a fragment rebuilt through the no-argument constructor
        // the same village id the other constructor stored.
        villageId = getArguments().getString("villageId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view and its child references instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_catchment, container, false);
            habitationRecyclerView = (RecyclerView) view.findViewById(R.id.habitation_list_recycler_view);
            removeTagFab = (FloatingActionButton) view.findViewById(R.id.remove_tag_fab);
        }

        habitationRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        habitationRecyclerView.setHasFixedSize(true);

        // The list is reloaded on every onCreateView, so coming back to this fragment rebuilds the
        // adapter and clears the selection.
        fillHabitationItemListFromDatabase();

        removeTagFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no remove call is made and the current selection stays as
                // it is.
                if (CommonMethods.checkInternetConnection(mContext)) {
                    // The remove call is made only when the context is a
                    // HabitationListForCatchmentActivity; under any other host the click does
                    // nothing.
                    if(mContext instanceof HabitationListForCatchmentActivity)
                        ((HabitationListForCatchmentActivity) mContext).callApiToRemoveTagHabitations(habitationsId);
                } else {
                    Toast.makeText(mContext, CommonMethods.getLanguageText(mContext, R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    private void fillHabitationItemListFromDatabase(){
        // The query and adapter setup run synchronously on the calling thread between showing and
        // dismissing this dialog.
        CommonMethods.showLoadingDialog(mContext);
        //Fetch from database and show it to recyclerview
        habitationList = CommonMethods.getHabitationListAll(mContext, villageId, "1");
        setAdapterForRecyclerView();
        // The new adapter starts with nothing checked, so the selection and its fab are cleared.
        onHabitationItemClick(null);
        CommonMethods.dismissLoadingDialog();
    }

    private void setAdapterForRecyclerView(){
        // An empty result shows the no-data frame instead of setting an adapter; a list shows the
        // recycler view again.
        if (habitationList.size() > 0) {
            habitationRecyclerView.setVisibility(View.VISIBLE);
            // Hidden here because an earlier empty load may have shown it on the same reused view.
            view.findViewById(R.id.no_habitation_data_frame_layout).setVisibility(View.GONE);
            // The fragment passes itself as listener, so selection reports from the adapter arrive
            // in onHabitationItemClick.
            habitationListAdapter = new CatchmentAreaAdapter(mContext, this, habitationList);
            habitationRecyclerView.setAdapter(habitationListAdapter);
        } else {
            showNoDataScreen();
        }
    }

    private void showNoDataScreen(){
        // Any adapter set by an earlier load stays attached but hidden behind the no-data frame.
        TextView noDataTV = (TextView) view.findViewById(R.id.tolas_list_no_data_tv);
        noDataTV.setText(CommonMethods.getLanguageText(mContext, R.string.no_habitation_data_text));
        view.findViewById(R.id.no_habitation_data_frame_layout).setVisibility(View.VISIBLE);
        habitationRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onHabitationItemClick(ArrayList<String> list) {
        // The incoming list is copied, not kept, so later changes to it never reach habitationsId;
        // a report of two ids leaves a two-element copy and shows the fab, while null or an empty
        // list leaves habitationsId empty and hides it.
        habitationsId = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for(String str: list) {
                habitationsId.add(str);
            }
            removeTagFab.setVisibility(View.VISIBLE);
        } else {
            removeTagFab.setVisibility(View.GONE);
        }
    }
}
