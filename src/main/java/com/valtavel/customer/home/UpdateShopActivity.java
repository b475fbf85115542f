/*
 * Reuses OpenShopActivity's form to edit an existing shop. initData loads the shop from the server
 * instead of taking the current area, and submitUrl points the inherited submit at the update
 * endpoint.
 */
package com.valtavel.customer.home;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.home.bean.ShopBean;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Edits the shop given by the "shopid" extra, in OpenShopActivity's form.
 */
public class UpdateShopActivity extends OpenShopActivity {

    @Override
    protected void initData() {
        setTitle("修改店铺");
        // Setting shopid here also makes the inherited submit add it to the post.
        shopid = getIntent().getStringExtra("shopid");
        OkGo.<String>post(MyApp.BASE_URL + "getshopbyid.php?action=getshopbyid")
                .params("token", application.getToken())
                .params("shopid", shopid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // Only a body longer than 20 characters is parsed as the shop. A shorter
                        // answer leaves the form empty and the bean blank, because showShop first
                        // runs here.
                        if (response.body().length() > 20) {
                            // The parsed bean replaces the initial one, so its area and
                            // coordinates are what submit sends back.
                            shop = ShopBean.objectFromData(response.body());
                            showShop();
                        }
                    }
                });
    }

    @Override
    protected String submitUrl() {
        return MyApp.BASE_URL + "updateshopAct.php?action=updateshopAct";
    }
}
