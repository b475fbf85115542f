/*
 * Refreshes a stored session with the server. When MyApp lacks a userid or token it opens the
 * phone login screen instead of sending anything. Otherwise it posts both values and, on a long
 * enough pipe-delimited reply, rewrites the cached and in-memory user fields. The constructor's
 * cast means the context passed in must be an Activity.
 */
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

public class LoginWithToken {
    private MyApp application;
    private Context context;

    /**
     * A Context that is not an Activity makes the cast below throw ClassCastException.
     */
    public LoginWithToken(Context context) {
        this.context = context;
        application = (MyApp) ((Activity) context).getApplication();
    }

    public void login() {
        // If either value is missing, no request is sent and the user goes to phone login.
        if (application.userid == null || application.token == null) {
            Intent intent = new Intent(context, LoginByPhoneActivity.class);
            context.startActivity(intent);
            return;
        }
        PostRequest<String> request = OkGo.<String>post("https://www.shop-app.example/customer/loginbytoken.php?action=loginbytoken")
                .params("token", application.token)
                .params("userid", application.userid)
                ;
        // Only onSuccess is handled; a network failure leaves every stored value unchanged.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Expects at least four '|' fields, userid|token|headimg|nickname; any other reply
                // leaves the session as it is.
                String[] userData = response.body().split("\\|");
                if (userData.length < 4) return;
                LogUtil.e(userData[0]);
                LogUtil.e(userData[2]);
                CacheUtils.putString(context, "userid", userData[0]);
                CacheUtils.putString(context, "token", userData[1]);
                // mshopid is left unchanged.
                CacheUtils.putString(context, "headimg", userData[2]);
                CacheUtils.putString(context, "nickname", userData[3]);
                // MyApp is updated with the same four values just written to the cache.
                application.userid = userData[0];
                application.token = userData[1];
                application.headimg = userData[2];
                application.nickname = userData[3];
                LogUtil.e("微信授权登录成功");

            }
        });

    }
}
