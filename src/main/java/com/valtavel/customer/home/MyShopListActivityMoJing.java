/*
 * Shows the shops the signed-in user may enter and lets them pick the one the app opens by
 * default. onCreate wires the views and fetches the list. onResume and each successful change
 * fetch it again, and processData installs a fresh MyAdapter over the parsed ShopBean list. Each
 * row's checkbox posts the default choice, then stores the chosen shop's shopid in the MyApp
 * instance and in CacheUtils so later queries start from that shop. A long press on a non-default
 * row opens a dialog that posts two removal requests in sequence, the second only after the first
 * answers "ok".
 */
package com.valtavel.customer.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.bean.ShopBean;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;

//设置我的全部店，那个默认的店可以进入，所有的查询都以那个店作为基础来查询
public class MyShopListActivityMoJing extends AppCompatActivity {
    /**
     * Shared application object: supplies the token sent with every request here and receives
     * mshopid when the default shop changes.
     */
    private MyApp application;
    private Context context;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private MyAdapter recycleAdapter;
    /**
     * Rows from the latest list response; each reload replaces the whole list.
     */
    private ArrayList<ShopBean> shopBeans;
    private String shopid;
    private ImageView backLeft, search;
    private TextView title;
    private TextView right_text;
    private RelativeLayout rl_goto_open_mshop;

