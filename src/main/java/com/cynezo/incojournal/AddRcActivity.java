/*
 * Adds or edits one calendar entry. With type 0 it creates a new entry; with type 1 and a
 * serialized Rctx it shows that entry so it can be changed or deleted. save sends yhdm, title and
 * rcsj, and in type 1 it adds the entry's id and calls the edit request instead. delete sends only
 * id and yhdm. All three requests share one listener, which closes the screen when jg is "1" and
 * otherwise shows the server's message.
 */
package com.cynezo.incojournal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynezo.bean.Rctx;
import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 添加日程 (type 0) / 查看、修改、删除日程 (type 1)
 */
public class AddRcActivity extends AppCompatActivity {

    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.rcsj)
    EditText rcsj;
    @BindView(R.id.del)
    Button del;

    /**
     * Is 0 when the launching intent has no "type" extra, so a plain start opens the screen in add
     * mode.
     */
    private int type;
    /**
     * Set only in type 1; save and delete read its id, and the delete button is hidden in type 0,
     * so delete cannot be triggered while this field is null.
     */
    private Rctx rctx;
    private String yhdm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rc);
        ButterKnife.bind(this);
        yhdm = getSharedPreferences("user", MODE_PRIVATE).getString("yhdm", "");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // Type 1 requires an "rctx" extra; without it rctx stays null and the getTitle call on
            // the next line throws.
            rctx = (Rctx) getIntent().getSerializableExtra("rctx");
            title.setText(rctx.getTitle());
            rcsj.setText(rctx.getRcsj());
        } else {
            del.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.save)
    public void save() {
        Map<String, String> map = new HashMap<>();
        map.put("yhdm", yhdm);
        map.put("title", title.getText().toString());
        // Both texts are sent exactly as typed, and this screen does not check the format of rcsj.
        map.put("rcsj", rcsj.getText().toString());
        if (type == 1) {
            map.put("id", rctx.getId());
            RetrofitUtil.getInstance().editRctj(map, new ProgressSubscriber<ResponseBody>(listener, this, true));
        } else {
            RetrofitUtil.getInstance().addRctj(map, new ProgressSubscriber<ResponseBody>(listener, this, true));
        }
    }

    @OnClick(R.id.del)
    public void delete() {
        Map<String, String> map = new HashMap<>();
        map.put("id", rctx.getId());
        map.put("yhdm", yhdm);
        RetrofitUtil.getInstance().delRctj(map, new ProgressSubscriber<ResponseBody>(listener, this, true));
    }

    /**
     * 成功后返回日程页, 日程页在onResume里重新加载
     */
    private SubscriberOnNextListener<ResponseBody> listener = new SubscriberOnNextListener<ResponseBody>() {
        @Override
        public void onNext(ResponseBody responseBody) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody.string());
                if (jsonObject.getString("jg").equals("1")) {
                    // Finishing returns to the previous screen, and this same reaction applies
                    // after add, edit and delete alike.
                    finish();
                } else {
                    Toast.makeText(AddRcActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {

        }
    };
}
