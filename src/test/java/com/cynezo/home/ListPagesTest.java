package com.cynezo.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cynezo.Backend;
import com.cynezo.adapter.DbsxAdapter;
import com.cynezo.bean.Dbsx;
import com.cynezo.incojournal.MainActivity;
import com.cynezo.incojournal.R;
import com.cynezo.incojournal.WebActivity;
import com.cynezo.utils.Consts;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static RecyclerView recycler(MainActivity main, int page) {
        return Backend.page(main, page).getView().findViewById(R.id.recycler);
    }

    /** Pulls the page to refresh; its reply comes with the next idle. */
    private static SwipeRefreshLayout pull(MainActivity main, int page) throws Exception {
        // Reading the private mListener and calling onRefresh runs the page's refresh handler
        // without a drag gesture.
        SwipeRefreshLayout swipe = Backend.page(main, page).getView().findViewById(R.id.swipeRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    private static void refresh(MainActivity main, int page) throws Exception {
        SwipeRefreshLayout swipe = pull(main, page);
        Backend.idle();
        // The spinner must stop once the reply, or the failure, has been handled.
        assertFalse(swipe.isRefreshing());
    }

    private static String tap(MainActivity main, RecyclerView recycler, int position) {
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Each row tap must start WebActivity, and its "url" extra is what the test then checks.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private static List<Dbsx> dbsx(RecyclerView recycler) {
        return ((DbsxAdapter) recycler.getAdapter()).getData();
    }

    @Test
    public void todosPageOnLoadMoreRefreshAndTap() throws Exception {
        MainActivity main = Backend.main(0);
        RecyclerView recycler = recycler(main, 0);
        List<Dbsx> data = dbsx(recycler);
        // The first load gives 8 rows.
        assertEquals(8, data.size());
        assertEquals("提交本周工作日志", Backend.rows(recycler, R.id.title).get(0));
        assertEquals("王校长", Backend.rows(recycler, R.id.fbr).get(0));

        // Bringing the last of the 8 rows into view loads the next page, 2 more, and ids 1 to 10
        // in order show nothing was duplicated or skipped.
        recycler.scrollToPosition(7);
        Backend.idle();
        assertEquals(10, data.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(String.valueOf(i + 1), data.get(i).getId());
        }

        recycler.scrollToPosition(0);
        Backend.idle();
        // Refresh replaces the 10 rows with the first page of 8 instead of adding to them.
        refresh(main, 0);
        data = dbsx(recycler);
        assertEquals(8, data.size());
        assertEquals("1", data.get(0).getId());

        String url = tap(main, recycler, 0);
        // The detail link carries the user, the item id and sfyd=0 for the unread item.
        assertEquals(Consts.HOST + "appYsDbsx/queryDbsxSingle?yhdm=t001&id=1&sfyd=0", url);
        // The "\A" delimiter makes the whole response one token, so next() returns the full page.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("提交本周工作日志"));
        refresh(main, 0);
        // After the detail page was fetched, a refresh shows the item with sfyd "1".
        assertEquals("1", dbsx(recycler).get(0).getSfyd());
    }

    @Test
    public void schoolAndAssociationNoticesShowTheirRowsAndOpenThem() throws Exception {
        MainActivity main = Backend.main(1);
        assertEquals(Arrays.asList("寒假放假通知", "冬季作息时间调整"), Backend.rows(recycler(main, 1), R.id.title));
        // Row 1 on the school page opens xxid x2, and the association page uses the same endpoint
        // with its own ids.
        assertEquals(Consts.HOST + "appTzcx/queryXyTzcxSingle?yhdm=t001&xxid=x2", tap(main, recycler(main, 1), 1));
        assertEquals(Arrays.asList("教育协会年会报名"), Backend.rows(recycler(main, 2), R.id.title));
        assertEquals(Consts.HOST + "appTzcx/queryXyTzcxSingle?yhdm=t001&xxid=y1", tap(main, recycler(main, 2), 0));
    }

    @Test
    public void messagesAreTheUsersOwnAndRefreshReplacesThem() throws Exception {
        MainActivity main = Backend.main(3);
        List<String> expected = Arrays.asList("日志提醒", "审批通过");
        assertEquals(expected, Backend.rows(recycler(main, 3), R.id.title));
        refresh(main, 3);
        // Refreshing yields the same two messages, not a doubled list.
        assertEquals(expected, Backend.rows(recycler(main, 3), R.id.title));
        assertEquals("您今天还未填写工作日志", Backend.rows(recycler(main, 3), R.id.content).get(0).trim());
    }

    @Test
    public void webPageLoadsItsUrlGoesBackAndClosesOnItsLink() {
        String url = Consts.HOST + "appTzcx/queryXyTzcxSingle?yhdm=t001&xxid=x1";
        Intent intent = new Intent().putExtra("url", url).putExtra("type", 0);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The layout holds the com.tencent.smtt.sdk WebView; the platform WebView returned by
        // getView is the one whose shadow holds the client and history.
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web);
        assertEquals(url, web.getUrl());

        WebView inner = (WebView) web.getView();
        // An ordinary link passed to the client is loaded in the same view.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, Consts.HOST + "other");
        assertEquals(Consts.HOST + "other", web.getUrl());
        // History is pushed by hand so that the back key has an earlier entry to return to.
        shadowOf(inner).pushEntryToHistory(url);
        shadowOf(inner).pushEntryToHistory(Consts.HOST + "other");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(url, web.getUrl());
        // With history present, back goes back a page instead of closing the activity.
        assertFalse(activity.isFinishing());

        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "js://webview?close=1");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedReplyAndRefusedConnectionAreToastedAndTheFailedPageIsAskedAgain() throws Exception {
        // A user id the server does not know; the server's refusal message is toasted on launch.
        Backend.storeUser("t999");
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idle();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        MainActivity main = Backend.main(0);
        RecyclerView recycler = recycler(main, 0);
        // With the server stopped, loading more fails with the "连接异常" toast, and finally restarts
        // the server even if an assertion fails.
        Backend.server.stop();
        try {
            recycler.scrollToPosition(7);
            Backend.idle();
            assertTrue(ShadowToast.showedToast("连接异常"));
        } finally {
            Backend.server.start(Backend.port);
        }
        // Rebinding row 7 asks again for the page that failed, which now arrives: 10 rows, with id
        // "9" at position 8.
        recycler.getAdapter().notifyItemChanged(7);
        Backend.idle();
        assertEquals(10, dbsx(recycler).size());
        assertEquals("9", dbsx(recycler).get(8).getId());

        Backend.server.stop();
        try {
            refresh(main, 0);
            refresh(main, 1);
        } finally {
            Backend.server.start(Backend.port);
        }
    }

    @Test
    public void aReplyAfterThePagesViewIsGoneIsDropped() throws Exception {
        MainActivity main = Backend.main(0);
        List<Throwable> errors = new ArrayList<>();
        // RxJava's global handler receives errors that have no subscriber left; collecting them
        // shows whether the late replies caused any.
        RxJavaPlugins.setErrorHandler(errors::add);
        pull(main, 0);
        pull(main, 1);
        // Both pages are detached while their refreshes are pending, so their replies arrive after
        // the views are gone.
        main.getSupportFragmentManager().beginTransaction().detach(Backend.page(main, 0)).detach(Backend.page(main, 1)).commitNow();
        Backend.idle();
        // Passing null restores RxJava's default handling for later tests.
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(new ArrayList<Throwable>(), errors);
    }
}
