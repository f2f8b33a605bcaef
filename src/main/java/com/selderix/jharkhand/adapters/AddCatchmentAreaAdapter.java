/*
 * Binds habitations to rows that toggle on and off to build a catchment-area selection. Each row
 * shows a colored letter avatar for the habitation name. While the habitation's id is in
 * habitationsId, the avatar becomes a tick on a scrim background. Every tap adds or removes that
 * id and then passes the whole habitationsId list to the AddCatchmentItemClickListener, so the
 * listener gets the same list object after each change rather than a single item.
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

public class AddCatchmentAreaAdapter extends RecyclerView.Adapter<AddCatchmentAreaAdapter.HabitationHolder> {
    private Context mContext;
    /**
     * Picks a material-palette color from each habitation name, so a name keeps the same avatar
     * color across rebinds.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private AddCatchmentItemClickListener addCatchmentItemClickListener;
    private List<Habitation> habitationItemList;
    /**
     * Ids of the selected habitations. The contains check before each add keeps every id in it at
     * most once.
     */
    ArrayList<String> habitationsId = new ArrayList<>();

    public AddCatchmentAreaAdapter(Context mContext, AddCatchmentItemClickListener addCatchmentItemClickListener, List<Habitation> habitationItemList) {
        this.mContext = mContext;
        this.addCatchmentItemClickListener = addCatchmentItemClickListener;
        this.habitationItemList = habitationItemList;
    }

    @Override
    public AddCatchmentAreaAdapter.HabitationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_catchment_single_item_layout, parent, false);
        return new HabitationHolder(view);
    }

    @Override
    public void onBindViewHolder(AddCatchmentAreaAdapter.HabitationHolder holder, int position) {
        // The avatar and the tick share this color and an 80 by 80 size with corner radius 40,
        // half the side, so both draw as circles.
        int color = colorGenerator.getColor(habitationItemList.get(position).getValue());
        // The avatar letter is the first character of the habitation name; a name starting with
        // "K" shows "K".
        TextDrawable textDrawable = TextDrawable.builder().beginConfig().width(80).height(80).endConfig().buildRoundRect(habitationItemList.get(position).getValue().substring(0, 1), color, 40);
        TextDrawable textDrawableTick = TextDrawable.builder().beginConfig().width(80).height(80).endConfig().buildRoundRect("✓", color, 40);
        // A recycled row shows the tick and scrim only when its own habitation is selected.
        boolean selected = habitationsId.contains(habitationItemList.get(position).getId());
        holder.tolaCharacterIv.setImageDrawable(selected ? textDrawableTick : textDrawable);
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.colorScrim : R.color.color_white));
        holder.tolaNameTv.setText(habitationItemList.get(position).getValue());
        // Tagging the row with the habitation id lets code that holds only the view tell which
        // habitation it shows.
        holder.itemView.setTag(habitationItemList.get(position).getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the id is selected, it is dropped and the row goes back to the letter avatar
                // on white; otherwise the id is added and the row shows the tick on the scrim.
                // Both branches then report the full list, so tapping ids A then B gives [A], then
                // [A, B].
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
    }

    @Override
    public int getItemCount() {
        return habitationItemList.size();
    }

    /**
     * Looks up the avatar and name views once for each inflated row.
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
