/*
 * Binds WebActivity's web field to the R.id.web view, requiring that view to be the
 * com.tencent.smtt.sdk WebView type, and clears the field again on unbind.
 */
package com.cynezo.incojournal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.tencent.smtt.sdk.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the null check and the clearing below work on the same
        // reference after the field is reset.
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web = null;
    }
}
