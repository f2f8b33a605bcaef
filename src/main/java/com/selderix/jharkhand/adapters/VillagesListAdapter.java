/*
 * Lists villages from a two-row array, showing each name with a colored first-letter avatar.
 * Tapping a row records the village ID in the application-wide GlobalVariable and opens a
 * habitation list for it, passing the ID as the "villageId" extra. The host decides the target
 * screen: HabitationListActivity under VillagesListActivity, and
 * HabitationListForCatchmentActivity under any other context.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.HabitationListActivity;
import com.selderix.jharkhand.activities.HabitationListForCatchmentActivity;
import com.selderix.jharkhand.activities.VillagesListActivity;
import com.selderix.jharkhand.classes.GlobalVariable;

public class VillagesListAdapter extends RecyclerView.Adapter<VillagesListAdapter.VillageHolder> {

    /**
     * Row 0 holds village IDs and row 1 names at matching indices. Both rows must be at least as
     * long as row 0, since the count comes from row 0 and binds read row 1 at the same position.
     */
    private String[][] villageIdName;
    private Context mContext;
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private GlobalVariable globalVariable;

    public VillagesListAdapter(Context mContext, String[][] villageIdName) {
        this.mContext = mContext;
        this.villageIdName = villageIdName;
        // Casting the application context requires the app's Application class to be
        // GlobalVariable. Otherwise construction fails with a ClassCastException.
        this.globalVariable = (GlobalVariable) mContext.getApplicationContext();
    }

    public class VillageHolder extends RecyclerView.ViewHolder {

        ImageView villageCharacterIv;
        TextView villageNameTv;

        public VillageHolder(View itemView) {
            super(itemView);

            villageCharacterIv = itemView.findViewById(R.id.village_character_iv);
            villageNameTv = itemView.findViewById(R.id.village_name_tv);
        }
    }

    @Override
    public VillageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.village_list_single_village_item_layout, parent, false);
        return new VillageHolder(view);
    }

    @Override
    public void onBindViewHolder(VillageHolder holder, final int position) {

        // The color is keyed by the village name, so a name keeps the same color across binds. The
        // name must be non-empty for substring(0, 1) below.
        int color = colorGenerator.getColor(villageIdName[1][position]);
        TextDrawable textDrawable = TextDrawable.builder()
                .beginConfig()
                .width(80)
                .height(80)
                .endConfig()
                .buildRoundRect(villageIdName[1][position].substring(0, 1), color, 40);

        holder.villageCharacterIv.setImageDrawable(textDrawable);
        holder.villageNameTv.setText(villageIdName[1][position]);
        // A fresh listener per bind replaces the recycled holder's old one. It captures the
        // bind-time position, which indexes both the ID row and the name row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The host type picks the destination screen. Both branches store the ID globally
                // before starting the activity, so the next screen can read it from either the
                // extra or GlobalVariable.
                if (mContext instanceof VillagesListActivity) {

                    Intent intent = new Intent(mContext, HabitationListActivity.class);
                    intent.putExtra("villageId", villageIdName[0][position]);
                    globalVariable.setVillageId(villageIdName[0][position]);
                    mContext.startActivity(intent);

                } else {
                    Intent intent = new Intent(mContext, HabitationListForCatchmentActivity.class);
                    intent.putExtra("villageId", villageIdName[0][position]);
                    globalVariable.setVillageId(villageIdName[0][position]);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the ID row alone.
        return villageIdName[0].length;
    }
}
