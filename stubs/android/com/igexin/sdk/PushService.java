/*
 * Stand-in for the GeTui push SDK's PushService: the service that the app extends and hands to
 * PushManager.initialize; with no push server here it only runs.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
