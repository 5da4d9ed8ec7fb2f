/*
 * Drives the schedule page (MainActivity page 4) with records saved through AddRcActivity. It
 * checks the month calendar's day marks, the list filtered to the selected day, tapping a calendar
 * cell, the month picker, and adding, editing and deleting a record. Each test first starts
 * Backend and stores user "t001". Helpers read the list adapter's data, and the month view's
 * private scheduleList by reflection. resume() pauses and resumes Backend.controller so the page
 * reloads after AddRcActivity finishes.
 */
package com.cynezo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynezo.Backend;
import com.cynezo.adapter.RctxAdapter;
import com.cynezo.bean.Rctx;
import com.cynezo.incojournal.AddRcActivity;
import com.cynezo.incojournal.MainActivity;
import com.cynezo.incojournal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Read once per test instance, so every date in a test comes from the same month.
     */
    private Calendar today = Calendar.getInstance();
    private int day = today.get(Calendar.DAY_OF_MONTH);
    /**
     * A second day in the same month: 1, or 2 when today is the 1st; both exist in every month.
     */
    private int otherDay = day == 1 ? 2 : 1;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.storeUser("t001");
    }

    private static String time(Calendar c, int day, String hm) {
        // Year and month come from c, and the day from the argument; for a March 2024 calendar,
        // day 5 and "09:00" give "2024-03-05 09:00".
        return String.format("%tY-%<tm-%02d %s", c, day, hm);
    }

    /** AddRcActivity as the add button or a tapped row starts it, filled in and saved. */
    private static AddRcActivity save(Intent intent, String title, String rcsj) {
        // setup runs the full create-to-resume sequence before the fields are filled, and the idle
        // after the click lets the save reply arrive.
        AddRcActivity add = Robolectric.buildActivity(AddRcActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText(title);
        ((EditText) add.findViewById(R.id.rcsj)).setText(rcsj);
        add.findViewById(R.id.save).performClick();
        Backend.idle();
        return add;
    }

    private static Intent add() {
        // An intent with only the extra "type" set to 0, used to save records without going
        // through the add button.
        return new Intent().putExtra("type", 0);
    }

    /** The listed schedules' titles. */
    private static List<String> titles(ScheduleFragment schedule) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than laid-out rows, so items scrolled off screen are
        // counted too.
        for (Rctx rctx : ((RctxAdapter) schedule.recycler.getAdapter()).getData()) {
            titles.add(rctx.getTitle());
        }
        return titles;
    }

    private static void tap(ScheduleFragment schedule, String title) {
        // A title not listed gives -1, and the holder lookup below then returns null.
        int row = titles(schedule).indexOf(title);
        // Scrolling and idling first makes sure the row is bound, because
        // findViewHolderForAdapterPosition returns null for a position without a view.
        schedule.recycler.scrollToPosition(row);
        Backend.idle();
        schedule.recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The days that the calendar puts a dot on. */
    private static List<String> marks(ScheduleFragment schedule) throws Exception {
        // getDeclaredField looks only at monthView's own runtime class, so the field must be
        // declared there and not in a superclass.
        Field field = schedule.monthView.getClass().getDeclaredField("scheduleList");
        field.setAccessible(true);
        List<String> days = new ArrayList<>();
        for (Rctx rctx : (List<Rctx>) field.get(schedule.monthView)) {
            days.add(rctx.getDay());
        }
        return days;
    }

    /** Back on the calendar after AddRcActivity finished. */
    private static void resume() {
        // Pausing and resuming the activity that Backend.controller drives takes the page through
        // its resume path, as returning from AddRcActivity would.
        Backend.controller.pause().resume();
        Backend.idle();
    }

    @Test
    public void calendarMarksDaysListsTheSelectedDayAndLoadsATappedDay() throws Exception {
        // One record today and one on otherDay, both in the current month, so both days should be
        // marked.
        save(add(), "备课", time(today, day, "09:00"));
        save(add(), "听课", time(today, otherDay, "14:30"));
        // Clears earlier dialogs so the latest dialog is the one the page opens while loading.
        ShadowDialog.reset();
        ScheduleFragment schedule = Backend.page(Backend.main(4), 4);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The progress dialog must be dismissed once the reply has arrived.
        assertFalse(progress.isShowing());
        // Calendar months are zero-based, hence the +1; March shows as year plus "年3月".
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", schedule.dateTv.getText().toString());
        assertTrue(marks(schedule).containsAll(Arrays.asList(String.valueOf(day), String.valueOf(otherDay))));
        assertTrue(titles(schedule).contains("备课"));
        // Only today's record is listed, since today is the selected day.
        assertFalse(titles(schedule).contains("听课"));

        schedule.monthView.draw(new Canvas(Bitmap.createBitmap(schedule.monthView.getWidth(), schedule.monthView.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index is the zero-based day plus the weekday column of the 1st, Sunday being column
        // 0; if the 1st is a Wednesday (DAY_OF_WEEK 4) and otherDay is 1, cell = 0 + 3 = 3.
        int cell = otherDay - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        // Cell centre in a 7-column by 6-row grid; cell 3 gives x = 3.5 × width / 7 and y = 0.5 ×
        // height / 6.
        float x = (cell % 7 + 0.5f) * schedule.monthView.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * schedule.monthView.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on that cell.
        schedule.monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        schedule.monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Backend.idle();
        // The list switches to the tapped day, so only otherDay's record remains.
        assertTrue(titles(schedule).contains("听课"));
        assertFalse(titles(schedule).contains("备课"));
        // With the server stopped the reload on resume fails, and the finally block restarts it on
        // Backend.port even if resume throws.
        Backend.server.stop();
        try {
            resume();
        } finally {
            Backend.server.start(Backend.port);
        }
        // After a failed reload the list shows no rows.
        assertEquals(0, schedule.recycler.getChildCount());

        // AT_MOST with a very large limit lets the view choose its own size: 300 by 200 dp,
        // truncated to whole pixels.
        int wrap = View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST);
        schedule.monthView.measure(wrap, wrap);
        float density = schedule.getResources().getDisplayMetrics().density;
        assertEquals((int) (200 * density), schedule.monthView.getMeasuredHeight());
        assertEquals((int) (300 * density), schedule.monthView.getMeasuredWidth());
    }

    @Test
    public void monthPickerMovesTitleCalendarAndList() throws Exception {
        // The first of the following month; from December this rolls over to January of the next
        // year.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        save(add(), "期末考试", time(next, 10, "08:00"));
        ScheduleFragment schedule = Backend.page(Backend.main(4), 4);

        schedule.dateTv.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Day 10 is picked to match the record saved above.
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 10);
        String title = next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月";
        // The dialog title follows the chosen date in the same year-month format as dateTv.
        assertEquals(title, shadowOf(picker).getTitle().toString());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertEquals(title, schedule.dateTv.getText().toString());
        // Only day 10 is marked and listed, so confirming moves the calendar, title and list to
        // the picked date.
        assertEquals(Arrays.asList("10"), marks(schedule));
        assertEquals(Arrays.asList("期末考试"), titles(schedule));
    }

    @Test
    public void addEditAndDeleteASchedule() throws Exception {
        MainActivity main = Backend.main(4);
        ScheduleFragment schedule = Backend.page(main, 4);

        schedule.add.performClick();
        // The add button's intent is captured once and reused for both saves below, each of which
        // builds a fresh activity.
        Intent add = shadowOf(main).getNextStartedActivity();
        // A title of one space counts as empty: the activity stays open and the toast explains
        // why.
        assertFalse(save(add, " ", time(today, day, "10:00")).isFinishing());
        assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(save(add, "教研会", time(today, day, "10:00")).isFinishing());
        resume();
        assertTrue(marks(schedule).contains(String.valueOf(day)));
        tap(schedule, "教研会");
        // The tapped row shows the record's time in its sj view.
        assertEquals(time(today, day, "10:00"), ((TextView) schedule.recycler.findViewHolderForAdapterPosition(titles(schedule).indexOf("教研会")).itemView.findViewById(R.id.sj)).getText().toString());
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent from the tap opens AddRcActivity already filled with the record's title.
        assertEquals("教研会", ((EditText) Robolectric.buildActivity(AddRcActivity.class, open).setup().get().findViewById(R.id.title)).getText().toString());
        // Saving through the tap's intent changes the record instead of adding one, so the old
        // title is gone after the reload.
        assertTrue(save(open, "教研会（改）", time(today, day, "11:00")).isFinishing());
        resume();
        assertTrue(titles(schedule).contains("教研会（改）"));
        assertFalse(titles(schedule).contains("教研会"));

        tap(schedule, "教研会（改）");
        AddRcActivity opened = Backend.next(main, AddRcActivity.class);
        // Delete closes the activity, and after the reload the record is no longer listed.
        opened.findViewById(R.id.del).performClick();
        Backend.idle();
        assertTrue(opened.isFinishing());
        resume();
        assertFalse(titles(schedule).contains("教研会（改）"));
    }
}
