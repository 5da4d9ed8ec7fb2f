/*
 * Draws a six-row, seven-column month calendar, with the month number as a large faint backdrop,
 * and turns a tap on a day of that month into a selection. Each onDraw call first runs initSize,
 * which recomputes the cell size and rebuilds the cell-to-day grid. Tap handling reads that grid,
 * so it relies on the last draw. The displayed month (mCurr*) and the selection (mSel*) are
 * separate; the selection circle appears only while both share a year and month. setDate moves
 * both and clears the schedule list. setScheduleData supplies the entries that get a dot under
 * their day.
 */
package com.cynezo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cynezo.bean.Rctx;
import com.cynezo.incojournal.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthDateView extends View {
    private DisplayMetrics mDisplayMetrics;

    private Paint mPaint;

    /**
     * Text color of the selected day, drawn on top of the white circle from drawCircle.
     */
    private int mSelectDayColor;

    /**
     * The displayed year and month; the month is zero-based, as returned by Calendar.MONTH.
     */
    private int mCurrYear;

    private int mCurrMonth;

    private int mCurrDay;

    /**
     * The selected date. It is compared with the displayed month on every draw, so a selection
     * outside that month shows no circle.
     */
    private int mSelYear;

    private int mSelMonth;

    private int mSelDay;

    private int mDayColor = Color.parseColor("#FFFFFF");


    /**
     * Cell height and width: view height / 6 and width / 7 in whole pixels, recomputed at the
     * start of each draw.
     */
    private int mRowSize;

    private int mColumnSize;

    private int mDateGray;

    private DateClick dateClick;

    private int mQdCoor = Color.parseColor("#ffffff");
    private int mProgressColor;
    private int monthColor;
    /**
     * Day text size in sp; every use multiplies it by scaledDensity.
     */
    private int mDaySize = 14;
    private static final int NUM_COLUMNS = 7;

    private static final int NUM_ROWS = 6;
    //选中日期圆圈的半径
    private int mCircleRadius = 20;

    /**
     * Press position saved on ACTION_DOWN and averaged with the release point on ACTION_UP.
     */
    private int downX = 0;
    private int downY = 0;

    private int mCircleColor;

    /**
     * Starts with both the displayed month and the selected day set to today.
     */
    public MonthDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDisplayMetrics = getResources().getDisplayMetrics();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        mCircleColor = Color.WHITE;
        //月份背景用半透明白色
        monthColor = Color.parseColor("#33FFFFFF");
        mDateGray = ContextCompat.getColor(context, R.color.date_gray);
        mPinkColor = ContextCompat.getColor(context, R.color.pink);

        mSelDay = c.get(Calendar.DAY_OF_MONTH);

        mSelectDayColor = Color.BLACK;
        mPaint = new Paint();
        mCurrYear = c.get(Calendar.YEAR);
        mCurrMonth = c.get(Calendar.MONTH);

        mSelYear = mCurrYear;
        mSelMonth = mCurrMonth;

    }

    /**
     * Under AT_MOST (wrap_content) it falls back to 300dp × 200dp. Under EXACTLY or UNSPECIFIED it
     * takes the spec sizes as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // specMode是指测量模式，它由widthMeasureSpec的高2位决定。
        if (specModeHeight == MeasureSpec.AT_MOST) {//最对指定大小，相当于wrap_content
            height = (int) (mDisplayMetrics.density * 200);//需要设置默认高度
        }
        if (specModeWidth == MeasureSpec.AT_MOST) {//最对指定大小
            width = (int) (mDisplayMetrics.density * 300);//需要设置默认宽度
        }
        setMeasuredDimension(width, height);
    }
    /**
     * Grid cell → day number of the displayed month. Cells holding previous- or next-month days
     * stay 0, which is how taps on them are ignored.
     */
    private int[][] daysString = new int[NUM_ROWS][NUM_COLUMNS];

    private int mPinkColor;
    /**
     * Day numbers 1..monthDay of the displayed month, filled during the draw and scanned by
     * doClickAction.
     */
    private List<Integer> mdayList;
    /**
     * Schedule entries whose getDay() text is matched against each day's number string; may be
     * null until setScheduleData is called.
     */
    private List<Rctx> scheduleList;


    /**
     * Draws in three passes over the 42 cells: greyed tail of the previous month, the current
     * month's days, then greyed days of the next month. The current pass also fills daysString and
     * mdayList.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //初始化尺寸
        initSize();
        // 画月份
        String monthStr = String.valueOf(mCurrMonth + 1);
        // The month digit fills three quarters of the view height and is painted in translucent
        // white behind the grid.
        float monthStrSize = (getHeight() * 3 / 4);
        mPaint.setTextSize(monthStrSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5 * mDisplayMetrics.scaledDensity);
        float strWidth = mPaint.measureText(monthStr);
        mPaint.setColor(monthColor);
        // Subtracting half of (ascent + descent) from the centre line puts the text's vertical
        // middle at mid-height instead of its baseline.
        canvas.drawText(monthStr, (getWidth() - strWidth)/2, getHeight() / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        mPaint.setAntiAlias(true);
        //获得本月的天数
        int monthDay = DateUtils.getMonthDays(mCurrYear, mCurrMonth);
        //这里获得本月1号是周几
        int monthFirstDay = DateUtils.getFirstDayWeek(mCurrYear, mCurrMonth);

        Log.d("DateView", "DateView:"+mCurrMonth + "月1号周"+ monthFirstDay);
        int monthLastDay = DateUtils.getLastMonthDays(mCurrYear, mCurrMonth);
        mPaint.setColor(mDateGray);
        mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5 * mDisplayMetrics.scaledDensity);

        //这个是画上个月的那些天
        for (int i = 0; i < monthFirstDay - 1; i++) {
            // Shows the last monthFirstDay - 1 days ending at monthLastDay. For example, with
            // monthFirstDay 3 and monthLastDay 30, cells 0 and 1 show 29 and 30.
            String dayStr = (monthLastDay - monthFirstDay + 2 + i) + "";
            //列号
            int column = i % NUM_COLUMNS;
            //排号
            int row = i / NUM_COLUMNS;
            canvas.drawText(dayStr,
                    (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayStr)) / 2),
                    (int) (mRowSize * row + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2), mPaint);
        }
        // j becomes the 1-based day number once pre-incremented below.
        int j = 0;
        while (j < monthDay) {
            mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
            String dayStr = (++j) + "";
            //获取列数
            int column = (j - 1 + monthFirstDay - 1) % NUM_COLUMNS;
            //获取行数
            int row = (j - 1 + monthFirstDay - 1) / NUM_COLUMNS;
            // Cell index is j - 1 plus the monthFirstDay - 1 leading cells. For example, day 1
            // with monthFirstDay 3 → index 2 → row 0, column 2.
            daysString[row][column] = j;
            mdayList.add(daysString[row][column]);


            int dayX = (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayStr)) / 2);
            int dayY = (int) (mRowSize * row + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);

            int dotX = mColumnSize * column + mColumnSize / 2;
            //dotY在数字下方,用来画日程小圆点
            int dotY = (int) (mRowSize * row + mRowSize / 3 * 2 + mPaint.descent());

            // The selected day is matched by its number string against dayStr. The circle is drawn
            // before the text so the digit stays on top.
            if (mCurrYear == mSelYear && mCurrMonth == mSelMonth && dayStr.equals(mSelDay + "")) {
                drawCircle(row, column, j, canvas);
                // 被选中日期的字体颜色
                mPaint.setColor(mSelectDayColor);
            } else {
                // 日期数字
                mPaint.setColor(mDayColor);
            }

            mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(5 * mDisplayMetrics.scaledDensity);
            canvas.drawText(dayStr, dayX, dayY, mPaint);

            if (mCurrYear == mSelYear && mCurrMonth == mSelMonth && dayStr.equals(mSelDay + "")) {
                //如果当前选中的天是这个,就把颜色设置成被点击的粉色;
                mPaint.setColor(mPinkColor);
            }else {
                //否则也默认是白色
                mPaint.setColor(mDayColor);
            }
            // Every matching entry draws a dot, so duplicate entries for a day repaint the same
            // spot. Matching is by exact text, so "5" matches but "05" does not.
            if (scheduleList != null && scheduleList.size() != 0) {
                for (int i = 0; i < scheduleList.size(); i++) {
                    //这一天有日程,就画一个小圆点
                    if (scheduleList.get(i).getDay().equals(dayStr)) {
                        // Dot radius is 6 raw pixels, not scaled by density.
                        canvas.drawCircle(dotX, dotY, 6, mPaint);
                    }
                }
            }
        }
        mPaint.setColor(mDateGray);
        mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5 * mDisplayMetrics.scaledDensity);
        //下个月的天数在最后显示
        for (int i = 0; i < NUM_ROWS * NUM_COLUMNS - (monthFirstDay - 1) - monthDay; i++) {
            // Fills the remaining cells from 1 up. For example, 42 - 2 leading - 31 days = 9 cells
            // showing 1..9.
            String dayStr = (i + 1) + "";
            //列号
            int column = (i + monthFirstDay - 1 + monthDay) % NUM_COLUMNS;
            //排号
            int row = (i + monthFirstDay - 1 + monthDay) / NUM_COLUMNS;
            canvas.drawText(dayStr,
                    (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayStr)) / 2),
                    (int) (mRowSize * row + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2), mPaint);
        }

    }

    /**
     * Must run before the draw passes: they write into the fresh daysString and mdayList created
     * here, and the sizes feed every position.
     */
    private void initSize() {
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
        mdayList = new ArrayList<>();
        daysString = new int[NUM_ROWS][NUM_COLUMNS];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true for every event keeps ACTION_DOWN consumed, which is needed for ACTION_UP
        // to arrive here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int endUpX = (int) event.getX();
                int endUpY = (int) event.getY();
                performClick();
                // The tap point is the midpoint between press and release, so a small drift still
                // lands in one cell.
                doClickAction((endUpX + downX) / 2, (endUpY + downY) / 2);
                break;
        }

        return true;
    }

    /**
     * Converts the point to a cell by integer division. It accepts the tap only if that cell holds
     * a day of the displayed month, since grey cells hold 0 and mdayList holds only 1..monthDay.
     */
    private void doClickAction(int x, int y) {
        boolean isClickOnDay = false;
        int clickRow = y / mRowSize;
        int clickColumn = x / mColumnSize;
        // Guards taps below or right of the 6×7 grid, where the division yields row 6 or column 7.
        if (clickRow < daysString.length && clickColumn < daysString[clickRow].length) {
            for (int i = 0; i < mdayList.size(); i++) {
                if (mdayList.get(i) == daysString[clickRow][clickColumn]) {
                    isClickOnDay = true;
                }
            }
        }
        if (!isClickOnDay)//如果没有点击日期，直接返回
            return;
        // Only the day changes; the year and month keep the current selection.
        setSelectYearMonth(mSelYear, mSelMonth, daysString[clickRow][clickColumn]);
        invalidate();
        if (dateClick != null)
            dateClick.onClickOnDate(mSelYear, mSelMonth, mSelDay);
    }

    /**
     * 日期点击监听
     */
    public interface DateClick {
        void onClickOnDate(int year, int month, int day);
    }

    public void setDateClick(DateClick click) {
        this.dateClick = click;
    }

    private void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
    }

    /**
     * Fills a white disc of radius 20sp centred in the given cell.
     */
    private void drawCircle(int row, int column, float day, Canvas canvas) {
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (mColumnSize * column + mColumnSize * 0.5), (float) (mRowSize * row + mRowSize * 0.5), mCircleRadius * mDisplayMetrics.scaledDensity, mPaint);
    }

    /**
     * Resets both the displayed month and the selection to the given date, and clears the stored
     * schedule entries before redrawing.
     */
    public void setDate(int year, int month, int day) {
        mCurrYear = year;
        mCurrMonth = month;
        mCurrDay = day;

        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        scheduleList.clear();
        invalidate();
    }

    /**
     * Keeps the given list itself and redraws so the dots follow its contents.
     */
    public void setScheduleData(List<Rctx> list) {
        this.scheduleList = list;
        invalidate();
    }
}
