/*
 * Lists the signed-in user's withdrawal records, reusing the invite-list layout with its menu
 * label hidden. onCreate styles the status bar, runs findView and then getData. getData posts the
 * stored token and either shows the empty message or parses the body into tiXianBeans and installs
 * a new TiXianAdapter, and pull-to-refresh repeats getData. Each row shows the WeChat nickname and
 * avatar, a formatted time and the cash amount.
 */
package com.valtavel.customer.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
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

import java.util.List;

public class MyTiXianJiLu extends AppCompatActivity {


    private Context context;
    private TextView right_text,center_title;
    private ImageView back;
    private TextView nodata;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private List<TiXianBean> tiXianBeans;
    private TiXianAdapter tiXianAdapter;
    private RefreshLayout refreshLayout;
    private MyApp application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_my_invite_persons with MyInvitePersons, so findView looks up the same
        // ids: right_text, refreshLayout, recyclerView and nodata.
        setContentView(R.layout.activity_my_invite_persons);
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//绘制系统栏背景，否则调用setStatusBarColor无效
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));//为SDK 21增加状态栏颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//关键，实现状态栏图标和字体颜色变为深色
        context = this;
        application = (MyApp) getApplication();
        findView();
        getData();
    }


    private void findView() {
        right_text = findViewById(R.id.right_text);
        // Alpha 0 only makes the label invisible; it still takes its space, and no click listener
        // is set on it here.
        right_text.setAlpha(0);

        center_title = findViewById(R.id.center_title);
        center_title.setText("我的提现记录");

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

        // As on the invite screen, the indicator stop is timed at 1000 ms and is not tied to the
        // response arriving.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getData();
                refreshLayout.finishRefresh(1000);//延迟1000毫秒结束刷新
            }
        });


    }

    /**
     * The success handler touches views, so findView must have run first; only onSuccess is
     * overridden.
     */
    private void getData() {
        OkGo.<String>post("https://www.crm-app.example/customer/getmycashlist.php?action=getmycashlist")
                .params("token",application.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // Bodies of 20 characters or fewer, such as "[]", are treated as no
                        // records and never parsed.
                        if (response.body().length()> 20){
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            bindDatatoListView(response.body());
                        }else {
                            recyclerView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                            nodata.setText("我还没有提现记录");
                        }
                    }
                });
    }

    /**
     * Replaces the list, adapter and layout manager together, so getItemCount reads the list the
     * current adapter was built for.
     */
    private void bindDatatoListView(String json) {
        tiXianBeans = TiXianBean.arrayTiXianBeanFromData(json);
        // The title gets the record count appended; for example, five records give the base title
        // followed by 5.
        center_title.setText("我的提现记录"+tiXianBeans.size());
        tiXianAdapter = new TiXianAdapter();
        recyclerView.setAdapter(tiXianAdapter);
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
    }

    class TiXianAdapter extends RecyclerView.Adapter<TiXianAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_tixian_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
            final TiXianBean bean = tiXianBeans.get(position);
            myViewHolder.user_name.setText(bean.wxnickname);
            // wxheadimg is a relative path joined to the fixed image base before Glide loads it.
            Glide.with(context).load("https://www.crm-app.example//customer/"+bean.wxheadimg).into(myViewHolder.user_avatar);
            // addtime is passed as the raw string to Utils.getFormatedDateTime2 for display.
            myViewHolder.tixiantime.setText(Utils.getFormatedDateTime2(bean.addtime));
            // cash is divided by 100 as a double and prefixed with ¥, so "1250" shows as "¥12.5"
            // and "800" as "¥8.0".
            myViewHolder.userfanyongmoney.setText("¥"+(Double.parseDouble(bean.cash)/100));
        }

        @Override
        public int getItemCount() {
            return tiXianBeans.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView user_avatar;
            TextView user_name;
            TextView tixiantime,userfanyongmoney;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                user_avatar = itemView.findViewById(R.id.user_avatar);
                user_name = itemView.findViewById(R.id.user_name);
                tixiantime = itemView.findViewById(R.id.tixiantime);
                userfanyongmoney = itemView.findViewById(R.id.userfanyongmoney);
            }
        }
    }

}
