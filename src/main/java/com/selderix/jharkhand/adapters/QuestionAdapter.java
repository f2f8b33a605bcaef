/*
 * Supplies a stepper with one FragmentQuestion step for each entry of the questions array, in
 * array order.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.selderix.jharkhand.fragments.FragmentQuestion;
import com.selderix.jharkhand.model.Questions;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class QuestionAdapter extends AbstractFragmentStepAdapter {

    private Questions[] questions;

    public QuestionAdapter(FragmentManager fm, Context context, Questions[] questionsArray) {
        super(fm, context);
        this.questions = questionsArray;
    }

    @Override
    public Step createStep(int position) {
        // Each step is a new fragment that gets its question through the serializable
        // "single_question" argument, so the fragment can be recreated from its arguments.
        FragmentQuestion fragmentQuestion = new FragmentQuestion();
        Bundle b = new Bundle();
        b.putSerializable("single_question", questions[position]);
        fragmentQuestion.setArguments(b);
        return fragmentQuestion;
    }

    @Override
    public int getCount() {
        // The step count is the array length, so position always indexes a valid question.
        return questions.length;
    }
}
