/*
 * Each habitation's name and avatar are bound to a row, and the click listener set on every bind
 * either toggles the tagged flag on the Habitation object itself or passes the id to the listener.
 * showTagState alone draws the avatar and background. It runs both at bind time and after each
 * toggle, so the row redraws without notifying the adapter. Because the flag is written to the
 * objects in the list passed in, whoever holds that list sees every toggle.
 */
package com.selderix.jharkhand.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.interfaces.HabitationListItemClickListener;
import com.selderix.jharkhand.model.Habitation;

import java.util.List;

/**
 * Habitations of a village. A tap reports the habitation id to the listener; in tagging mode it
 * instead flips the item's tagged flag ("1"/"0") on the shared list and marks the row.
 */
public class HabitationListAdapter extends RecyclerView.Adapter<HabitationListAdapter.HabitationHolder> {
    private Activity mContext;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private HabitationListItemClickListener habitationListItemClickListener;
    private List<Habitation> habitationItemList;
    /**
     * Fixed at construction; it decides both what a tap does and whether a tick can be drawn.
     */
    private boolean forTagging;

    public HabitationListAdapter(Activity mContext, HabitationListItemClickListener habitationListItemClickListener, List<Habitation> habitationItemList, boolean forTagging) {
        this.mContext = mContext;
        this.habitationListItemClickListener = habitationListItemClickListener;
        this.habitationItemList = habitationItemList;
        this.forTagging = forTagging;
    }

    @Override
    public HabitationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.habitation_list_single_item_layout, parent, false);
        return new HabitationHolder(view);
    }

    @Override
    public void onBindViewHolder(final HabitationHolder holder, int position) {
        final Habitation habitation = habitationItemList.get(position);
        holder.tolaNameTv.setText(habitation.getValue());
        holder.itemView.setTag(habitation.getId());
        showTagState(holder, habitation);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forTagging) {
                    // "1" becomes "0"; any other value, including null, becomes "1".
                    habitation.setIsTagged("1".equals(habitation.getIsTagged()) ? "0" : "1");
                    showTagState(holder, habitation);
                } else {
                    // Outside tagging mode the listener is called, so it must be non-null then.
                    habitationListItemClickListener.onHabitationItemClick(habitation.getId());
                }
            }
        });
    }

    private void showTagState(HabitationHolder holder, Habitation habitation) {
        int color = colorGenerator.getColor(habitation.getValue());
        // Outside tagging mode the tick never shows, even for items already flagged "1".
        boolean ticked = forTagging && "1".equals(habitation.getIsTagged());
        // For example, "Rampur" draws "R" when untagged and a check mark when tagged, in the same
        // name-based colour.
        String text = ticked ? "✓" : habitation.getValue().substring(0, 1);
        holder.tolaCharacterIv.setImageDrawable(TextDrawable.builder().beginConfig().width(80).height(80).endConfig().buildRoundRect(text, color, 40));
        // Both branches set a background, so a recycled row never keeps another item's scrim.
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(ticked ? R.color.colorScrim : R.color.color_white));
    }

    @Override
    public int getItemCount() {
        return habitationItemList.size();
    }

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
