/*
 * Shows the current shop's customers as a scrolling list grouped under date headers, with a title
 * bar, pull-to-refresh and entry points into other customer screens. initView finds the views and
 * attaches listeners, and initData takes the shop id from the application object, renders any
 * cached customer reply at once, then calls getData. getData also runs on each resume and sends
 * two independent OkGo posts, one for the shop title and one for the customers. The customer reply
 * is cached and handed to processData, which builds a fresh list and adapter. Deleting a customer
 * needs a long press, an owner check on the server, a confirmation dialog and a delete request,
 * after which the bean is dropped from the shared list.
 */
package com.valtavel.customer.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.home.AddCustomerActivity;
import com.valtavel.customer.home.CustomerActivity;
import com.valtavel.customer.home.CustomerBillActivity;
import com.valtavel.customer.home.CustomerListonMapActivity;
import com.valtavel.customer.home.CustomerManagerBillActivity;
import com.valtavel.customer.home.CustomerSearchActivity;
import com.valtavel.customer.home.bean.CustomerBean;
import com.valtavel.customer.location.SetLocationActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    /**
     * Assigned in initData; every request reads its token and shop id from here.
     */
    private MyApp application;

    private TextView tv_left;
    private TextView tv_center;
    private TextView tv_right;
    private TextView nodata;
    private ImageView search;
    private RecyclerView recyclerView;
    private TextView totop;

    /**
     * The list currently on screen. processData replaces it with each parsed reply, and the
     * adapter binds rows from this field while counting items from the reference it was given;
     * processData passes this same list to each new adapter.
     */
    private ArrayList<CustomerBean> PersonBeans;
    private ArrayList<CustomerBean> PersonBeansMore;
    private LinearLayoutManager manager;
    private MyAdapter recycleAdapter;
    private RefreshLayout refreshLayout;
    private String shopid;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private TextView onmap;
    /**
     * Scratch values written while binding a row to hold the previous row's day and month; they
     * mean nothing between binds.
     */
    private String previousday;
    private String previousmonth;
    /**
     * Sent unchanged as the "shouzhi" extra on every row tap; nothing in this class changes it.
     */
    private String shouzhi="1";

    /**
     * Inflates the layout, finds the views and wires their click handlers; it loads no data, which
     * is left to initData and getData.
     */
    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.homefragment, null);

        tv_left = view.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SetLocationActivity.class);
                startActivity(intent);
            }
        });
        tv_center = view.findViewById(R.id.tv_center);
        tv_right = view.findViewById(R.id.tv_right);
        search = view.findViewById(R.id.search);
        // The search icon is forced visible and drawn at half opacity; tapping it opens the search
        // screen for the current shop id.
        search.setVisibility(View.VISIBLE);

        search.setAlpha(0.5f);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CustomerSearchActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });
        nodata = view.findViewById(R.id.nodata);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });

        recyclerView = view.findViewById(R.id.customerList);
        onmap = view.findViewById(R.id.onmap);
        onmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CustomerListonMapActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });
        // Tapping totop calls addCustomer, which passes application.mshopid rather than the shopid
        // field; the two match after getData has run.
        totop = view.findViewById(R.id.totop);
        totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCustomer();
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));

        refreshLayout.setRefreshFooter(new ClassicsFooter(context));

        // Pulling down re-sends both requests. finishRefresh(500) ends the header animation after
        // 500 ms whether or not the asynchronous replies have arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
                refreshlayout.finishRefresh(500);
            }
        });

        return view;
    }

    /**
     * Anchors the customer menu to tv_right. Most items just start an activity carrying the shop
     * id; returning true marks the item as handled, and any unmatched id falls through to false.
     */
    private void showPopupMenu() {
        PopupMenu menu = new PopupMenu(context, tv_right);
        menu.inflate(R.menu.menucustomer);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.managerbill:
                        Intent intent = new Intent(context, CustomerManagerBillActivity.class);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                        return true;
                    case R.id.bill:
                        Intent billIntent = new Intent(context, CustomerBillActivity.class);
                        billIntent.putExtra("shopid", shopid);
                        startActivity(billIntent);
                        return true;
                    // Export takes two chained requests: the server is first asked whether the
                    // user is the owner of this shop, and only a body of exactly "bossself" starts
                    // the file download. Any other body shows a refusal toast instead.
                    case R.id.excel:
                        //是否老板
                        OkGo.<String>post("https://www.customer-shop.example/customer/isshopboss.php?action=isshopboss")//
                                .params("token", application.token)//
                                .params("shopid", shopid)//
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // The comparison is written as a constant equals the body,
                                        // so a null body takes the refusal branch rather than
                                        // throwing.
                                        if ("bossself".equals(response.body())) {
                                            //下载excel
                                            OkGo.<File>post("https://www.customer-shop.example/customer/getcustomertoexcel.php?action=getcustomertoexcel")//
                                                    .params("token", application.token)//
                                                    .params("shopid", shopid)//
                                                    .execute(new FileCallback() {
                                                        @Override
                                                        public void onSuccess(Response<File> response) {
                                                            File file = response.body();
                                                            file.getAbsolutePath();
                                                            Toast.makeText(context, "客户经理列表已下载存贮在内存卡的 download 目录中", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                        } else {
                                            Toast.makeText(context, "只有老板才能下载", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        return true;
                    case R.id.newcustomer:
                        Intent addIntent = new Intent(context, AddCustomerActivity.class);
                        addIntent.putExtra("shopid", shopid);
                        startActivity(addIntent);
                        return true;
                    case R.id.searchone:
                        Intent searchIntent = new Intent(context, CustomerSearchActivity.class);
                        searchIntent.putExtra("shopid", shopid);
                        startActivity(searchIntent);
                        return true;
                    case R.id.customermap:
                        Intent mapIntent = new Intent(context, CustomerListonMapActivity.class);
                        mapIntent.putExtra("shopid", shopid);
                        startActivity(mapIntent);
                        return true;
                }
                return false;
            }
        });
        menu.show();
    }

    /**
     * Opens the add-customer screen with the shop id held by the application object.
     */
    private void addCustomer() {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        intent.putExtra("shopid", application.mshopid);
        startActivity(intent);
    }

    /**
     * Order matters here: application must be set before any request reads the token. The cached
     * body is rendered before the network call so the list appears at once. The cache key is the
     * customer endpoint's address, the same key getData writes under.
     */
    @Override
    public void initData() {
        application = (MyApp) ((Activity) context).getApplication();
        shopid = application.mshopid;
        application.getshoptitle();
        //缓存
        String savejson = CacheUtils.getString(context, "https://www.customer-shop.example/customer/getcustomerofshop.php?action=getcustomerofshop");
        // A cached body of 20 characters or fewer is treated as an empty result and not parsed,
        // the same threshold getData uses.
        if (!TextUtils.isEmpty(savejson) && savejson.length() > 20) {
            processData(savejson);
        }
        getData();
    }

    /**
     * Re-reads shopid from the application on every call, so a shop chosen elsewhere is used once
     * the fragment resumes. The two posts run independently and may finish in either order.
     */
    private void getData() {
        shopid = application.mshopid;
        // The district text is only replaced when the application holds a nonempty value;
        // otherwise tv_left keeps what it showed.
        if (application.district != null && application.district.length() > 0)
            tv_left.setText(application.district);

        //获取商店的名称.
        OkGo.<String>post("https://www.customer-shop.example/customer/getshoptitle.php?action=getshoptitle")//
                .params("token", application.token)//
                .params("shopid", application.mshopid)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body of one character or less, such as an empty reply, is ignored and
                        // the previous title kept. If this reply lands after the customer reply,
                        // it replaces the "title:count" text set by processData with the bare
                        // title.
                        if (response.body().length() > 1) {
                            application.shoptitle = response.body();
                            tv_center.setText(application.shoptitle);
                        }
                    }
                });
        //获取客户
        OkGo.<String>post("https://www.customer-shop.example/customer/getcustomerofshop.php?action=getcustomerofshop")//
                .params("token", application.token)//
                .params("shopid", application.mshopid)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //缓存
                        CacheUtils.putString(context, "https://www.customer-shop.example/customer/getcustomerofshop.php?action=getcustomerofshop", response.body());
                        // Replies over 20 characters are parsed and the list is shown; shorter
                        // ones hide the list behind the nodata view, leaving the old adapter in
                        // place but hidden.
                        if (response.body().length() > 20) {
                            processData(response.body());
                            nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Parses the reply into a fresh list and installs a new layout manager and adapter each time
     * instead of updating the old adapter, so the list starts again at its first row. The title
     * becomes the stored shop title, a colon and the customer count: a title "Shop" with 12
     * customers reads "Shop:12".
     */
    private void processData(String onSuccess) {
        PersonBeans = CustomerBean.arrayCustomerBeanFromData(onSuccess);

        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recycleAdapter = new MyAdapter(context, PersonBeans);
        recyclerView.setAdapter(recycleAdapter);

        tv_center.setText(application.shoptitle + ":" + PersonBeans.size());
    }

    /**
     * Declared as an inner class so its binds can reach the fragment's fields, startActivity and
     * the shared date scratch values.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private final Context mContext;
        private final ArrayList<CustomerBean> customerBeans;
        private final LayoutInflater mInflater;

        public MyAdapter(Context context, ArrayList<CustomerBean> customerBeans) {
            mContext = context;
            this.customerBeans = customerBeans;
            mInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.customer_item1, parent, false);
            return new ViewHolder(view);
        }

        /**
         * A row shows its date header when it is the first row, or when its day or month differs
         * from the row directly above. Rows added on the 4th and 5th of one month each get a
         * header, while two rows added on the 5th share one header above the first. Only adjacent
         * rows are compared, so same-day customers form one group only while the list keeps them
         * next to each other. Both visibility states are set explicitly because recycled holders
         * may arrive in either state.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CustomerBean bean = PersonBeans.get(position);

            String td = Utils.timeStampToDay(bean.addtime);
            String tm = Utils.timeStampToMonth(bean.addtime);
            String ty = Utils.timeStampToYear(bean.addtime);
            if (position == 0) {
                holder.ll_itemtitle.setVisibility(View.VISIBLE);
                holder.tv_time_date.setVisibility(View.VISIBLE);
                holder.tv_time_date.setText(ty + "年" + tm + "月" + td + "日增加");
            } else {
                previousday = Utils.timeStampToDay(PersonBeans.get(position - 1).addtime);
                previousmonth = Utils.timeStampToMonth(PersonBeans.get(position - 1).addtime);
                if (td.equals(previousday) && tm.equals(previousmonth)) {
                    holder.tv_time_date.setVisibility(View.GONE);
                    holder.ll_itemtitle.setVisibility(View.GONE);
                } else {
                    holder.ll_itemtitle.setVisibility(View.VISIBLE);
                    holder.tv_time_date.setVisibility(View.VISIBLE);
                    holder.tv_time_date.setText(ty + "年" + tm + "月" + td + "日增加");
                }
            }

            holder.name.setText(bean.name);
            holder.mobile.setText(bean.mobile);
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call and needs no call permission.
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.mobile));
                    phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phone);
                }
            });
            holder.address.setText(bean.address);
            // The rank value is shown followed by a star character.
            holder.rank.setText(bean.rank + "★");
            // Customers without headimg get a shared default picture; otherwise headimg is taken
            // as a path under the server's customer folder. Images are clipped to 10-pixel rounded
            // corners.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(context).load(TextUtils.isEmpty(bean.headimg) ? "https://www.customer-shop.example/customer/user/himg.jpg" : "https://www.customer-shop.example/customer/" + bean.headimg).apply(options).into(holder.headimg);
            // Tapping a row opens the customer detail screen with the customer id, shop id and
            // shouzhi.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CustomerActivity.class);
                    intent.putExtra("cid", bean.id);
                    intent.putExtra("shopid", shopid);
                    intent.putExtra("shouzhi",shouzhi);
                    startActivity(intent);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(v, bean);
                    // The long press is consumed, so no click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return customerBeans.size();
        }

        /**
         * Holds each inflated row's views, looked up once so binding does not search the view tree
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headimg;
            private TextView name;
            private TextView mobile;
            private TextView address;
            private TextView rank;
            private TextView tv_time_date;
            private TextView tv_sum;
            private LinearLayout ll_itemtitle;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                headimg = itemView.findViewById(R.id.id_headimg);
                name = itemView.findViewById(R.id.name);
                mobile = itemView.findViewById(R.id.mobile);
                address = itemView.findViewById(R.id.address);
                rank = itemView.findViewById(R.id.rank);
                tv_time_date = itemView.findViewById(R.id.tv_time_date);
                tv_sum = itemView.findViewById(R.id.tv_sum);
                ll_itemtitle = itemView.findViewById(R.id.ll_itemtitle);
            }
        }

        /**
         * Shows a focusable one-item popup beside the long-pressed row. The content is measured
         * with UNSPECIFIED specs first because its size is not known before it is shown. The x
         * offset moves it right by its own width, and the y offset lifts it by half of popup
         * height plus row height so its centre meets the row's centre: a 100-pixel row and a
         * 40-pixel popup give -70, placing the popup top 30 pixels below the row top.
         */
        private void showPopWindow(View view, CustomerBean bean) {
            View popview = LayoutInflater.from(context).inflate(R.layout.popupwindow_chatlist, null);
            PopupWindow mPopWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mPopWindow.setContentView(popview);
            popview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth_map = popview.getMeasuredWidth();
            int popupHeight_map = popview.getMeasuredHeight();
            TextView id_map_common = popview.findViewById(R.id.id_map_common);
            id_map_common.setText("删除此客户?");
            mPopWindow.showAsDropDown(view, popupWidth_map, -(popupHeight_map + view.getHeight()) / 2);
            // The popup is dismissed first so it does not stay open while the request runs. The
            // owner check is made again on every delete, and only a body of exactly "bossself"
            // leads on to the confirmation dialog.
            id_map_common.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                    LogUtil.e("shopid=" + shopid);
                    //是否老板
                    OkGo.<String>post("https://www.customer-shop.example/customer/isshopboss.php?action=isshopboss")//
                            .params("token", application.token)//
                            .params("shopid", shopid)//
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtil.e(response.body());
                                    if ("bossself".equals(response.body())) {
                                        showcommondialog(bean);
                                    } else {
                                        Toast.makeText(context, "只有老板才能删除", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });
        }

    }

    /**
     * Confirmation step before the delete request; the negative button's empty listener only lets
     * the dialog close.
     */
    private void showcommondialog(CustomerBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.indicator_input_error);
        builder.setTitle("确删除此客户的信息?");
        builder.setMessage("删除客户信息,将清除此客户关联的所有信息,不可恢复!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                OkGo.<String>post("https://www.customer-shop.example/customer/masterdeletecustomer.php?action=masterdeletecustomer")//
                        .params("token", application.token)//
                        .params("cid", bean.id)//
                        .params("shopid", shopid)//
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Only an exact "delok" reply changes the list and shows the
                                // toast; any other reply leaves the list as it is and shows
                                // nothing.
                                if ("delok".equals(response.body())) {
                                    Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
                                    // The customer long-pressed is removed, wherever it now
                                    // stands. notifyDataSetChanged rebinds every row, so later
                                    // positions and date headers are recomputed after the shift.
                                    PersonBeans.remove(bean);
                                    recycleAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * Reloads title and customers each time the fragment resumes, so changes made in screens
     * started from here appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
}
