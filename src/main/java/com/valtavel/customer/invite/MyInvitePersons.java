/*
 * Shows the signed-in user's invited customers in a pull-to-refresh list, with a per-row
 * withdrawal request and WeChat sharing of an invite link. onCreate styles the status bar, wires
 * views in findView and calls getData. getData posts the stored token and then either shows the
 * empty message or parses the body into inviteBeans and installs a fresh OutsideAdapter. The
 * adapter reads inviteBeans for every row; when a row's afee exceeds its acash, it shows a button
 * that posts that row's id and reports the server's reply in a toast. The header menu opens the
 * withdrawal-record screen or builds a WeChat share request on a background thread.
 */
package com.valtavel.customer.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.main.PersonPayYearFee;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.ImageUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class MyInvitePersons extends AppCompatActivity {
    private Context context;
    private TextView center_title, right_text;
    private ImageView back;
    private TextView nodata;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Assigned only in bindDatatoListView, before the adapter that reads it is created, and
     * replaced on every successful load.
     */
    private ArrayList<InviteBean> inviteBeans;
    private OutsideAdapter outsideAdapter;
    private RefreshLayout refreshLayout;
    private MyApp application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_persons);
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//绘制系统栏背景，否则调用setStatusBarColor无效
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));//为SDK 21增加状态栏颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//关键，实现状态栏图标和字体颜色变为深色
        context = this;
        application = (MyApp) getApplication();
        // findView must run before getData because the network callback touches recyclerView,
        // nodata and center_title.
        findView();
        getData();
    }


    private void findView() {
        right_text = findViewById(R.id.right_text);
        right_text.setText("菜单");
        // The text label also serves as the anchor view that showPopupMenu attaches the popup to.
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });
        center_title = findViewById(R.id.center_title);
        center_title.setText("我邀请的客户");

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata = findViewById(R.id.nodata);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 经典 样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        //设置 Footer 为 经典 样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));

        // The indicator's stop is timed rather than tied to the response, so a slow reply can land
        // after the indicator has already closed.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getData();
                refreshLayout.finishRefresh(1000);//延迟1000毫秒结束刷新
            }
        });


    }

    /**
     * Posts the token held by MyApp; only onSuccess is overridden here, so the outcome of other
     * responses is left to the callback's defaults.
     */
    private void getData() {
        OkGo.<String>post("https://www.crm-app.example/customer/getmyinvitelist.php?action=getmyinvitelist")
                .params("token",application.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // The body counts as a list only when it is longer than 20 characters; an
                        // empty array "[]" (2 characters) or any short reply shows the empty
                        // message, and no JSON is parsed in that branch.
                        if (response.body().length()> 20){
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            bindDatatoListView(response.body());
                        }else {
                            recyclerView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("我还没有邀请到客户");
                        }
                    }
                });
    }

    /**
     * Each call builds a new adapter and layout manager instead of notifying the old one, so a
     * refresh redraws the list from scratch.
     */
    private void bindDatatoListView(String json) {
        inviteBeans = InviteBean.arrayInviteBeanFromData(json);
        // Appends the entry count to the title; for example, three parsed entries give the base
        // title followed by 3.
        center_title.setText("我邀请的客户"+inviteBeans.size());
        outsideAdapter = new OutsideAdapter();
        recyclerView.setAdapter(outsideAdapter);
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
    }

    class OutsideAdapter extends RecyclerView.Adapter<OutsideAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.inviteuser_recycler_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
            // position indexes inviteBeans directly, and bindDatatoListView keeps the list and
            // adapter in step by replacing both together.
            final InviteBean bean = inviteBeans.get(position);
            myViewHolder.user_name.setText(bean.nickname);
            // headimg is joined to the fixed image base as a relative path and loaded by Glide
            // into the row's avatar.
            Glide.with(context).load("https://www.crm-app.example//customer/"+bean.headimg).into(myViewHolder.user_avatar);
            // Status "2" and "3" each pick one of the two labels; any other value sets empty text,
            // which also clears a label left over from a recycled row.
            myViewHolder.user_status.setText(bean.status.equals("2")?"已登录":bean.status.equals("3")?"VIP":"");


            // Opens UserHomeActivity for the row, passing field b as the userid extra.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserHomeActivity.class);
                    intent.putExtra("userid", bean.b);
                    context.startActivity(intent);
                }
            });

            myViewHolder.userfanyongmoney.setVisibility(View.VISIBLE);
            // afee is shown divided by 100 through a double, so "500" displays as "5.0" and "1234"
            // as "12.34".
            myViewHolder.userfanyongmoney.setText(""+Double.parseDouble(bean.afee)/100);
            // The button appears only when afee is strictly greater than acash, both parsed as
            // int; afee "500" with acash "200" shows it, and equal values hide it.
            if (Integer.parseInt(bean.afee)>Integer.parseInt(bean.acash)){
                myViewHolder.paybtn.setVisibility(View.VISIBLE);
                myViewHolder.paybtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is hidden before the request goes out so the same row cannot
                        // be submitted again; it reappears only when the row is bound again with
                        // afee still above acash.
                        myViewHolder.paybtn.setVisibility(View.GONE);
                        // Sends the token and this row's id; the reply is matched by exact string,
                        // and any body other than the three known values falls through to the
                        // generic accepted message.
                        OkGo.<String>post("https://www.crm-app.example/customer/tixianmoney1dai.php?action=tixianmoney1dai")
                                .params("token", application.getToken())
                                .params("id", bean.id)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtil.e(response.body());
                                        String tixianmsg;
                                        // This reply also opens PersonPayYearFee before the toast
                                        // is shown.
                                        if (response.body().equals("qujiaofee")){ //没有支付
                                            LogUtil.e("没有支付,跳转到支付页面");
                                            Intent intent = new Intent(context, PersonPayYearFee.class);
                                            startActivity(intent);
                                            tixianmsg = "交费后,才可提现";
                                        } else if (response.body().equals("noopenid")) {
                                            tixianmsg = "没有openid没有对接微信";
                                        } else if (response.body().equals("payok")) {
                                            tixianmsg = "请查阅微信零钱账单!";
                                        }else {
                                            tixianmsg = "提现指令已受理,等5分钟后,查阅微信零钱账单.如有问题请致电客服13800000000";
                                        }
                                        Toast.makeText(context,tixianmsg,Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
            }else{
                // Hiding in this branch matters because row views are recycled; without it, a
                // button shown for an earlier row would stay visible.
                myViewHolder.paybtn.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return inviteBeans.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView user_avatar;
            TextView user_name;
            RecyclerView recyclerviewofsonuser;
            TextView user_status,userfanyongmoney,paybtn;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                user_avatar = itemView.findViewById(R.id.user_avatar);
                user_name = itemView.findViewById(R.id.user_name);
                recyclerviewofsonuser = itemView.findViewById(R.id.recyclerviewofsonuser);
                user_status = itemView.findViewById(R.id.user_status);
                userfanyongmoney = itemView.findViewById(R.id.userfanyongmoney);
                paybtn = itemView.findViewById(R.id.paybtn);
            }
        }
    }

    /**
     * Builds the header menu on each tap; item ids without a case return false, so the click is
     * not consumed.
     */
    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(context, right_text);
        //绑定要加载的 menu
        popupMenu.inflate(R.menu.menu_invite);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id){
                    case R.id.ll_tianxianjilu:
                        totixianjilu();
                        break;
                    // The boolean selects the share target inside zhuangfawx: false posts to the
                    // timeline, true to a chat session.
                    case R.id.ll_zhuanfa_friends:
                        zhuangfawx(false);
                        break;
                    case R.id.zhuanfawx:
                        zhuangfawx(true);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
        //显示(这一行代码不要忘记了)
        popupMenu.show();
    }

    private void totixianjilu() {
        Intent intent = new Intent(context, MyTiXianJiLu.class);
        startActivity(intent);
    }

    /**
     * Registers the app with WeChat and builds a web-page message whose link carries the cached
     * userid as the a parameter, then sends it from a new thread; sharefriend true targets a chat
     * session and false the timeline.
     */
    public void zhuangfawx(boolean sharefriend) {

        final IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, MyApp.WX_APP_ID, true);
        //将应用注册到微信
        mWXApi.registerApp(MyApp.WX_APP_ID);

        //声明需要发送的网页信息
        WXWebpageObject  webpage = new WXWebpageObject ();
        webpage.webpageUrl = "https://www.crm-app.example/customer/org/index.html?a="+ CacheUtils.getString(context,"userid");

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = "客户管理app:为您管理客户关系,等于一位贴身秘书加一位全职会计,两个人帮助您生产生活提高效率";

        // The share title is prefixed with the user's nickname only when MyApp holds a non-empty
        // one.
        if (!TextUtils.isEmpty(application.nickname)){
            msg.title =application.nickname+"您的好友分享给您的客户管理app,请您使用!";
        }else{
            msg.title ="您的好友分享给您的客户管理app,请您使用!";
        }

        // 构造缩略图
        final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        // The logo is scaled to 120 by 120 for the thumbnail and the decoded source is recycled
        // right after, so only the scaled bitmap is used from here on.
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(bmp, 120, 120, true)};
        bmp.recycle();

        // Encoding the thumbnail to bytes and calling sendReq run off the main thread; msg,
        // mWXApi, thumbBmp and sharefriend are captured by the Runnable.
        new Thread(new Runnable() {
            public void run() {
                msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp[0], true);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = Utils.buildTransction("webpage");
                req.message = msg;
                if (!sharefriend){
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                }else{
                    req.scene = SendMessageToWX.Req.WXSceneSession;//聊天界面
                }
                mWXApi.sendReq(req);
            }
        }).start();
    }


}
