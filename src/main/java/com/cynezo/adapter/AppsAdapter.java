/*
 * Binds each AppInfo in the list to an item_app_content row, where only its xtmc value is shown in
 * the title view.
 */
package com.cynezo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynezo.bean.AppInfo;
import com.cynezo.incojournal.R;

/**
 * 应用列表Adapter
 */
public class AppsAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {


    public AppsAdapter() {
        super(R.layout.item_app_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.title, item.getXtmc());
    }
}