    @Override   //Bundle是一个数据容器，可以保存基本的数据类型，例如整形，字符串xxx等。
    //这里传进来的Bundle saveInstanceState就是销毁之前要进行的保存工作的引用。这里保存这部分，并在之后使用(重建)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//使用bundle对app的各个部分进行保存，重建。
        setContentView(R.layout.activity_myopenshop);
        Window window = getWindow();
        //由窗口绘制系统栏背景，setStatusBarColor才能生效
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding)); //在这里可以通过R.color.xxx.获取一个color.xml文件中的xx值。

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);    //让状态栏图标变成黑色
        // Every toast and Glide call and the adapter use this context, so it is set before getData
        // can start a request whose callback needs it.
        context = this;
        application = (MyApp) getApplication();
        findView();
        getData();
    }

    /**
     * Posts the token and, on success, treats a body longer than 20 characters as a shop list to
     * parse. Anything shorter hides the list and shows the no-shop-yet toast. Only onSuccess is
     * overridden here.
     */
    private void getData() {
        OkGo.<String>post("https://shop.example/customer/getMyCanEndtershoplist.php?action=getMyCanEndtershoplist")
                .params("token", application.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("response.body():" + response.body());
                        // Example: a two-character reply such as [] takes the else branch, as does
                        // any reply of 20 characters or fewer.
                        if (response.body().length() > 20) {
                            recyclerView.setVisibility(View.VISIBLE);
                            processData(response.body());
                        } else {
                            Toast.makeText(context, "还没有开店,请先开店!", Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);//隐藏
                        }

                    }
                });
    }

    /**
     * Each call parses the whole JSON body and sets a new layout manager and a new adapter, so the
     * list starts again from the top with freshly bound listeners.
     */
    private void processData(String jsonData) {
        shopBeans = ShopBean.arrayShopBeanFromData(jsonData);
        manager = new LinearLayoutManager(context);//以下三行设置RecyclerView
        recyclerView.setLayoutManager(manager);
        recycleAdapter = new MyAdapter(context, shopBeans);
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Looks up and sets up the title bar and the list. It runs before getData because the request
     * callbacks use recyclerView.
     */
    private void findView() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText("设置默认进入的店");
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);//隐藏不可见
        right_text = findViewById(R.id.right_text);
        right_text.setText("开新店");
        //把右上角“开新店”字隐藏
        // public static final int GONE = 8。”gone”顾名思义，孩子死了，就消失了连占位都没了。
        right_text.setAlpha(0); //使其完全透明，仍然占位

        recyclerView = findViewById(R.id.recyclerView);
    }


    /**
     * Android calls this after onCreate too, so on first start both methods call getData; after
     * that the list refreshes each time the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Binds each ShopBean to a row. Every listener set in onBindViewHolder captures that row's own
     * ShopBean, so taps act on the shop that was shown when the row was bound.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private final Context mContext;
        private final LayoutInflater mInflater;
        /**
         * The same list instance the activity parsed; the adapter only reads it.
         */
        private final ArrayList<ShopBean> shopBeans;

        public MyAdapter(Context mContext, ArrayList<ShopBean> shopBeans) {
            this.mContext = mContext;
            this.shopBeans = shopBeans;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets RecyclerView add the row itself while the
            // parent's layout params still apply.
            View view = mInflater.inflate(R.layout.customershop_yuangongitem, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ShopBean shopBean = shopBeans.get(position);
            shopid = shopBean.id;
            holder.name.setText(shopBean.title);
            holder.mobile.setText(shopBean.phone);
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopBean.phone));
//ACTION_DIAL：需要：Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);无电话权限号码会自动填充
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            // Every row shows this same label; only its size and colour mark the default shop.
            holder.address.setText("默认进入的店");
            if (shopBean.moren.equals("1")){    //1表示是默认的进来的店
                // setTextSize uses sp here: 19 for the default shop, 14 for the others.
                holder.address.setTextSize(19);
                holder.address.setTextColor(Color.parseColor("#FF3399"));
            }else {
                holder.address.setTextSize(14);
                holder.address.setTextColor(Color.parseColor("#333333"));
            }
            holder.tv_time_date.setText(Utils.getFormatedDateTime2(shopBean.addtime) + "开设");
            // images holds relative paths joined by "|". For example, a.jpg|b.jpg becomes two full
            // URLs and the first one is loaded. An empty images string still splits into one empty
            // element, so get(0) does not fail, and the isEmpty check below picks the fallback
            // picture instead.
            String[] imageUrls = shopBean.images.split("\\|");
            //给每个图片路径加上服务器地址前缀
            for (int i = 0; i < imageUrls.length; i++) {
                imageUrls[i] = "https://shop.example/customer/" + imageUrls[i];
            }
            ArrayList<String> imageUrlList = new ArrayList<>(Arrays.asList(imageUrls));
            //取第一张图片作为店铺头像
            String firstImageUrl = imageUrlList.get(0);
            // Rounds the avatar's corners with a 10-pixel radius.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(context).load(TextUtils.isEmpty(shopBean.images) ? "https://shop.example/android/user/himg.jpg" : firstImageUrl)
                    .apply(options).into(holder.headimg);

            //先移除复用视图上旧的监听，避免setChecked触发上一个店的请求
            holder.rg_allowpower.setOnCheckedChangeListener(null);
            holder.rg_allowpower.setChecked(shopBean.moren.equals("1"));   //一进来就加载数据，进行选择，而不是划来划去才能显示

            // Fires only on the user's taps after the setChecked above. It sends 1 or 0 for this
            // row's id. On an ok reply the app switches its current shop to this row's shopid,
            // which is a different field from the id posted. It saves that value under mshopid and
            // reloads, so the highlight and checkbox on the other rows follow the server.
            holder.rg_allowpower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    OkGo.<String>post("https://shop.example/customer/morenEntershopAct.php?action=morenEntershopAct")
                            .params("token", application.getToken())
                            .params("id", shopBean.id)
                            .params("moren", isChecked ? "1" : "0")
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String s = response.body();
                                    // Only a body of exactly "ok" counts. Any other reply leaves
                                    // the state and the list unchanged and shows no message.
                                    if ("ok".equals(s)) {
                                        Toast.makeText(context, "修改默认进入的店成功", Toast.LENGTH_SHORT).show();
                                        application.mshopid = shopBean.shopid;    //切换成这个默认的店
                                        CacheUtils.putString(context,"mshopid",shopBean.shopid);
                                        LogUtil.e("修改默进的application.mshopid:"+application.mshopid);
                                        getData();  //重新更新一下列表
                                    }
                                }
                            });

                }
            });

            // Returning true consumes the long press, so no click follows it. The default shop
            // can't be removed from here.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (shopBean.moren.equals("1"))
                        Toast.makeText(context, "此店是当前的默认进入,不能删除", Toast.LENGTH_SHORT).show();
                    else {
                        showcommondialog(shopBean.id);
                    }
                    return true;
                }
            });
        }

        /**
         * Asks the user to confirm removing one shop entry by its id. On confirm it posts
         * isdeletemorenEnterShop first; only an ok reply there triggers deleteyuangongAct, and
         * only an ok reply from that shows success and reloads. A non-ok first reply shows the
         * cannot-delete toast; a non-ok second reply shows nothing.
         */
        private void showcommondialog(String id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.indicator_input_error);
            builder.setTitle("确定移除此默认进入别人的店");
            builder.setMessage("移除此默认进入别人的店后,只能由店主才能加回来!");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OkGo.<String>post("https://shop.example/customer/isdeletemorenEnterShop.php?action=isdeletemorenEnterShop")
                            .params("token", application.getToken())
                            .params("id", id)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String s = response.body();
                                    LogUtil.e(s);
                                    if ("ok".equals(s)) {
                                        OkGo.<String>post("https://shop.example/customer/deleteyuangongAct.php?action=deleteyuangongAct")
                                                .params("token", application.getToken())
                                                .params("id", id)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        String s = response.body();
                                                        LogUtil.e(s);
                                                        if ("ok".equals(s)) {
                                                            Toast.makeText(context, "移除此默认进入别人的店成功", Toast.LENGTH_SHORT).show();
                                                            getData();  //刷新列表
                                                        }
                                                    }
                                                });
                                    } else {
                                        Toast.makeText(context, "不能删除自己基本店自己的默认进入", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
            // Cancel does nothing beyond the dialog's own dismissal.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

        @Override
        public int getItemCount() {
            return shopBeans.size();
        }

        /**
         * Looks up the row's views once per inflated layout, so binding doesn't repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headimg;
            private TextView name, tv_time_date, mobile, address;
            /**
             * This checkbox both shows and sets whether the row is the default shop.
             */
            private CheckBox rg_allowpower;

            public ViewHolder(View itemView) {
                super(itemView);
                headimg = itemView.findViewById(R.id.id_headimg);
                name = itemView.findViewById(R.id.name);
                mobile = itemView.findViewById(R.id.mobile);
                address = itemView.findViewById(R.id.address);
                tv_time_date = itemView.findViewById(R.id.tv_time_date);
                rg_allowpower = itemView.findViewById(R.id.rg_allowpower);
            }
        }
    }
}
