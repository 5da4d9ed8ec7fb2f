/*
 * Checks under Robolectric that a pushed payload becomes a notification whose tap leads to the
 * right page. push starts GeTuiIntentService with the payload bytes, optionally after making the
 * app look not running, and returns every notification posted so far; opened reads the intent a
 * tap would fire. Because notifications pile up in the one shadow NotificationManager, the single
 * test reads them in order: none for bad input, then one, then two.
 */
package com.cynezo.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cynezo.Backend;
import com.cynezo.incojournal.MainActivity;
import com.cynezo.incojournal.WebActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The payload pushed to the intent service that MyApplication registered, with the app running or not. */
    private List<Notification> push(String payload, boolean alive) {
        // The component comes from the class registered with PushManager, yet the service built
        // below is always GeTuiIntentService; the intent is what carries the payload bytes under
        // the "payload" extra.
        Intent intent = new Intent(app, PushManager.getInstance().getPushIntentService())
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        ServiceController<GeTuiIntentService> service = Robolectric.buildService(GeTuiIntentService.class, intent).create();
        if (!alive) {
            // Emptying the process list after create() and before startCommand means anything the
            // service asks about running processes while handling this push sees none.
            ActivityManager am = (ActivityManager) service.get().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        }
        service.startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * First intent saved in the notification's content PendingIntent, i.e. what a tap would
     * launch.
     */
    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntents()[0];
    }

    @Test
    public void payloadBecomesANotificationThatOpensItsPage() throws Exception {
        Backend.start();
        Backend.storeUser("t001");
        String payload = "{\"title\":\"新的审批\",\"url\":\"tzxq.html\",\"tsid\":\"42\",\"type\":\"0\"}";
        // The payload's url with its tsid and the username stored above appended; the payload's
        // type does not appear in it.
        String url = Consts.TSTZ_HOST + "tzxq.html?tsid=42&username=t001";
        // Invalid JSON must post nothing, which also keeps index 0 below on the valid payload's
        // notification.
        assertEquals(0, push("not json", true).size());

        Notification notification = push(payload, true).get(0);
        assertEquals("工作日志平台", shadowOf(notification).getContentTitle());
        assertEquals("新的审批", shadowOf(notification).getContentText());
        Intent intent = opened(notification);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));

        // Setting up MainActivity with the notification's intent must at once start WebActivity
        // with the same url extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));

        List<Notification> notifications = push(payload, false);
        assertEquals(2, notifications.size());
        notifications.remove(notification);
        Intent launch = opened(notifications.get(0));
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Masking checks only that reset-task-if-needed is set; other flags may also be present.
        assertEquals(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, launch.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        assertEquals(url, launch.getStringExtra("url"));
    }
}
