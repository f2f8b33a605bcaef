/*
 * Shows one notification message with a button for marking it read. Each constructor inflates the
 * item layout, finds the text and button, wires the click and sets the localized button label.
 * setData stores the entity and styles the row by its read flag. A click marks the entity's id
 * read through CommonMethods and, on success, calls the registered callback's onSuccess. The row's
 * look changes only when setData is called again.
 */
package com.selderix.jharkhand.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.Callbacks;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.model.NotificationEntity;

public class NotificationSingleItemView extends RelativeLayout {

    private TextView textViewDesc;
    private Button buttonMarkAsRead;
    private Context mContext;
    private NotificationEntity mNotificationEntity;
    private Callbacks markAsReadCallback;

    public NotificationSingleItemView(Context context) {
        super(context);
        initView(context);
    }

    public NotificationSingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotificationSingleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NotificationSingleItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors share this, so every path finds the same children and wires the
     * button. The lookups must follow inflate, because the ids exist only once the layout is
     * attached to this view.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.layout_notification_single_item, this);
        textViewDesc = findViewById(R.id.textViewDesc);
        buttonMarkAsRead = findViewById(R.id.buttonMarkAsRead);

        setClickListeners();
        setTexts();
    }

    private void setTexts() {
        buttonMarkAsRead.setText(CommonMethods.getLanguageText(mContext, R.string.label_mark_as_read));
    }

    private void setClickListeners() {
        buttonMarkAsRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsRead();
            }
        });
    }

    /**
     * Uses the entity and callback set from outside, so setData and setMarkAsReadCallback must
     * both have run before the button can be pressed. When markNotificationRead returns false,
     * nothing is reported.
     */
    private void markAsRead() {
        if (CommonMethods.markNotificationRead(mContext, mNotificationEntity.getId())) {
            markAsReadCallback.onSuccess();
        }
    }

    public void setData(NotificationEntity notificationEntity) {
        mNotificationEntity = notificationEntity;
        fillData();
    }

    public void setMarkAsReadCallback(Callbacks callback) {
        this.markAsReadCallback = callback;
    }

    private void fillData() {
        textViewDesc.setText(mNotificationEntity.getMessage());
        // The flag is matched ignoring case, so any casing of the yes constant counts as read
        // (plain text, button hidden). Every other value is shown as unread: bold text with the
        // button visible.
        if (mNotificationEntity.getReadByUser().equalsIgnoreCase(Constants.NOTIFICATION_READ_BY_USER_YES)) {
            textViewDesc.setTypeface(null, Typeface.NORMAL);
            buttonMarkAsRead.setVisibility(GONE);
        } else {
            textViewDesc.setTypeface(null, Typeface.BOLD);
            buttonMarkAsRead.setVisibility(VISIBLE);
        }
    }
}
