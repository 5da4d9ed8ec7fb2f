/*
 * Application subclass that starts the push SDK with its service and intent service, and starts
 * the X5 web core, logging whether it loaded. It also keeps a static reference so other code can
 * reach the application context.
 */
package com.cynezo.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK call, so getAppContext works from here on.
        instance = this;
        PushManager.getInstance().initialize(this, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            public void onCoreInitFinished() {
            }

        };
        // The callback reports through onViewInitFinished whether the X5 core was loaded.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    /**
     * 获取全局的context
     */
    public static Context getAppContext(){
        // Returns null if onCreate has not run yet.
        return instance==null?null:instance.getApplicationContext();
    }
}
