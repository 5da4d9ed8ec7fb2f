/*
 * Entry screen. When the "user" preferences hold no yhdm, it forwards to LoginActivity and stops.
 * Otherwise it sets up a six-page ViewPager of fragments. Page order in the fragments array must
 * match titles, because getPageTitle indexes titles by the same position. After setup, an intent
 * with a url extra also opens WebActivity with that url and the intent's type, which defaults to
 * 0.
 */
package com.cynezo.incojournal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynezo.fragment.PersonalFragment;
import com.cynezo.fragment.ScheduleFragment;
import com.cynezo.home.DbsxFragment;
import com.cynezo.home.SchoolInfoFragment;
import com.cynezo.home.SchoolXyFragment;
import com.cynezo.home.XxtzFragment;

/**
 * 首页
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] titles = new String[]{"待办事项", "学校通知", "协会通知", "消息通知", "日程", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //未登录跳转登录页
        String yhdm = getSharedPreferences("user", MODE_PRIVATE).getString("yhdm", "");
        if (yhdm.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning here skips the layout, binding and pager setup for an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The instances are created once here, and the adapter hands back these same objects for
        // each position.
        final Fragment[] fragments = new Fragment[]{new DbsxFragment(), new SchoolInfoFragment(), new SchoolXyFragment(),
                new XxtzFragment(), new ScheduleFragment(), new PersonalFragment()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The count comes from fragments, so a new page also needs an entry in titles, or
                // getPageTitle goes past the end of that array.
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        //推送消息带url时打开网页
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("type", getIntent().getIntExtra("type", 0));
            startActivity(intent);
        }
    }
}
