/*
 * Checks smaller parts on their own: RetrofitUtil replies feeding AppsAdapter, the ResApiService
 * version call, ReWebChromeClient's file-chooser entry points, DateUtils month and week
 * arithmetic, MyItemDecoration's offsets and drawing, and Glide loading through MyGlideModule.
 * setUp starts Backend and a plain activity themed with AppTheme that serves as context.
 * subscriber() builds a ProgressSubscriber whose onNext appends each reply's body text to replies,
 * which tests read by index.
 */
package com.cynezo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cynezo.Backend;
import com.cynezo.adapter.AppsAdapter;
import com.cynezo.bean.AppInfo;
import com.cynezo.incojournal.R;
import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.ResApiService;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private Activity activity;
    /**
     * Shared by every subscriber in a test; indexes follow the order in which replies arrive.
     */
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting the theme after setup affects the views later created with this activity as
        // context.
        activity.setTheme(R.style.AppTheme);
    }

    /** A subscriber as the screens make them, keeping each reply's text. */
    private ProgressSubscriber<ResponseBody> subscriber() {
        return new ProgressSubscriber<>(new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody result) {
                try {
                    // The body can be read only once; a read failure is stored as its exception
                    // text, so each reply still adds one entry.
                    replies.add(result.string());
                } catch (Exception e) {
                    replies.add(e.toString());
                }
            }

            @Override
            public void onError(String msg) {
            }
        }, activity, false);
    }

    private static RecyclerView laidOut(RecyclerView recycler, int width, int height) {
        // Exact measuring and a layout are needed before a RecyclerView creates any row views.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, width, height);
        return recycler;
    }

    @Test
    public void appListNoticePageAndVersionComeFromTheServer() throws Exception {
        RetrofitUtil.getInstance().getAppInfo("t001", "js01", subscriber());
        RetrofitUtil.getInstance().getTzxq("t001", "x1", subscriber());
        Backend.idle();
        // The "result" array of the first reply is turned into AppInfo objects with Gson.
        List<AppInfo> apps = new Gson().fromJson(new JSONObject(replies.get(0)).getJSONArray("result").toString(), new TypeToken<List<AppInfo>>() {}.getType());
        AppsAdapter adapter = new AppsAdapter();
        adapter.addData(apps);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // Laid out at 320 by 480, the list shows the two app names from the server.
        assertEquals(Arrays.asList("工作日志", "考勤管理"), Backend.rows(laidOut(recycler, 320, 480), R.id.title));
        assertTrue(replies.get(1).contains("寒假放假通知"));

        // A separate Retrofit with only the RxJava 2 adapter, so the call returns a raw
        // ResponseBody.
        ResApiService api = new Retrofit.Builder().baseUrl(Consts.HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ResApiService.class);
        // blockingFirst waits on the calling thread for the reply.
        assertEquals("1.0.3", new JSONObject(api.getVersion("t001").blockingFirst().string()).getString("bbh"));
    }

    private static <T> ValueCallback<T> callback() {
        // Each call makes a new instance, so the array callback can be matched by identity in the
        // list below.
        return new ValueCallback<T>() {
            @Override
            public void onReceiveValue(T value) {
            }
        };
    }

    @Test
    public void everyFileChooserFormReachesTheCallback() {
        final List<Object> calls = new ArrayList<>();
        ReWebChromeClient client = new ReWebChromeClient(new ReWebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType) {
                calls.add(acceptType);
            }

            @Override
            public void openFileChooserCallBackAndroid5(ValueCallback<Uri[]> filePathCallback) {
                calls.add(filePathCallback);
            }
        });
        ValueCallback<Uri[]> android5 = callback();
        // The one-argument form reaches the callback with an empty accept type.
        client.openFileChooser(PartsTest.<Uri>callback());
        client.openFileChooser(PartsTest.<Uri>callback(), "image/*");
        // The three-argument form passes its accept type on; the capture argument does not appear
        // in the callback.
        client.openFileChooser(PartsTest.<Uri>callback(), "video/*", "camcorder");
        // The array form returns true and hands the callback object itself to the Android 5
        // method.
        assertTrue(client.onShowFileChooser(null, android5, null));
        assertEquals(Arrays.<Object>asList("", "image/*", "video/*", android5), calls);
    }

    @Test
    public void datesOfMonthsAndWeeks() {
        // Months are zero-based: (2024, 1) is February of a leap year, 29 days, and (2026, 10) is
        // November, 30.
        assertEquals(29, DateUtils.getMonthDays(2024, 1));
        assertEquals(28, DateUtils.getMonthDays(2023, 1));
        assertEquals(30, DateUtils.getMonthDays(2026, 10));
        // The previous month of January 2024 is December 2023, 31 days; of March 2024 it is
        // February, 29.
        assertEquals(31, DateUtils.getLastMonthDays(2024, 0));
        assertEquals(29, DateUtils.getLastMonthDays(2024, 2));
        // The month after December 2024 is January 2025, 31 days.
        assertEquals(31, DateUtils.getNextMonthDays(2024, 11));
        // The first of January 2024 is a Monday, and the first of December 2026 a Tuesday.
        assertEquals(Calendar.MONDAY, DateUtils.getFirstDayWeek(2024, 0));
        assertEquals(Calendar.TUESDAY, DateUtils.getFirstDayWeek(2026, 11));

        List<Date> week = DateUtils.dateToWeek(new Date());
        assertEquals(7, week.size());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            day.setTime(week.get(i));
            // (i + 1) % 7 + 1 gives 2 (Monday) for i = 0 through 7 (Saturday) for i = 5, and 1
            // (Sunday) for i = 6, so the week runs Monday to Sunday.
            assertEquals((i + 1) % 7 + 1, day.get(Calendar.DAY_OF_WEEK));
        }
        long span = week.get(6).getTime() - week.get(0).getTime();
        // Monday to Sunday is six days apart; the open bounds allow for time of day and
        // daylight-saving shifts.
        assertTrue(span > 5 * 86400000L && span < 7 * 86400000L);

        Calendar back = Calendar.getInstance();
        back.add(Calendar.MONTH, -14);
        // Comparing year × 12 + month makes a step back across a year boundary comparable; 14
        // months before March 2025 is January 2024 on both sides.
        assertEquals(back.get(Calendar.YEAR) * 12 + back.get(Calendar.MONTH), DateUtils.getDate(14).get(Calendar.YEAR) * 12 + DateUtils.getDate(14).get(Calendar.MONTH));
    }

    @Test
    public void dividersOffsetAndDrawBothWaysAndRefuseOtherOrientations() throws Exception {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        AppsAdapter adapter = new AppsAdapter();
        AppInfo app = new AppInfo();
        app.setXtmc("工作日志");
        adapter.addData(Arrays.asList(app, app));
        recycler.setAdapter(adapter);
        laidOut(recycler, 320, 480);
        // The divider drawable is private and read by reflection.
        Field divider = MyItemDecoration.class.getDeclaredField("mDivider");
        divider.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

        MyItemDecoration vertical = new MyItemDecoration(activity, MyItemDecoration.VERTICAL_LIST);
        Drawable line = (Drawable) divider.get(vertical);
        Rect offsets = new Rect();
        vertical.getItemOffsets(offsets, recycler.getChildAt(0), recycler, null);
        // A vertical list leaves 16 on each side and the divider's height below each row.
        assertEquals(new Rect(16, 0, 16, line.getIntrinsicHeight()), offsets);
        vertical.onDraw(canvas, recycler, null);
        View last = recycler.getChildAt(1);
        // After onDraw the drawable keeps the bounds of the last divider drawn: under the second
        // row, across the full 320 width.
        assertEquals(new Rect(0, last.getBottom(), 320, last.getBottom() + line.getIntrinsicHeight()), line.getBounds());

        MyItemDecoration horizontal = new MyItemDecoration(activity, MyItemDecoration.HORIZONTAL_LIST);
        line = (Drawable) divider.get(horizontal);
        horizontal.getItemOffsets(offsets, recycler.getChildAt(0), recycler, null);
        // A horizontal list leaves only the divider's width to the right.
        assertEquals(new Rect(0, 0, line.getIntrinsicWidth(), 0), offsets);
        horizontal.onDraw(canvas, recycler, null);
        // The last horizontal divider sits right of the second row and spans the full 480 height.
        assertEquals(new Rect(last.getRight(), 0, last.getRight() + line.getIntrinsicWidth(), 480), line.getBounds());

        try {
            // An orientation of 2 is refused with IllegalArgumentException.
            new MyItemDecoration(activity, 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void glideLoadsAServedImageThroughTheAppModule() throws Exception {
        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/ic_launcher.png").toPath());
        // The launcher icon is uploaded as the avatar of t001 so that getPhoto has an image to
        // serve.
        RetrofitUtil.getInstance().uploadTx(Arrays.asList(MultipartBody.Part.createFormData("yhdm", "t001"),
                MultipartBody.Part.createFormData("file", "tx.png", RequestBody.create(MediaType.parse("image/png"), png))), subscriber());
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        GlideApp.with(activity).load(Consts.HOST + "ysapp/getPhoto?yhdm=t001").placeholder(R.mipmap.nan).into(image);
        // Right after into(), the view holds the placeholder until the served image arrives.
        Drawable placeholder = image.getDrawable();
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each round
        // so Glide's result reaches the view.
        for (int i = 0; i < 100 && image.getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            Backend.idle();
        }
        assertNotEquals(placeholder, image.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The icon is square, so the decoded bitmap is too.
        assertEquals(bitmap.getWidth(), bitmap.getHeight());
        // Glide's generated module class has a field typed MyGlideModule, which shows the app
        // module was picked up.
        assertSame(MyGlideModule.class, Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                .getDeclaredField("appGlideModule").getType());
    }
}
