/*
 * Collects a shop's details in a form and posts them to the server, and is also the base that
 * UpdateShopActivity changes through initData and submitUrl. onCreate binds the views and then
 * calls initData, which fills the shared ShopBean and shows it through showShop. The submit button
 * reads the form back into the same bean and posts every field to submitUrl. The form has no
 * fields for area and coordinates, so those are sent as initData left them. A shopid, when a
 * subclass sets one, is added to the post.
 */
package com.valtavel.customer.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.ShopBean;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Opens (creates) a shop: its title, owner name, phone, address and introduction, placed in the current area.
 * UpdateShopActivity edits an existing shop with the same form.
 */
public class OpenShopActivity extends AppCompatActivity {
    protected Context context;
    protected MyApp application;
    /**
     * Holds the shop between initData and submit; submit overwrites only the five text fields and
     * keeps whatever area and coordinates initData put here.
     */
    protected ShopBean shop = new ShopBean();
    /** Set only when an existing shop is edited. */
    protected String shopid;
    private EditText et_title, et_name, et_mobile, et_address, et_summary;
    private TextView agentzone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_agent);
        setTitle("开新店");
        context = this;
        application = (MyApp) getApplication();
        et_title = findViewById(R.id.et_title);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_address = findViewById(R.id.et_address);
        et_summary = findViewById(R.id.et_summary);
        agentzone = findViewById(R.id.agentzone);
        // Shop pictures are not picked here.
        findViewById(R.id.image_selector).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs last so that the views showShop writes are already bound; a subclass override can
        // also rely on context and application being set.
        initData();
    }

    /** A new shop lies in the area and at the position the location listener found last. */
    protected void initData() {
        shop.province = application.province;
        shop.city = application.city;
        shop.district = application.district;
        // The coordinates are read from the cache, not from MyApp, because MyLocationListener
        // keeps only the area in MyApp.
        shop.latitude = CacheUtils.getString(context, "latitude");
        shop.longitude = CacheUtils.getString(context, "longitude");
        showShop();
    }

    protected void showShop() {
        et_title.setText(shop.title);
        et_name.setText(shop.name);
        et_mobile.setText(shop.phone);
        et_address.setText(shop.address);
        et_summary.setText(shop.information);
        // The area label joins the three names with no separator and leaves out null parts:
        // province "A", city null and district "C" show as "AC".
        agentzone.setText(text(shop.province) + text(shop.city) + text(shop.district));
    }

    /**
     * The hook subclasses override to post to another endpoint; the parameters sent stay the same.
     */
    protected String submitUrl() {
        return MyApp.BASE_URL + "openshopAct.php?action=openshopAct";
    }

    private void submit() {
        shop.title = et_title.getText().toString().trim();
        shop.name = et_name.getText().toString().trim();
        shop.phone = et_mobile.getText().toString().trim();
        shop.address = et_address.getText().toString().trim();
        shop.information = et_summary.getText().toString().trim();
        // Only the title is required; name, phone, address and introduction may be sent as empty
        // strings.
        if (TextUtils.isEmpty(shop.title)) {
            Toast.makeText(context, "请输入店名", Toast.LENGTH_SHORT).show();
            return;
        }
        PostRequest<String> request = OkGo.<String>post(submitUrl())
                .params("userid", application.userid)
                .params("token", application.getToken())
                .params("title", shop.title)
                .params("name", shop.name)
                .params("phone", shop.phone)
                .params("address", shop.address)
                .params("information", shop.information)
                .params("province", shop.province)
                .params("city", shop.city)
                .params("district", shop.district)
                .params("latitude", shop.latitude)
                .params("longitude", shop.longitude);
        // shopid stays null for a new shop, so this parameter is sent only when editing.
        if (shopid != null) {
            request.params("shopid", shopid);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(response.body());
                // The server signals success with the exact body "ok"; on any other answer the
                // form stays open with its input.
                if ("ok".equals(response.body())) {
                    Toast.makeText(context, "店铺已保存", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, "保存失败,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Turns null into an empty string, so a missing area part is not shown as the word null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
