/*
 * A push service for the Getui SDK that turns each transmitted message into a system notification.
 * The payload is JSON with title, url, tsid and type fields. From it, and from the user code saved
 * in the "user" preferences, the service builds a link under Consts.TSTZ_HOST. Tapping the
 * notification opens either the package's launch activity or MainActivity, depending on
 * SystemUtils.isAlive; in both cases the intent carries type 0 and the link as the "url" extra.
 * The other callbacks only log the client id or do nothing.
 */
package com.cynezo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.cynezo.incojournal.MainActivity;
import com.cynezo.incojournal.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

    /**
     * The user code is read again for every message and is empty when no user code has been saved.
     */
    private String yhdm;

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
        yhdm = share.getString("yhdm", "");

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // The payload bytes are decoded with the platform's default charset, which is UTF-8 on
        // Android.
        String msgdata = new String(msg.getPayload());
        Log.v("WEBTAG", msgdata);
        JSONObject obj = null;
        try {
            // getString throws JSONException if any of the four keys is missing, and the catch
            // below then skips the notification entirely.
            obj = new JSONObject(msgdata);
            String title = obj.getString("title");
            String url = obj.getString("url");
            String tsid = obj.getString("tsid");
            String type = obj.getString("type");

            PendingIntent pendingIntent = null;
            // When isAlive is false, the package's launch intent is used with
            // RESET_TASK_IF_NEEDED. Otherwise MainActivity is targeted directly with CLEAR_TOP,
            // which removes any activities above an existing MainActivity.
            if (!SystemUtils.isAlive(context, "com.cynezo.incojournal")) {
                Intent newintent = context.getPackageManager().getLaunchIntentForPackage("com.cynezo.incojournal");
                newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                newintent.putExtra("type", 0);
                // Example: a url of "page.html", a tsid of 5 and a user code of u1 give TSTZ_HOST
                // + "page.html?tsid=5&username=u1"; the values are joined without URL encoding.
                newintent.putExtra("url", Consts.TSTZ_HOST + url + "?tsid=" + tsid + "&username=" + yhdm);
                // The request code comes from the current time cast to int, so each notification
                // gets its own PendingIntent and FLAG_UPDATE_CURRENT does not replace the extras
                // of earlier ones.
                pendingIntent = PendingIntent.getActivities(context, (int) System.currentTimeMillis(), new Intent[]{newintent}, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 0);
                intent.putExtra("url", Consts.TSTZ_HOST + url + "?tsid=" + tsid + "&username=" + yhdm);
                pendingIntent = PendingIntent.getActivities(context, (int) System.currentTimeMillis(), new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            builder.setContentTitle("工作日志平台")
                    .setContentText(title)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_launcher);

            Notification notification = builder.build();
            // The notification id is also time-based, so each message appears as a separate
            // notification instead of replacing the previous one.
            int requestCode = (int) System.currentTimeMillis();
            notificationManager.notify(requestCode, notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 各种事件处理回执*
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }
}
