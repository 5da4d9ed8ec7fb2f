/*
 * Shows a user's schedule for a chosen month and day: a month grid marks the month's entries, and
 * a list beneath shows the selected day's entries. Three paths lead to the same reload: resuming
 * the fragment, tapping a day in MonthDateView, and picking a month in MonthPickerDialog. Each
 * sets the shared nyr and ny strings and calls request, which clears the list and fetches both
 * lists in one call. Tapping an entry opens AddRcActivity with type 1 and that entry, and the add
 * icon opens it with type 0.
 */
package com.cynezo.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.adapter.RctxAdapter;
import com.cynezo.bean.Rctx;
import com.cynezo.incojournal.AddRcActivity;
import com.cynezo.incojournal.R;
import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;
import com.cynezo.utils.MyItemDecoration;
import com.cynezo.utils.MonthDateView;
import com.cynezo.utils.MonthPickerDialog;
import com.cynezo.utils.WeekDayView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 多日程页面
 */
public class ScheduleFragment extends Fragment implements MonthDateView.DateClick {
    Unbinder unbinder;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.weekDay)
    WeekDayView weekDay;
    @BindView(R.id.monthView)
    MonthDateView monthView;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private RctxAdapter mAdapter;
    /**
     * nyr holds the selected day as yyyyMMdd and ny the same value with its last two characters
     * dropped, so both must be updated together before request runs.
     */
    private String yhdm,ny,nyr;
    private SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The user code is read once from the "user" preferences and reused by the adapter and by
        // every request.
        yhdm = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("yhdm","");
        monthView.setDateClick(this);

        //获取当前日期
        nyr = sf.format(new Date());
        // mYear, mMonth and mDay seed the month picker. mMonth is Calendar's zero-based month,
        // hence the +1 for display: a MONTH of 0 shows as 1月.
        Calendar c=Calendar.getInstance();
        mYear=c.get(Calendar.YEAR);
        mMonth=c.get(Calendar.MONTH);
        mDay=c.get(Calendar.DAY_OF_MONTH);
        dateTv.setText(String.valueOf(mYear)+ "年" + String.valueOf(mMonth + 1) + "月");
        // For an eight-character yyyyMMdd string, length minus two keeps the first six characters,
        // the year and the month.
        ny = nyr.substring(0,nyr.length()-2);

        mAdapter = new RctxAdapter(yhdm);
        recycler.addItemDecoration(new MyItemDecoration(getContext(), MyItemDecoration.VERTICAL_LIST));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情
                Rctx rctx = mAdapter.getData().get(position);
                // The position indexes the adapter's current data, which request rebuilds on each
                // reload, so the entry is read at click time.
                Intent intent = new Intent(getContext(),AddRcActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("rctx",rctx);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes both lists after returning from AddRcActivity.
        request();
    }

    private void request() {
        // addData appends, so the old entries are cleared first; without this, each reload would
        // duplicate the day list.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        SubscriberOnNextListener<ResponseBody> listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    String jg = jsonObject.getString("jg");
                    // The server reports success with jg equal to "1"; any other value shows the
                    // response's message instead of data.
                    if(jg.equals("1")){
                        Gson gson = new Gson();
                        List<Rctx> list_day = gson.fromJson(jsonObject.getJSONArray("rcglList_byNYR").toString(),new TypeToken<List<Rctx>>(){}.getType());
                        List<Rctx> list_month = gson.fromJson(jsonObject.getJSONArray("rcglList_byNY").toString(),new TypeToken<List<Rctx>>(){}.getType());
                        // The month list feeds the grid's markers, while the day list fills the
                        // adapter below it.
                        monthView.setScheduleData(list_month);
                        mAdapter.addData(list_day);
                    }else{
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
        RetrofitUtil.getInstance().getRccx(yhdm,ny,nyr,new ProgressSubscriber<>(listener, getContext(),true));
    }




    @Override
    public void onClickOnDate(int year, int month, int day) {
        Calendar c=Calendar.getInstance();
        // Calendar.set takes a zero-based month, and the month passed in is used as is, so it must
        // already be zero-based.
        c.set(year,month,day);
        nyr = sf.format(c.getTime());
        ny = nyr.substring(0,nyr.length()-2);
        request();
    }

    //选择日期
    private int mYear;
    private int mMonth;
    private int mDay;
    @OnClick(R.id.dateTv)
    public void onViewClicked() {
        new MonthPickerDialog(getContext(), mDateSetListener, mYear, mMonth, mDay).show();
    }
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    String monthStr = String.valueOf(mMonth+1);

                    mDay = dayOfMonth;
                    dateTv.setText(String.valueOf(mYear)+ "年" + monthStr+ "月");
                    // Moves the grid to the picked month before reloading, so the grid and the
                    // query cover the same month.
                    monthView.setDate(mYear,mMonth,mDay);

                    Calendar c=Calendar.getInstance();
                    c.set(mYear,mMonth,mDay);
                    nyr = sf.format(c.getTime());
                    ny = nyr.substring(0,nyr.length()-2);
                    request();
                }
            };

    @OnClick(R.id.add)
    public void onView2Clicked() {
        Intent intent = new Intent(getContext(), AddRcActivity.class);
        intent.putExtra("type",0);
        startActivity(intent);
    }
}
