/*
 * Binds CustomerLogBean entries into log rows showing the nickname, decoded content, formatted
 * time, a circle-cropped avatar, an image grid and a location row. Tapping the comment area opens
 * CustomerActivity for the entry's cid, and tapping the avatar opens ManagerLogActivity for the
 * poster's userid; both pass on the shopid given to the constructor. bindImagesIntoGridView turns
 * the pipe-separated images string into full URLs for a NineGridView. For a single item flagged as
 * video, it also shows a play key that opens MediaPlayActivity.
 */
package com.valtavel.customer.home.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.R;
import com.valtavel.customer.chat.MediaPlayActivity;
import com.valtavel.customer.home.CustomerActivity;
import com.valtavel.customer.home.ManagerLogActivity;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;

public class CustomerLogRecyclerAdapter extends RecyclerView.Adapter<CustomerLogRecyclerAdapter.MyViewHolder> {

    private Context context;
    private String shopid;
    private ArrayList<CustomerLogBean> datas;
    public CustomerLogRecyclerAdapter(Context context, ArrayList<CustomerLogBean> datas,String shopid) {
        this.context = context;
        this.datas = datas;
        this.shopid=shopid;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.customerdetail_log_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // final so the click listeners created below can capture it. Each bind installs fresh
        // listeners, so a recycled row opens its current entry.
        final CustomerLogBean logBean = datas.get(position);
//客服名
        myViewHolder.tv_username_manager.setText(logBean.nickname);

        myViewHolder.ll_pingzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击评区进入客户详情
                Intent intent = new Intent(context, CustomerActivity.class);
                intent.putExtra("cid",logBean.cid);
                intent.putExtra("shopid",shopid);
                context.startActivity(intent);
            }
        });
        myViewHolder.userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击头像进入客服日志
                Intent intent = new Intent(context, ManagerLogActivity.class);
                intent.putExtra("muserid",logBean.userid);
                intent.putExtra("shopid",shopid);
                // shouzhi is passed through unchanged for ManagerLogActivity.
                intent.putExtra("shouzhi",logBean.shouzhi);
                context.startActivity(intent);
            }
        });
//任务内容
        if (TextUtils.isEmpty(logBean.content)) {
            myViewHolder.tv_advcontent_manager.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_advcontent_manager.setVisibility(View.VISIBLE);
            // Entities '&#160;' become spaces, and '+' becomes %20 before Uri.decode, which
            // percent-decodes but leaves '+' as is. So 'a+b%21' shows as 'a b!', and a literal
            // plus has to arrive as %2B.
            String withSpaces = logBean.content.replace("&#160;", " ");
            String plusEscaped = withSpaces.replace("+", "%20");
            myViewHolder.tv_advcontent_manager.setText(Uri.decode(plusEscaped));
        }
//时间
        myViewHolder.tv_fabulogtime_manager.setText(Utils.getFormatedDateTime2(logBean.addtime));
//客服头像
        Glide.with(context)
                .load("https://www.shop.example/customer/" + logBean.headimg)
                .apply(RequestOptions.circleCropTransform())
                .into(myViewHolder.userheadimg);
//信息图片/视频封面
        bindImagesIntoGridView(logBean.images, myViewHolder.gridview_manager, myViewHolder.content_video_play_key,logBean.video);
//经纬度
        if (TextUtils.isEmpty(logBean.latitude) && TextUtils.isEmpty(logBean.longitude)) {
            myViewHolder.ll_infor_location.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_infor_location.setVisibility(View.VISIBLE);
        }
        myViewHolder.ll_infor_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView userheadimg;//客服头像
        TextView tv_username_manager;//客服名
        TextView tv_fabulogtime_manager;//发布时间
        TextView tv_advcontent_manager;//任务内容
        NineGridView gridview_manager;//任务图片九宫格
        ImageView content_video_play_key;//任务视频播放键
        LinearLayout ll_infor_location;//位置信息
        LinearLayout ll_pingzone;//评区
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            userheadimg = itemView.findViewById(R.id.userheadimg);
            tv_username_manager = itemView.findViewById(R.id.tv_username_manager);
            tv_fabulogtime_manager = itemView.findViewById(R.id.tv_fabulogtime_manager);
            tv_advcontent_manager = itemView.findViewById(R.id.tv_advcontent_manager);
            gridview_manager = itemView.findViewById(R.id.gridview_manager);
            content_video_play_key = itemView.findViewById(R.id.content_video_play_key);
            ll_infor_location = itemView.findViewById(R.id.ll_infor_location);
            ll_pingzone = itemView.findViewById(R.id.ll_pingzone);

        }
    }

    /**
     * Null or empty images hides the grid. Otherwise the string is split on '|', and each part is
     * prefixed with the server base and used as both thumbnail and full image. String.split drops
     * trailing empty parts, so 'a|b|' yields two images.
     */
    private void bindImagesIntoGridView(final String images, NineGridView gridview, ImageView content_video_play_key, final String video) {
        // Only a single video sets the play key visible below, so a recycled row loses it first.
        content_video_play_key.setVisibility(View.GONE);
        if (images == null || images.length() == 0) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            String[] image_urls = images.split("\\|");
            for (int index = 0; index < image_urls.length; index++) {
                image_urls[index] = "https://www.shop.example/customer/" + image_urls[index];
            }
            ArrayList<String> imageUrlList = new ArrayList<>();
            for (int i = 0; i < image_urls.length; i++) {
                imageUrlList.add(image_urls[i]);
                LogUtil.e(image_urls[i]);
            }
            gridview.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String url : imageUrlList) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            gridview.setAdapter(new NineGridViewClickAdapter(context, imageInfo));

            // A single item is drawn square, and only then is the video flag checked, so an entry
            // with several parts never shows a play key.
            if (imageUrlList.size() == 1) {
                gridview.setSingleImageRatio(1.0f);
                // The isEmpty check keeps the equals call off a null video; only the exact value
                // "1" counts.
                if (!TextUtils.isEmpty(video)&&video.equals("1")) {
                    content_video_play_key.setVisibility(View.VISIBLE);
                    content_video_play_key.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, MediaPlayActivity.class);
                            // Prefixes the raw images string rather than the split URL; for a
                            // one-part string without separators these are the same address.
                            intent.putExtra("resource", "https://www.shop.example/customer/" + images);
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
