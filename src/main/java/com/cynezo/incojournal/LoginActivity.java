/*
 * Signs a user in. login sends the typed yhdm and mm to getUserInfo. When jg is "1", it copies six
 * keys from the reply's user object into the "user" preferences, opens MainActivity and finishes.
 * Any other jg shows the server's message. The stored yhdm is what MainActivity and the other
 * screens later read to tell who is signed in.
 */
package com.cynezo.incojournal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.yhdm)
    EditText yhdm;
    @BindView(R.id.mm)
    EditText mm;

    /**
     * Each key is copied from the reply's user object into preferences under the same name; a key
     * missing from the reply is stored as an empty string, because optString returns "" for it.
     */
    private String[] keys = new String[]{"yhdm", "xm", "jsdm", "area", "department", "position"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.loginBtn)
    public void login() {
        Map<String, String> map = new HashMap<>();
        map.put("yhdm", yhdm.getText().toString());
        map.put("mm", mm.getText().toString());
        SubscriberOnNextListener<ResponseBody> listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // A missing "user" object makes getJSONObject throw, so nothing is stored and
                    // the catch below only prints the stack trace.
                    if (jsonObject.getString("jg").equals("1")) {
                        //保存用户信息
                        JSONObject user = jsonObject.getJSONObject("user");
                        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                        for (String key : keys) {
                            editor.putString(key, user.optString(key));
                        }
                        // apply writes to disk in the background but updates the in-memory values
                        // at once, so MainActivity's read of yhdm right after this already sees
                        // them.
                        editor.apply();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing takes the login screen off the back stack, so pressing Back in
                        // MainActivity does not come back here.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
        RetrofitUtil.getInstance().getUserInfo(map, new ProgressSubscriber<ResponseBody>(listener, this, true));
    }
}
