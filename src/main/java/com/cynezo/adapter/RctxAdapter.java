/*
 * Fills each item_rctx row from an Rctx with its title and rcsj. It also loads a round avatar
 * through Glide from the server's getPhoto endpoint.
 */
package com.cynezo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynezo.bean.Rctx;
import com.cynezo.incojournal.R;
import com.cynezo.utils.Consts;
import com.cynezo.utils.GlideApp;
import com.cynezo.utils.XCRoundImageView;

/**
 * 日程提醒Adapter
 */
public class RctxAdapter extends BaseQuickAdapter<Rctx, BaseViewHolder> {

    /**
     * This is fixed at construction, so every row requests the photo of this same user rather than
     * one per item.
     */
    private String yhdm;

    public RctxAdapter(String yhdm) {
        super(R.layout.item_rctx);
        this.yhdm = yhdm;
    }

    @Override
    protected void convert(BaseViewHolder helper, Rctx item) {

        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.sj, item.getRcsj());
        XCRoundImageView txImg = helper.getView(R.id.txImg);
        // The nan mipmap is shown until the image has loaded.
        GlideApp.with(mContext).load(Consts.HOST + "ysapp/getPhoto?yhdm=" + yhdm).placeholder(R.mipmap.nan).into(txImg);
    }
}
