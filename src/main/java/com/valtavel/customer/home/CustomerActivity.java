/*
 * Shows one customer's details and log entries, chosen by the cid extra. onCreate reads the extras
 * and binds the views in findview. getData then posts two independent requests with the app-wide
 * token and shop id: one fills the detail fields through binddata, the other fills the log list
 * through binddatatolist. The loaded CustomerBean is shared state that click handlers read when
 * tapped. The menu button only gets its listener inside binddata, so the menu can only open once a
 * customer has loaded. Most actions open another screen and pass cid, shopid and shouzhi as string
 * extras.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.ShowLocationMapActivity;
import com.valtavel.customer.home.bean.CustomerBean;
import com.valtavel.customer.home.bean.CustomerLogBean;
import com.valtavel.customer.home.bean.CustomerLogRecyclerforCAInforAdapter;
import com.valtavel.customer.main.ImagePagerActivity;
import com.valtavel.customer.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class CustomerActivity extends Activity {


    /**
     * Supplies the token and mshopid that both requests send.
     */
    private MyApp application;
    private Context context;
    private TextView right_text;
    /**
     * Customer id from the "cid" extra. Both requests send it, and the paid and unpaid menu items
     * forward it.
     */
    private String cid;
    /**
     * The "1" default is replaced in onCreate by the "shouzhi" extra. Callers that omit it leave
     * it null until binddata takes it from the loaded customer.
     */
    private String shopid,shouzhi="1";
    private ImageView backLeft,
            search;
    private TextView title;

    private ImageView headimg;

    private TextView name, sex, age, address, company, rank, mobile, beizhu, addcustomerlog;
    /**
     * Null until the first detail response arrives, and replaced by a new bean on every reload.
     */
    private CustomerBean customerBean;
    private RecyclerView customerloglist;
    /**
     * Null until a log response longer than 20 characters arrives. The short-response branch in
     * getData relies on this null to tell a first load from a reload.
     */
    private ArrayList<CustomerLogBean> customerLogBeans;
    private CustomerLogRecyclerforCAInforAdapter logadapter;
    /**
     * location and ll_location are always shown or hidden together in binddata.
     */
    private ImageView location;
    private LinearLayout ll_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // Colours the status bar and sets the light-status-bar flag so its icons are drawn dark on
        // that colour.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) getApplication();
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, so a missing "shouzhi" leaves shouzhi
        // null here.
        shopid = intent.getStringExtra("shopid");
        cid = intent.getStringExtra("cid");
        shouzhi = intent.getStringExtra("shouzhi");
        LogUtil.e("shopid====|" + shopid + "|   cid====|" + cid + "|");
        // findview must run first, because setListener and the getData callbacks use the view
        // fields it assigns.
        findview();
        getData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so both requests are sent again every time the
        // screen comes back into view.
        getData();
    }

    private void getData() {
        // The two posts are independent, and either callback may arrive first. This call sends
        // application.mshopid, not the shopid extra.
        OkGo.<String>post("https://www.customer-app.example/customer/getcustomerbycid.php?action=getcustomerbycid")
                .params("token", application.token)
                .params("shopid", application.mshopid)
                .params("cid", cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtil.e(data);
                        // A body of 20 characters or fewer counts as no customer. For example, a
                        // 12-character body shows a toast and closes the screen.
                        if (response.body().length() > 20) {
                            binddata(data);
                        } else {
                            Toast.makeText(context, "此客户不存在", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

        OkGo.<String>post("https://www.customer-app.example/customer/getcustomerLogbycid.php?action=getcustomerLogbycid")
                .params("token", application.token)
                .params("shopid", application.mshopid)
                .params("cid", cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtil.e(data);
                        // A short log response means no logs: on first load no adapter is set at
                        // all, and a list shown before is emptied.
                        if (response.body().length() > 20) {
                            binddatatolist(data);
                        } else if (customerLogBeans != null) {
                            customerLogBeans.clear();
                            logadapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void binddatatolist(String data) {



        // Each reload parses a new list and builds a new adapter, which replaces the previous one
        // rather than updating it.
        customerLogBeans = CustomerLogBean.arrayCustomerLogBeanFromData(data);
        customerloglist.setNestedScrollingEnabled(false);
        // Passes shouzhi as it stands right now. If the extra was absent and the detail response
        // has not arrived yet, it is still null.
        logadapter = new CustomerLogRecyclerforCAInforAdapter(context, customerLogBeans, shopid,shouzhi);
        customerloglist.setAdapter(logadapter);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        customerloglist.setLayoutManager(llm);
    }

    private void binddata(String data) {
        customerBean = CustomerBean.CustomerBeanFromData(data);
        // The "shouzhi" extra takes precedence. The customer's own value is used only when the
        // extra was missing.
        if (shouzhi == null) shouzhi = customerBean.shouzhi;
        // The menu listener is attached only here, so showPopupMenu can use customerBean without a
        // null check.
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        title.setText(customerBean.name);

        // A null or empty headimg loads the bundled logo. Otherwise the relative path is appended
        // to the base URL, so "user/a.jpg" becomes ".../customer/user/a.jpg".
        Glide.with(context)
                .load(TextUtils.isEmpty(customerBean.headimg) ? R.drawable.logo : "https://www.customer-app.example/customer/" +
                        customerBean.headimg)
                .into(headimg);
        name.setText("名称:" + customerBean.name);
        mobile.setText("电话:" + customerBean.mobile);

        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerBean.mobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        address.setText("地址:" + customerBean.address);
        // Only the value "1" selects the male label. Any other value, including null, selects the
        // female label.
        sex.setText("1".equals(customerBean.sex) ? "性别:男" : "性别:女");
        age.setText("年龄:" + customerBean.age + "岁");
        company.setText("单位:" + customerBean.company);
        beizhu.setText("备注:" + customerBean.beizhu);
        rank.setText("级别:" + customerBean.rank + "★");

        // The location row is shown only when both coordinates are present.
        if (TextUtils.isEmpty(customerBean.latitude) || TextUtils.isEmpty(customerBean.longitude)) {
            ll_location.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            ll_location.setVisibility(View.VISIBLE);
        }
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                ArrayList<String> imgurl = new ArrayList<>();
                if (TextUtils.isEmpty(customerBean.headimg)) {
                    // The default path is written back into the bean, so later taps and the map
                    // screen use the same image path.
                    customerBean.headimg = "user/himg.jpg";
                }
                imgurl.add("https://www.customer-app.example/customer/" + customerBean.headimg);
                // ImagePagerActivity receives a one-element URL list and opens it at index 0.
                intent.putExtra("image_urls", imgurl);
                intent.putExtra("image_index", 0);
                context.startActivity(intent);

            }
        });
    }

    private void setListener() {
        // These listeners read customerBean at click time, so they always act on the most recently
        // loaded customer, and do nothing before the first one has loaded.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the customer has loaded there is no position to show.
                if (customerBean == null) return;
                Intent intent = new Intent(context, ShowLocationMapActivity.class);
                // All four values are sent as doubles, so shopid, id, latitude and longitude must
                // hold numeric text. For example, "31.23" is sent as 31.23.
                intent.putExtra("shopid", Double.parseDouble(customerBean.shopid));
                intent.putExtra("cid", Double.parseDouble(customerBean.id));
                intent.putExtra("lat", Double.parseDouble(customerBean.latitude));
                intent.putExtra("lng", Double.parseDouble(customerBean.longitude));
                // With no head image, the map screen gets the same default avatar URL that the
                // head-image viewer uses.
                if (TextUtils.isEmpty(customerBean.headimg)) {
                    intent.putExtra("headimg", "https://www.customer-app.example" +
                            "/customer/user/himg.jpg");
                } else {
                    intent.putExtra("headimg", "https://www.customer-app.example" +
                            "/customer/" + customerBean.headimg);
                }

                startActivity(intent);
            }
        });
        addcustomerlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the customer has loaded there is nothing to log against.
                if (customerBean == null) return;
                Intent intent = new Intent(context, CustomLogFabuActivity.class);

                // Sends customerBean.id rather than the cid field, although both refer to the
                // customer just loaded.
                intent.putExtra("cid", customerBean.id);
                intent.putExtra("shopid", shopid);
                intent.putExtra("shouzhi", shouzhi);
                startActivity(intent);
            }
        });
    }

    private void showPopupMenu() {

        // The popup is anchored under the "menu" text in the header.
        PopupMenu popupMenu = new PopupMenu(this, right_text);
        popupMenu.inflate(R.menu.menucustomeronegongyishang);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    // The add-log, update and full-bill items send the loaded customer's id as
                    // "cid".
                    case R.id.addlog:
                        Intent addLogIntent = new Intent(context, CustomLogFabuActivity.class);
                        addLogIntent.putExtra("cid", customerBean.id);
                        addLogIntent.putExtra("shopid", shopid);
                        addLogIntent.putExtra("shouzhi", shouzhi);
                        startActivity(addLogIntent);
                        return true;
                    case R.id.updatecustomer:
                        Intent updateIntent = new Intent(context, CustomerUpdateActivity.class);
                        updateIntent.putExtra("cid", customerBean.id);
                        updateIntent.putExtra("shopid", shopid);
                        updateIntent.putExtra("shouzhi", shouzhi);
                        startActivity(updateIntent);
                        return true;
                    case R.id.bill:
                        Intent billIntent = new Intent(context, CustomerBillActivity.class);
                        billIntent.putExtra("cid", customerBean.id);
                        billIntent.putExtra("shouzhi", shouzhi);
                        billIntent.putExtra("shopid", shopid);
                        startActivity(billIntent);
                        return true;
                    // The paid and unpaid items send the cid field from the launching intent. The
                    // nopay flag separates them: "1" for unpaid and "0" for paid.
                    case R.id.nopaybill:
                        Intent unpaidIntent = new Intent(context, CustomerBillIsPayActivity.class);
                        unpaidIntent.putExtra("shopid", shopid);
                        unpaidIntent.putExtra("shouzhi", shouzhi);
                        unpaidIntent.putExtra("cid", cid);
                        unpaidIntent.putExtra("nopay", "1");
                        startActivity(unpaidIntent);
                        return true;
                    case R.id.paybill:
                        Intent paidIntent = new Intent(context, CustomerBillIsPayActivity.class);
                        paidIntent.putExtra("shopid", shopid);
                        paidIntent.putExtra("shouzhi", shouzhi);
                        paidIntent.putExtra("cid", cid);
                        paidIntent.putExtra("nopay", "0");
                        startActivity(paidIntent);
                        return true;
                    default:
                        break;

                }
                // Returning false tells PopupMenu that this listener did not handle the item.
                return false;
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
        // This placeholder title stays until binddata replaces it with the customer's name.
        title.setText("客户详情");
        search = findViewById(R.id.search);
        // The search icon in the shared header layout is not used on this screen.
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        right_text.setText("菜单");

        headimg = findViewById(R.id.headimg);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        address = findViewById(R.id.address);
        company = findViewById(R.id.company);
        rank = findViewById(R.id.rank);
        mobile = findViewById(R.id.mobile);
        beizhu = findViewById(R.id.beizhu);
        addcustomerlog = findViewById(R.id.addcustomerlog);
        customerloglist = findViewById(R.id.customerloglist);
        location = findViewById(R.id.location);
        ll_location = findViewById(R.id.ll_location);
    }

}
