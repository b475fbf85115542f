/*
 * Shows a shop's supplier/customer list in a pull-to-refresh list, behind a server access check.
 * initData takes the shop id and token from the application object and calls getAccess, which also
 * runs on every onResume and on pull-to-refresh. Only a "HasAccess" reply sets HasAccess and calls
 * getData. getData sets the title, shows any cached list at once, then replaces it with the
 * network list and rewrites the cache. processData parses the JSON into PersonBeans and builds a
 * fresh MyAdapter, which groups rows under date headers, opens details on tap and offers deletion
 * on long press. Deletion and the spreadsheet export first ask the server whether the user is the
 * shop boss, and only the reply "bossself" lets them continue.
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

/**
 * The network callbacks below write to views created in initView, so initView has to have run
 * before getAccess first sends a request.
 */
public class FindFragment extends BaseFragment {

    private TextView tv_left, tv_center, tv_right,onmap,totop,nodata;
    private ImageView search;
    private RecyclerView recyclerView;
    private String shopid;
    private MyApp application;
    private ArrayList<CustomerBean> PersonBeansMore;
    /**
     * PersonBeans is the list currently on screen. processData replaces it, a confirmed delete
     * shrinks it, and onBindViewHolder reads rows from it.
     */
    private ArrayList<CustomerBean> PersonBeans;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private MyAdapter recycleAdapter;
    private RefreshLayout refreshLayout;
    private LinearLayoutManager manager;
    /**
     * previousday and previousmonth are scratch values for the date-header comparison in
     * onBindViewHolder. shouzhi stays "-1" and is sent with the map, detail and export requests.
     */
    private String previousday,previousmonth,shouzhi="-1";
    /**
     * HasAccess is false until an access check answers "HasAccess". It gates the search icon, the
     * menu, the add button and pull-to-refresh, but not the map button.
     */
    private boolean HasAccess=false;


    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.homefragment, null);

        tv_left = view.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Alpha 0 hides tv_left but keeps its width, and the filler text is capped at 6 ems, so it
        // balances tv_right and the centre title stays centred.
        tv_left.setAlpha(0);
        tv_left.setText("占宽度占宽度一点把标题挤中一点");
        tv_left.setMaxEms(6);
        tv_center = view.findViewById(R.id.tv_center);
        tv_right = view.findViewById(R.id.tv_right);
        search = view.findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        // The half-transparent search icon still responds to clicks.
        search.setAlpha(0.5f);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HasAccess reflects only the last access check that has finished, so a tap before
                // the first reply arrives shows the no-permission toast.
                if(HasAccess) {
                    Intent intent = new Intent(context, CustomerSearchActivity.class);
                    intent.putExtra("shopid", shopid);
                    intent.putExtra("shouzhi", "-1");
                    startActivity(intent);
                }else{
                    Toast.makeText(context,"没有此页访问权限,须向店主申请",Toast.LENGTH_SHORT).show();
                }
            }
        });
        nodata = view.findViewById(R.id.nodata);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HasAccess) {
                    showPopupMenu();
                }else{
                    Toast.makeText(context,"没有此页访问权限,须向店主申请",Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView = view.findViewById(R.id.customerList);
        onmap = view.findViewById(R.id.onmap);
        // Unlike the other controls, the map button opens without checking HasAccess and passes
        // the current shouzhi.
        onmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomerListonMapActivity.class);
                intent.putExtra("shopid", shopid);
                intent.putExtra("shouzhi", shouzhi);
                startActivity(intent);
            }
        });
        totop = view.findViewById(R.id.totop);
        // The newline splits the label across two lines so it fits the small round button.
        totop.setText("加供\n应商");
        totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HasAccess) {
                    addCustomer();
                }else{
                    Toast.makeText(context,"没有此页访问权限,须向店主申请",Toast.LENGTH_SHORT).show();
                }
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With access, a refresh runs the full check again and may reload the list.
                // Without access, it only shows the toast, so a regained permission is picked up
                // by onResume rather than by pulling.
                if(HasAccess) {
                    getAccess();
                }else{
                    Toast.makeText(context,"没有此页访问权限,须向店主申请",Toast.LENGTH_SHORT).show();
                }
                // finishRefresh(500) stops the spinner after half a second, whether or not the
                // requests have returned.
                refreshlayout.finishRefresh(500);
            }
        });

        return view;
    }

    /**
     * Anchors a menu to tv_right. Each entry except excel opens an activity with shopid and
     * shouzhi "-1". Returns true for the listed ids and false for any other id, so unknown items
     * are left unhandled.
     */
    private void showPopupMenu() {
        PopupMenu popup = new PopupMenu(context, tv_right);

        // 通过资源文件定义菜单项
        popup.inflate(R.menu.menugongyishang);

        // 设置PopupMenu中菜单项的点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.newcustomer:
                        Intent addIntent = new Intent(context, AddCustomerActivity.class);
                        addIntent.putExtra("shopid", shopid);
                        addIntent.putExtra("shouzhi", "-1");
                        startActivity(addIntent);
                        return true;
                    case R.id.bill:
                        Intent billIntent = new Intent(context, CustomerBillActivity.class);
                        billIntent.putExtra("shopid", shopid);
                        billIntent.putExtra("shouzhi", "-1");
                        startActivity(billIntent);
                        return true;
                    case R.id.managerbill:
                        Intent managerBillIntent = new Intent(context, CustomerManagerBillActivity.class);
                        managerBillIntent.putExtra("shopid", shopid);
                        managerBillIntent.putExtra("shouzhi", "-1");
                        startActivity(managerBillIntent);
                        return true;
                    case R.id.searchone:
                        Intent searchIntent = new Intent(context, CustomerSearchActivity.class);
                        searchIntent.putExtra("shopid", shopid);
                        searchIntent.putExtra("shouzhi", "-1");
                        startActivity(searchIntent);
                        return true;
                    case R.id.customermap:
                        Intent mapIntent = new Intent(context, CustomerListonMapActivity.class);
                        mapIntent.putExtra("shopid", shopid);
                        mapIntent.putExtra("shouzhi", "-1");
                        startActivity(mapIntent);
                        return true;
                    case R.id.excel:
                        // The export takes two requests: the boss check runs first, and only a
                        // "bossself" reply starts the file download. The return true below runs
                        // immediately, before either reply arrives.
                        OkGo.<String>post("https://www.shop.example/customer/isshopboss.php?action=isshopboss")
                                .params("token", application.token)
                                .params("shopid", shopid)
                                .params("shouzhi", shouzhi)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // Calling equals on the constant means a null body falls
                                        // into the else branch instead of throwing.
                                        if ("bossself".equals(response.body())) {
                                            OkGo.<File>post("https://www.shop.example/customer/getcustomertoexcel.php?action=getcustomertoexcel")
                                                    .params("token", application.token)
                                                    .params("shopid", shopid)
                                                    .params("shouzhi", shouzhi)
                                                    .execute(new FileCallback() {
                                                        @Override
                                                        public void onSuccess(Response<File> response) {
                                                            // The toast below reports the download as soon as
                                                            // the file callback succeeds.
                                                            response.body().getAbsolutePath();
                                                            Toast.makeText(context, "客户经理列表已下载存贮在内存卡的 download 目录中", Toast.LENGTH_SHORT).show();
                                                        }

                                                    });

                                        } else {
                                            Toast.makeText(context, "只有老板才能下载", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        popup.show();
    }

    /**
     * Reads application.mshopid directly. After getAccess this is the same value as the shopid
     * field.
     */
    private void addCustomer() {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        intent.putExtra("shopid", application.mshopid);
        intent.putExtra("shouzhi", "-1");
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The cast requires the fragment to be attached to an Activity whose Application is MyApp;
        // anything else throws ClassCastException here.
        application = (MyApp) ((Activity) context).getApplication();
        shopid = application.mshopid;
        application.getshoptitle();
        getAccess();
    }

    private void getAccess() {
        // Re-reading mshopid on every check means a shop changed elsewhere takes effect on the
        // next resume or refresh.
        shopid = application.mshopid;
        //检查访问权限
        OkGo.<String>post("https://www.shop.example/customer/IsHasAccess.php?action=IsHasAccess")
                .params("token", application.token)
                .params("shopid", application.mshopid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.e(response.body());
                        // getData is called before HasAccess is set, but its network work is
                        // asynchronous, so the flag is already true by the time those callbacks
                        // run.
                        if (response.body().equals("HasAccess")) {
                            getData();
                            HasAccess = true;
                        } else {
                            HasAccess = false;
                            // On denial the list is hidden but not cleared. The old adapter keeps
                            // its rows out of sight.
                            nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Runs three steps in order: an asynchronous title request, a synchronous cache read that may
     * fill the list at once, and an asynchronous list request that overwrites both the list and
     * the cache.
     */
    private void getData() {
        //获取门店标题
        OkGo.<String>post("https://www.shop.example/customer/getshoptitle.php?action=getshoptitle")
                .params("token", application.token)
                .params("shopid", application.mshopid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The title is replaced only when the reply is longer than one character,
                        // so an empty or one-character reply keeps the previous title.
                        if (response.body().length() > 1) {
                            application.shoptitle = response.body();
                            tv_center.setText(application.shoptitle);
                        }
                    }
                });
        //先获取缓存数据
        String cachedJson = null;
        // The cache key is the request URL string itself, so the read here and the write in the
        // callback below must use exactly the same string.
        cachedJson = CacheUtils.getString(context, "https://www.shop.example/customer/getcustomerofshop.php?action=getcustomerofshop&shouzhi=-1");
        // Anything of 20 characters or fewer counts as no data. For example, a cached "[]" (length
        // 2) shows the nodata view instead of an empty list.
        if (!TextUtils.isEmpty(cachedJson) && cachedJson.length() > 20) {
            nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            processData(cachedJson);
        } else {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        //使用okgo在网络中获取数据
        OkGo.<String>post("https://www.shop.example/customer/getcustomerofshop.php?action=getcustomerofshop&shouzhi=-1")
                .params("token", application.token)
                .params("shopid", application.mshopid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The cache is written before the length check, so a short reply also
                        // overwrites it, and the next cached read will show nodata.
                        CacheUtils.putString(context, "https://www.shop.example/customer/getcustomerofshop.php?action=getcustomerofshop&shouzhi=-1", response.body());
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
     * Each call creates a new layout manager and adapter, so the list scrolls back to the top and
     * the previous adapter is discarded. The title becomes the shop title, a colon and the row
     * count, for example "Title:12".
     */
    private void processData(String json) {

        PersonBeans = CustomerBean.arrayCustomerBeanFromData(json);

        manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recycleAdapter = new MyAdapter(context, PersonBeans);
        recyclerView.setAdapter(recycleAdapter);

        // The title request and the list request finish in any order. If the title callback runs
        // last, it sets the bare title and the count suffix disappears.
        tv_center.setText(application.shoptitle + ":" + PersonBeans.size());
    }


    /**
     * 自定义adapter
     */

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * customerBeans is the same list object that PersonBeans held when the adapter was built.
         * A removal through PersonBeans therefore also lowers getItemCount.
         */
        private final ArrayList<CustomerBean> customerBeans;
        private final LayoutInflater mInflater;
        private final Context mContext;

        public MyAdapter(Context context, ArrayList<CustomerBean> data) {
            mContext = context;
            this.customerBeans = data;
            this.mInflater = LayoutInflater.from(context);
        }

        //创建ViewHolder
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView headimg;
            private TextView name, mobile, address, rank, tv_time_date, tv_sum;
            /**
             * ll_itemtitle is the date-header row shown above the first customer of each day.
             */
            private LinearLayout ll_itemtitle;

            public ViewHolder(View itemView) {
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

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent with false takes layout params from the RecyclerView without
            // attaching the view; RecyclerView attaches it itself.
            View view = mInflater.inflate(R.layout.customer_item1, parent, false);
            return new ViewHolder(view);
        }

        //数据和View绑定
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            // A row shows a date header when it is first or when its day and month differ from the
            // previous row's. For example, rows added on the 3rd, the 3rd and the 4th get headers
            // at positions 0 and 2 only.
            final CustomerBean bean = PersonBeans.get(position);

            //时间数据进行处理
            String day = Utils.timeStampToDay(bean.addtime);
            String month = Utils.timeStampToMonth(bean.addtime);
            String year = Utils.timeStampToYear(bean.addtime);

            if (position == 0) {
                holder.ll_itemtitle.setVisibility(View.VISIBLE);
                holder.tv_time_date.setVisibility(View.VISIBLE);
                holder.tv_time_date.setText(year + "年" + month + "月" + day + "日增加");

            } else {
                previousday = Utils.timeStampToDay(PersonBeans.get(position - 1).addtime);
                previousmonth = Utils.timeStampToMonth(PersonBeans.get(position - 1).addtime);
                if (day.equals(previousday) && month.equals(previousmonth)) {
                    // Holders are recycled, so every branch sets the header visibility explicitly.
                    // Otherwise a reused row could keep a stale header.
                    holder.tv_time_date.setVisibility(View.GONE);
                    holder.ll_itemtitle.setVisibility(View.GONE);

                } else {
                    holder.ll_itemtitle.setVisibility(View.VISIBLE);
                    holder.tv_time_date.setVisibility(View.VISIBLE);
                    holder.tv_time_date.setText(year + "年" + month + "月" + day + "日增加");

                }

            }


            holder.name.setText(bean.name);
            holder.mobile.setText(bean.mobile);
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            holder.address.setText(bean.address);
            // The rank is shown as its value followed by a star.
            holder.rank.setText(bean.rank + "★");

            // Corners are rounded with a radius of 10 pixels. An empty headimg loads the default
            // avatar; otherwise the stored relative path is appended to the server base.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(context)
                    .load(TextUtils.isEmpty(bean.headimg) ? "https://www.shop.example/customer/user/himg.jpg" : "https://www.shop.example/customer/" + bean.headimg)
                    .apply(requestOptions).into(holder.headimg);

            //监听器监听事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the customer id as "cid", along with the shop id
                    // and shouzhi.
                    Intent intent = new Intent(context, CustomerActivity.class);//跳转到详情页面,并将自己的id发过去
                    intent.putExtra("cid", bean.id);
                    intent.putExtra("shopid", shopid);
                    intent.putExtra("shouzhi", shouzhi);
                    startActivity(intent);
                }
            });

            // Returning true consumes the long press, so the click listener does not also open the
            // detail screen.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopWindow(v, bean);
                    return true;
                }
            });

        }


        @Override
        public int getItemCount() {
            return customerBeans.size();
        }

        private void showPopWindow(final View view, final CustomerBean bean) {
            // The content is measured with UNSPECIFIED specs before showing, because the offsets
            // below need its natural width and height.
            View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_chatlist, null);
            final PopupWindow mPopWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setContentView(contentView);
            //测量View的宽高
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = contentView.getMeasuredWidth();
            int popupHeight = contentView.getMeasuredHeight();
            TextView deletrTv = contentView.findViewById(R.id.id_map_common);
            deletrTv.setText("删除此客户?");

            int offsetX = popupWidth;
            // showAsDropDown places the popup below the row, and this offset moves it back up so
            // the popup is vertically centred on the row. For example, a 200 px row and an 80 px
            // popup give -140, so the popup spans 60 to 140 px from the row top and its centre,
            // 100 px, matches the row's. offsetX shifts it right by its own width.
            int offsetY = -(view.getHeight() + popupHeight)/2;

            mPopWindow.showAsDropDown(view,offsetX,offsetY);

            deletrTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the request is sent, so it does not stay on
                    // screen while waiting.
                    mPopWindow.dismiss();
                    LogUtil.e("shopid="+shopid);
                    OkGo.<String>post("https://www.shop.example/customer/isshopboss.php?action=isshopboss")
                            .params("token", application.token)
                            .params("shopid", shopid)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtil.e(response.body());
                                    // Only the exact reply "bossself" opens the confirmation
                                    // dialog. Any other reply, including null, shows the boss-only
                                    // toast.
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
     * bean is the customer that was long-pressed; a reload in between does not change it.
     */
    private void showcommondialog(final CustomerBean bean) {
        // The builder assembles a two-button warning dialog. Only the positive button sends the
        // delete request.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);  //    先得到构造器
        builder.setIcon(R.drawable.indicator_input_error); //    设置图标，图片id即可
        builder.setTitle("确删除此客户的信息?"); //    设置标题
        builder.setMessage("删除客户信息,将清除此客户关联的所有信息,不可恢复!");   //    设置内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server receives the customer id and shop id. Only the reply "delok" removes
                // the row locally; any other reply leaves the list unchanged with no message.
                OkGo.<String>post("https://www.shop.example/customer/masterdeletecustomer.php?action=masterdeletecustomer")
                        .params("token", application.token)
                        .params("cid", bean.id)
                        .params("shopid", shopid)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if("delok".equals(response.body())){
                                    Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
                                    PersonBeans.remove(bean);
                                    // A full data-set change rebinds every row, so the date
                                    // headers are recomputed against their new neighbours.
                                    recycleAdapter.notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
        // The negative button does nothing beyond the automatic dismissal AlertDialog performs on
        // any button press.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        // Checking access on every resume reloads the list when the user returns from the add,
        // detail, search or map screens.
        super.onResume();
        getAccess();
    }

}
