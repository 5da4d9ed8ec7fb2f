/*
 * Checks start-up routing: with no stored user MainActivity closes and opens LoginActivity, while
 * with a user it stays open and offers six titled pages in a fixed order.
 */
package com.cynezo.incojournal;

import com.cynezo.Backend;
import com.cynezo.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensLoginWithoutUserAndTheSixPagesWithOne() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Robolectric starts each test with empty preferences, so this launch has no user.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Backend.main(0);
        assertEquals(6, main.viewPager.getAdapter().getCount());
        // Page indexes 0 to 5 match the numbers the other tests pass to Backend.main and
        // Backend.page.
        String[] titles = {"待办事项", "学校通知", "协会通知", "消息通知", "日程", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], main.viewPager.getAdapter().getPageTitle(i));
        }
        assertTrue(!main.isFinishing());
    }
}
