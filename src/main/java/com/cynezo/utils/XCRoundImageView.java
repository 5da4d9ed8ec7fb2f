/*
 * Image view that clips its drawing to the largest circle centred in the view, so a rectangular
 * picture shows as a round avatar.
 */
package com.cynezo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像
 */
public class XCRoundImageView extends AppCompatImageView {
    private Path mPath = new Path();

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 只在内切圆里画图片
        mPath.reset();
        // The radius is half the shorter side, e.g. a 120 by 80 view gets a circle of radius 40
        // centred at (60, 40).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
