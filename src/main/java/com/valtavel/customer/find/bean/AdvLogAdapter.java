/*
 * Shows a list of AdvLogBean records as RecyclerView rows. Each row gets the poster's name, a
 * formatted time, decoded text, a round avatar, and either an image grid or a lazily loaded video.
 * It also shows a location line with the distance from the device's cached position. Rows whose
 * userid matches the cached userid get a delete button. It posts the record id and session token
 * to the server and, on an "ok" reply, removes the bean from the shared list and refreshes every
 * row. Tapping the avatar opens UserHomeActivity for that poster.
 */
package com.valtavel.customer.find.bean;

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
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AdvLogAdapter extends RecyclerView.Adapter<AdvLogAdapter.MyViewHolder> {
    /**
     * Passed as the play tag to every row's video player, together with the row position, so the
     * player can tell which list and row a video belongs to.
     */
    public static final String TAG = "ListNormalAdapter22";
    private Context context;
    private List<AdvLogBean> logbeans;

    private MyApp application;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The list is kept by
     * reference, not copied, so a delete also removes the bean from the caller's list.
     */
    public AdvLogAdapter(Context context, List<AdvLogBean> logbeans) {
        this.context = context;
        this.logbeans = logbeans;
        application = (MyApp) ((Activity) context).getApplication();
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adv_log_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return logbeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The bean is taken from the shared list at bind time. Listeners below capture this bean,
        // not the index, so they still act on the right record after other rows are removed.
        AdvLogBean logBean = logbeans.get(position);

        holder.tv_username.setText(logBean.wxnickname);
        holder.tv_fabutime.setText(Utils.getFormatedDateTime2(logBean.addtime));

        if (TextUtils.isEmpty(logBean.text)) {
            holder.tv_advcontent.setVisibility(View.GONE);
        } else {
            holder.tv_advcontent.setVisibility(View.VISIBLE);
            // Plus signs become "%20" before Uri.decode, which does not turn "+" into a space. For
            // example, "a+b%21" becomes "a%20b%21" and decodes to "a b!".
            String decodetext = logBean.text.replace("&#160;"," ");
            decodetext = decodetext.replace("+","%20");
            holder.tv_advcontent.setText(Uri.decode(decodetext));
        }

        // wxheadimg holds a path relative to the server base, so it is prefixed before Glide loads
        // it as a circle-cropped avatar.
        Glide.with(context).load("https://www.adv-server.example/customer/"+logBean.wxheadimg).apply(RequestOptions.circleCropTransform()).into(holder.userheadimg);


        // 判断网址是否为空，为空不加载图片或视频
        if (TextUtils.isEmpty(logBean.images)) {
            holder.gridview.setVisibility(View.GONE);
            holder.video_player.setVisibility(View.GONE);
        } else {
            // Only the exact string "0" selects the image grid. Any other value, including null,
            // treats images as a single video path.
            if ("0".equals(logBean.isvideo)) {
                holder.gridview.setVisibility(View.VISIBLE);
                holder.video_player.setVisibility(View.GONE);
                bindImagesIntoGridView(logBean.images, holder.gridview);
            } else {
                holder.gridview.setVisibility(View.GONE);
                holder.video_player.setVisibility(View.VISIBLE);
                // The same relative path is used both for the cover frame and for the video
                // source. setUpLazy defers preparing the player until playback starts.
                holder.video_player.loadCoverImage("https://www.adv-server.example/customer/"+logBean.images, R.mipmap.ic_launcher);
                holder.video_player.setUpLazy("https://www.adv-server.example/customer/"+logBean.images, true, null, null, "");
                holder.video_player.getTitleTextView().setVisibility(View.GONE);
                holder.video_player.getBackButton().setVisibility(View.GONE);
                //直接横屏
                holder.video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.video_player.startWindowFullscreen(context, false, true);
                    }
                });
                //listview或者其他viewgroup中使用下面几行
                holder.video_player.setPlayTag(TAG);
                // The position is recorded at bind time. After the list changes, the full refresh
                // rebinds the row and updates it.
                holder.video_player.setPlayPosition(position);
                holder.video_player.setAutoFullWithSize(true);
                holder.video_player.setReleaseWhenLossAudio(false);
                holder.video_player.setShowFullAnimation(true);
                holder.video_player.setIsTouchWiget(false);
            }
        }

        // Longitude comes before latitude for both points. The device's own position is read from
        // the values cached under "longitude" and "latitude".
        String distance = Utils.GetJWDistance(CacheUtils.getString(context,"longitude"),CacheUtils.getString(context,"latitude"),logBean.longitude,logBean.latitude);

        // City and district are joined with no separator, and the distance text follows. A null
        // field appears as the text "null".
        holder.tv_advzone.setText(logBean.city + logBean.district + " 相距" + distance);

        // The delete listener is set only in this branch. Non-owners' rows hide the button, so a
        // listener left on a recycled view cannot be tapped.
        if(logBean.userid.equals(CacheUtils.getString(context,"userid"))){
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.indicator_input_error);
                    builder.setTitle("确定删除此记录?");
                    builder.setMessage("点取消,记录不会删除,确定删除此记录后,将不可删除撤回删除取消等操作,确认删除吗?");
                    builder.setPositiveButton("收账", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            application = (MyApp) ((Activity) context).getApplication();
                            // The server identifies the caller by the token from the application
                            // object and deletes the record by its id.
                            OkGo.<String>post("https://www.adv-server.example/customer/deleteAdvLog.php?action=deleteAdvLog")
                                    .params("token",application.getToken())
                                    .params("id",logBean.id)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            String str = response.body();
                                            LogUtil.e(str);
                                            // Only a body exactly equal to "ok" removes the row.
                                            // Any other body leaves the list unchanged, with the
                                            // reply only logged.
                                            if("ok".equals(str)){
                                                Toast.makeText(context,"评论已删除成功",Toast.LENGTH_SHORT).show();
                                                // This removes the deleted comment wherever it now
                                                // stands. The full refresh then rebinds every row, so
                                                // the remaining rows capture their new positions.
                                                logbeans.remove(logBean);//删除
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });
                    // The negative button has an empty handler, so the dialog just closes.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
        }else{
            holder.iv_delete.setVisibility(View.GONE);
        }

        // Opens the poster's home screen, passing the record's userid as the "userid" extra.
        holder.userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomeActivity.class);
                intent.putExtra("userid",logBean.userid);

                context.startActivity(intent);
            }
        });

    }

    /**
     * 绑定数据至GridView及动态修改
     *
     * @param gridView
     */
    private void bindImagesIntoGridView(String mImages, NineGridView gridView) {
        // Splits images on "|" and prefixes each part with the server base. The same URL serves as
        // both thumbnail and full image. For example, "a.jpg|b.jpg|" yields two entries, because
        // split drops trailing empty parts.
        if (mImages != null && mImages.length() != 0) {
            gridView.setVisibility(View.VISIBLE);
            String img_url = mImages; // 配图，多张用|符号隔开
            String[] split_pics = img_url.split("\\|");
            ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < split_pics.length; i++) {
                split_pics[i] = "https://www.adv-server.example/customer/" + split_pics[i];
                imageUrls.add(split_pics[i]);
                LogUtil.e(split_pics[i]);
            }

            gridView.setVisibility(View.VISIBLE);

            List<ImageInfo> list = new ArrayList<>();
            for (String url : imageUrls) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                list.add(info);
            }
            // A new adapter is built on every bind, replacing whatever images the recycled grid
            // showed before.
            gridView.setAdapter(new NineGridViewClickAdapter(context, list));


        } else {
            gridView.setVisibility(View.GONE);

        }
    }



    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView userheadimg,content_video_play_key,iv_delete;
        NineGridView gridview;
        TextView tv_username,tv_fabutime,tv_advcontent,tv_advzone;
        SampleCoverVideo video_player;

        /**
         * Looks up every row view once, so onBindViewHolder can reuse the references when the row
         * is recycled.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            userheadimg = itemView.findViewById(R.id.userheadimg);
            content_video_play_key = itemView.findViewById(R.id.content_video_play_key);
            gridview = itemView.findViewById(R.id.gridview);
            tv_username = itemView.findViewById(R.id.tv_username);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_fabutime = itemView.findViewById(R.id.tv_fabutime);
            tv_advcontent = itemView.findViewById(R.id.tv_advcontent);
            tv_advzone = itemView.findViewById(R.id.tv_advzone);
            video_player = itemView.findViewById(R.id.video_player);
        }
    }


}
