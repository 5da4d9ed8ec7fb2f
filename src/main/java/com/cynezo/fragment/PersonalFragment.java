/*
 * Shows the signed-in user's profile page. onCreateView fills the labels from the "user"
 * SharedPreferences and loads the avatar from the server by yhdm. Tapping the avatar opens an
 * image picker, and onActivityResult hands the chosen Uri to uploadTx. uploadTx reads the whole
 * image into memory and posts it as a multipart form together with yhdm. A reply whose jg is "1"
 * reloads the avatar with Glide's caches bypassed, so the new picture appears under the same URL.
 * Logging out clears the stored user and replaces the host activity with LoginActivity.
 */
package com.cynezo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cynezo.incojournal.LoginActivity;
import com.cynezo.incojournal.R;
import com.cynezo.network.ProgressSubscriber;
import com.cynezo.network.RetrofitUtil;
import com.cynezo.network.SubscriberOnNextListener;
import com.cynezo.utils.Consts;
import com.cynezo.utils.GlideApp;
import com.cynezo.utils.XCRoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 我的
 */
public class PersonalFragment extends Fragment {
    /**
     * Request code checked in onActivityResult, so that only results coming back from the avatar
     * picker start an upload.
     */
    private static final int REQUEST_IMAGE = 1;

    Unbinder unbinder;
    @BindView(R.id.logoutBtn)
    Button logoutBtn;
    @BindView(R.id.xm)
    TextView xm;
    @BindView(R.id.txImg)
    XCRoundImageView txImg;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.position)
    TextView position;

    /**
     * Read from preferences in onCreateView and empty when nothing is stored; it is used both in
     * the photo URL and as a form field of the upload.
     */
    private String yhdm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Binding must come before the setText calls below, because the view fields stay null
        // until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        SharedPreferences share = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        yhdm = share.getString("yhdm", "");
        xm.setText(share.getString("xm", ""));
        area.setText(share.getString("area", ""));
        department.setText(share.getString("department", ""));
        position.setText(share.getString("position", ""));
        loadTx();
        return view;
    }

    /**
     * 头像不缓存, 上传后显示新的
     */
    private void loadTx() {
        GlideApp.with(this).load(Consts.HOST + "ysapp/getPhoto?yhdm=" + yhdm).placeholder(R.mipmap.nan)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(txImg);
    }

    //退出登录
    @OnClick(R.id.logoutBtn)
    public void onViewClicked(View view) {
        // Clearing every key removes yhdm, so MainActivity's empty-yhdm check sends the user to
        // login on the next start.
        getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishing the host activity takes it off the back stack, so pressing Back on the login
        // screen cannot return to this page.
        getActivity().finish();
    }

    //选择头像
    @OnClick(R.id.txImg)
    public void onViewClicked() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload runs only for the picker's request code, an OK result and a non-null intent;
        // a cancelled pick changes nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            uploadTx(data.getData());
        }
    }

    /**
     * 上传头像
     */
    private void uploadTx(Uri uri) {
        // The whole image is buffered here because the request body below is built from one byte
        // array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            Toast.makeText(getContext(), "读取图片失败", Toast.LENGTH_SHORT).show();
            // When the image cannot be read, nothing is sent and the toast is the only feedback.
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("yhdm", yhdm));
        // The file part is always named "file" with the filename tx.jpg, whatever format the
        // picked image actually has.
        parts.add(MultipartBody.Part.createFormData("file", "tx.jpg", RequestBody.create(MediaType.parse("image/*"), out.toByteArray())));
        SubscriberOnNextListener<ResponseBody> listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // A jg of "1" means success and triggers a reload of the avatar; any other
                    // value shows the server's message field instead.
                    if (jsonObject.getString("jg").equals("1")) {
                        loadTx();
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks jg or message, ends here with only a
                    // stack trace and no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
        RetrofitUtil.getInstance().uploadTx(parts, new ProgressSubscriber<ResponseBody>(listener, getContext(), true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so the fragment keeps no references into the
        // destroyed view tree.
        unbinder.unbind();
    }
}
