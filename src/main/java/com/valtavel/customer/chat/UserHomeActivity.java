/*
 * Takes the user id from the intent, posts it together with the session token, and fills the
 * header and detail views from the parsed reply. findView runs before getData, so the views exist
 * when the asynchronous reply is processed. The adverts row and the chat button both pass the same
 * user id on to their screens.
 */
package com.valtavel.customer.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.UserBean;
import com.valtavel.customer.find.UserAdvListActivity;
import com.valtavel.customer.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * The profile of the user given by the "userid" extra, with the ways into that user's adverts and into a chat
 * with them.
 */
public class UserHomeActivity extends AppCompatActivity {
    private Context context;
    /**
     * Held only to read the session token for the request.
     */
    private MyApp application;
    private String userid;
    private ImageView my_headimg, id_headimg;
    private TextView username, tv_nicknameupdate, tv_mobile, my_zone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        context = this;
        application = (MyApp) getApplication();
        userid = getIntent().getStringExtra("userid");
        findView();
        getData();
    }

    private void getData() {
        // The reply is handled later in onSuccess, after onCreate has returned.
        OkGo.<String>post(MyApp.BASE_URL + "getUserHomeInfor.php?action=getUserHomeInfor")
                .params("token", application.getToken())
                .params("userid", userid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The full reply is logged before its length is checked.
                        LogUtil.e(response.body());
                        // Bodies of 20 characters or fewer mean no such user: the page stays empty.
                        if (response.body().length() > 20) {
                            processData(response.body());
                        }
                    }
                });
    }

    private void processData(String data) {
        // UserBean does the parsing; only headimg, nickname, mobile and city are read from it
        // here.
        UserBean bean = UserBean.objectFromData(data);
        // headimg is a path on the server, so the base URL is prepended; a path upload/u1.jpg
        // loads from BASE_URL followed by upload/u1.jpg.
        String headimg = MyApp.BASE_URL + bean.headimg;
        // The same image fills both avatar views, each showing nopicture until it loads.
        Glide.with(context).load(headimg).placeholder(R.drawable.nopicture).into(my_headimg);
        Glide.with(context).load(headimg).placeholder(R.drawable.nopicture).into(id_headimg);
        // The nickname appears twice, in the header and in the detail row.
        username.setText(bean.nickname);
        tv_nicknameupdate.setText(bean.nickname);
        tv_mobile.setText(bean.mobile);
        my_zone.setText(bean.city);
    }

    private void findView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.center_title)).setText("用户主页");
        // Alpha 0 hides the right-hand text but keeps its space in the layout and still lets it
        // take clicks.
        findViewById(R.id.right_text).setAlpha(0);
        my_headimg = findViewById(R.id.my_headimg);
        id_headimg = findViewById(R.id.id_headimg);
        username = findViewById(R.id.username);
        tv_nicknameupdate = findViewById(R.id.tv_nicknameupdate);
        tv_mobile = findViewById(R.id.tv_mobile);
        my_zone = findViewById(R.id.my_zone);
        findViewById(R.id.rl_hisfabuadv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the adverts of the user shown on this page, not those of the signed-in
                // user.
                Intent intent = new Intent(context, UserAdvListActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_gotochat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is opened with the user id alone; no name or avatar is passed from
                // here.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
        });
    }
}
