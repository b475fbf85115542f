/*
 * Shows the signed-in user's payment records in a one-column list. onCreate runs findView before
 * getData, because the network callback writes to the views that findView looks up. getData posts
 * the app token, and the reply's length decides between the list and the no-data label.
 * processData parses the body into PayBean objects, installs a new adapter and puts the record
 * count in the title.
 */
package com.valtavel.customer.mine.admin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class PayListActivity extends AppCompatActivity {

    private Context context;

    private ImageView back;
    private TextView center_title;
    private TextView right_text;

    private PayAdapter payadapter;

    private MyApp application;
    private TextView tv_nodata;

    private RecyclerView recyclerView;
    private GridLayoutManager manager;

    private ArrayList<PayBean> payBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide(); //去掉标题栏

        setContentView(R.layout.activity_pay_list);

        context = this;
        application = (MyApp) getApplication();

        findView();
        getData();
    }


    /**
     * The token comes from the application object; the callback runs on the main thread, so it can
     * touch views directly.
     */
    private void getData() {
        OkGo.<String>post("https://www.app-server.example/customer/getUserPayList.php?action=getUserPayList")//
                .params("token", application.getToken())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // A short body such as "[]" (2 characters) counts as empty. A body of
                        // exactly 20 characters matches neither branch, so the views stay as they
                        // were.
                        if (response.body().length() < 20) {//为空
                            recyclerView.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else if (response.body().length() > 20) {//不为空

                            recyclerView.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);

                            processData(response.body());
                        }

                    }
                });
    }

    /**
     * Each call replaces the list, the adapter and the layout manager. With three records the
     * title reads "账单列表:3条".
     */
    private void processData(String json) {
        payBeans = PayBean.arrayPayBeanFromData(json);
        payadapter = new PayAdapter(context, payBeans);
        recyclerView.setAdapter(payadapter);
        manager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(manager);
        center_title.setText("账单列表:" + payBeans.size() + "条");
    }

    private void findView() {
        right_text = findViewById(R.id.right_text);
        // Alpha 0 makes the right-hand text invisible, but it still keeps its place in the layout.
        right_text.setAlpha(0f);
        center_title = findViewById(R.id.center_title);
        center_title.setText("账单列表");

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        tv_nodata = findViewById(R.id.tv_nodata);

    }
}
