/*
 * Shows the signed-in user's shops in a RecyclerView and gives each row a popup menu to edit the
 * shop, manage its staff, delete it or set its authorization password. Each step is a form POST
 * carrying the token from MyApp; the response bodies decide what the screen shows. getData fetches
 * the list and hands it to processData, which builds MyAdapter over the shared shopBeans list.
 * Rows call showPopWindow with their position, and the delete path runs isdeleteshop, then
 * showcommondialog, then deleteshopbybossme before removing the row. onResume fetches the list
 * again, so the screen refreshes after the screens it starts are closed.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.MD5;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;

public class MyShopListActivity extends AppCompatActivity {
    private RelativeLayout rl_nodata;
    private ImageView backLeft;
    private TextView title;
    private ImageView search;
    private TextView right_text;
    private MyAdapter recycleAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Looked up by findView; not assigned there and not used elsewhere in this class.
     */
    private RelativeLayout rl_goto_open_mshop;

    private MyApp application;
    private Context context;
    /**
     * Replaced on every successful load. The adapter and the popup handlers index into it by
     * position, so rows and menu actions must read from this same list.
     */
    private ArrayList<ShopBean> shopBeans;
    /**
     * Overwritten with the id of whichever row was bound most recently; the menu actions read ids
     * from shopBeans instead.
     */
    private String shopid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myopenshop);

        Window window = getWindow();
        // The status bar colour set on the next line takes effect only while the window draws the
        // system bar backgrounds, so this flag must come first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        //设置状态栏文字颜色及图标为深色
        View decorView = getWindow().getDecorView();
        // Asks for dark status bar icons so they stay readable on the colour set above.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        context = this;
        application = (MyApp) getApplication();
        //标题栏
        findView();
        // findView must run first, because the list callbacks touch recyclerView, rl_nodata and
        // title.
        getData();
    }

    private void getData() {
        // Runs asynchronously, and onSuccess runs later on the UI thread. Failed requests change
        // nothing on screen, so whatever was shown before stays visible.
        OkGo.<String>post("https://www.shopdemo.example/customer/getMyshoplist.php?action=getMyshoplist").params("token", application.getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("response.body():" + response.body());
                // A body of 20 characters or fewer is treated as "no shops". For example, a short
                // reply such as an empty JSON array shows the toast and the no-data layout, while
                // a body of 21 characters or more is parsed.
                if (response.body().length() > 20) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_nodata.setVisibility(View.GONE);
                    processData(response.body());
                } else {
                    Toast.makeText(context, "还没有开店,点右上角请先开店!", Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);
                    rl_nodata.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each load instead of updating the old ones. This
     * works because each load replaces shopBeans completely.
     */
    private void processData(String data) {
        shopBeans = ShopBean.arrayShopBeanFromData(data);
        // Replaces the "店铺管理" heading set in findView with a label followed by the shop count, for
        // example 3 for three parsed shops.
        title.setText("我的店" + shopBeans.size());
        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recycleAdapter = new MyAdapter(context, shopBeans);
        recyclerView.setAdapter(recycleAdapter);
    }


    //设置适配器
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Keeps its own reference to the list it was given. Removing an item from the outer
         * shopBeans therefore affects this adapter only while both names point to the same list
         * object.
         */
        private final LayoutInflater mInflater;
        private final Context mContext;
        private final ArrayList<ShopBean> shopBeans;

        public MyAdapter(Context context, ArrayList<ShopBean> shopBeans) {
            this.mContext = context;
            this.shopBeans = shopBeans;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.customershop_item, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // bean is final so the dial listener below can capture it and dial the number of this
            // particular row.
            final ShopBean bean = shopBeans.get(position);
            shopid = bean.id;
            holder.name.setText(bean.title);
            holder.mobile.setText(bean.phone);

            //拨打电话
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + bean.phone));
                    // startActivity is called from a click listener. With this flag the dialer
                    // opens as its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            holder.address.setText(bean.address);
            holder.tv_time_date.setText(Utils.getFormatedDateTime2(bean.addtime) + "开设");
            // The regex "[|]" matches a literal pipe. For example "a.jpg|b.jpg" becomes two
            // entries, and the loop prefixes each one with the server's customer path.
            String[] split = bean.images.split("[|]");
            for (int i = 0; i < split.length; i++) {
                split[i] = "https://www.shopdemo.example/customer/" + split[i];
            }
            ArrayList<String> picList = new ArrayList<>(Arrays.asList(split));
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));//为了圆角的
            // Only the first image is shown. An empty images string would split into [""] and give
            // a URL that is just the prefix, so that case loads the default avatar instead.
            Glide.with(context).load(TextUtils.isEmpty(bean.images) ? "https://www.shopdemo.example/android/user/himg.jpg" : picList.get(0)).apply(options).into(holder.headimg);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound position, which the popup uses later to look up the shop id
                    // in shopBeans.
                    showPopWindow(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shopBeans.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headimg;
            private TextView name, mobile, address, tv_time_date;

            public ViewHolder(View itemView) {
                super(itemView);
                headimg = itemView.findViewById(R.id.id_headimg);
                name = itemView.findViewById(R.id.name);
                mobile = itemView.findViewById(R.id.mobile);
                address = itemView.findViewById(R.id.address);
                tv_time_date = itemView.findViewById(R.id.tv_time_date);

            }
        }

    }

    /**
     * Builds a row menu and wires each option to the shop at pos. Each option dismisses the popup
     * before acting.
     */
    private void showPopWindow(View view, int pos) {
        final View popupViewmenu = LayoutInflater.from(context).inflate(R.layout.popupwindow_shopitemmenu, null);
        // The final argument makes the popup focusable, so a touch outside it or the back key
        // dismisses it.
        final PopupWindow mPopWindow = new PopupWindow(popupViewmenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popupViewmenu);
        // Measuring with UNSPECIFIED gives the menu's natural size before it is shown, which the
        // offsets below need.
        popupViewmenu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int menuWidth = popupViewmenu.getMeasuredWidth();
        final int measuredHeight = popupViewmenu.getMeasuredHeight();
        // 菜单水平居中于条目,垂直方向向上偏移
        final int offsetX = (view.getWidth() - menuWidth) / 2;

        // Centres the menu over the row. showAsDropDown anchors at the row's bottom edge. For a
        // row 1080×300 and a menu 400×200, offsetX is 340 and offsetY is -250, so the menu's top
        // sits 50 px below the row's top and its centre lines up with the row's centre.
        final int offsetY = -(measuredHeight + view.getHeight()) / 2;


        TextView tv_updateshop = popupViewmenu.findViewById(R.id.tv_updateshop);
        TextView tv_yuangong = popupViewmenu.findViewById(R.id.tv_yuangong);
        TextView tv_deleteshop = popupViewmenu.findViewById(R.id.tv_deleteshop);
        TextView tv_ordercode = popupViewmenu.findViewById(R.id.tv_ordercode);
        //显示PopupWindow
        mPopWindow.showAsDropDown(view, offsetX, offsetY);


        tv_updateshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(context, UpdateShopActivity.class);
                // Both the update and staff screens receive the shop id under the "shopid" extra.
                intent.putExtra("shopid", shopBeans.get(pos).id);
                startActivity(intent);


            }
        });
        tv_yuangong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Intent intent = new Intent(context, ShopYuanGongActivity.class);
                intent.putExtra("shopid", shopBeans.get(pos).id);
                startActivity(intent);

            }
        });
        tv_deleteshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server first whether this shop may be deleted. Only the exact body "ok"
                // leads on to the confirmation dialog; any other reply shows the toast saying the
                // basic shop cannot be deleted.
                mPopWindow.dismiss();
                //设置删除开放,判断如果是基本店不能删除
                OkGo.<String>post("https://www.shopdemo.example/customer/isdeleteshop.php?action=isdeleteshop").params("token", application.getToken()).params("shopid", shopBeans.get(pos).id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String sucess = response.body();
                        LogUtil.e(sucess);
                        if ("ok".equals(sucess)) {
                            showcommondialog(pos);
                        } else {
                            Toast.makeText(context, "基本店不能删除,但可修改", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
        tv_ordercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

                // Inflates a fresh password view each time, so the field always starts empty.
                final View passwodview = LayoutInflater.from(context).inflate(R.layout.mshoppassworddialog, null);
                final EditText ed_mshoppassword = passwodview.findViewById(R.id.password);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.indicator_input_error);
                builder.setTitle("修改授权密码");
                builder.setMessage("修改或删除店铺的重要内容时,需要输入授权密码!");
                builder.setView(passwodview);
                // On a neutral button the dialog closes when it is tapped. An empty entry is only
                // reported by toast, and the user has to open the menu again.
                builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //这里写判断,String类型的简单判断
                        final String mshoppassword = ed_mshoppassword.getText().toString();
                        if (TextUtils.isEmpty(mshoppassword)) {
                            Toast.makeText(context, "没有输入密码!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The password is sent only as its MD5 digest. Only an exact "ok"
                            // reply shows the success toast; any other reply gives no feedback.
                            OkGo.<String>post("https://www.shopdemo.example/customer/setshoppasswordact.php?action=setshoppasswordact").params("token", application.getToken()).params("shopid", shopBeans.get(pos).id).params("password", MD5.md5(mshoppassword)).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String sucess = response.body();
                                    LogUtil.e(sucess);
                                    if ("ok".equals(sucess)) {
                                        Toast.makeText(context, "授权密码修改成功", Toast.LENGTH_SHORT).show();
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
                // create() builds a dialog that is then discarded. show() builds and displays a
                // separate dialog.
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Second step of deletion, reached only after isdeleteshop returned "ok". The user must
     * confirm before the delete request is sent.
     */
    private void showcommondialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.indicator_input_error);
        builder.setTitle("确定删除此店?");
        builder.setMessage("删除此店信息,将清除此店关联的所有信息,不可恢复!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // pos is the position captured when the menu was opened, and it is read from
                // shopBeans when the request is built.
                OkGo.<String>post("https://www.shopdemo.example/customer/deleteshopbybossme.php?action=deleteshopbybossme").params("token", application.getToken()).params("shopid", shopBeans.get(pos).id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the exact body "1" counts as deleted. Any other reply leaves the
                        // list and screen unchanged and shows nothing.
                        if ("1".equals(response.body())) {
                            Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
                            // Removes the row locally instead of reloading. notifyDataSetChanged
                            // then rebinds every row, so the positions that later menus capture
                            // match the shortened list.
                            shopBeans.remove(pos);

                            recycleAdapter.notifyDataSetChanged();
                        }

                    }
                });

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
            }
        });
        builder.show();
    }


    /**
     * Must run before getData, because the list callbacks use the views found here. Also sets up
     * the title bar: back closes the activity, the search icon is hidden and the right text opens
     * OpenShopActivity.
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
        title.setText("店铺管理");

        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        right_text.setText("开新店");
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OpenShopActivity.class);
                startActivity(intent);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        rl_nodata = findViewById(R.id.rl_nodata);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the call in onCreate, this means the first launch sends two list requests,
        // and each one rebuilds the adapter when it succeeds.
        getData();

    }
}
