/*
 * Wraps the progress bar layout in a RelativeLayout so it can be created from code or XML. Each of
 * the four constructors passes its arguments to the superclass, then inflates the layout into this
 * view through initView.
 */
package com.selderix.jharkhand.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selderix.jharkhand.R;

public class ProgressBarView extends RelativeLayout {
    private Context mContext;

    public ProgressBarView(Context context) {
        super(context);
        initView(context);

    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.layout_progress_bar, this);
    }
}
