/*
 * Wires a ScheduleFragment to its layout: each required view is found in source, cast and stored
 * on the target. The date label and add icon get debounced click handlers that call onViewClicked
 * and onView2Clicked. unbind may run once: it nulls those fields and removes both listeners, and a
 * second call throws.
 */
package com.cynezo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynezo.incojournal.R;
import com.cynezo.utils.MonthDateView;
import com.cynezo.utils.WeekDayView;

public class ScheduleFragment_ViewBinding implements Unbinder {
    private ScheduleFragment target;

    /**
     * Retained so unbind can detach the date label's listener; the next field does the same for
     * the add icon.
     */
    private View view2131296306;

    private View view2131296280;

    @UiThread
    public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onViewClicked'");
        target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
        view2131296306 = view;
        // A click on the date label reaches onViewClicked, which opens the month picker and takes
        // no view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onView2Clicked'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
        view2131296280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onView2Clicked();
            }
        });
        // These three views are bound without listeners, so unbind only has to null their fields.
        target.weekDay = Utils.findRequiredViewAsType(source, R.id.weekDay, "field 'weekDay'", WeekDayView.class);
        target.monthView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'monthView'", MonthDateView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleFragment target = this.target;
        // Throwing on a second call prevents calling setOnClickListener on view fields that the
        // first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTv = null;
        target.add = null;
        target.weekDay = null;
        target.monthView = null;
        target.recycler = null;

        view2131296306.setOnClickListener(null);
        view2131296306 = null;
        view2131296280.setOnClickListener(null);
        view2131296280 = null;
    }
}
