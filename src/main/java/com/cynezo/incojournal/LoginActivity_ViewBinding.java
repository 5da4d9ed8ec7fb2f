/*
 * Binds LoginActivity's two input fields by id and routes loginBtn clicks to login() through a
 * debouncing listener. unbind nulls the inputs and removes the button listener, and it throws if
 * it has already run.
 */
package com.cynezo.incojournal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view_loginBtn;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The button has no field in the activity, so the view is kept here only so that unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.loginBtn, "method 'login'");
        view_loginBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        target.yhdm = Utils.findRequiredViewAsType(source, R.id.yhdm, "field 'yhdm'", EditText.class);
        target.mm = Utils.findRequiredViewAsType(source, R.id.mm, "field 'mm'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yhdm = null;
        target.mm = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view_loginBtn.setOnClickListener(null);
        view_loginBtn = null;
    }
}
