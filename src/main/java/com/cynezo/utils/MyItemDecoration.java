/*
 * RecyclerView decoration that draws the theme's list divider after each visible child.
 * getItemOffsets reserves matching room so the divider does not overlap items. The orientation is
 * checked on construction and picks which edge gets the divider.
 */
package com.cynezo.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * The theme's android:listDivider attribute, read once in the constructor.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    private int mOrientation;

    public MyItemDecoration(Context context, int orientation) {
        // The TypedArray is recycled right after the drawable is taken, as the platform requires.
        TypedArray ta = context.obtainStyledAttributes(attrs);
        this.mDivider = ta.getDrawable(0);
        ta.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected with
        // IllegalArgumentException.
        if (orientation == HORIZONTAL_LIST || orientation == VERTICAL_LIST) {
            this.mOrientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A horizontal list separates items with vertical lines; a vertical list separates them
        // with horizontal lines.
        if (mOrientation == HORIZONTAL_LIST) {
            drawVerticalLine(c, parent, state);
        } else {
            drawHorizontalLine(c, parent, state);
        }
    }

    /**
     * 水平方向的分割线
     */
    public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Spans the parent's padded width and draws one strip below each child. Its top is the
        // child's bottom plus its bottom margin, and its height is the divider's intrinsic height.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int bottom = child.getBottom() + params.bottomMargin;
            final int top = bottom + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, bottom, right, top);
            mDivider.draw(c);
        }
    }

    /**
     * 垂直方向的分割线
     */
    public void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Spans the parent's padded height and draws one strip just after each child's right edge
        // plus its right margin, as wide as the divider's intrinsic width.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A vertical list gets 16 px inset on left and right plus the divider's height below. A
        // horizontal list gets the divider's width on the right only.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(16, 0, 16, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
