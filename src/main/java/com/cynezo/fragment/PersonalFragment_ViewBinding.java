/*
 * Connects a PersonalFragment to its inflated layout. The constructor finds each required view in
 * source, casts it to the field's type and stores it on the target. It also attaches debounced
 * click handlers to the logout button and the round image. unbind reverses this once, clearing the
 * target's view fields and detaching both click listeners; a second call throws.
 */
package com.cynezo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynezo.incojournal.R;
import com.cynezo.utils.XCRoundImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind so it can be cleared there; null marks the binding as already released.
     */
    private PersonalFragment target;

    /**
     * Kept so unbind can remove the logout button's click listener; the next field does the same
     * for the image.
     */
    private View view2131296366;

    private View view2131296461;

    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn' and method 'onViewClicked'");
        target.logoutBtn = Utils.castView(view, R.id.logoutBtn, "field 'logoutBtn'", Button.class);
        view2131296366 = view;
        // Passes the clicked view to onViewClicked(View), while the image's handler below calls
        // the no-argument overload, so the two clicks reach different methods.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.xm = Utils.findRequiredViewAsType(source, R.id.xm, "field 'xm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txImg, "field 'txImg' and method 'onViewClicked'");
        target.txImg = Utils.castView(view, R.id.txImg, "field 'txImg'", XCRoundImageView.class);
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
        target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        // Failing fast stops a second unbind from calling setOnClickListener on view fields that
        // the first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logoutBtn = null;
        target.xm = null;
        target.txImg = null;
        target.area = null;
        target.department = null;
        target.position = null;

        view2131296366.setOnClickListener(null);
        view2131296366 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
    }
}
