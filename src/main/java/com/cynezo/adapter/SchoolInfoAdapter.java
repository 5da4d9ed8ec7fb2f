/*
 * Fills each item_school_info row from a SchoolInfo: xxbt goes to the title, fbrxm and fbsj go to
 * the fbr and fbsj views, and xxnr is rendered from HTML.
 */
package com.cynezo.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynezo.bean.SchoolInfo;
import com.cynezo.incojournal.R;

/**
 * 通知公告Adapter
 */
public class SchoolInfoAdapter extends BaseQuickAdapter<SchoolInfo, BaseViewHolder> {


    public SchoolInfoAdapter() {
        super(R.layout.item_school_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolInfo item) {
        // The item's getters are called for every bind, so a recycled row always shows the current
        // item's values, never stale ones.
        helper.setText(R.id.title, item.getXxbt())
                .setText(R.id.fbr, item.getFbrxm())
                .setText(R.id.fbsj, item.getFbsj())
                .setText(R.id.content, Html.fromHtml(item.getXxnr()));

    }
}
