/*
 * Callback that reports one clicked habitation by its tola id.
 */
package com.selderix.jharkhand.interfaces;

public interface HabitationListItemClickListener {
    void onHabitationItemClick(String tolaId);
}
