package com.valtavel.customer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Re-authenticates with the userid and token held in MyApp and refreshes them from the reply.
 */
public class LoginWithToken {
    private MyApp application;
    private Context context;

    /**
     * context must be an Activity; the cast throws for any other Context.
     */
    public LoginWithToken(Context context) {
        this.context = context;
        application = (MyApp) ((Activity) context).getApplication();
    }

    public void login() {
        // With no stored credentials it opens phone login instead and sends no request.
        if (application.userid == null || application.token == null) {
            Intent intent = new Intent(context, LoginByPhoneActivity.class);
            context.startActivity(intent);
            return;
        }
        PostRequest<String> request = OkGo.<String>post("https://www.shop-app.example/customer/loginbytoken.php?action=loginbytoken")
                .params("token", application.token)
                .params("userid", application.userid)
                ;
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Expects at least four '|' fields, userid|token|headimg|nickname; any other reply
                // leaves the session as it is.
                String[] ardata = response.body().split("\\|");
                if (ardata.length < 4) return;
                LogUtil.e(ardata[0]);
                LogUtil.e(ardata[2]);
                CacheUtils.putString(context, "userid", ardata[0]);
                CacheUtils.putString(context, "token", ardata[1]);
                // mshopid is left unchanged.
                CacheUtils.putString(context, "headimg", ardata[2]);
                CacheUtils.putString(context, "nickname", ardata[3]);
                application.userid = ardata[0];
                application.token = ardata[1];
                application.headimg = ardata[2];
                application.nickname = ardata[3];
                LogUtil.e("微信授权登录成功");

            }
        });

    }
}
