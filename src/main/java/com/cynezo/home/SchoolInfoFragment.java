/*
 * Shows a paged list of school notices with pull-to-refresh, loaded through getXxtz for the user
 * code kept in the "user" preferences. The pageNo and pageCount fields are shared between the
 * callbacks. The load-more listener advances pageNo before calling request(), and request() sends
 * that pageNo. The response handler then replaces both fields with the page info the server
 * returns. A refresh empties the list and starts again at page 1. Tapping a row opens WebActivity
 * on a detail URL for that row.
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
import com.cynezo.adapter.SchoolInfoAdapter;
import com.cynezo.bean.PageInfo;
import com.cynezo.bean.SchoolInfo;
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
 * 学校通知
 */

public class SchoolInfoFragment extends Fragment{

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which also clears the
     * bound view fields.
     */
    Unbinder unbinder;

    private SchoolInfoAdapter mAdapter;
    private String yhdm;

    /**
     * Page last requested or reported by the server; starting at 1 makes the first request ask for
     * page 1.
     */
    private int pageNo=1;
    /**
     * Total page count as last reported; with the starting value 1, a load-more before any
     * response takes the end branch.
     */
    private int pageCount=1;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_school_info,container,false);
        unbinder= ButterKnife.bind(this,v);
        // Falls back to an empty string when no code was saved; that value is still sent with
        // every request and detail URL.
        yhdm=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("yhdm","");

        mAdapter=new SchoolInfoAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pageCount 3 and pageNo 2, the else branch asks for page 3. Once
                // the response reports pageNo 3, the next scroll sees 3 >= 3 and ends load-more.
                // The end call is posted to the RecyclerView's queue instead of being run inside
                // this callback.
                if(pageNo>=pageCount){
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.loadMoreEnd();
                        }
                    });
                }else{
                    pageNo++;
                    request();
                }
            }
        },recycler);
        recycler.setAdapter(mAdapter);

        swipeRefresh.setColorSchemeResources(R.color.mainColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // addData only appends, so the list is emptied first; otherwise the reloaded page
                // 1 would follow the old rows.
                mAdapter.setNewData(new ArrayList<SchoolInfo>());
                mAdapter.notifyDataSetChanged();
                // pageCount is left alone here; the next response replaces it.
                pageNo=1;
                swipeRefresh.setRefreshing(true);
                request();
            }
        });

        request();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), WebActivity.class);
                // The detail URL is Consts.HOST plus the path, with the stored yhdm and the
                // clicked row's xxid as query parameters.
                intent.putExtra("url", Consts.HOST+"appTzcx/queryXyTzcxSingle?yhdm="+yhdm+"&xxid="+mAdapter.getData().get(position).getXxid());
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

        return v;
    }

    private void request(){
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<ResponseBody>() {

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject=new JSONObject(responseBody.string());
                    // Only "1" in jg counts as success; any other value shows the server's message
                    // and adds no rows.
                    if(jsonObject.getString("jg").equals("1")){
                        Gson gson=new Gson();
                        List<SchoolInfo> list=gson.fromJson(jsonObject.getJSONArray("result").toString(),new TypeToken<List<SchoolInfo>>(){}.getType());
                        PageInfo pageInfo=gson.fromJson(jsonObject.getJSONObject("xxfbckPage").toString(),new TypeToken<PageInfo>(){}.getType());

                        // The server's numbers overwrite the local ones, so later load-more checks
                        // use the page that was actually returned.
                        pageNo=pageInfo.getPageNo();
                        pageCount=pageInfo.getPageCount();
                        mAdapter.addData(list);
                    }else{
                        Toast.makeText(getActivity(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
                }finally {
                    // This runs after success, server failure and parse exceptions alike, so the
                    // load-more footer and the spinner stop in each case. The null check covers a
                    // response that arrives after onDestroyView has cleared the views.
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
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                // 加载失败,页码退回,下次重新请求这一页
                if (mAdapter.isLoading()) {
                    // Undoes the increment made by the load-more listener, so the next scroll asks
                    // for the same page again. A failed refresh leaves pageNo at 1.
                    pageNo--;
                    mAdapter.loadMoreComplete();
                }
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        };
        // The current pageNo is sent as text together with yhdm.
        RetrofitUtil.getInstance().getXxtz(yhdm,String.valueOf(pageNo),new ProgressSubscriber(onNextListener,getActivity(),false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
