/*
 * Lists a user's pending items in pages, with pull-to-refresh and loading of later pages on
 * scroll. Every load goes through request, which fetches the page in pageNo and appends the
 * result. The server's page info then overwrites pageNo and pageCount, and those two fields decide
 * whether the next scroll loads more or ends the list. Refresh clears the list and restarts at
 * page one. Tapping an item opens WebActivity with a URL built from the user code and that item's
 * id and sfyd values.
 */
package com.cynezo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.adapter.DbsxAdapter;
import com.cynezo.bean.Dbsx;
import com.cynezo.bean.PageInfo;
import com.cynezo.incojournal.R;
import com.cynezo.incojournal.WebActivity;
import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;
import com.cynezo.utils.Consts;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 待办事项
 */
public class DbsxFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private DbsxAdapter mAdapter;
    private String yhdm;
    /**
     * pageNo is the last page requested and pageCount the server's total; both stay at 1 until the
     * first response.
     */
    private int pageNo = 1;
    private int pageCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dbsx, container, false);
        unbinder = ButterKnife.bind(this, view);
        yhdm = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("yhdm", "");

        mAdapter = new DbsxAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With pageNo 3 and pageCount 3 the list is marked ended. With pageNo 1 and
                // pageCount 3 the page becomes 2 and is requested.
                if (pageNo >= pageCount) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.loadMoreEnd();
                        }
                    });
                } else {
                    pageNo++;
                    request();
                }
            }
        }, recycler);
        recycler.setAdapter(mAdapter);

        swipeRefresh.setColorSchemeResources(R.color.mainColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Replacing the data and resetting pageNo before request makes the refresh load
                // page one into an empty list, since request only appends.
                mAdapter.setNewData(new ArrayList<Dbsx>());
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                swipeRefresh.setRefreshing(true);
                request();
            }
        });

        // The first page loads as soon as the view is built; later pages come from scrolling.
        request();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // Building the URL at click time uses the list the adapter holds at that moment,
                // so it stays correct after refreshes and appended pages.
                intent.putExtra("url", Consts.HOST + "appYsDbsx/queryDbsxSingle?yhdm=" + yhdm + "&id=" + mAdapter.getData().get(position).getId() + "&sfyd=" + mAdapter.getData().get(position).getSfyd());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        return view;
    }

    private void request() {
        SubscriberOnNextListener<ResponseBody> listener = new SubscriberOnNextListener<ResponseBody>() {

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    String jg = jsonObject.getString("jg");
                    if(jg.equals("1")){
                        Gson gson = new Gson();
                        List<Dbsx> list_dbsx = gson.fromJson(jsonObject.getJSONArray("result").toString(), new TypeToken<List<Dbsx>>() {}.getType());
                        PageInfo pageInfo = gson.fromJson(jsonObject.getJSONObject("dbsxPage").toString(), new TypeToken<PageInfo>(){}.getType());
                        // Taking both values from the response keeps the local counter in step
                        // with the page actually returned.
                        pageNo = pageInfo.getPageNo();
                        pageCount = pageInfo.getPageCount();
                        mAdapter.addData(list_dbsx);
                    } else{
                        Toast.makeText(getActivity(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }finally {
                    if (mAdapter.isLoading()) {
                        mAdapter.loadMoreComplete();
                    }
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                // 加载失败,页码退回,下次重新请求这一页
                if (mAdapter.isLoading()) {
                    pageNo--;
                    mAdapter.loadMoreComplete();
                }
                // When only a refresh was running, pageNo keeps the 1 that the refresh set, and
                // only the spinner is stopped.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        };
        RetrofitUtil.getInstance().getDbsx(yhdm,String.valueOf(pageNo), new ProgressSubscriber<>(listener, getActivity(),false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
