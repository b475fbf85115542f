/*
 * Turns a list of AdvBean posts into RecyclerView rows, each showing the poster's avatar and name,
 * post time, decoded text, either an image grid or a video player, and place and distance.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its views once; onBindViewHolder
 * then fills them from the bean at that position and wires clicks that open the post's detail
 * screen or the poster's home screen. If the cached "userid" matches the poster, a delete icon
 * appears; confirming it posts the id to the server and, on an "ok" reply, removes the bean from
 * the shared list and refreshes every row.
 */
package com.valtavel.customer.base;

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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.AdvBean;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.find.AdvContentActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.valtavel.customer.view.EllipsizingTextView;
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
import java.util.Iterator;
import java.util.List;

/**
 * Holds the caller's list by reference, so a successful delete also removes the item from the list
 * the caller passed in.
 */
public class AdvListAdapter extends RecyclerView.Adapter<AdvListAdapter.MyViewHolder> {
    public static final String TAG = "ListNormalAdapter22";
    private MyApp application;
    private Context context;
    /**
     * Backing data read by getItemCount and onBindViewHolder; only the delete callback changes it
     * from here.
     */
    private List<AdvBean> advBeans;
    private LayoutInflater layoutInflater;

    /**
     * Caches the row's child views so binding does not search the layout again for each recycled
     * row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView userheadimg;
        ImageView content_video_play_key;
        NineGridView gridview_log;
        TextView tv_username;
        ImageView tiemasterdeleteping;
        TextView tv_fabulogtime;
        EllipsizingTextView tv_advcontent;
        TextView msgzone;
        SampleCoverVideo detail_player;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.userheadimg = itemView.findViewById(R.id.userheadimg);
            this.content_video_play_key = itemView.findViewById(R.id.content_video_play_key);
            this.gridview_log = itemView.findViewById(R.id.gridview_log);
            this.tv_username = itemView.findViewById(R.id.tv_username);
            this.tiemasterdeleteping = itemView.findViewById(R.id.tiemasterdeleteping);
            this.tv_fabulogtime = itemView.findViewById(R.id.tv_fabulogtime);
            this.tv_advcontent = itemView.findViewById(R.id.tv_advcontent);
            this.msgzone = itemView.findViewById(R.id.msgzone);
            this.detail_player = itemView.findViewById(R.id.detail_player);
        }
    }

    /**
     * The context must be an Activity for delete to work, because the confirm handler casts it to
     * get the application.
     */
    public AdvListAdapter(Context context, List<AdvBean> advBeans) {
        this.context = context;
        this.advBeans = advBeans;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = this.layoutInflater.inflate(R.layout.list_advitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // logBean is final so every click listener below acts on the bean bound at this moment,
        // not on whatever the recycled holder shows later.
        final AdvBean logBean = this.advBeans.get(position);
        holder.tv_username.setText(logBean.wxnickname);
        holder.tv_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touserHomeActivity(logBean.userid);
            }
        });
        holder.userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touserHomeActivity(logBean.userid);
            }
        });
        // addtime is formatted by Utils.getFormatedDateTime2 before display.
        holder.tv_fabulogtime.setText(Utils.getFormatedDateTime2(logBean.addtime));
        if (TextUtils.isEmpty(logBean.text)) {
            holder.tv_advcontent.setVisibility(View.GONE);
        } else {
            holder.tv_advcontent.setVisibility(View.VISIBLE);
            // "&#160;" becomes a plain space, and "+" becomes %20 so that Uri.decode turns it into
            // a space as well. For example, "a+b%2Cc" shows as "a b,c".
            holder.tv_advcontent.setText(Uri.decode(logBean.text.replace("&#160;", " ").replace("+", "%20")));
        }
        // Avatar path is appended to the fixed server prefix and drawn with corners rounded by 5dp
        // converted to pixels.
        Glide.with(this.context).load("https://www.app-host.example/customer/" + logBean.wxheadimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(this.context, 5.0f)))).into(holder.userheadimg);
        if (TextUtils.isEmpty(logBean.images)) {
            // A row with no media hides both the grid and the player.
            holder.gridview_log.setVisibility(View.GONE);
            holder.detail_player.setVisibility(View.GONE);
        } else if ("0".equals(logBean.isvideo)) {
            holder.gridview_log.setVisibility(View.VISIBLE);
            holder.detail_player.setVisibility(View.GONE);
            bindImagesIntoGridView(logBean.images, holder.gridview_log);
        } else {
            holder.gridview_log.setVisibility(View.GONE);
            holder.detail_player.setVisibility(View.VISIBLE);
            // The same path serves as both cover image and stream source, with the launcher icon
            // shown while the cover loads.
            holder.detail_player.loadCoverImage("https://www.app-host.example/customer/" + logBean.images, R.mipmap.ic_launcher);
            // Lazy setup defers preparing the stream until playback starts, so binding many rows
            // stays cheap.
            holder.detail_player.setUpLazy("https://www.app-host.example/customer/" + logBean.images, true, null, null, "");
            holder.detail_player.getTitleTextView().setVisibility(View.GONE);
            holder.detail_player.getBackButton().setVisibility(View.GONE);
            // Fullscreen is opened by hand here because the player's default controls for title
            // and back are hidden above.
            holder.detail_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.detail_player.startWindowFullscreen(context, false, true);
                }
            });
            // Marks the player with this adapter's tag and row position so the player can be
            // matched to its row.
            holder.detail_player.setPlayTag(TAG);
            holder.detail_player.setPlayPosition(position);
            holder.detail_player.setAutoFullWithSize(true);
            holder.detail_player.setReleaseWhenLossAudio(false);
            holder.detail_player.setShowFullAnimation(true);
            holder.detail_player.setIsTouchWiget(false);
        }
        // Distance is computed from the device coordinates cached under "longitude" and "latitude"
        // and the post's own coordinates, then shown after city and district.
        String distanceString = Utils.GetJWDistance(CacheUtils.getString(this.context, "longitude"), CacheUtils.getString(this.context, "latitude"), logBean.longitude, logBean.latitude);
        holder.msgzone.setText(logBean.city + logBean.district + " 相距" + distanceString);
        // Each bean must carry a non-null userid, since equals is called on it directly; the
        // delete icon shows only on the viewer's own posts.
        if (logBean.userid.equals(CacheUtils.getString(this.context, "userid"))) {
            holder.tiemasterdeleteping.setVisibility(View.VISIBLE);
            holder.tiemasterdeleteping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.indicator_input_error);
                    builder.setTitle("确定删除此信息?");
                    builder.setMessage("点取消,信息不会删除,确定删除此信息后,将不可删除撤回删除取消等操作,确认删除吗?");
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            application = (MyApp) ((Activity) context).getApplication();
                            // The server reply body is compared to the literal "ok"; any other
                            // body, or a failed request, leaves the row in place with no message.
                            OkGo.<String>post("https://www.app-host.example/customer/deleteAdv.php?action=deleteAdv").params("id", logBean.id).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String data = response.body();
                                    LogUtil.e(data);
                                    if ("ok".equals(data)) {
                                        Toast.makeText(context, "信息已删除成功", Toast.LENGTH_SHORT).show();
                                        // Removal uses the bean object, not the captured position,
                                        // so the right item goes even if earlier rows were removed
                                        // first; notifyDataSetChanged then rebinds all rows so
                                        // positions captured by old listeners are refreshed.
                                        advBeans.remove(logBean);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    // Cancel does nothing beyond the default dismissal of the dialog.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
        } else {
            holder.tiemasterdeleteping.setVisibility(View.GONE);
        }
        // Tapping anywhere on the row opens the post's detail screen with its id under "advid".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvContentActivity.class);
                intent.putExtra("advid", logBean.id);
                context.startActivity(intent);
            }
        });
        holder.tv_advcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvContentActivity.class);
                intent.putExtra("advid", logBean.id);
                context.startActivity(intent);
            }
        });
        // This replaces the avatar listener set near the top of the method; both open
        // UserHomeActivity with the same userid.
        holder.userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomeActivity.class);
                intent.putExtra("userid", logBean.userid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.advBeans.size();
    }

    /**
     * Shared by the name and avatar taps to open the poster's home screen keyed by "userid".
     */
    private void touserHomeActivity(String userid) {
        Intent intent = new Intent(this.context, UserHomeActivity.class);
        intent.putExtra("userid", userid);
        this.context.startActivity(intent);
    }

    private void bindImagesIntoGridView(String images, NineGridView gridview) {
        // Guards direct calls; from onBindViewHolder the images string is already known to be
        // non-empty.
        if (images == null || images.length() == 0) {
            gridview.setVisibility(View.GONE);
            return;
        }
        gridview.setVisibility(View.VISIBLE);
        // image paths are separated by '|'
        String[] imagesStrings = images.split("\\|");
        ArrayList<String> imagesList = new ArrayList<>();
        for (int i = 0; i < imagesStrings.length; i++) {
            imagesStrings[i] = "https://www.app-host.example/customer/" + imagesStrings[i];
            imagesList.add(imagesStrings[i]);
            LogUtil.e(imagesStrings[i]);
        }
        gridview.setVisibility(View.VISIBLE);
        // Each image gets one ImageInfo whose thumbnail and full-size URL are the same, so the
        // grid and its preview load identical files.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        Iterator<String> it = imagesList.iterator();
        while (it.hasNext()) {
            String temp = it.next();
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(temp);
            info.setBigImageUrl(temp);
            imageInfo.add(info);
        }
        // A new click adapter is built on every bind, replacing whatever grid content the recycled
        // view showed before.
        gridview.setAdapter(new NineGridViewClickAdapter(this.context, imageInfo));
    }
}
