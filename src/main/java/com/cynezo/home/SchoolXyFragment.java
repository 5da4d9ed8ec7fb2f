/*
 * Shows a paged list of notices with pull-to-refresh, loaded through getXytz for the user code
 * saved under "user". Scrolling to the end raises pageNo and requests the next page. Each
 * successful response appends its rows and replaces pageNo and pageCount with the values in its
 * bmxxcxPage object. A refresh clears the rows and starts again from page 1. A tap on a row opens
 * WebActivity with a detail URL built from the stored code and that row's xxid.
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

public class SchoolXyFragment extends Fragment {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Returned by ButterKnife.bind; unbinding in onDestroyView clears swipeRefresh and recycler.
     */
    Unbinder unbinder;

    private SchoolInfoAdapter mAdapter;
    private String yhdm;

    /**
     * Page sent with the next request; later overwritten by the page number in each response.
     */
    private int pageNo=1;
    /**
     * Last reported total; because it starts at 1, load-more ends until the first response reports
     * more pages.
     */
    private int pageCount=1;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so no
     * state is passed in here.
     */
    public SchoolXyFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_school_xy,container,false);
        unbinder= ButterKnife.bind(this,v);
        // An empty string is used when nothing was saved, and it is sent unchanged.
        yhdm=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("yhdm","");
        mAdapter=new SchoolInfoAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after a response with pageNo 1 and pageCount 2, the next scroll
                // requests page 2. The scroll after that sees 2 >= 2 and posts loadMoreEnd to run
                // later on the RecyclerView's queue.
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
                // Rows must be cleared first because responses are appended with addData, never
                // swapped in.
                mAdapter.setNewData(new ArrayList<SchoolInfo>());
                mAdapter.notifyDataSetChanged();
                // Only pageNo is reset; pageCount keeps its old value until the reply arrives.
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
                try{
                    JSONObject object=new JSONObject(responseBody.string());
                    // Any jg value other than "1" shows the message field and keeps the current
                    // rows.
                    if(object.getString("jg").equals("1")){
                        Gson gson=new Gson();
                        List<SchoolInfo> list=gson.fromJson(object.getJSONArray("result").toString(),new TypeToken<List<SchoolInfo>>(){}.getType());
                        // The paging object here is read from bmxxcxPage; a missing key throws and
                        // lands in the catch below.
                        PageInfo pageInfo=gson.fromJson(object.getJSONObject("bmxxcxPage").toString(),new TypeToken<PageInfo>(){}.getType());
                        pageNo=pageInfo.getPageNo();
                        pageCount=pageInfo.getPageCount();

                        mAdapter.addData(list);
                    }else{
                        Toast.makeText(getActivity(),object.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
                }finally {
                    // These cleanup steps run after every outcome of onNext. The null check
                    // handles a reply that comes back after the views were unbound.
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
                    // Rolling pageNo back makes the next load-more retry the page that failed,
                    // rather than skipping it.
                    pageNo--;
                    mAdapter.loadMoreComplete();
                }
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        };
        // yhdm and the current page number as text are the only request parameters.
        RetrofitUtil.getInstance().getXytz(yhdm,String.valueOf(pageNo) ,new ProgressSubscriber(onNextListener,getActivity(),false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are cleared, which the null checks on swipeRefresh rely on.
        unbinder.unbind();
    }
}
