/*
 * Callback through which a habitation list reports its currently checked habitation ids.
 */
package com.selderix.jharkhand.interfaces;

import java.util.ArrayList;

public interface AddCatchmentItemClickListener {
    void onHabitationItemClick(ArrayList<String> habitationIds);
}
