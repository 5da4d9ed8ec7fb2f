/*
 * Connects XxtzFragment's recycler and swipeRefresh fields to their views in the layout and
 * releases them again. The lookups throw if a view is absent or has the wrong class. unbind nulls
 * both fields and can succeed only once for each binding.
 */
package com.cynezo.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynezo.incojournal.R;

public class XxtzFragment_ViewBinding implements Unbinder {
    private XxtzFragment target;

    @UiThread
    public XxtzFragment_ViewBinding(final XxtzFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XxtzFragment target = this.target;
        // A null target here means unbind already ran, and calling it again is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.swipeRefresh = null;
    }
}
