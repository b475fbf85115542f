/*
 * Lists persons fetched from the server and narrows them by keyword as the user types. onCreate
 * binds views and loads the full list through getData. search checks the trimmed box text and
 * posts it with the token. Both replies go through processData, which parses PersonBean objects
 * and installs a new adapter. The text watcher links the two paths: a non-empty box runs search
 * and an emptied box reloads the full list.
 */
package com.valtavel.customer.search;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.PersonBean;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class AddedPersonsListActivity extends AppCompatActivity {

    private Context context;

    private ImageView back;
    private TextView right_text;

    private SearchAdapterSmall personadapter;

    private MyApp application;
    private TextView tv_nodata;

    private RecyclerView recyclerView;
    private GridLayoutManager manager;

    private ArrayList<PersonBean> PersonBeans;
    private EditText tv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide(); //去掉标题栏

        setContentView(R.layout.activity_search_personlist);

        context = this;
        application = (MyApp) getApplication();

        findView();

        getData();
    }

    //输入框获取焦点
    private void getfocuskeyboard() {
        // Focus must land on the field before showSoftInput, because the keyboard attaches to the
        // focused view.
        tv_search.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) tv_search
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it open.
        keyboard.showSoftInput(tv_search, 0);
    }

    private void search() {
        // search_key is final so the callback below can compare it with the box contents when the
        // reply arrives.
        final String search_key = tv_search.getText().toString().trim();
        // After trimming, only 1 to 15 characters pass. "  ab " becomes "ab" (length 2) and is
        // sent, while a 16-character keyword shows the toast and nothing is posted.
        if (TextUtils.isEmpty(search_key) || search_key.length() < 1 || search_key.length() > 15) {
            Toast.makeText(context, "搜索关键词不能太短或太长", Toast.LENGTH_SHORT).show();
            tv_search.setFocusable(true);
            tv_search.requestFocus();
            // Puts the cursor at the end of the rejected text so the user can keep editing it.
            tv_search.setSelection(search_key.length());
            return;
        }

        // The keyword and the token both go in the POST body. Each call starts a separate request,
        // so several can be in flight while the user types.
        OkGo.<String>post("https://www.app-server.example/customer/getAddedLogPersonsListforKey.php?action=getAddedLogPersonsListforKey")//
                .params("token", application.getToken())//
                .params("keyword", search_key)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // A reply to a keyword no longer in the box is dropped.
                        if (!search_key.equals(tv_search.getText().toString().trim())) return;
                        // Same 20-character emptiness test as getData, but with a message that
                        // says the search found nothing.
                        if (response.body().length() < 20) {//为空
                            recyclerView.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("没有搜索到近似的结果");
                        } else if (response.body().length() > 20) {//不为空

                            recyclerView.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);

                            processData(response.body());
                        }

                    }
                });
    }

    /**
     * Loads the unfiltered list. It runs once at start and again whenever the box is emptied.
     */
    private void getData() {
        OkGo.<String>post("https://www.app-server.example/customer/getAddedLogPersonsList.php?action=getAddedLogPersonsList")//
                .params("token", application.getToken())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        if (response.body().length() < 20) {//为空
                            recyclerView.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            // Overwrites any earlier no-results text left by a search.
                            tv_nodata.setText("没有找到");
                        } else if (response.body().length() > 20) {//不为空

                            recyclerView.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);

                            processData(response.body());
                        }

                    }
                });
    }

    /**
     * Each reply builds a new adapter and layout manager instead of updating the old list in
     * place.
     */
    private void processData(String json) {
        PersonBeans = PersonBean.arrayPersonBeanFromData(json);
        personadapter = new SearchAdapterSmall(context, PersonBeans);
        recyclerView.setAdapter(personadapter);
        manager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(manager);

    }

    private void findView() {

        right_text = findViewById(R.id.right_text);
        // The right-hand title text serves as the search button, so a search can also be run on
        // demand.
        right_text.setText("搜索");
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        tv_search = findViewById(R.id.tv_search);

        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires a request on every edit while the untrimmed text is 1 to 14 characters. At
                // 15 or more nothing is sent from here, although the search button accepts exactly
                // 15 trimmed characters. Each response replaces the list; a search reply is shown
                // only while its keyword is still in the box.
                if (s.length() > 0 && s.length() < 15) {
                    search();
                } else if (s.length() == 0) {
                    getData();
                }
            }
        });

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


    /**
     * Every resource lookup builds a default Configuration (font scale 1 among its defaults),
     * applies it to the shared Resources and then returns them. The text size therefore ignores
     * the system font setting, and the reset repeats on each call.
     */
    @Override
    public Resources getResources() {//还原字体大小
        Resources resources =super.getResources();
        Configuration configuration=new Configuration();
        configuration.setToDefaults();//重置
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
