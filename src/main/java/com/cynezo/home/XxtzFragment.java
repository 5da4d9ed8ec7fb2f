/*
 * Shows one unpaged list of notices, loaded through getTstz for the stored user code, with a
 * divider between rows and pull-to-refresh. request() reads the xxList array from a successful
 * response and appends it to the adapter. A refresh first empties the adapter, so the reload
 * replaces the rows rather than duplicating them. A server failure shows its message, a parse
 * exception is only printed, and a network error only stops the spinner.
 */
package com.cynezo.home;

import android.content.Context;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.adapter.XxtzAdapter;
import com.cynezo.bean.Xxtz;
import com.cynezo.incojournal.R;
import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;
import com.cynezo.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 通知
 */

public class XxtzFragment extends Fragment{

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    Unbinder unbinder;

    private String yhdm;

    private XxtzAdapter mAdapter;

    /**
     * Holds the list from the latest successful response, which is also what is handed to addData.
     */
    private List<Xxtz> mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_xxtz,container,false);
        unbinder= ButterKnife.bind(this,v);
        // An empty string is used when no code is saved, and it is still sent.
        yhdm=getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("yhdm","");
        mAdapter=new XxtzAdapter();
        // Adds a divider between rows in the vertical list.
        recycler.addItemDecoration(new MyItemDecoration(getContext(), MyItemDecoration.VERTICAL_LIST));
        recycler.setAdapter(mAdapter);

        swipeRefresh.setColorSchemeResources(R.color.mainColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter must be emptied first because request() appends with addData.
                mAdapter.setNewData(new ArrayList<Xxtz>());
                mAdapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(true);
                request();
            }
        });
        request();

        return v;
    }

    private void request(){
        SubscriberOnNextListener onNextListener=new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try{
                    JSONObject object=new JSONObject(responseBody.string());
                    // Only "1" in jg is treated as success; otherwise the server's message is
                    // shown.
                    if(object.getString("jg").equals("1")){
                        Gson gson=new Gson();
                        mData=gson.fromJson(object.getJSONArray("xxList").toString(),new TypeToken<List<Xxtz>>(){}.getType());
                        mAdapter.addData(mData);
                    }else{
                        Toast.makeText(getContext(),object.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Exceptions from reading the body or parsing the JSON are only printed here,
                    // and no rows are added.
                    e.printStackTrace();
                }finally {
                    // The null check covers a response that arrives after onDestroyView has
                    // cleared the bound views.
                    if(swipeRefresh != null && swipeRefresh.isRefreshing()){
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // A network error shows no message, and after a refresh the list stays empty.
                if(swipeRefresh != null && swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
            }
        };
        // No page number is sent, so the whole list arrives in one response and there is no
        // load-more.
        RetrofitUtil.getInstance().getTstz(yhdm,new ProgressSubscriber(onNextListener,getContext(),false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which is why the callbacks test swipeRefresh for null.
        unbinder.unbind();
    }
}
