/*
 * A single callback that reports a progress indicator was cancelled.
 */
package com.cynezo.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}
