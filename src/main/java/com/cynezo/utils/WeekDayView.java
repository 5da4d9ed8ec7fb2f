/*
 * Draws seven weekday labels, Sunday first, each centred in an equal-width column across the view,
 * in white text sized 14 scaled pixels.
 */
package com.cynezo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星期栏, 周日在前, 和MonthDateView的列对齐
 */
public class WeekDayView extends View {
    private String[] weekString = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columnWidth = getWidth() / weekString.length;
        // Subtracting half of ascent plus descent centres the glyphs vertically; ascent is
        // negative, so the baseline ends up just below the midline.
        float y = getHeight() / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = 0; i < weekString.length; i++) {
            // The x position centres each label within its column, e.g. a 100-pixel column and a
            // 20-pixel label start the label 40 pixels into the column.
            float x = columnWidth * i + (columnWidth - mPaint.measureText(weekString[i])) / 2;
            canvas.drawText(weekString[i], x, y, mPaint);
        }
    }
}
