/*
 * Shows a shop's manager bill log: onCreate reads shopid, muserid, cid and shouzhi from the
 * launching intent, binds the toolbar and list views, then posts one request whose reply either
 * fills a RecyclerView or shows an empty-state message. A popup menu on the toolbar text passes
 * the same shopid and shouzhi on to CustomerBillIsPayOfShopActivity, adding a nopay flag of 0 or
 * 1.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valtavel.customer.home.bean.CustomerBillManagerAdapter;
import com.valtavel.customer.home.bean.ManagerBillBean;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class CustomerManagerBillActivity extends Activity {
    private CustomerBillManagerAdapter logadapter;
    private RecyclerView customerlogList;
    private ImageView backLeft;
    private String shopid = "0";

    /**
     * muserid and cid are only written to the log here, while shopid and shouzhi are sent with the
     * request and forwarded by the menu.
     */
    private String muserid = "0";
    private String cid = "0";
    private String shouzhi = "1";

    private Context context;
    private MyApp application;

    private TextView title;
    private ImageView search;
    private TextView right_text;

    private TextView tv_nodata;

    /**
     * Replaced by each parsed reply in binddatatolist and handed straight to a new adapter.
     */
    private ArrayList<ManagerBillBean> customerLogBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //set the status bar color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        //set the status bar text color to black —— 讓狀態欄的文字和圖標顏色為黑
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) this.getApplication();
        Intent customerintent = getIntent();
        shopid = customerintent.getStringExtra("shopid");
        muserid = customerintent.getStringExtra("muserid");
        cid = customerintent.getStringExtra("cid");
        shouzhi = customerintent.getStringExtra("shouzhi");
        LogUtil.e("shopid====|" + shopid + "|   muserid====|" + muserid + "||   cid====|" + cid + "|");
        // findview runs before getData so that customerlogList and tv_nodata are bound before the
        // reply callback writes to them.
        findview();
        getData();
    }

    /**
     * Posts the session token held by MyApp together with shopid and shouzhi, and the length of
     * the reply string then chooses between the list and the empty state.
     */
    private void getData() {
        OkGo.<String>post("https://www.shop-customer.example/customer/getmanagerbillLogbyshopid.php?action=getmanagerbillLogbyshopid")// 請求方式和請求url
                .params("token", application.token)
                .params("shopid", shopid)
                .params("shouzhi", shouzhi)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogUtil.e(s);
                        // A body of 20 characters or fewer is treated as holding no bill entries,
                        // so the list is hidden and the message is shown; only longer bodies are
                        // parsed.
                        if (response.body().length() > 20) {
                            binddatatolist(s);
                            customerlogList.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            customerlogList.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("还没有任何账单日志!");
                        }

                    }
                });
    }

    /**
     * Parses the reply into ManagerBillBean items and attaches a fresh adapter and
     * LinearLayoutManager on every call, so a second load replaces the rows instead of adding to
     * them.
     */
    private void binddatatolist(String response) {
        customerLogBeans = ManagerBillBean.arrayManagerBillBeanFromData(response);
        // With nested scrolling off, the RecyclerView does not pass its scroll events on to a
        // scrolling parent.
        customerlogList.setNestedScrollingEnabled(false);
        logadapter = new CustomerBillManagerAdapter(context, customerLogBeans, shopid);
        customerlogList.setAdapter(logadapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        customerlogList.setLayoutManager(layoutManager);
    }

    /**
     * Anchored on the right-hand toolbar text; both entries open the same screen and differ only
     * in the nopay extra.
     */
    private void showPopupMenu() {

        PopupMenu popupMenu=new PopupMenu(this,right_text);
        //菜单项来自定义的menu文件
        popupMenu.inflate(R.menu.menucustomerbill);
        //设置PopupMenu菜单的点击监听事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the click as handled, and an unknown item id falls through
                // to false.
                switch(item.getItemId()){
                    case R.id.moneybill:
                        Intent paidIntent = new Intent(context, CustomerBillIsPayOfShopActivity.class);
                        paidIntent.putExtra("shopid", shopid);
                        // The moneybill item sends nopay "0" and the nopaybill item below sends
                        // "1", each with the current shopid and shouzhi.
                        paidIntent.putExtra("nopay","0");
                        paidIntent.putExtra("shouzhi",shouzhi);
                        startActivity(paidIntent);
                        return true;
                    case R.id.nopaybill:
                        Intent unpaidIntent = new Intent(context, CustomerBillIsPayOfShopActivity.class);
                        unpaidIntent.putExtra("shopid", shopid);
                        unpaidIntent.putExtra("nopay","1");
                        unpaidIntent.putExtra("shouzhi",shouzhi);
                        startActivity(unpaidIntent);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Binds the toolbar and list views and wires the back and menu clicks; the search icon is
     * hidden on this screen.
     */
    private void findview() {

        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = findViewById(R.id.title);
        title.setText("本店经理日结账单");

        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);

        right_text = findViewById(R.id.right_text);
        right_text.setText("菜单");
        right_text.setAlpha(1);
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
