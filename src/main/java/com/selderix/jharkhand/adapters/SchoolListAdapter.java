/*
 * Lists schools from a held list, each row showing a letter tile and the school's value joined to
 * its dise code. The tile's color and letter both come from getValue. A tap on a row opens the
 * training center monitoring entry screen and passes the whole School object in the extras.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.activities.TrainingCenterMonitoringEntryActivity;
import com.selderix.jharkhand.model.School;

import java.util.List;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.SchoolHolder> {

    /**
     * ColorGenerator.MATERIAL picks a color from a fixed palette by key, so the same school value
     * always gets the same tile color.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    private Context mContext;
    /**
     * Kept as it was passed in; the row count and row contents follow whatever this list holds
     * when asked.
     */
    private List<School> schoolList;

    public class SchoolHolder extends RecyclerView.ViewHolder {

        ImageView tolaCharacterIv;
        TextView tolaNameTv;

        public SchoolHolder(View itemView) {
            super(itemView);
            tolaCharacterIv = itemView.findViewById(R.id.habitation_character_iv);
            tolaNameTv = itemView.findViewById(R.id.habitation_name_tv);
        }
    }

    public SchoolListAdapter(Context context, List<School> entityList) {
        this.mContext = context;
        this.schoolList = entityList;
    }

    @Override
    public SchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.school_list_single_item_layout, parent, false);
        return new SchoolHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolHolder holder, int position) {
        // The color is keyed on getValue, so the value must not be null.
        int color = colorGenerator.getColor(schoolList.get(position).getValue());
        // The tile is 80 by 80 px with a corner radius of 40, half its side, so the rounded
        // rectangle draws as a circle. Its letter is the first character of the value, so an empty
        // value makes substring throw.
        TextDrawable textDrawable = TextDrawable.builder().beginConfig()
                .width(80)  // width in px
                .height(80) // height in px
                .endConfig()
                .buildRoundRect(schoolList.get(position).getValue().substring(0, 1), color, 40);

        holder.tolaCharacterIv.setImageDrawable(textDrawable);
        // For example, a value "Primary School" with dise code "123" shows as "Primary School -
        // 123".
        holder.tolaNameTv.setText(schoolList.get(position).getValue() + " - " + schoolList.get(position).getDiseCode());
        // The tag holds getSchoolId, but the click handler doesn't read it; it reads the list at
        // the position this bind captured.
        holder.itemView.setTag(schoolList.get(position).getSchoolId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent schoolMonitoringIntent = new Intent(mContext, TrainingCenterMonitoringEntryActivity.class);
                    Bundle bundle = new Bundle();
                    // The school object itself is passed, as School implements Serializable.
                    bundle.putSerializable("school", schoolList.get(position));
                    schoolMonitoringIntent.putExtras(bundle);
                    mContext.startActivity(schoolMonitoringIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list's size at the time of each call.
        return schoolList.size();
    }
}
