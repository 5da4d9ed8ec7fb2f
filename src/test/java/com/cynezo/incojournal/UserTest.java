/*
 * Covers sign-in, the stored profile, session cookies of the shared Retrofit client, and the
 * personal page's avatar upload and logout. setUp starts Backend and keeps the "user" preferences
 * so assertions read what the app wrote there. signIn fills user "t001" with a given password,
 * clicks the button and lets the reply arrive.
 */
package com.cynezo.incojournal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cynezo.Backend;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.utils.Consts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Mode 0 is MODE_PRIVATE.
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    private static void signIn(LoginActivity login, String mm) {
        login.yhdm.setText("t001");
        login.mm.setText(mm);
        login.findViewById(R.id.loginBtn).performClick();
        Backend.idle();
    }

    @Test
    public void signInStoresTheUserOrToastsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "wrong");
        // A wrong password shows the server's message, stores nothing and keeps the login screen
        // open.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(user.getAll().isEmpty());
        assertFalse(login.isFinishing());

        signIn(login, "123456");
        // A correct password stores six profile fields from the reply, opens MainActivity and
        // closes the login screen.
        assertEquals("t001", user.getString("yhdm", null));
        assertEquals("张明", user.getString("xm", null));
        assertEquals("js01", user.getString("jsdm", null));
        assertEquals("东城区", user.getString("area", null));
        assertEquals("教务处", user.getString("department", null));
        assertEquals("教师", user.getString("position", null));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        Field retrofit = RetrofitUtil.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        // The private mRetrofit of the RetrofitUtil singleton is read to reach its OkHttpClient,
        // whose cookie jar the app's requests use.
        CookieJar jar = ((OkHttpClient) ((Retrofit) retrofit.get(RetrofitUtil.getInstance())).callFactory()).cookieJar();
        HttpUrl url = HttpUrl.get(Consts.HOST);
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "JSESSIONID=a"), Cookie.parse(url, "lang=zh")));
        // A second JSESSIONID for the same address replaces the first while lang stays, so cookies
        // are kept per name.
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "JSESSIONID=b")));
        String sent = jar.loadForRequest(url).toString();
        // The cookie list is the failure message, so a failure shows what would be sent.
        assertTrue(sent, sent.contains("JSESSIONID=b") && sent.contains("lang=zh") && !sent.contains("JSESSIONID=a"));
    }

    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void personalPageShowsTheUserUploadsTheAvatarAndLogsOut() throws Exception {
        MainActivity main = Backend.main(5);
        assertEquals("张明", text(main, R.id.xm));
        assertEquals("东城区", text(main, R.id.area));
        assertEquals("教务处", text(main, R.id.department));
        assertEquals("教师", text(main, R.id.position));

        main.findViewById(R.id.txImg).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Tapping the avatar asks for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File image = new File("src/main/res/mipmap-xhdpi/ic_launcher.png");
        // The launcher icon is returned as the picked file, and after the upload the server's
        // getPhoto gives back the same bytes.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.idle();
        try (InputStream photo = new URL(Consts.HOST + "ysapp/getPhoto?yhdm=t001").openStream()) {
            // InputStream.readAllBytes needs Java 9 or later.
            assertArrayEquals(Files.readAllBytes(image.toPath()), photo.readAllBytes());
        }

        View logout = main.findViewById(R.id.logoutBtn);
        logout.performClick();
        // Logout clears every stored field, opens login and closes the main screen.
        assertTrue(user.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
