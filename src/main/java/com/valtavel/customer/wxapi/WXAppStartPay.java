/*
 * Turns the server's pay JSON into a WeChat PayReq and hands it to the WeChat app. The outcome
 * comes back later through WXPayEntryActivity.onResp, not to this method.
 */
package com.valtavel.customer.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtavel.customer.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

/** Starts WeChat Pay from the server's app-pay parameters. */
public class WXAppStartPay {

    /**
     * payload is the server's JSON of WeChat app-pay parameters: partnerid, prepayid, package,
     * noncestr, timestamp and sign.
     */
    public static void proceedData(Context context, String payload) {
        PayReq req = new PayReq();
        // A missing key or malformed JSON throws JSONException, so a half-filled request is never
        // sent.
        try {
            JSONObject json = new JSONObject(payload);
            req.appId = MyApp.WX_APP_ID;
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            Toast.makeText(context, "支付参数有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // registerApp comes before sendReq; the true argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyApp.WX_APP_ID, true);
        api.registerApp(MyApp.WX_APP_ID);
        api.sendReq(req);
    }
}
