/*
 * Shows the staff list of one shop and lets the user add staff, remove them and switch each
 * person's access on or off. On create and on every resume, the user token and shop id are posted
 * to the server. A long enough reply is parsed into YuanGongBean rows and shown through a new
 * MyAdapter, and a short reply shows the empty panel instead. Add, remove and access changes each
 * post to their own endpoint, and only a body of exactly "ok" counts as success, which then
 * reloads or rebinds the list. The token comes from MyApp, and the shop id starts as the intent's
 * "shopid" extra but is overwritten by each bound row.
 */
package com.valtavel.customer.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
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
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.home.bean.YuanGongBean;
import com.valtavel.customer.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class ShopYuanGongActivity extends AppCompatActivity {
    private ImageView backLeft;
    /**
     * Holds the activity itself, so anonymous callbacks and the inner adapter can show toasts and
     * dialogs and build intents.
     */
    private Context context;
    private MyAdapter recycleAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Replaced as a whole by each processData call, and the adapter keeps the same list reference,
     * so changing a bean here changes what the adapter shows.
     */
    private ArrayList<YuanGongBean> userBeans;
    private TextView title;
    private ImageView search;
    private TextView right_text;
    private RelativeLayout rl_nodata;
    private MyApp application;
    /**
     * Sent with the list and add requests, and written again by onBindViewHolder from the bound
     * row's bean.
     */
    private String shopid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_yuan_gong);
        Window window = getWindow();
        //允许绘制系统栏背景,这样才能设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.bggreypddpadding));//状态栏颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏黑字

        context = this;
        // The cast needs MyApp to be the app's Application class, and its getToken value is sent
        // with every request on this screen.
        application = (MyApp) getApplication();

        Intent intent = getIntent();
        // Null if the launching intent has no "shopid" extra.
        shopid = intent.getStringExtra("shopid");

        // Must run before getData, because the network callbacks use recyclerView, rl_nodata and
        // title, which are only set here.
        findView();
        // onResume also calls getData, so the first opening of the screen sends this request
        // twice.
        getData();


    }

    /**
     * Loads the staff list asynchronously; OkGo's StringCallback delivers onSuccess on the main
     * thread, so views are changed directly there.
     */
    private void getData() {
        PostRequest<String> stringPostRequest = OkGo.<String>post("https://shop.example/customer/getyuangonglistbyshopid.php?action=getyuangonglistbyshopid").params("token", application.getToken()).params("shopid", shopid);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("response.body():" + response.body());
                // Length is the only test: a body of 20 characters or fewer, for example a
                // 12-character reply, shows the toast and the empty panel, and only longer bodies
                // are parsed.
                if (response.body().length() > 20) {
                    recyclerView.setVisibility(View.VISIBLE);//可见
                    rl_nodata.setVisibility(View.GONE);//不可见
                    processData(response.body());
                } else {
                    Toast.makeText(context, "还没有员工,点右上角请加员工!", Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);//不可见
                    rl_nodata.setVisibility(View.VISIBLE);//可见
                    // Clears any count left in the title by an earlier load.
                    title.setText("本店员工");

                }
            }
        });
    }

    /**
     * Parses the body into beans, shows the count in the title and installs a fresh adapter.
     */
    private void processData(String body) {
        userBeans = YuanGongBean.arrayYuanGongBeanFromData(body);
        // Example: three parsed staff give the title "本店员工3".
        title.setText("本店员工" + userBeans.size());

        // A new layout manager and a new adapter are made on each load, so each reload starts
        // again from the top of the list.
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recycleAdapter = new MyAdapter(context, userBeans);//得到适配器
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Binds the toolbar views and the list, and wires the back and add actions; the search icon is
     * hidden on this screen.
     */
    private void findView() {

        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title = findViewById(R.id.title);
        title.setText("本店员工");

        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);

        right_text = findViewById(R.id.right_text);
        right_text.setText("加员工");
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addyuangongDialog();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        rl_nodata = findViewById(R.id.rl_nodata);


    }


    /**
     * Asks for a staff member's mobile number and posts it with the token and the current shopid.
     */
    private void addyuangongDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.customershopaddyuangongdialog, null);
        // The mobile number is typed into the field whose id is password.
        final EditText ed_mobile = view.findViewById(R.id.password);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.indicator_input_error);
        builder.setTitle("添加员工");
        builder.setMessage("输入员工的手机号添加员工!");

        builder.setView(view);//输入员工手机号的界面


        // AlertDialog closes after any button is pressed, so an empty entry shows the toast and
        // the dialog is already gone; the user has to open it again.
        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String mobile = ed_mobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(context, "没有输入员工的手机号!", Toast.LENGTH_SHORT).show();

                } else {

                    PostRequest<String> stringPostRequest = OkGo.<String>post("https://shop.example/customer/addyuangongAct.php?action=addyuangongAct").params("token", application.getToken()).params("shopid", shopid).params("mobile", mobile);
                    stringPostRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            LogUtil.e(s);
                            // Only the exact body "ok" counts as success; any other reply shows
                            // the message that the number's user has not logged in or has already
                            // been added.
                            if ("ok".equals(s)) {
                                Toast.makeText(context, "加员工成功", Toast.LENGTH_SHORT).show();
                                // Reloads the whole list so the new staff member and the new count
                                // appear.
                                getData();
                            } else {
                                Toast.makeText(context, "手机号" + mobile + "的用户没有登录或已加入", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();

        builder.show();
    }

    /**
     * Refreshes the list when the user comes back from UserHomeActivity or the dialer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }


    /**
     * Binds one staff row per bean and handles the row's call, profile, access and remove actions.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private final LayoutInflater mInflater;
        private final Context mContext;
        /**
         * The same list object that the activity holds in its own userBeans field.
         */
        private final ArrayList<YuanGongBean> userBeans;

        public MyAdapter(Context context, ArrayList<YuanGongBean> list) {

            this.mContext = context;
            this.userBeans = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = mInflater.inflate(R.layout.customershop_yuangongitem,
                    parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            final YuanGongBean bean = userBeans.get(position);
            // Copies this row's shop id into the activity's field, so later list loads and
            // additions use the shop id of the last bound row.
            shopid = bean.shopid;

            holder.name.setText(bean.nickname);
            holder.mobile.setText(bean.mobile);
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            // The RoundedCorners radius is given in pixels.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));//圆角度数
            // TextUtils.isEmpty is true for null as well as "", so both fall back to the default
            // avatar; any other value is treated as a path under the customer base URL.
            Glide.with(context).load(TextUtils.isEmpty(bean.headimg) ? "https://shop.example/android/user/himg.jpg" : "https://shop.example/customer/" + bean.headimg)
                    .apply(options)
                    .into(holder.headimg);
            //复用的 holder 先去掉旧监听,避免 setChecked 触发上一个员工的权限修改
            holder.rg_allowpower.setOnCheckedChangeListener(null);
            // Only the string "1" checks the box; "0" or any other value leaves it unchecked.
            holder.rg_allowpower.setChecked(bean.power.equals("1"));
            holder.rg_allowpower.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.e("修改员工在本店的访问权限");
                    // Sends the row's id and the new state as 1 for checked or 0 for unchecked.
                    PostRequest<String> stringPostRequest = OkGo.<String>post("https://shop.example/customer/updateyuangongpowerAct.php?action=updateyuangongpowerAct").params("token", application.getToken()).params("id", bean.id).params("power", isChecked ? 1 : 0);
                    stringPostRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            LogUtil.e(s);
                            if ("ok".equals(s)) {
                                Toast.makeText(context, "修改员工在本店的访问权限成功", Toast.LENGTH_SHORT).show();
                                // The bean is updated only on "ok", and the rebind that follows
                                // sets the checkbox from bean.power; this does not fire the
                                // listener, because the listener is removed before setChecked.
                                bean.power = isChecked ? "1" : "0";
                                recycleAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens that staff member's profile, keyed by userid.
                    Intent intent = new Intent(context, UserHomeActivity.class);
                    intent.putExtra("userid", bean.userid);
                    startActivity(intent);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showcommondialog(bean.id);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

        }

        /**
         * Removal takes two requests: a check call must reply "ok" before the delete call is sent.
         */
        private void showcommondialog(final String id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.indicator_input_error);
            builder.setTitle("确定移除此员工?");
            builder.setMessage("移除此员工后,还可以加回来!");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Check request: any reply other than "ok" stops the removal and shows the
                    // message that the user cannot remove themself from their own base shop.
                    PostRequest<String> stringPostRequest = OkGo.<String>post("https://shop.example/customer/isdeleteshopyuangong.php?action=isdeleteshopyuangong").params("token", application.getToken()).params("id", id);
                    stringPostRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            LogUtil.e(s);
                            if ("ok".equals(s)) {
                                // Sent only after the check passed, with the same row id.
                                PostRequest<String> deleteRequest = OkGo.<String>post("https://shop.example/customer/deleteyuangongAct.php?action=deleteyuangongAct").params("token", application.getToken()).params("id", id);
                                deleteRequest.execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String s = response.body();
                                        LogUtil.e(s);
                                        if ("ok".equals(s)) {
                                            Toast.makeText(context, "移除员工成功", Toast.LENGTH_SHORT).show();
                                            // Reloads the list from the server instead of removing
                                            // the row locally.
                                            getData();

                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(context, "不能删除自己的基本店的自己", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

        }


        @Override
        public int getItemCount() {

            // Counts the list given to the adapter, so the visible rows change only when getData
            // installs a new adapter.
            return userBeans.size();
        }


        /**
         * Holds the row's child views, looked up once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headimg;
            private CheckBox rg_allowpower;
            private TextView name;
            private TextView mobile;
            private TextView address;
            private TextView tv_time_date;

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
