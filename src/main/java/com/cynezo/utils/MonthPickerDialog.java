/*
 * Wraps the platform date-picker dialog so its title reads as year and month (年/月) whenever the
 * picked date changes. Two private helpers work on the picker's views. One searches a view tree
 * depth-first for a DatePicker. The other hides every spinner after the month spinner.
 */
package com.cynezo.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }


    @Override
    public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
        // The month argument is zero-based, so one is added for the title; for example, month 0 of
        // 2020 gives "2020年1月".
        super.onDateChanged(view, year, month, dayOfMonth);
        String s = year + "年" + (month + 1) + "月";
        setTitle(s);
    }

    /**
     * Returns the first DatePicker found, checking each child before descending into it, or null
     * when the group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    private void hideDatePickerDay(DatePickerDialog dialog) {
        DatePicker datePicker = dialog.getDatePicker();
        // Assumes the spinners sit two levels down under the picker's first child.
        ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
        boolean hidedMonth = false;
        for (int i = 0; i< mSpinners.getChildCount();i++){
            View child = mSpinners.getChildAt(i);
            if (hidedMonth){
                //把控件隐藏
                child.setVisibility(View.GONE);
            }else if (child instanceof NumberPicker){
                int maxValue = ((NumberPicker) child).getMaxValue();
                // A NumberPicker whose maximum is 11 is taken to be the month spinner (0..11).
                // Every later sibling, such as the day spinner, is set to GONE.
                if (maxValue == 11){ //是月份
                    hidedMonth = true;
                }
            }
        }
    }

}
