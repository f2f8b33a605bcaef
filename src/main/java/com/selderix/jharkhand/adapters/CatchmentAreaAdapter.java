/*
 * Shows habitations as selectable rows, using the same single-item layout as the add-catchment
 * list. A bound row draws a letter avatar, colored from the habitation name, or a tick on a scrim
 * background when its id is already in habitationsId. Tapping a row toggles its id in
 * habitationsId, redraws the row and passes the entire list to the AddCatchmentItemClickListener
 * given to the constructor.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.interfaces.AddCatchmentItemClickListener;
import com.selderix.jharkhand.model.Habitation;

import java.util.ArrayList;
import java.util.List;

public class CatchmentAreaAdapter extends RecyclerView.Adapter<CatchmentAreaAdapter.HabitationHolder> {
    private Context mContext;
    /**
     * Colors come from the habitation name, so rows with equal names get equal colors.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private AddCatchmentItemClickListener addCatchmentItemClickListener;
    private List<Habitation> habitationItemList;
    /**
     * Selection state, held by id and shared by all rows. An id is added only after contains
     * returns false, so it never appears twice.
     */
    ArrayList<String> habitationsId = new ArrayList<>();

    public CatchmentAreaAdapter(Context mContext, AddCatchmentItemClickListener addCatchmentItemClickListener, List<Habitation> habitationItemList) {
        this.mContext = mContext;
        this.addCatchmentItemClickListener = addCatchmentItemClickListener;
        this.habitationItemList = habitationItemList;
    }

    @Override
    public CatchmentAreaAdapter.HabitationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_catchment_single_item_layout, parent, false);
        return new HabitationHolder(view);
    }

    @Override
    public void onBindViewHolder(CatchmentAreaAdapter.HabitationHolder holder, final int position) {
        // The avatar and the tick are 80 by 80 with corner radius 40, which rounds them into
        // circles. The avatar shows the first character of the name, such as "S" for a name
        // beginning with S.
        int color = colorGenerator.getColor(habitationItemList.get(position).getValue());
        TextDrawable textDrawable = TextDrawable.builder().beginConfig().width(80).height(80).endConfig().buildRoundRect(habitationItemList.get(position).getValue().substring(0, 1), color, 40);
        TextDrawable textDrawableTick = TextDrawable.builder().beginConfig().width(80).height(80).endConfig().buildRoundRect("✓", color, 40);

        // A recycled row shows the tick and scrim only when its own habitation is selected.
        boolean selected = habitationsId.contains(habitationItemList.get(position).getId());
        holder.tolaCharacterIv.setImageDrawable(selected ? textDrawableTick : textDrawable);
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.colorScrim : R.color.color_white));
        holder.tolaNameTv.setText(habitationItemList.get(position).getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks habitationsId when the tap happens, not the state at bind time.
                // A second tap on the same row therefore undoes the first: the id is removed and
                // the letter and white background come back. Each branch notifies the listener
                // with the updated list.
                if (habitationsId.contains(habitationItemList.get(position).getId())) {
                    holder.tolaCharacterIv.setImageDrawable(textDrawable);
                    habitationsId.remove(habitationItemList.get(position).getId());
                    holder.tolaCharacterIv.setImageDrawable(textDrawable);
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                    addCatchmentItemClickListener.onHabitationItemClick(habitationsId);
                } else {
                    habitationsId.add(habitationItemList.get(position).getId());
                    holder.tolaCharacterIv.setImageDrawable(textDrawableTick);
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorScrim));
                    addCatchmentItemClickListener.onHabitationItemClick(habitationsId);
                }
            }
        });
        // The row's tag is the habitation id, set after the click listener is attached.
        holder.itemView.setTag(habitationItemList.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return habitationItemList.size();
    }

    /**
     * Keeps the avatar and name views of one row.
     */
    public class HabitationHolder extends RecyclerView.ViewHolder {
        ImageView tolaCharacterIv;
        TextView tolaNameTv;

        public HabitationHolder(View itemView) {
            super(itemView);
            tolaCharacterIv = itemView.findViewById(R.id.habitation_character_iv);
            tolaNameTv = itemView.findViewById(R.id.habitation_name_tv);
        }

    }

}
