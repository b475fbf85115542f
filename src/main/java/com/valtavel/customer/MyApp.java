package com.valtavel.customer;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valtavel.customer.home.bean.MoneyTypeBean;

import java.util.ArrayList;
import java.util.List;

/** The application: the signed-in session the screens share, and the libraries' set-up. */
public class MyApp extends Application {
    /** The WeChat app id (a placeholder) for every WeChat call in the app. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** Base of the server's URLs for the classes that have no URL of their own. */
    public static final String BASE_URL = "https://www.customer-shop.example/customer/";

    public String userid;
    public String token;
    public String headimg;
    public String nickname;
    public String mshopid;
    public String shoptitle;
    public String province;
    public String city;
    public String district;
    public List<MoneyTypeBean> moneyTypeBeans = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).into(imageView);
            }
        });
    }

    public String getToken() {
        return token;
    }

    /** Fetches the current shop's title into shoptitle (a reply of one character or less keeps the old one). */
    public void getshoptitle() {
        OkGo.<String>post(BASE_URL + "getshoptitle.php?action=getshoptitle")
                .params("token", token)
                .params("shopid", mshopid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().length() > 1) {
                            shoptitle = response.body();
                        }
                    }
                });
    }
}
