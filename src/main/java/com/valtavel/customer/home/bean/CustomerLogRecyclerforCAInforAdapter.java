/*
 * Binds CustomerLogBean entries to rows inflated from customerdetail_log_item. Each row shows the
 * nickname, the formatted time, the decoded content, a circle-cropped head image from the server
 * and a nine-grid of images. An entry whose nopay is "1" and whose money is not "0.00" gets a
 * tinted row and a button. Confirming that button's dialog posts the entry id with the app token,
 * shouzhi and cached coordinates, and an "ok" reply marks the entry in the shared list and
 * refreshes the list. Tapping the head image opens ManagerLogActivity, and tapping the location
 * row opens ShowLocationMapActivity.
 */
package com.valtavel.customer.home.bean;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.MediaPlayActivity;
import com.valtavel.customer.chat.ShowLocationMapActivity;
import com.valtavel.customer.home.ManagerLogActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class CustomerLogRecyclerforCAInforAdapter extends RecyclerView.Adapter<CustomerLogRecyclerforCAInforAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, build dialogs and toasts, load images with Glide and start activities.
     */
    private Context context;
    /**
     * The constructor keeps the caller's list itself, so the writes to nopay and content after a
     * payment land in the caller's entries, and getItemCount follows the list's current size.
     */
    private ArrayList<CustomerLogBean> datas;
    /**
     * Passed unchanged as the "shopid" extra when ManagerLogActivity is opened.
     */
    private String shopid;
    /**
     * Sent as a POST parameter on payment and passed as the "shouzhi" extra to ManagerLogActivity.
     */
    private String shouzhi;
    /**
     * Supplies the token sent with the payment request.
     */
    private MyApp application;

    public CustomerLogRecyclerforCAInforAdapter(Context context, ArrayList<CustomerLogBean> datas, String shopid, String shouzhi) {
        this.context = context;
        this.datas = datas;
        this.shopid = shopid;
        this.shouzhi = shouzhi;
        // The context must be an Activity whose Application is a MyApp, or this cast throws
        // ClassCastException.
        this.application = (MyApp) ((Activity) context).getApplication();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.customerdetail_log_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Final so that the click listeners created below can read this entry when they fire
        // later.
        final CustomerLogBean logBean = datas.get(position);
        myViewHolder.tv_username_manager.setText(logBean.nickname);
        // Both tests are exact string matches: nopay "1" with money "12.50" shows the button, and
        // money "0.00" hides it, but money "0" or "0.0" would still show it.
        if ("1".equals(logBean.nopay) && !"0.00".equals(logBean.money)) {
            myViewHolder.ll_pingzone.setBackgroundColor(Color.parseColor("#BBFFFF"));
            myViewHolder.nopay_payact.setVisibility(View.VISIBLE);
            myViewHolder.nopay_payact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each click and shows the entry's money in its
                    // message.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.indicator_input_error);//设置警告图案
                    builder.setTitle("确定此单已结账");//设置标题
                    builder.setMessage("此单应收金额为:" + logBean.money + "元,确定此单已结账后,将不可删除更新或撤回等操作,确认结账吗?");
                    builder.setPositiveButton("结账", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Sends token, entry id, shouzhi and the longitude and latitude
                            // strings stored by CacheUtils, all as form parameters of one POST.
                            PostRequest postRequest = OkGo.<String>post("https://www.app-server.example/customer/payactnopaybill.php?action=payactnopaybill").params("token", application.token).params("id", logBean.id).params("shouzhi", shouzhi).params("longitude", CacheUtils.getString(context, "longitude")).params("latitude", CacheUtils.getString(context, "latitude"));
                            // Runs asynchronously, so the dialog has already closed when the reply
                            // arrives, and only onSuccess is handled.
                            postRequest.execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String json = response.body();
                                    LogUtil.e(json);
                                    // Only a body of exactly "ok" counts as success, and any other
                                    // body leaves the row and the entry unchanged with no message.
                                    if ("ok".equals(json)) {
                                        datas.get(position).nopay = "0";
                                        // Appending the marker to content makes the paid state
                                        // show up in the content text on every later bind.
                                        datas.get(position).content += "\n[" + "此订单已结款" + "]";
                                        Toast.makeText(context, "确定此单已结账成功", Toast.LENGTH_SHORT).show();
                                        myViewHolder.ll_pingzone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        myViewHolder.nopay_payact.setVisibility(View.GONE);
                                        // Rebinding every row sends this one, now with nopay "0",
                                        // through the else branch, so it stays white with no
                                        // button.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });//设置确定按钮
                    // Cancel has an empty handler, so the dialog just closes without any request.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });//设置取消按钮
                    builder.show();
                }
            });
        } else {
            // Holders are recycled, so a row that once showed an unpaid entry must be reset here
            // or it would keep the tint and the button.
            myViewHolder.ll_pingzone.setBackgroundColor(Color.parseColor("#FFFFFF"));
            myViewHolder.nopay_payact.setVisibility(View.GONE);
        }
        // Set on every bind so that the listener reads the entry now bound rather than the one a
        // recycled holder showed before.
        myViewHolder.userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ManagerLogActivity.class);
                intent.putExtra("muserid", logBean.userid);
                intent.putExtra("shopid", shopid);
                intent.putExtra("shouzhi", shouzhi);
                context.startActivity(intent);

            }
        });
        // TextUtils.isEmpty covers both null and "", and either one hides the content view.
        if (TextUtils.isEmpty(logBean.content)) {
            myViewHolder.tv_advcontent_manager.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_advcontent_manager.setVisibility(View.VISIBLE);
            // "+" becomes "%20" before decoding, so a plus turns into a space. "&#160;" also
            // becomes a space. For example, "a+b%21" shows as "a b!".
            myViewHolder.tv_advcontent_manager.setText(Uri.decode(logBean.content.replace("&#160;", " ").replace("+", "%20")));

        }
        // addtime is formatted by Utils.getFormatedDateTime2 before it is shown.
        myViewHolder.tv_fabulogtime_manager.setText(Utils.getFormatedDateTime2(logBean.addtime));
        Glide.with(context).load("https://www.app-server.example/customer/" + logBean.headimg).apply(RequestOptions.circleCropTransform()).into(myViewHolder.userheadimg);
        bindImagesIntoGridView(logBean.images, myViewHolder.gridview_manager, myViewHolder.content_video_play_key, logBean.video);
        // The location link is shown only when both coordinates are present.
        if (TextUtils.isEmpty(logBean.latitude) || TextUtils.isEmpty(logBean.longitude)) {
            myViewHolder.ll_infor_location.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_infor_location.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the row is hidden, because a GONE view receives no
        // taps; the coordinate strings are parsed to doubles only when it fires.
        myViewHolder.ll_infor_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowLocationMapActivity.class);
                intent.putExtra("lat", Double.parseDouble(logBean.latitude));
                intent.putExtra("lng", Double.parseDouble(logBean.longitude));
                // An empty or null headimg falls back to a default image URL on the same server.
                if (TextUtils.isEmpty(logBean.headimg)) {
                    intent.putExtra("headimg", "https://www.app-server.example/customer/user/himg.jpg");
                } else {
                    intent.putExtra("headimg", "https://www.app-server.example/customer/" + logBean.headimg);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so the caller must call a notify method after changing it.
        return datas.size();
    }

    /**
     * Looks up each child view once per inflated row, so bind does no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username_manager;
        TextView tv_fabulogtime_manager;
        TextView tv_advcontent_manager;
        ImageView userheadimg;
        NineGridView gridview_manager;
        ImageView content_video_play_key;
        LinearLayout ll_infor_location;
        LinearLayout ll_pingzone;
        LinearLayout nopay_payact;
        RelativeLayout rl_customeritem_log;

        public MyViewHolder(View itemView) {
            super(itemView);
            userheadimg = itemView.findViewById(R.id.userheadimg);
            tv_username_manager = itemView.findViewById(R.id.tv_username_manager);
            tv_fabulogtime_manager = itemView.findViewById(R.id.tv_fabulogtime_manager);
            tv_advcontent_manager = itemView.findViewById(R.id.tv_advcontent_manager);
            gridview_manager = itemView.findViewById(R.id.gridview_manager);
            content_video_play_key = itemView.findViewById(R.id.content_video_play_key);
            ll_infor_location = itemView.findViewById(R.id.ll_infor_location);
            ll_pingzone = itemView.findViewById(R.id.ll_pingzone);
            nopay_payact = itemView.findViewById(R.id.nopay_payact);
            rl_customeritem_log = itemView.findViewById(R.id.rl_customeritem_log);
        }
    }

    /**
     * value holds relative image paths separated by "|"; video is a flag checked only when there
     * is exactly one path.
     */
    private void bindImagesIntoGridView(String value, NineGridView gridview, ImageView content_video_play_key, String video) {
        // Only a single video sets the play key visible below, so a recycled row loses it first.
        content_video_play_key.setVisibility(View.GONE);
        // A null or empty value hides the grid, and the play key has already been hidden above.
        if (value == null || value.length() == 0) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            // The pipe is escaped because split takes a regex; for example "a.jpg|b.jpg" gives two
            // paths, each prefixed with the server base.
            String[] imgs = value.split("\\|");
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                imgs[i] = "https://www.app-server.example/customer/" + imgs[i];
                imageUrls.add(imgs[i]);
                LogUtil.e(imgs[i]);
            }
            gridview.setVisibility(View.VISIBLE);
            // Each URL serves as both thumbnail and full-size image for the grid's preview.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String url : imageUrls) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            // A new click adapter is set on each bind, replacing the images left from any earlier
            // entry in this holder.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, imageInfo);
            gridview.setAdapter(adapter);
            // A single image is shown at a square ratio, and only then can the video flag apply.
            if (imageUrls.size() == 1) {
                gridview.setSingleImageRatio(1);
                // With video "1" the play key opens MediaPlayActivity with the server base
                // prepended to the whole value string.
                if (!TextUtils.isEmpty(video) && video.equals("1")) {
                    content_video_play_key.setVisibility(View.VISIBLE);
                    content_video_play_key.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MediaPlayActivity.class);
                            intent.putExtra("resource", "https://www.app-server.example/customer/" + value);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    content_video_play_key.setVisibility(View.GONE);
                }
            }
        }
    }
}
