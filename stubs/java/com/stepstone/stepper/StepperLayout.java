// Stand-in for material-stepper's StepperLayout (com.stepstone.stepper); own code, only what the
// app calls.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * The steps' pager above a bar with Back and Next/Complete. Pages move only through the buttons,
 * and only as the current step allows.
 */
public class StepperLayout extends LinearLayout {

    private final ViewPager pager;
    private final Button backButton, nextButton;
    private AbstractFragmentStepAdapter adapter;
    private final OnNextClickedCallback nextCallback = new OnNextClickedCallback();
    private final OnBackClickedCallback backCallback = new OnBackClickedCallback();
    private final OnCompleteClickedCallback completeCallback = new OnCompleteClickedCallback();

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ButtonOnlyPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        backButton = new Button(context);
        backButton.setText("Back");
        nextButton = new Button(context);
        bar.addView(backButton);
        bar.addView(new View(context), new LayoutParams(0, 0, 1f));
        bar.addView(nextButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPressed();
            }
        });
        updateButtons();
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        updateButtons();
    }

    private boolean isLastStep() {
        return adapter != null && pager.getCurrentItem() == adapter.getCount() - 1;
    }

    private void updateButtons() {
        backButton.setVisibility(pager.getCurrentItem() > 0 ? VISIBLE : INVISIBLE);
        nextButton.setText(isLastStep() ? "Complete" : "Next");
    }

    private void moveTo(int position) {
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            pager.setCurrentItem(position);
            updateButtons();
        }
    }

    private void onNextPressed() {
        Step step = adapter == null ? null : adapter.getCurrentStep();
        if (step == null) {
            return;
        }
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
        } else if (isLastStep()) {
            // On the last step, a step that is not a BlockingStep ends nothing here. The library
            // instead reports completion to its StepperListener.
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onCompleteClicked(completeCallback);
            }
        } else if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(nextCallback);
        } else {
            nextCallback.goToNextStep();
        }
    }

    private void onBackPressed() {
        Step step = adapter == null ? null : adapter.getCurrentStep();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(backCallback);
        } else {
            backCallback.goToPrevStep();
        }
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            moveTo(pager.getCurrentItem() + 1);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            // On the first step, moveTo drops position -1, so Back does nothing. The library
            // instead calls its StepperListener's onReturn.
            moveTo(pager.getCurrentItem() - 1);
        }
    }

    /**
     * This class is empty in this stub. The library's callback has complete(), which finishes the
     * stepper and notifies the listener, but a BlockingStep here has nothing to call.
     */
    public class OnCompleteClickedCallback {
    }

    /** A pager that ignores swipes and arrow keys, so pages change only through the buttons. */
    private static class ButtonOnlyPager extends ViewPager {

        ButtonOnlyPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean executeKeyEvent(KeyEvent event) {
            return false;
        }
    }
}
