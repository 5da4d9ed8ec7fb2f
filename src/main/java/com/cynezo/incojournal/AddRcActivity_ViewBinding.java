/*
 * Wires up AddRcActivity's views. save and del get debouncing click listeners that call save() and
 * delete(), and del, title and rcsj are cast into the activity's fields. unbind clears those
 * fields and detaches both listeners. It uses the view references kept here, because the save
 * button has no field in the activity.
 */
package com.cynezo.incojournal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRcActivity_ViewBinding implements Unbinder {
    private AddRcActivity target;

    private View view_save;

    private View view_del;

    @UiThread
    public AddRcActivity_ViewBinding(final AddRcActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        view_save = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap does not send save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        // del is both a field and a click target, so one lookup feeds both the cast below and the
        // listener.
        view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'delete'");
        target.del = Utils.castView(view, R.id.del, "field 'del'", Button.class);
        view_del = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
        target.rcsj = Utils.findRequiredViewAsType(source, R.id.rcsj, "field 'rcsj'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRcActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.del = null;
        target.title = null;
        target.rcsj = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity, which
        // would otherwise stay reachable from the views.
        view_save.setOnClickListener(null);
        view_save = null;
        view_del.setOnClickListener(null);
        view_del = null;
    }
}
