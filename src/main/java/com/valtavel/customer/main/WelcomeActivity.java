/*
 * Runs the launch screen: it goes fullscreen, loads a remote splash image and reads the stored
 * login from a local SQLite database to decide where to go next. With no stored row it opens phone
 * login. Otherwise it copies the session into CacheUtils and MyApp and asks the server, through
 * gotoWhichTarget, whether the token is still accepted. An accepted token starts requests for
 * account types and the mshopid, then opens MainActivity after one second. Any other answer or a
 * failed request opens phone login, and every branch finishes this activity.
 */
package com.valtavel.customer.main;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.MoneyTypeBean;
import com.valtavel.customer.login.LoginByPhoneActivity;
import com.valtavel.customer.login.db.LoginDBHelper;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WelcomeActivity extends AppCompatActivity {
    private Context context;//上下文
    private MyApp application;
    //数据库
    private LoginDBHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Passed to LoginDBHelper; SQLiteOpenHelper compares this version with the stored one to
     * decide whether to upgrade.
     */
    private static final String DB_NAME = "login.db";
    private static final int DB_VERSION = 1;

    private IWXAPI api;

    private ImageView rl_splashimg;
    private TextView toseeuserrulerm;
    private CheckBox rb_agreerule;
    //用于延时跳转
    private Handler handler = new Handler();

    private boolean agree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Called before setContentView, together with the fullscreen flag, so the window opens
        // without system bars.
        hiddenbar();
        setContentView(R.layout.activity_welcome);
        context = this;
        application = (MyApp) this.getApplication();
        initView();

        dataBase();
    }


    /**
     * 数据库查询userid和token
     */
    private void dataBase() {
        dbHelper = new LoginDBHelper(this, DB_NAME, null, DB_VERSION);
        db = dbHelper.getWritableDatabase();
        // Fetches all columns of every row, but only the first row is read.
        Cursor cursor = db.query("login", null, null, null, null, null, null);
        LogUtil.e("login表中数据个数:" + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String userid = cursor.getString(cursor.getColumnIndex("userid"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            String headimg = cursor.getString(cursor.getColumnIndex("headimg"));
            String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
            cursor.getString(cursor.getColumnIndex("mshopid"));

            // Copies the stored session into both CacheUtils and MyApp, so that later requests can
            // send application.token.
            CacheUtils.putString(context, "userid", userid);
            CacheUtils.putString(context, "token", token);
            CacheUtils.putString(context, "headimg", headimg);
            CacheUtils.putString(context, "nickname", nickname);
            application.userid = userid;
            application.token = token;
            application.headimg = headimg;
            application.nickname = nickname;
            // gotoWhichTarget only queues a request, so the cursor and database below are closed
            // before its reply arrives.
            gotoWhichTarget();
        } else {
            // startActivity and finish do not return from this method, so execution still reaches
            // the cursor and database close below.
            startActivity(new Intent(context, LoginByPhoneActivity.class));
            this.finish();
        }
        cursor.close();
        db.close();
    }

    /**
     * gotoWhichTarget
     * 提交token，返回负数跳转登录界面；返回1跳转主界面
     */
    private void gotoWhichTarget() {
        LogUtil.e("登录过了,缓存了token,userid了");
        OkGo.<String>post("https://www.customer-app.example/customer/howtogo.php?action=howtogo")
                .params("token", application.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        // Any reply other than 1 opens phone login; a negative number also clears
                        // the cached session.
                        if (Utils.isString2int(s) && Integer.parseInt(s) < 0) {
                            //清除缓存,跳转到登录界面
                            CacheUtils.putString(context, "userid", "");
                            CacheUtils.putString(context, "token", "");
                            Intent intent = new Intent(context, LoginByPhoneActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (Utils.isString2int(s) && Integer.parseInt(s) == 1) {
                            //停留1秒跳转到主activity
                            gotoMainActivityOneSecond();
                        } else {
                            // Passing the reply to onError sends non-numeric replies and any
                            // number other than 1 to phone login without clearing the cache. For
                            // example, a reply of 0 opens login while the cached token is kept.
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        startActivity(new Intent(context, LoginByPhoneActivity.class));
                        finish();
                    }
                });
    }

    /**
     * The account type and mshopid requests are sent without waiting for their replies.
     * MainActivity opens after 1000 ms whether or not their results have reached MyApp.
     */
    private void gotoMainActivityOneSecond() {

        //获取账户类型列表
        OkGo.<String>post("https://www.customer-app.example/customer/getmoneyType.php?action=getmoneyType")
                .params("token", application.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        application.moneyTypeBeans = MoneyTypeBean.arrayMoneyTypeBeanFromData(s);
                    }
                });

        //获取该用户所属的mshopid
        if (Utils.isString2int(CacheUtils.getString(context, "mshopid")) && Integer.parseInt(CacheUtils.getString(context, "mshopid")) >= 1) {
            application.mshopid = CacheUtils.getString(context, "mshopid");
        } else {
            OkGo.<String>post("https://www.customer-app.example/customer/getmshopid.php?action=getmshopid")
                    .params("token", application.token)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            // The reply body is cached unchanged, so on the next launch the check
                            // above decides whether it is reused.
                            CacheUtils.putString(context, "mshopid", s);
                            application.mshopid = s;
                        }
                    });
        }
        // Ticks the agreement box, which also sets agree to true through its listener.
        rb_agreerule.setChecked(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);

    }

    private void initView() {
        rl_splashimg = findViewById(R.id.rl_splashimg);
        Glide.with(context)
                .load("https://www.customer-app.example/customer/img/welcoming.jpg")
                .into(rl_splashimg);
        toseeuserrulerm = findViewById(R.id.toseeuserrulerm);
        toseeuserrulerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PrivacyPolicyActivity.class);
                // The page address is passed as the "URL" extra for PrivacyPolicyActivity to read.
                intent.putExtra("URL","https://www.customer-app.example/customer/user/PrivacyPolicy.html");
                context.startActivity(intent);
            }
        });
        rb_agreerule = findViewById(R.id.rb_agreerule);
        rb_agreerule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agree = isChecked;
            }
        });
    }

    /**
     * 隐藏底部虚拟按键
     */
    private void hiddenbar() {
        // Between Honeycomb and KitKat, both exclusive, only the navigation bar is hidden, and it
        // comes back on the first touch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, sticky immersive mode also hides the status bar; a swipe shows the
            // bars briefly, and they then hide again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
