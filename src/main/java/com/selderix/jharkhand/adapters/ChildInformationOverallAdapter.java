/*
 * Lists child records as rows showing a serial number and a child's name, and reports taps back to
 * the hosting context. Each bound row is tagged with its adapter position. The holder's click
 * handler reads that tag and passes it to onChildInformationItemClick. updateList swaps in a new
 * list and redraws every row.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.interfaces.ChildInformationOverallClickListener;
import com.selderix.jharkhand.model.ChildInformation;

import java.util.List;

public class ChildInformationOverallAdapter extends RecyclerView.Adapter<ChildInformationOverallAdapter.ChildInformationHolder> {

    private Context mContext;
    private List<ChildInformation> childInformationList;
    private ChildInformationOverallClickListener clickListener;

    public ChildInformationOverallAdapter(Context mContext, List<ChildInformation> childInformationList) {
        this.mContext = mContext;
        this.childInformationList = childInformationList;
        // The context must implement ChildInformationOverallClickListener; any other context makes
        // this cast throw when the adapter is built.
        clickListener = (ChildInformationOverallClickListener) mContext;
    }

    @Override
    public ChildInformationOverallAdapter.ChildInformationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_info_overall_single_item_layout, parent, false);
        return new ChildInformationHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildInformationOverallAdapter.ChildInformationHolder holder, int position) {
        holder.snoTv.setText(childInformationList.get(position).getSno());
        holder.childNameTv.setText(childInformationList.get(position).getNameOfChild());
        // A later tap reports the position stored here, so every bind of a recycled row refreshes
        // it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return childInformationList.size();
    }

    public void updateList(List<ChildInformation> childInformationList) {
        this.childInformationList = childInformationList;
        // Redraws all rows and rebinds their position tags against the new list.
        notifyDataSetChanged();
    }

    public class ChildInformationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView snoTv, childNameTv;

        public ChildInformationHolder(View itemView) {
            super(itemView);
            snoTv = itemView.findViewById(R.id.child_info_overall_sno_tv);
            childNameTv = itemView.findViewById(R.id.child_info_overall_child_name_tv);
            // One listener per holder is enough, because the clicked position is read from the tag
            // at tap time and not captured here.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            clickListener.onChildInformationItemClick((int) itemView.getTag());
        }
    }
}
