package com.selderix.jharkhand.interfaces;

/**
 * Reports a click on a child survey entry by its integer value.
 */
public interface ChildInformationOverallClickListener {
    void onChildInformationItemClick(int childSurvey);
}
