/*
 * Shows the yearly membership price, lets the user pick the VIP or SVIP tier, starts a payment and
 * then asks the server whether it went through, with past payments listed below. onCreate builds
 * the views through findView and then calls getYearFee, whose two requests fill the price fields
 * and the history list. Pressing the pay button runs callWXpay, which keeps the returned payid and
 * passes the rest of the reply to WXAppStartPay. SelectPaySuccess then swaps the pay button for a
 * status button that sends that payid back to the server. The level field, set by the radio group,
 * decides which tier is paid for.
 */
package com.valtavel.customer.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.login.LoginWithToken;
import com.valtavel.customer.main.bean.JiaofeeBean;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.valtavel.customer.wxapi.WXAppStartPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PersonPayYearFee extends AppCompatActivity {
    private ImageView back;
    private TextView center_title;
    private TextView right_text;

    private ImageView recommendimg;
    private TextView tv_yearfee;
    private Button btn_callwxpay;
    private Button btn_freefee;
    private ListView yearfeelog;
    private Button btn_selectpaysuccess;

    private Context context;
    private MyApp application;
    /**
     * Fallback prices used in the pay button text; getYearFee replaces both only when its reply
     * splits into at least two parts on '|'.
     */
    private String year_fee_vip = "59";
    private String year_fee_svip = "199";

    /**
     * Tier sent with the payment request: 1 for VIP, 2 for SVIP. It starts at 2, so the SVIP tier
     * is paid for until the radio group changes it.
     */
    private int level = 2;
    private RadioGroup year_fee_radiogroup;
    /**
     * Set from the second part of the payment reply and sent by the status check; it stays empty
     * until a payment request succeeds.
     */
    private String payid = "";
    /**
     * Null until the history request returns; the list adapter is only attached after this is
     * assigned.
     */
    private List<JiaofeeBean.JiaofeelistBean> jiaofeeBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_payyearfee);
        Window window = getWindow();
        // setStatusBarColor only takes effect with the system bar background flag set; the light
        // status bar flag then draws dark icons over the light colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) this.getApplication();
        // findView must run first, because the callbacks started by getYearFee write into the
        // button and list it looks up.
        findView();
        getYearFee();

    }

    /*===========================支付相关================================*/
    private void callWXpay() {
        // Sends the session token, the chosen level and the province, city and district held in
        // MyApp.
        OkGo.<String>post("https://www.customer-app.example/customer/payyearfee2.php?action=payyearfee")
                .params("token", application.getToken())
                .params("level", level)
                .params("province", application.province)
                .params("city", application.city)
                .params("district", application.district)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // A body longer than 10 characters with a '|' is treated as "payload|payid".
                        // Anything else is reported to the user as an error.
                        if (response.body().length() > 10 && response.body().contains("|")) {
                            //调微信支付
                            String[] ss = response.body().split("\\|");
                            // For a reply "A|B" the split gives ss[0] "A" for the payment launcher
                            // and ss[1] "B" as the payid; the '|' is escaped because split takes a
                            // regular expression.
                            payid = ss[1];
                            String s1 = ss[0];
                            WXAppStartPay.proceedData(context, s1);
                            // Runs right after the payment screen is launched, so the status
                            // button appears before the user has finished paying.
                            SelectPaySuccess();
                        } else {
                            Toast.makeText(context, "出错了,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Replaces the pay button with a status button whose click asks the server about the stored
     * payid. A negative reply means the session is no longer accepted, so a token login starts and
     * this screen closes. A reply of 1 confirms the payment and closes the screen. "0" restores
     * the pay button and closes the screen. Any other reply changes nothing.
     */
    private void SelectPaySuccess() {
        btn_callwxpay.setVisibility(View.GONE);
        btn_selectpaysuccess.setVisibility(View.VISIBLE);
        btn_selectpaysuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询用户支付状态
                OkGo.<String>post("https://www.customer-app.example/customer/ispaybypayid.php?action=ispay")
                        .params("token", application.getToken())
                        .params("payid", payid)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String s = response.body();
                                LogUtil.e(s);
                                if (Utils.isString2int(s) && Integer.parseInt(s) < 0) {
                                    //返回负数时重新登录
                                    new LoginWithToken(context).login();
                                    finish();
                                } else if (Utils.isString2int(s) && Integer.parseInt(s) == 1) {
                                    Toast.makeText(context, "您已支付成功了,谢谢您使用客户管理app!", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if ("0".equals(s)) {
                                    Toast.makeText(context, "没有支付成功,请退出后稍后重试", Toast.LENGTH_SHORT).show();
                                    btn_callwxpay.setVisibility(View.VISIBLE);
                                    btn_selectpaysuccess.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Starts two independent requests, and their replies can arrive in either order.
     */
    private void getYearFee() {
        OkGo.<String>post("https://www.customer-app.example/customer/getyearfee.php?action=getyearfee")
                .params("token", application.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogUtil.e(s);
                        // A reply "59|199" gives ss[0] "59" for VIP and ss[1] "199" for SVIP.
                        String[] ss = s.split("\\|");
                        //响应格式为"vip|svip",否则保留默认价格
                        if (ss.length < 2) {
                            return;
                        }
                        year_fee_vip = ss[0];
                        year_fee_svip = ss[1];
                        // Shows the SVIP price, which matches the default level of 2.
                        btn_callwxpay.setText("限时特惠价为:￥" + ss[1] + "/年\n确定支付此费用");
                    }
                });

        //获取用户支付记录
        OkGo.<String>post("https://www.customer-app.example/customer/getyearfeehistory.php?action=getyearfeehistory")
                .params("token", application.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogUtil.e(s);
                        //解析数据
                        jiaofeeBeans = JiaofeeBean.JiaofeelistBean.arrayJiaofeelistBeanFromData(s);
                        yearfeelog.setAdapter(new JiaofeeListAdapter());
                    }
                });
    }
    /*====================================支付相关=========================*/

    private void findView() {
        right_text = (TextView) findViewById(R.id.right_text);
        // Alpha 0 hides the right-hand title text but keeps its space in the layout.
        right_text.setAlpha(0);
        center_title = (TextView) findViewById(R.id.center_title);
        center_title.setText("费用支付及说明");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recommendimg = (ImageView) findViewById(R.id.recommendimg);
        // Moves the image to the top of its parent's drawing order so sibling views do not cover
        // it.
        recommendimg.bringToFront();

        tv_yearfee = (TextView) findViewById(R.id.tv_yearfee);
        btn_callwxpay = (Button) findViewById(R.id.btn_callwxpay);
        btn_callwxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWXpay();
            }
        });
        yearfeelog = (ListView) findViewById(R.id.yearfeelog);
        btn_selectpaysuccess = (Button) findViewById(R.id.btn_selectpaysuccess);
        btn_freefee = (Button) findViewById(R.id.btn_freefee);
        year_fee_radiogroup = (RadioGroup) findViewById(R.id.year_fee_radiogroup);
        year_fee_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two tiers falls back to SVIP, the same as the default
                // level.
                switch (checkedId) {
                    case R.id.svipuser:
                        level = 2;
                        btn_callwxpay.setText("限时特惠价为:￥" + year_fee_svip + "/年\n确定支付此费用");
                        break;
                    case R.id.vipuser:
                        level = 1;
                        btn_callwxpay.setText("限时特惠价为:￥" + year_fee_vip + "/年\n确定支付此费用");
                        break;
                    default:
                        level = 2;
                        btn_callwxpay.setText("限时特惠价为:￥" + year_fee_svip + "/年\n确定支付此费用");
                        break;
                }
            }
        });
    }

    /**
     * Reads jiaofeeBeans directly rather than keeping its own copy. It is created only after that
     * list has been assigned.
     */
    private class JiaofeeListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jiaofeeBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return jiaofeeBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById only runs
            // when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.jiaofeehistorylist, null);
                viewHolder = new ViewHolder();
                viewHolder.paytime = (TextView) convertView.findViewById(R.id.jiaofee_time);
                viewHolder.fee = (TextView) convertView.findViewById(R.id.ed_money);
                viewHolder.level = (TextView) convertView.findViewById(R.id.level);
                viewHolder.starttime = (TextView) convertView.findViewById(R.id.starttime);
                viewHolder.endtime = (TextView) convertView.findViewById(R.id.endtime);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            JiaofeeBean.JiaofeelistBean jiaofeelistBean = jiaofeeBeans.get(position);

            // All three time fields go through the same formatter; the start and end times get the
            // 起 and 止 prefixes.
            viewHolder.paytime.setText(Utils.getFormatedDateTime2(jiaofeelistBean.paytime));
            // The fee string is divided by 100 before display, so "5900" is shown as 59.0元.
            viewHolder.fee.setText(Double.parseDouble(jiaofeelistBean.fee) / 100 + "元");
            // Only level "2" is labelled SVIP; every other value, including "1", is labelled VIP.
            if (jiaofeelistBean.level.equals("2")) {
                viewHolder.level.setText("SVIP金额");
            } else {
                viewHolder.level.setText("VIP金额");
            }
            viewHolder.starttime.setText("起" + Utils.getFormatedDateTime2(jiaofeelistBean.starttime));
            viewHolder.endtime.setText("止" + Utils.getFormatedDateTime2(jiaofeelistBean.endtime));
            return convertView;
        }

        class ViewHolder {
            TextView paytime;
            TextView fee;
            TextView level;
            TextView starttime;
            TextView endtime;
        }
    }
}
