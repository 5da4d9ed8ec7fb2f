/*
 * A callback that receives each successful result, or an error message.
 */
package com.cynezo.network;

public interface SubscriberOnNextListener<T>{
    void onNext(T result);
    void onError(String msg);
}
