/*
 * Bridges RxJava request results to a SubscriberOnNextListener and can optionally drive a progress
 * dialog through a ProgressDialogHandler. onSubscribe posts a show message. onError and onComplete
 * post a dismiss message and drop the handler. onNext forwards each item, and onError also shows a
 * toast chosen by the exception type.
 */
package com.cynezo.network;

import android.content.Context;
import android.widget.Toast;

import com.cynezo.utils.MyApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class ProgressSubscriber<T> implements ProgressCancelListener, Observer<T> {
    /**
     * This is a raw type, so items reach the listener unchecked; the listener's type parameter
     * must match T.
     */
    private SubscriberOnNextListener mListener;
    private Context mContext;
    private ProgressDialogHandler mHandler;

    /**
     * When isNeed is false, mHandler stays null and both show and dismiss do nothing.
     */
    public ProgressSubscriber(SubscriberOnNextListener listener, Context context, boolean isNeed) {
        this.mListener = listener;
        this.mContext = context;
        if (isNeed)
            mHandler = new ProgressDialogHandler(context, this, false);
    }

    /**
     * 显示ProgressDialog
     */
    private void showProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏ProgressDialog
     */
    private void dismissProgressDialog() {
        if (mHandler != null) {
            mHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes dismissal one-shot, so a later onError or onComplete
            // posts nothing more.
            mHandler = null;
        }
    }

    @Override
    public void onError(Throwable e) {
        // A timeout shows "server response timeout", a refused or failed connection shows
        // "connection error", and any other Throwable shows the generic network message.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(MyApplication.getAppContext(), "服务器响应超时", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(MyApplication.getAppContext(), "连接异常", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        if (mListener != null) {
            // The listener receives e.getMessage(), which can be null for exceptions that have no
            // message.
            mListener.onError(e.getMessage());
        }

        dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    @Override
    public void onSubscribe(Disposable d) {
        showProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.onNext(t);
        }
    }

    /**
     * Cancelling does nothing here, so the request keeps running and its later callbacks still
     * arrive.
     */
    @Override
    public void onCancelProgress() {
    }
}
