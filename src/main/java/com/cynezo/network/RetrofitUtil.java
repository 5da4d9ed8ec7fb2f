/*
 * A single, lazily created instance holds the Retrofit setup for ResApiService. That setup is an
 * OkHttp client with 60-second connect and read timeouts, an in-memory cookie store kept per host,
 * Consts.HOST as the base URL and the RxJava2 call adapter. Each public method builds the matching
 * Observable and hands it to toSubscribe, which runs the request on the io scheduler and delivers
 * results to the caller's Observer on the Android main thread. Because the instance and its cookie
 * store are shared, session cookies set by the login response are sent with every later request to
 * the same host until the process ends.
 */
package com.cynezo.network;

import com.cynezo.utils.Consts;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil {
    private ResApiService mApiService;
    private Retrofit mRetrofit;
    private static RetrofitUtil mInstance;
    /**
     * The value is in seconds and applies to both connecting and reading; the write timeout keeps
     * OkHttp's default.
     */
    public static final int DEFAULT_TIMEOUT = 60;

    private RetrofitUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Relative endpoint paths resolve under the base URL, so "ysapp/loginYsApp" becomes
        // Consts.HOST followed by that path; Retrofit requires the base URL to end in a slash.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Consts.HOST)
                .client(sessionClient(builder))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // create returns a generated implementation whose methods build the Observables without
        // starting any request.
        mApiService = mRetrofit.create(ResApiService.class);
    }

    private OkHttpClient sessionClient(final OkHttpClient.Builder builder) {
        builder.cookieJar(new CookieJar() {
            // Cookies are keyed by host name only, so the path and port of the request do not
            // separate them.
            private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // 新的cookie替换同名的旧cookie
                List<Cookie> list = new ArrayList<>(cookies);
                // The new list holds this response's cookies first, then each stored cookie whose
                // name is not among them: with {A, B} stored and a response setting B', the list
                // becomes {B', A}.
                if (cookieStore.get(url.host()) != null) {
                    for (Cookie old : cookieStore.get(url.host())) {
                        boolean renewed = false;
                        for (Cookie cookie : cookies) {
                            // The |= marks the old cookie as replaced if any new cookie shares its
                            // name; the inner loop checks the whole batch without stopping early.
                            renewed |= cookie.name().equals(old.name());
                        }
                        if (!renewed) {
                            list.add(old);
                        }
                    }
                }
                cookieStore.put(url.host(), list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url.host());
                // A host with no stored cookies gets an empty list, because OkHttp expects a
                // non-null result.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }

        });
        OkHttpClient client = builder.build();
        return client;
    }


    /**
     * The first call builds the client, and every later call returns that same object, so all
     * requests share its cookies.
     */
    public static RetrofitUtil getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                mInstance = new RetrofitUtil();
            }
        }
        return mInstance;
    }

    /**
     * 登录结果
     *
     * @param map      参数
     * @param observer 订阅者
     */
    public void getUserInfo(Map<String, String> map, Observer<ResponseBody> observer) {
        // Sends the login form; any session cookies in its response are stored and sent with later
        // calls.
        toSubscribe(mApiService.login(map), observer);
    }

    /**
     * 获取系统通知结果
     */
    public void getXxtz(String yhdm, String page, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getXxtz(yhdm, page), observer);
    }

    public void getTstz(String yhdm, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getTstz(yhdm), observer);
    }

    /**
     * 获取协会通知结果
     */
    public void getXytz(String yhdm, String page, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getXytz(yhdm, page), observer);
    }


    public void getTzxq(String yhdm, String xxid, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getTzxq(yhdm, xxid), observer);
    }


    /**
     * 获取待办事项结果
     */
    public void getDbsx(String yhdm, String page, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getDbsx(yhdm, page), observer);
    }

    /**
     * 获取日程事项结果
     */
    public void getRccx(String yhdm, String ny, String nyr, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getRccx(yhdm, ny, nyr), observer);
    }

    /**
     * 添加日程结果
     */
    public void addRctj(Map<String, String> map, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.addRctj(map), observer);
    }

    /**
     * 删除日程
     */
    public void delRctj(Map<String, String> map, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.delRctj(map), observer);
    }

    public void editRctj(Map<String, String> map, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.editRctj(map), observer);
    }

    /**
     * 上传头像
     */
    public void uploadTx(List<MultipartBody.Part> list, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.uploadTx(list), observer);
    }

    /**
     * 获取APP信息
     */
    public void getAppInfo(String yhdm, String jsdm, Observer<ResponseBody> observer) {
        toSubscribe(mApiService.getAppInfo(yhdm, jsdm), observer);
    }

    /**
     * 封装线程管理和订阅的过程
     */
    private <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        // The request runs on the io scheduler and the Observer is called on the main thread, so
        // callbacks can show toasts or touch views. Disposing also happens on io. Each call
        // subscribes anew, which sends a new HTTP request.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
