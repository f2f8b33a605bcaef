/*
 * Supplies a stepper with one step per question. Each step is a new
 * FragmentChildrenInformationForm that receives the question at its position under
 * "single_question". The number of steps equals the length of the questions array.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.selderix.jharkhand.fragments.FragmentChildrenInformationForm;
import com.selderix.jharkhand.model.Questions;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class ChildrenEntryAdapter extends AbstractFragmentStepAdapter {

    private Questions[] questions;

    public ChildrenEntryAdapter(FragmentManager fm, Context context, Questions[] questions) {
        super(fm, context);
        this.questions = questions;
    }

    @Override
    public Step createStep(int position) {
        final FragmentChildrenInformationForm fragmentChildrenInformationForm = new FragmentChildrenInformationForm();
        Bundle bundleFragment = new Bundle();
        // The question is passed as a Serializable argument, so the fragment reads it from its
        // arguments rather than from a constructor.
        bundleFragment.putSerializable("single_question",questions[position]);
        fragmentChildrenInformationForm.setArguments(bundleFragment);
        return fragmentChildrenInformationForm;
    }

    @Override
    public int getCount() {
        return questions.length;
    }
}
