package com.selderix.jharkhand.interfaces;

/**
 * Reports a click on a child survey entry by its position in the list.
 */
public interface ChildInformationOverallClickListener {
    void onChildInformationItemClick(int position);
}
