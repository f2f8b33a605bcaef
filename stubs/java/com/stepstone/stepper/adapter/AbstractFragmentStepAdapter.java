// Stand-in for material-stepper's AbstractFragmentStepAdapter (com.stepstone.stepper.adapter); own
// code, only what the app calls.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.stepstone.stepper.Step;

/**
 * Pages are the Fragments the subclass returns from createStep. The visible-hint behaviour makes
 * the pager call setUserVisibleHint(true) on the page that comes into view.
 */
public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {

    private Step currentStep, selectedStep;

    /**
     * The context is dropped here; the library keeps it for getViewModel.
     */
    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public abstract Step createStep(int position);

    @Override
    public Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentStep = (Step) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // The fragment transaction is committed now, so the new page's step is told it is shown.
        if (currentStep != null && currentStep != selectedStep) {
            selectedStep = currentStep;
            currentStep.onSelected();
        }
    }

    /** The step on the pager's current page, or null before the pager has filled it. */
    public Step getCurrentStep() {
        return currentStep;
    }
}
