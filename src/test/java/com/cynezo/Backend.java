package com.cynezo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynezo.incojournal.MainActivity;
import com.cynezo.incojournal.R;
import com.cynezo.utils.Consts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one stand-in server for the JVM with Consts pointed at it; requests run to the end
 * before the main looper is idled, so one idle() delivers their replies.
 */
public class Backend {
    public static BackendServer server;
    public static int port;
    public static ActivityController<MainActivity> controller;

    public static void start() throws Exception {
        // Started once per JVM; later calls keep the same server, port and hosts.
        if (server == null) {
            server = new BackendServer(new File("stubs/data.json"));
            // Port 0 lets the system pick a free port; the returned port goes into both hosts.
            port = server.start(0);
            Consts.HOST = "http://127.0.0.1:" + port + "/inconrz/";
            Consts.TSTZ_HOST = "http://127.0.0.1:" + port + "/incon/appnew/";
            // io-scheduled work runs on the calling thread, so a request has finished before
            // idle() delivers its reply.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
    }

    /** The data file's user, as LoginActivity stores it. */
    public static void storeUser(String yhdm) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit();
        // Same keys LoginActivity saves, so PersonalFragment shows exactly these values.
        editor.putString("yhdm", yhdm).putString("xm", "张明").putString("jsdm", "js01").putString("area", "东城区")
                .putString("department", "教务处").putString("position", "教师").apply();
    }

    /** MainActivity with the data file's user stored, on the given page. */
    public static MainActivity main(int page) throws Exception {
        start();
        storeUser("t001");
        // The user must be stored before setup, or MainActivity redirects to login and finishes.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
        idle();
        return main;
    }

    public static <T extends Fragment> T page(FragmentActivity main, int page) {
        // Looks a page up by the tag FragmentPagerAdapter gives it; null until that page has been
        // created.
        return (T) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
    }

    /** The texts of the given view in the rows on screen. */
    public static List<String> rows(RecyclerView recycler, int id) {
        List<String> texts = new ArrayList<>();
        // Counts only rows laid out as children, not every item in the adapter.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static void idle() {
        // Runs main-looper tasks due within 500 ms, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The activity that the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call takes the next started one in
        // order.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
