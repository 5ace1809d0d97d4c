/*
 * Builds a vertical feedback panel with a bold heading, a grey description and a row of two
 * equal-width text buttons. dispatchTouchEvent records each ACTION_UP before the buttons handle
 * it, and each button's click handler wraps the latest coordinates in a DialogClickInfo and calls
 * the matching left or right method on the ActionClickListener.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.unified.base.banner.dialog.model.DialogClickInfo;
import com.vivo.mobilead.unified.base.callbacks.ActionClickListener;
import com.vivo.mobilead.util.DensityUtils;

public class FeedbackView extends LinearLayout {
    /**
     * touchX and touchY are relative to this FeedbackView, not to the tapped button; rawTouchX and
     * rawTouchY are screen coordinates.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;
    private TextView titleView;
    private TextView descView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * While this is null, button taps do nothing.
     */
    private ActionClickListener actionListener;

    public FeedbackView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dip2px(context, 20f);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setTypeface(Typeface.SANS_SERIF, 1);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(decrypt_string.decrypt(new int[]{
                18347, 71384, 119366, 74875, 81553
        }));
        titleView.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the heading spans the width and its text
        // is centred.
        addView(titleView, new LayoutParams(-1, -2));

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        descView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                56645, 102, 115, 115, 115, 115, 115, 115
        })));
        descView.setText(decrypt_string.decrypt(new int[]{
                10637, 88637, 97957, 96510, 113760, 106571, 110876, 95627, 85101, 83288, 109114, 95770, 94427, 97084, 120449, 86499, 94743, 96510, 113760, 120466
        }));

        // The description wraps its content and is centred by the panel's horizontal gravity.
        LayoutParams descParam = new LayoutParams(-2, -2);

        descParam.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(descView, descParam);

        LinearLayout spaceContainer = new LinearLayout(context);
        spaceContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams spaceParam = new LayoutParams(-1, -2);
        spaceParam.topMargin = DensityUtils.dip2px(context, 34.67f);

        leftButton = new TextView(context);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        // Both buttons share this text colour.
        String color = decrypt_string.decrypt(new int[]{
                34127, 108, 123, 126, 122, 9, 9, 9
        });
        leftButton.setTextColor(Color.parseColor(color));
        leftButton.setText(decrypt_string.decrypt(new int[]{
                43420, 129263, 81009, 73818, 78093
        }));
        leftButton.setGravity(Gravity.CENTER);
        // Both buttons get MATCH_PARENT width and weight 1, so they split the row evenly: in a
        // 300px row the extra space is 300 − 600 = −300, and each button ends at 300 − 150 =
        // 150px.
        LayoutParams leftParam = new LayoutParams(-1, -2);
        leftParam.weight = 1f;
        spaceContainer.addView(leftButton, leftParam);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always sends ClickConfig.NORMAL; the panel does not hide or dismiss anything
                // itself.
                if (actionListener != null) {
                    DialogClickInfo clickInfo = new DialogClickInfo(rawTouchX, rawTouchY, touchX, touchY);
                    actionListener.onLeftClick(v, clickInfo, ClickConfig.NORMAL);
                }
            }
        });
        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        rightButton.setTextColor(Color.parseColor(color));
        rightButton.setText(decrypt_string.decrypt(new int[]{
                2004, 96563, 96569, 101910, 94431
        }));
        rightButton.setGravity(Gravity.CENTER);
        LayoutParams rightParam = new LayoutParams(-1, -2);
        rightParam.weight = 1f;
        spaceContainer.addView(rightButton, rightParam);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    DialogClickInfo clickInfo = new DialogClickInfo(rawTouchX, rawTouchY, touchX, touchY);
                    actionListener.onRightClick(v, clickInfo, ClickConfig.NORMAL);
                }
            }
        });

        addView(spaceContainer, spaceParam);
    }

    // Remembers where the last touch ended so clicks can report their position. It is recorded
    // before the buttons receive the event.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The action is compared without masking, so only a plain single-pointer ACTION_UP is
        // recorded. The result of super is returned, so normal touch handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; passing null turns both buttons into no-ops.
     */
    public void setActionClickListener(ActionClickListener listener) {
        this.actionListener = listener;
    }
}
