/*
 * Receives WeChat's callback intent in onCreate or onNewIntent and passes it to the SDK's
 * handleIntent. That call dispatches to onReq or onResp, and onResp writes the pay outcome into
 * tv_result.
 */
package com.valtavel.customer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;

/**
 * WeChat hands the result of a payment started by WXAppStartPay to this activity (the SDK needs exactly this
 * class name) and it shows it. Whether the year fee is paid is then asked from the server by PersonPayYearFee.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        tv_result = findViewById(R.id.tv_result);
        api = WXAPIFactory.createWXAPI(this, MyApp.WX_APP_ID);
        // The view and api are set before handleIntent because onResp writes to tv_result.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses change the text; other response types leave the layout's own text.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                tv_result.setText("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                tv_result.setText("支付已取消");
            } else {
                // Every other error code, such as a general failure or a send failure, shows as a
                // failed payment.
                tv_result.setText("支付失败");
            }
        }
    }
}
