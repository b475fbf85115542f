/*
 * Lists bill log entries for a shop, narrowed to one user or one customer when the muserid or cid
 * extra is given. onCreate reads the extras, findview sets up the header and its menu, and then
 * getData posts a single request. The response either fills the RecyclerView or hides it behind an
 * empty-state message. The menu opens CustomerBillIsPayActivity with the same filters plus a nopay
 * flag of "1" or "0".
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.CustomerBillActivityLogRecyclerAdapter;
import com.valtavel.customer.home.bean.CustomerBillBean;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class CustomerBillActivity extends Activity {

    private MyApp application;
    private Context context;
    private TextView right_text;
    /**
     * onCreate overwrites all five of these defaults with getStringExtra, which yields null for
     * any absent extra, so none of the defaults is ever used.
     */
    private String shopid = "0", muserid = "0", cid = "0",nopay="0",shouzhi="1";
    private ImageView backLeft,
            search;
    private TextView title;
    private TextView tv_nodata;


    private ArrayList<CustomerBillBean> customerLogBeans;
    private RecyclerView customerlogList;
    private CustomerBillActivityLogRecyclerAdapter logadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) getApplication();
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        muserid = intent.getStringExtra("muserid");
        cid = intent.getStringExtra("cid");
        nopay = intent.getStringExtra("nopay");
        shouzhi = intent.getStringExtra("shouzhi");
        LogUtil.e("shopid====|" + shopid + "|   muserid====|" + muserid + "||   cid====|" + cid + "||   nopay====|" + nopay + "|");
        // findview must run before getData, because getData writes to title, and its callback uses
        // customerlogList and tv_nodata.
        findview();
        getData();
    }


    private void getData() {
        // Unlike the detail screen, this request sends the shopid extra rather than the app-wide
        // shop id.
        PostRequest postRequest = OkGo.<String>post("https://www.customer-app.example/customer/getbillLogbycid.php?action=getbillLogbycid")
                .params("token", application.token)
                .params("shopid", shopid)
                .params("shouzhi", shouzhi);
        // A null or empty filter is sent as 0, so the request always carries both the muserid and
        // cid parameters.
        if (TextUtils.isEmpty(muserid)) {
            postRequest.params("muserid", 0);
        } else {
            postRequest.params("muserid", muserid);
            // Either filter switches the title from the shop-wide heading to the per-person one
            // that is also set below.
            title.setText("他的全部账单");
        }

        if(TextUtils.isEmpty(cid)){
            postRequest.params("cid",0);
        }else{
            postRequest.params("cid",cid);
            title.setText("他的全部账单");
        }

        postRequest.execute(new StringCallback() {
                           @Override
                           public void onSuccess(Response<String> response) {
                               String data = response.body();
                               LogUtil.e(data);
                               // A body of 20 characters or fewer counts as no bills. For example,
                               // a 15-character body hides the list and shows the empty-state
                               // text.
                               if (response.body().length() > 20) {
                                   binddatatolist(data);
                                   customerlogList.setVisibility(View.VISIBLE);
                                   tv_nodata.setVisibility(View.GONE);
                               } else {
                                   customerlogList.setVisibility(View.GONE);
                                   tv_nodata.setVisibility(View.VISIBLE);
                                   tv_nodata.setText("还没有任何账单日志!");
                               }
                           }
                       }
        );

    }

    private void binddatatolist(String data) {


        customerLogBeans = CustomerBillBean.arrayCustomerBillBeanFromData(data);
        customerlogList.setNestedScrollingEnabled(false);
        // A new adapter is built on each call and also receives shopid.
        logadapter = new CustomerBillActivityLogRecyclerAdapter(context, customerLogBeans, shopid);
        customerlogList.setAdapter(logadapter);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        customerlogList.setLayoutManager(llm);


    }

    private void showPopupMenu() {

        PopupMenu popupMenu = new PopupMenu(this, right_text);
        popupMenu.inflate(R.menu.menucustomerbill);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.nopaybill:
                        // Both items forward muserid and cid exactly as read, which may be null,
                        // and differ only in the nopay value.
                        Intent intent = new Intent(context, CustomerBillIsPayActivity.class);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("muserid", muserid);
                        intent.putExtra("cid", cid);
                        intent.putExtra("nopay", "1");
                        intent.putExtra("shouzhi", shouzhi);
                        startActivity(intent);
                        return true;

                    case R.id.moneybill:
                        Intent paidIntent = new Intent(context, CustomerBillIsPayActivity.class);
                        paidIntent.putExtra("shopid", shopid);
                        paidIntent.putExtra("muserid", muserid);
                        paidIntent.putExtra("cid", cid);
                        paidIntent.putExtra("nopay", "0");
                        paidIntent.putExtra("shouzhi", shouzhi);
                        startActivity(paidIntent);
                        return true;
                    default:
                        // Any other item is reported as unhandled.
                        return false;
                }

            }
        });
        popupMenu.show();

    }

    private void findview() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // This shop-wide heading stays only when neither filter extra was given.
        title.setText("本店全部账单");
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        right_text.setText("菜单");
        // Setting alpha to 1 draws the menu label fully opaque.
        right_text.setAlpha(1);
        // Unlike the detail screen, the menu works at once because it does not depend on loaded
        // data.
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        customerlogList = findViewById(R.id.customerlogList);
        tv_nodata = findViewById(R.id.tv_nodata);
    }
}
