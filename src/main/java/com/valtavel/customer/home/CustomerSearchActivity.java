/*
 * Lets a shop search its customers. On open it posts for a nearby-customer list for the shop.
 * Typing, the go button or the keyboard action post a keyword search instead. Both kinds of reply
 * pass the same 20-character emptiness test and, when long enough, are parsed into customerBeans
 * and shown through the inner ListViewAdapter. Each row opens CustomerActivity for that customer,
 * and tapping its phone number opens the dialer.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.CustomerListBean;
import com.valtavel.customer.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class CustomerSearchActivity extends Activity {
    private ImageView backLeft;
    private EditText search_edittext;
    private ImageView searching_go;
    private TextView tv_nodata;
    private ListView customerList;
    private ProgressBar webProgressBar;

    private Context context;
    private MyApp application;

    private String shopid;
    /**
     * The -1 default is overwritten in onCreate by the shouzhi extra, and the value is sent
     * unchanged with both kinds of request.
     */
    private String shouzhi = "-1";

    /**
     * Replaced wholesale on each bound reply; the adapter reads this field directly, so it is set
     * before setAdapter is called.
     */
    private ArrayList<CustomerListBean> customerBeans;
    private ListViewAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customersystem_search);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //set the status bar color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        //set the status bar text color to black —— 讓狀態欄的文字和圖標顏色為黑
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) this.getApplication();
        Intent customerintent = getIntent();
        shopid = customerintent.getStringExtra("shopid");
        shouzhi= customerintent.getStringExtra("shouzhi");

        // Views and listeners are bound before the first request so its callback can reach them,
        // and the nearby list is the screen's initial content.
        findview();
        setlinstener();
        getnearbysearchcustomerlistofshop();

    }

    /**【商家】搜索附近会员*/
    private void getnearbysearchcustomerlistofshop() {
        // Posts the token, shopid and shouzhi with no keyword; a body over 20 characters is bound
        // to the list, and a shorter one shows the no-results text.
        OkGo.<String>post("https://www.shop-customer.example/customer/getnearbysearchcustomerlistofshop.php?action=getnearbysearchcustomerlistofshop")// 請求方式和請求url
                .params("token", application.token)
                .params("shopid", shopid)
                .params("shouzhi", shouzhi)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        if (response.body().length()>20){
                            customerList.setVisibility(View.VISIBLE);
                            tv_nodata.setVisibility(View.GONE);
                            bindDatatoListView(response.body());
                        }else {
                            customerList.setVisibility(View.GONE);
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("没有搜索到相似的结果");
                        }

                    }
                });
    }


    /**
     * Three triggers lead to search(): the keyboard editor action, the go button, and text edits,
     * with edits limited by the length rules below.
     */
    private void setlinstener() {
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every action id, so the keyboard's own default handling for the
                // action does not run.
                search();
                return true;

            }
        });
        searching_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit leaving 1 to 14 characters fires its own request, so several replies
                // can be in flight; a keyword reply fills the list only while its keyword is still
                // in the box. At 15 or more nothing
                // is sent while typing, though the go button still accepts exactly 15 trimmed
                // characters. This length counts spaces while search() trims, so a box holding
                // only spaces shows the toast.
                if (editable.length()>0){
                    if (editable.length()<15){
                        search();
                    }
                }else if(editable.length()==0){
                    // An emptied box brings back the nearby list instead of calling search(),
                    // which would reject the empty keyword with a toast.
                    getnearbysearchcustomerlistofshop();
                }
            }
        });
    }

    /**【商家】筛选搜索客户*/
    private void search() {
        // Trimming sends " ab " as "ab", and the same trimmed text is compared again when the
        // reply arrives.
        String keyword = search_edittext.getText().toString().trim();
        // Accepts 1 to 15 trimmed characters, and isEmpty already covers the below-1 case; for
        // example, 16 characters show the toast, refocus the box and put the cursor at its end so
        // the user can shorten it.
        if (TextUtils.isEmpty(keyword)||keyword.length()<1||keyword.length()>15) {
            Toast.makeText(context, "搜索关键词不能太短或太长", Toast.LENGTH_SHORT).show();
            search_edittext.setFocusable(true);
            search_edittext.requestFocus();
            search_edittext.setSelection(search_edittext.length());
        }else {
            OkGo.<String>post("https://www.shop-customer.example/customer/searchcustomerofshop.php?action=searchcustomerofshop")// 請求方式和請求url
                    .params("token", application.token)
                    .params("shopid",shopid)
                    .params("shouzhi",shouzhi)
                    .params("keyword", keyword)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e(response.body());
                            // keyword is captured by the callback, so if the box went from "ab" to
                            // "abc" the "ab" reply returns here and only the "abc" reply can bind.
                            if (!keyword.equals(search_edittext.getText().toString().trim())) return;
                            if (response.body().length()>20){
                                customerList.setVisibility(View.VISIBLE);
                                tv_nodata.setVisibility(View.GONE);
                                bindDatatoListView(response.body());
                            }else {
                                customerList.setVisibility(View.GONE);
                                tv_nodata.setVisibility(View.VISIBLE);
                                tv_nodata.setText("没有搜索到相似的结果");
                            }

                        }
                    });
        }

    }

    /**
     * Each bound reply gets a new adapter over the freshly parsed list, so rows from an earlier
     * reply are never mixed in.
     */
    private void bindDatatoListView(String response) {
        customerBeans = CustomerListBean.arrayCustomerBeansFromData(response);
        adapter = new ListViewAdapter();
        customerList.setAdapter(adapter);
    }

    private void findview() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searching_go = findViewById(R.id.searching_go);
        search_edittext = findViewById(R.id.search_edittext);
        tv_nodata = findViewById(R.id.tv_nodata);
        webProgressBar = findViewById(R.id.webProgressBar);
        customerList = findViewById(R.id.customerList);
    }




    /**
     * An inner class, so it reads customerBeans, context and shopid from the activity; each row's
     * position doubles as its item id.
     */
    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return customerBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return customerBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row inflates customer_item and caches its five child views
            // in a ViewHolder set as the tag, and a reused row reads them back from that tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.customer_item, null);
                holder.headimg = convertView.findViewById(R.id.id_headimg);
                holder.name = convertView.findViewById(R.id.name);
                holder.mobile = convertView.findViewById(R.id.mobile);
                holder.address = convertView.findViewById(R.id.address);
                holder.rank = convertView.findViewById(R.id.rank);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CustomerListBean bean = customerBeans.get(position);
            // Listeners are set again on every bind, so a recycled row opens the customer it now
            // shows, not the one it first displayed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CustomerActivity.class);
                    // CustomerActivity receives the customer's id as cid together with this shop's
                    // shopid.
                    intent.putExtra("cid", bean.id);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                }
            });
            holder.name.setText(bean.name);
            holder.mobile.setText(bean.mobile);
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.mobile));
                    // ACTION_DIAL only fills in the number in the dialer; no call is placed until
                    // the user confirms there.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            holder.address.setText(bean.address);
            // The rank is followed by a star, so a rank of 3 reads "3★".
            holder.rank.setText(bean.rank + "★");
            // Corners are rounded with a 10-pixel radius; an empty headimg loads a default avatar,
            // and otherwise the stored relative path is appended to the server's customer base
            // path.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(context)
                    .load(TextUtils.isEmpty(bean.headimg) ? "https://www.shop-customer.example/customer/user/himg.jpg" : "https://www.shop-customer.example/customer/" + bean.headimg)
                    .apply(options)
                    .into(holder.headimg);

            return convertView;
        }


        /**
         * Holds the five child views looked up once per inflated row.
         */
        class ViewHolder {
            ImageView headimg;
            TextView name;
            TextView mobile;
            TextView address;
            TextView rank;
        }

    }
}
