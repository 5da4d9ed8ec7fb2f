/*
 * Static calendar helpers built on java.util.Calendar, whose months are numbered from 0
 * (Calendar.JANUARY is 0). Month lengths come from getActualMaximum, and the previous-month and
 * next-month versions wrap across year ends. The other helpers give the weekday a month starts on,
 * the dates of the current week, and a calendar moved back by a number of months.
 */
package com.cynezo.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {


    /**
     * 返回传入年月的天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar time = Calendar.getInstance();
        // The day is set to 1 first so that a current day such as the 31st cannot roll the
        // requested month over; month 1 (February) in a leap year returns 29.
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        int maxDate = time.getActualMaximum(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取上个月的天数
     */
    public static int getLastMonthDays(int year, int month) {
        // January wraps to December of the previous year: (y, 0) returns the length of December in
        // y-1.
        if (month == Calendar.JANUARY) {
            return getMonthDays(year - 1, Calendar.DECEMBER);
        } else {
            return getMonthDays(year, month - 1);
        }
    }

    /**
     * 获取下个月的天数
     */
    public static int getNextMonthDays(int year, int month) {
        if (month == Calendar.DECEMBER) {
            return getMonthDays(year + 1, Calendar.JANUARY);
        } else {
            return getMonthDays(year, month + 1);
        }
    }

    /**
     * 返回月份的第一天是星期几
     */
    //1:星期天 2:星期一........
    public static int getFirstDayWeek(int year, int month) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        // The result is a Calendar DAY_OF_WEEK constant for the first day of the requested month.
        time.set(Calendar.DAY_OF_MONTH, time.getActualMinimum(Calendar.DAY_OF_MONTH));
        int date = time.get(Calendar.DAY_OF_WEEK);
        return date;
    }

    /**
     * 返回本周星期一到星期日的日期
     */
    public static List<Date> dateToWeek(Date date) {
        date.getDay();
        Calendar cd = Calendar.getInstance();
        // Works from the current time: nowdaynum counts Monday as 1 through Saturday as 6, and n
        // is the offset in days from today back to Monday.
        int nowdaynum = cd.get(Calendar.DAY_OF_WEEK);
        nowdaynum = nowdaynum - 1;
        int n = 0; // 0 今天  1 明天 2 后天 -1 昨天 -2 前天
        if (nowdaynum != 1) {
            // Example: on a Wednesday DAY_OF_WEEK is 4, so nowdaynum is 3 and n is -2, and the
            // Sunday added below falls 4 days after today.
            n = 1 - nowdaynum;
        }
        List<Date> list = new ArrayList<>();
        // Indices 0 to 5 get Monday to Saturday by setting DAY_OF_WEEK to 2 through 7 on the same
        // calendar.
        for (int i = 2; i <= 7; i++) {
            cd.set(Calendar.DAY_OF_WEEK, i);   //设置为本周的星期几
            list.add(i - 2, cd.getTime());
        }
        GregorianCalendar ca = new GregorianCalendar();
        ca.add(GregorianCalendar.DATE, n + 6);
        list.add(6, ca.getTime());
        return list;
    }

    /**
     * Returns now moved back num months, and a negative num moves forward; Calendar clamps the
     * day, so going back from a 31st into a 30-day month gives that month's 30th.
     */
    public static Calendar getDate(int num) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -num);
        return cal;
    }
}
