/*
 * Fills each item_dbsx row from a Dbsx: bt, fsr and fssj go into plain text views, and nr is
 * parsed as HTML.
 */
package com.cynezo.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynezo.bean.Dbsx;
import com.cynezo.incojournal.R;

/**
 * 待办事项Adapter
 */
public class DbsxAdapter extends BaseQuickAdapter<Dbsx, BaseViewHolder> {


    public DbsxAdapter() {
        super(R.layout.item_dbsx);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dbsx item) {
        // Only nr goes through Html.fromHtml, so its tags become formatting; markup in the other
        // three strings shows as literal text.
        helper.setText(R.id.title, item.getBt())
                .setText(R.id.fbr, item.getFsr())
                .setText(R.id.fbsj, item.getFssj())
                .setText(R.id.content, Html.fromHtml(item.getNr()));

    }
}
