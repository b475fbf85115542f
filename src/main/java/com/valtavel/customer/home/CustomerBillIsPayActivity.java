/*
 * Shows one shop's bills, either unpaid or already paid, optionally narrowed to one member user or
 * one customer; every filter comes from Intent extras. onCreate reads the extras, then findview
 * binds the views and sets a default title, then getData runs. getData builds a POST with the
 * session token and the filters, and picks the title from which filters are present. Its async
 * success callback either passes the raw body to binddatatolist, which parses it and attaches a
 * fresh adapter, or shows the empty-state text. findview must run before getData, because getData
 * writes to the title view.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valtavel.customer.home.bean.CustomerBillActivityLogRecyclerAdapter;
import com.valtavel.customer.home.bean.CustomerBillBean;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class CustomerBillIsPayActivity extends Activity {
    private Context context;
    private TextView title;
    private MyApp application;
    private ImageView backLeft;
    private ImageView search;
    private TextView right_text;

    /**
     * These defaults are overwritten in onCreate. getStringExtra returns null for an absent extra,
     * so a missing id ends up null, and getData treats that the same as an empty string through
     * TextUtils.isEmpty.
     */
    private String shopid="0";
    private String muserid="0";
    private String cid="0";
    private String nopay="0";   //1是未收款单，其他是已收款
    /**
     * Passed through to the server unchanged in every request.
     */
    private String shouzhi="1";

    private ArrayList<CustomerBillBean> customerLogBeans;
    private CustomerBillActivityLogRecyclerAdapter logadapter;
    private RecyclerView customerlogList;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        Window window = getWindow();
        // 设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.context = this;
        application = (MyApp) getApplication();
        //获取intent
        Intent intent = getIntent();
        shopid=intent.getStringExtra("shopid");
        muserid=intent.getStringExtra("muserid");
        cid=intent.getStringExtra("cid");
        nopay=intent.getStringExtra("nopay");
        shouzhi=intent.getStringExtra("shouzhi");
        LogUtil.e("shopid====|"+shopid+"|   muserid====|"+muserid+"||   cid====|"+cid+"||   nopay====|"+nopay+"|");
        // Views must be bound before getData, which sets the title text and later toggles the list
        // and the empty view.
        findview();

        getData();
    }

    private void getData(){
        PostRequest request = OkGo.<String>post("https://www.app.example/customer/getbillispaybycid.php?action=getbillispaybycid")
                .params("token", application.token)
                .params("shopid",shopid)
                .params("shouzhi",shouzhi);

        // Comparing from the literal side means a null nopay does not throw. Any value other than
        // "1", including null, takes the paid branch.
        if("1".equals(nopay)){
            request.params("nopay",1);
            // An absent or empty muserid is sent as 0, so the server always receives the
            // parameter.
            if(TextUtils.isEmpty(muserid)){
                request.params("muserid",0);
            }else{
                request.params("muserid",muserid);
                title.setText("他的全部未收账单");
            }
            if(TextUtils.isEmpty(cid)){
                request.params("cid",0);
            }else{
                request.params("cid",cid);
                // Either id being present gives the per-person unpaid title. Setting it twice when
                // both ids are present has the same result.
                title.setText("他的全部未收账单");
            }
            // Only when both ids are empty does the shop-wide title apply. For example, cid="12"
            // with muserid=null sends muserid=0 and cid=12 and keeps the per-person title.
            if(TextUtils.isEmpty(cid) && TextUtils.isEmpty(muserid)){
                title.setText("本店全部未收账单");
            }
        }else{
            // Mirrors the unpaid branch with nopay=0 and the paid-bill titles.
            request.params("nopay",0);
            if(TextUtils.isEmpty(muserid)){
                request.params("muserid",0);
            }else{
                request.params("muserid",muserid);
                title.setText("他的全部已收账单");
            }
            if(TextUtils.isEmpty(cid)){
                request.params("cid",0);
            }else{
                request.params("cid",cid);
                title.setText("他的全部已收账单");
            }
            if(TextUtils.isEmpty(cid) && TextUtils.isEmpty(muserid)){
                title.setText("本店全部已收账单");
            }
        }

        // The request is asynchronous, so the list appears only after the response arrives.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s=response.body();
                LogUtil.e(s);
                // A body of 20 characters or fewer counts as no data. An empty JSON array "[]" (2
                // characters) therefore shows the empty-state message instead of an empty list.
                if(response.body().length()>20){
                    binddatatolist(s);
                    customerlogList.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                }else{
                    customerlogList.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("还没有任何账单日志!");
                }
            }
        });
    }
    /**
     * Each call parses a new list and creates a new adapter, replacing whatever was attached
     * before. shopid is handed to the adapter along with the beans.
     */
    private void binddatatolist(String s) {
        customerLogBeans= CustomerBillBean.arrayCustomerBillBeanFromData(s);  //转成listbean
        customerlogList.setNestedScrollingEnabled(false);  //设置滑动不滑出屏幕
        logadapter=new CustomerBillActivityLogRecyclerAdapter(context,customerLogBeans,shopid);
        customerlogList.setAdapter(logadapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The layout manager is set after the adapter. Items are laid out once both are present.
        customerlogList.setLayoutManager(layoutManager);
    }

    private void findview() {
        backLeft=findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title=findViewById(R.id.title);
        // Placeholder title that getData overwrites according to the filters.
        title.setText("本店全部账单");
        search=findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text=findViewById(R.id.right_text);
        right_text.setText("菜单");
        // Alpha 0 hides the right-hand text but keeps it in the layout, so the title bar keeps its
        // spacing.
        right_text.setAlpha(0);
        customerlogList=findViewById(R.id.customerlogList);
        tv_nodata=findViewById(R.id.tv_nodata);

    }


}
