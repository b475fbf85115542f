/*
 * Lists the customer logs written by every manager of one shop. onCreate reads shopid and shouzhi
 * from the intent, binds the views, then getData posts them with the app token. The reply either
 * fills the RecyclerView through binddatatolist or shows an empty-state message. findview must run
 * before getData, because the network callback uses the list and tv_nodata views.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.CustomerLogBean;
import com.valtavel.customer.home.bean.CustomerLogRecyclerAdapter;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

//全部客户日志
public class AllManagersLogActivity extends Activity {

    private TextView title,right_text,tv_nodata;
    private MyApp application;
    private RecyclerView customerlogList;
    private CustomerLogRecyclerAdapter logadapter;
    private ArrayList<CustomerLogBean> customerLogBeans;
    private Context context;
    /**
     * muserid is never assigned here; shopid and shouzhi come from the intent and go into the
     * request.
     */
    private String shopid,muserid,shouzhi;
    private ImageView backLeft,search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_manager);
        //状态栏颜色及黑色字体
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        context=AllManagersLogActivity.this;
        application = (MyApp) this.getApplication();

        //上个界面传递过来的额外数据
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        shouzhi= intent.getStringExtra("shouzhi");

        findview();
        getData();
    }

    //获取店铺下所有客户经理的客户日志
    private void getData() {
        OkGo.<String>post("https://www.customer-app.example/customer/getallmanagerLogbyshopid.php?action=getallmanagerLogbyshopid")
                .params("token", application.token)
                .params("shopid",shopid)
                .params("shouzhi",shouzhi)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogUtil.e(s);
                        // A body longer than 20 characters is taken as log JSON; a short reply
                        // such as "[]" shows the empty message.
                        if (response.body().length()>20){
                            binddatatolist(s);
                            customerlogList.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                        }else {
                            customerlogList.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("此客户经理还没有写入任何客户日志!");
                        }
                    }
                });
    }

    private void binddatatolist(String json) {
        // The parsed list is kept in customerLogBeans, and shopid is handed to the adapter along
        // with it.
        customerLogBeans = CustomerLogBean.arrayCustomerLogBeanFromData(json);
        // Turning off nested scrolling lets the list scroll together with any scrolling parent in
        // the layout.
        customerlogList.setNestedScrollingEnabled(false);
        logadapter = new CustomerLogRecyclerAdapter(context, customerLogBeans,shopid);
        customerlogList.setAdapter(logadapter);
        // A new adapter and layout manager are built on each call; the list draws once both are
        // set.
        LinearLayoutManager layoutManager= new LinearLayoutManager(context);
        customerlogList.setLayoutManager(layoutManager);
    }

    private void findview() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText("全部客户日志");
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        // The label text is set, but the lines below make it transparent and remove it from the
        // layout.
        right_text.setText("修改");
        //右侧文字透明显示
        right_text.setAlpha(0);
        right_text.setVisibility(View.GONE);

        customerlogList = findViewById(R.id.customerlogList);
        tv_nodata = findViewById(R.id.tv_nodata);

    }

}
