/*
 * Lists the log entries of one manager. At creation it reads the shopid, muserid and shouzhi
 * extras and posts them with the app token. A reply longer than 20 characters is parsed into
 * CustomerLogBean items and shown through CustomerLogRecyclerAdapter; otherwise a no-data message
 * replaces the list. The header "菜单" text opens a popup menu that forwards the same extras to the
 * order-list and all-managers-log screens. findview must run before getData, because the callback
 * switches views that findview binds.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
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

/**
 * 描述：客户经理日志列表
 */
public class ManagerLogActivity extends Activity {

    private Context context;
    private MyApp application;
    /**
     * Taken from the launching intent, null when the extra is absent, and passed on unchanged to
     * the server and to the screens opened from the menu.
     */
    private String shopid;
    private String muserid;
    private ImageView backLeft;
    private TextView title;
    private ImageView search;
    private TextView right_text;
    private RecyclerView customerlogList;
    private TextView tv_nodata;
    private String shouzhi;
    /**
     * Replaced with a new adapter each time binddatatolist runs.
     */
    private CustomerLogRecyclerAdapter logadapter;
    private ArrayList<CustomerLogBean> customerLogBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        //修改状态栏
        Window window = getWindow();
        // 设置Flag  在decorView设置setSystemUiVisible
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色，必须在addFlags(Window.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) 后面
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.bggreypddpadding));
        // 设置系统UI渐变为前景色,通过修改decorView UI属性调整状态栏字体颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) getApplication();
        // Extras are read before getData, because the request sends them.
        Intent it = getIntent();
        shopid = it.getStringExtra("shopid");
        muserid = it.getStringExtra("muserid");
        shouzhi = it.getStringExtra("shouzhi");
        findview();
        getData();
    }

    private void getData() {
        String url ="https://www.service.example/customer/getmanagerLogbyuid.php?action=getmanagerLogbyuid";
        // The token is read directly from the application field.
        OkGo.<String>post(url)
                .params("token", application.token)
                .params("shopid",shopid)
                .params("muserid",muserid)
                .params("shouzhi",shouzhi)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtil.e(data);
                        // Uses the same length rule as elsewhere: a body of 20 characters or fewer
                        // shows the empty message instead of the list.
                        if (response.body().length()>20) {
                            binddatatolist(data);
                            customerlogList.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                        }else{
                            customerlogList.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("此客户经理还没有写入任何客户日志!");
                        }
                    }
                });
    }

    private void binddatatolist(String data) {
        // Parses the whole reply into a list and builds a new adapter with shopid on each call.
        customerLogBeans = CustomerLogBean.arrayCustomerLogBeanFromData(data);
        // The list does not take part in nested scrolling with a parent scroll view.
        customerlogList.setNestedScrollingEnabled(false);
        logadapter = new CustomerLogRecyclerAdapter(context,customerLogBeans,shopid);
        customerlogList.setAdapter(logadapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        customerlogList.setLayoutManager(linearLayoutManager);

    }


    /**
     * Builds the menu from menumanage, anchored under the header text, each time it is opened.
     */
    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, right_text);
        popupMenu.inflate(R.menu.menumanage);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every handled item starts a new screen with shopid and shouzhi; the order
                // screens also get muserid.
                switch (item.getItemId()) {
                    case R.id.bill:
                        //客户订单
                        Intent intent = new Intent(context, CustomerBillActivity.class);
                        intent.putExtra("muserid",muserid);
                        intent.putExtra("shopid",shopid);
                        intent.putExtra("shouzhi",shouzhi);
                        startActivity(intent);
                        break;
                    case R.id.nopaybill:
                        //未买单订单列表
                        Intent itno = new Intent(context, CustomerBillIsPayActivity.class);
                        itno.putExtra("shopid",shopid);
                        itno.putExtra("muserid",muserid);
                        // The two order-list items open the same screen and differ only in nopay:
                        // "1" for unpaid orders, "0" for paid ones.
                        itno.putExtra("nopay","1");
                        itno.putExtra("shouzhi",shouzhi);
                        startActivity(itno);
                        break;
                    case R.id.paybill:
                        //已买单订单列表
                        Intent inp = new Intent(context, CustomerBillIsPayActivity.class);
                        inp.putExtra("shopid",shopid);
                        inp.putExtra("muserid",muserid);
                        inp.putExtra("nopay","0");
                        inp.putExtra("shouzhi",shouzhi);
                        startActivity(inp);
                        break;
                    case R.id.alllog:
                        //客户经理的全部日志
                        Intent iall = new Intent(context, AllManagersLogActivity.class);
                        iall.putExtra("shopid",shopid);
                        iall.putExtra("shouzhi",shouzhi);
                        startActivity(iall);
                        break;
                    default:
                        // Returning false leaves unknown item ids unconsumed; handled items return
                        // true below.
                        return false;
                }
                return true;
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
        title.setText("客户经理日志");
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        right_text.setText("菜单");
        // The header text is both the menu label and the only way to open the popup.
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
