/*
 * Shows a list of person log posts as RecyclerView rows: author name and rounded avatar, formatted
 * post time, decoded text, either an image grid or a video player, and the place with a distance
 * from the user's cached coordinates. onBindViewHolder fills each row. For posts whose userid
 * matches the cached one, it wires a delete button that confirms in a dialog, posts the deletion
 * and, when the server answers "ok", removes the post from the shared list and redraws. Tapping
 * the avatar opens that author's home page.
 */
package com.valtavel.customer.main.bean;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.valtavel.customer.view.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.utils.DensityUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class PersonLogAdapter extends RecyclerView.Adapter<PersonLogAdapter.MyViewHolder> {

    /**
     * Passed to setPlayTag on every video row, so all players in this list carry the same tag.
     */
    public static final String TAG = "ListNormalAdapter22";

    private Context context;
    /**
     * Kept by reference, not copied, so a deletion here also removes the post from the caller's
     * list.
     */
    private ArrayList<PersonLogBean> logbeans;
    /**
     * Filled only when a deletion is confirmed, from the Activity's application, to read the
     * token.
     */
    private MyApp application;

    public PersonLogAdapter(Context context, ArrayList<PersonLogBean> logbeans) {
        this.context = context;
        this.logbeans = logbeans;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.person_log_item, parent, false);
        return new MyViewHolder(inflate);
    }



    @Override
    public int getItemCount() {
        return logbeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final PersonLogBean logBean = logbeans.get(position);
        holder.tv_username.setText(logBean.wxnickname);
        holder.tv_fabulogtime.setText(Utils.getFormatedDateTime2(logBean.addtime));

        // Each branch sets visibility both ways because holders are recycled; a reused row would
        // otherwise keep the state of the post it showed before.
        if (TextUtils.isEmpty(logBean.text)){
            holder.tv_advcontent.setVisibility(View.GONE);
        }else {
            holder.tv_advcontent.setVisibility(View.VISIBLE);

            // The "&#160;" entity becomes a space. "+" is turned into "%20" first because
            // Uri.decode leaves "+" as is. Example: "hi+there&#160;x" becomes "hi%20there x" and
            // decodes to "hi there x".
            String substitute = Uri.decode(logBean.text.replace("&#160;", " ").replace("+", "%20"));
            holder.tv_advcontent.setText(substitute);
        }
        // The avatar path is appended to the fixed base address, and the 5 dp corner radius is
        // converted to pixels for the rounding.
        Glide.with(context)
                .load("https://www.sample-host.example/customer/"+logBean.wxheadimg)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, 5))))
                .into(holder.userheadimg);

        // With no media both views hide. An isvideo of "0" means the images field lists pictures;
        // any other value, including null, treats it as one video path.
        if (TextUtils.isEmpty(logBean.images)){
            holder.gridview_log.setVisibility(View.GONE);
            holder.detail_player.setVisibility(View.GONE);
        }else {
            if ("0".equals(logBean.isvideo)){
                holder.gridview_log.setVisibility(View.VISIBLE);
                holder.detail_player.setVisibility(View.GONE);

                bindImagesIntoGridView(logBean.images, holder.gridview_log);
            }else {
                holder.gridview_log.setVisibility(View.GONE);
                holder.detail_player.setVisibility(View.VISIBLE);

                // In the video case images holds a single relative path, so it gets the same base
                // prefix as the avatar.
                String videoUrl = "https://www.sample-host.example/customer/"+logBean.images;
                //增加封面
                holder.detail_player.loadCoverImage(videoUrl, R.mipmap.ic_launcher);
                //String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title
                holder.detail_player.setUpLazy(videoUrl, true, null, null, "");
                //隐藏title
                holder.detail_player.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                holder.detail_player.getBackButton().setVisibility(View.GONE);
                //设置全屏按键功能
                holder.detail_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                        holder.detail_player.startWindowFullscreen(context, false, true);
                    }
                });
                //一些必须的设置
                holder.detail_player.setPlayTag(TAG);
                // Tag and position are reset on every bind, so a recycled player reports the row
                // it now shows.
                holder.detail_player.setPlayPosition(position);
                holder.detail_player.setAutoFullWithSize(true);
                //音频焦点冲突时是否释放
                holder.detail_player.setReleaseWhenLossAudio(false);
                //全屏动画
                holder.detail_player.setShowFullAnimation(true);
                //小屏时不触摸滑动
                holder.detail_player.setIsTouchWiget(false);
            }
        }

        // The cached user longitude comes before latitude, in the same order as the post's own
        // pair.
        String distance = Utils.GetJWDistance(CacheUtils.getString(context, "longitude"), CacheUtils.getString(context, "latitude"),
                logBean.longitude, logBean.latitude);
        // String concatenation prints "null" for a missing city or district.
        holder.msgzone.setText(logBean.city + logBean.district + " 相距"+distance);
        // Calling equals on the post's userid needs it non-null; only the author's own posts show
        // the delete button.
        if (logBean.userid.equals(CacheUtils.getString(context, "userid"))) {
            holder.tiemasterdeleteping.setVisibility(View.VISIBLE);
            //发布者删除帖子
            holder.tiemasterdeleteping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.indicator_input_error);
                    builder.setTitle("确定删除此记录?");
                    builder.setMessage("点取消,记录不会删除,确定删除此记录后,将不可删除撤回删除取消等操作,确认删除吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The cast needs context to be an Activity; an adapter built with
                            // another Context type would throw here.
                            application = (MyApp) ((Activity) (context)).getApplication();

                            // Sends the session token and the post id. The row changes only if the
                            // body is exactly "ok"; any other answer is just logged.
                            OkGo.<String>post("https://www.sample-host.example/customer/deletePersonLog.php?action=deletePersonLog")
                                    .params("token", application.getToken())
                                    .params("id", logBean.id)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> stringResponse) {
                                            String json = stringResponse.body();
                                            LogUtil.e(json);
                                            if ("ok".equals(json)) {
                                                Toast.makeText(context, "记录已删除成功", Toast.LENGTH_SHORT).show();
                                                // Removes by object rather than by the bound
                                                // position, since earlier deletions shift indexes
                                                // and position may be stale; notifyDataSetChanged
                                                // then rebinds every row.
                                                logbeans.remove(logBean);
                                                notifyDataSetChanged();
                                            }
                                        }

                                    });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
        }else {
            holder.tiemasterdeleteping.setVisibility(View.GONE);
        }

        // The author's userid travels to UserHomeActivity under the "userid" extra.
        holder.userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomeActivity.class);
                intent.putExtra("userid", logBean.userid);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Turns a "|"-separated list of relative paths into full addresses and gives them to the grid,
     * each address serving as both thumbnail and full image. Example: "a.jpg|b.jpg" yields two
     * entries, base plus a.jpg and base plus b.jpg.
     */
    private void bindImagesIntoGridView(String images, NineGridView gridview) {
        if (images == null || images.length() == 0) {
            gridview.setVisibility(View.GONE);
        } else {

            gridview.setVisibility(View.VISIBLE);
            // split takes a regex, so the pipe is escaped; unescaped it would split between every
            // character. Trailing empty parts are dropped, so "a.jpg|" gives one entry, but
            // "|a.jpg" gives an empty first part that becomes the bare base address.
            String[] imageUrls = images.split("\\|");
            ArrayList<String> gvimg = new ArrayList<>();
            for (int i = 0; i < imageUrls.length; i++) {
                imageUrls[i] = "https://www.sample-host.example/customer/" + imageUrls[i];
                gvimg.add(imageUrls[i]);
                LogUtil.e(imageUrls[i]);
            }

            gridview.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String imgurl : gvimg) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgurl);
                info.setBigImageUrl(imgurl);
                imageInfo.add(info);
            }

            // A new click adapter is set on each bind, replacing whatever images the recycled grid
            // held.
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(context, imageInfo);
            gridview.setAdapter(nineGridViewClickAdapter);
        }
    }

    /**
     * Looks up each row view once at inflation so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView userheadimg;
        TextView tv_username;

        ImageView content_video_play_key;
        NineGridView gridview_log;
        SampleCoverVideo detail_player;

        TextView tv_advcontent;

        TextView tv_fabulogtime;
        ImageView tiemasterdeleteping;

        TextView msgzone;



        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            userheadimg = itemView.findViewById(R.id.userheadimg);
            content_video_play_key = itemView.findViewById(R.id.content_video_play_key);
            gridview_log = itemView.findViewById(R.id.gridview_log);
            tv_username = itemView.findViewById(R.id.tv_username);


            tiemasterdeleteping = itemView.findViewById(R.id.tiemasterdeleteping);

            tv_fabulogtime = itemView.findViewById(R.id.tv_fabulogtime);
            tv_advcontent = itemView.findViewById(R.id.tv_advcontent);

            msgzone = itemView.findViewById(R.id.msgzone);




            detail_player = itemView.findViewById(R.id.detail_player);
        }
    }

}
