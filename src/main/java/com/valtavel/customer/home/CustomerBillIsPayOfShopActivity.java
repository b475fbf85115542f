/*
 * Lists a shop's manager end-of-day bills, unpaid or paid, using the same screen layout and flow
 * as the per-customer bill list. onCreate stores the Intent extras, and findview binds the views
 * and sets a default title. getData posts token, shopid, shouzhi and a 0/1 nopay flag, and the
 * async success callback either fills the RecyclerView through binddatatolist or shows the
 * empty-state text. findview has to run before getData, which may change the title.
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
import com.valtavel.customer.home.bean.CustomerBillManagerAdapter;
import com.valtavel.customer.home.bean.ManagerBillBean;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class CustomerBillIsPayOfShopActivity extends Activity {
    private Context context;
    private TextView title;
    private MyApp application;
    private ImageView backLeft;
    private ImageView search;
    private TextView right_text;

    /**
     * onCreate replaces these defaults with the Intent extras. Absent extras become null.
     */
    private String shopid="0";
    private String muserid="0";
    private String cid="0";
    private String nopay="0";   //1是未收款单，其他是已收款
    private String shouzhi="1";

    private ArrayList<ManagerBillBean> customerLogBeans;
    private CustomerBillManagerAdapter logadapter;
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
        // shouzhi is forwarded to the server as-is. cid and muserid only affect which title is
        // shown.
        shouzhi=intent.getStringExtra("shouzhi");
        LogUtil.e("shopid====|"+shopid+"|   muserid====|"+muserid+"||   cid====|"+cid+"||   nopay====|"+nopay+"|");
        findview();

        // Runs after findview because it touches title and the list views.
        getData();
    }

    private void getData(){
        PostRequest request = OkGo.<String>post("https://www.app.example/customer/getmanagerbillLogbyshopid.php?action=getmanagerbillLogbyshopid")
                .params("token", application.token)
                .params("shopid",shopid)
                .params("shouzhi",shouzhi);

        // A null or any value other than "1" selects the paid branch.
        if("1".equals(nopay)){
            request.params("nopay",1);

            // The title changes only when both cid and muserid are empty. Otherwise the default
            // title from findview stays.
            if(TextUtils.isEmpty(cid) && TextUtils.isEmpty(muserid)){
                title.setText("本店经理日结未收账单");
            }
        }else{
            request.params("nopay",0);

            if(TextUtils.isEmpty(cid) && TextUtils.isEmpty(muserid)){
                title.setText("本店经理日结已收账单");
            }
        }

        // The callback fires asynchronously once the server answers.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s=response.body();
                LogUtil.e(s);
                // Bodies of 20 characters or fewer are treated as empty. For example, "[]" hides
                // the list and shows the no-data text.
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
     * Parses the body into manager bill beans and attaches a newly built adapter each time. Any
     * earlier adapter is discarded.
     */
    private void binddatatolist(String s) {
        customerLogBeans=ManagerBillBean.arrayManagerBillBeanFromData(s);  //转成listbean
        customerlogList.setNestedScrollingEnabled(false);  //设置滑动不滑出屏幕
        logadapter=new CustomerBillManagerAdapter(context,customerLogBeans,shopid);
        customerlogList.setAdapter(logadapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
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
        // Default title, replaced by getData only in the case where no person filter is given.
        title.setText("本店全部账单");
        search=findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text=findViewById(R.id.right_text);
        right_text.setText("菜单");
        // Transparent rather than gone, so the header keeps its layout.
        right_text.setAlpha(0);
        customerlogList=findViewById(R.id.customerlogList);
        tv_nodata=findViewById(R.id.tv_nodata);

    }


}
