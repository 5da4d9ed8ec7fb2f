/*
 * Stand-in for the GeTui push SDK's PushManager (the SDK is served by no reachable registry, and its
 * push servers can't be had): initialize starts the app's push service, and the registered intent
 * service is the one that pushed messages are handed to.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the service only, without the SDK's server connection.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
    }

    public Class<? extends GTIntentService> getPushIntentService() {
        return intentService;
    }
}
