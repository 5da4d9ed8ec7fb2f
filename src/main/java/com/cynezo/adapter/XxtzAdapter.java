/*
 * Fills each item_xxtz row from an Xxtz, showing its title as plain text and its content parsed by
 * Html.fromHtml, so embedded tags become formatting.
 */
package com.cynezo.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynezo.bean.Xxtz;
import com.cynezo.incojournal.R;

/**
 * 消息通知Adapter
 */
public class XxtzAdapter extends BaseQuickAdapter<Xxtz, BaseViewHolder> {


    public XxtzAdapter() {
        super(R.layout.item_xxtz);
    }

    @Override
    protected void convert(BaseViewHolder helper, Xxtz item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.content, Html.fromHtml(item.getContent()));

    }
}
