/*
 * Renders a list of chat messages as ListView rows, picking one of thirteen row kinds from each
 * message's ctype string: text, image, voice, video and map rows for the customer and for the
 * service side, plus system notices. getItemViewType maps the ctype to a kind, and getView
 * inflates that kind's layout only for new rows, caching the widgets in a ViewHolder stored as the
 * row's tag. It then fills time, name, avatar and content, and wires click handlers that open
 * image, video, map or profile screens or play audio through MediaManager. Voice bubble widths are
 * scaled between two bounds taken from the screen width in the constructor. Two fields remember
 * which voice view is animating, one per side, and all rows share them.
 */
package com.valtavel.customer.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavel.customer.R;
import com.valtavel.customer.chat.luyin.MediaManager;
import com.valtavel.customer.main.ImagePagerActivity;
import com.valtavel.customer.utils.DensityUtil;
import com.valtavel.customer.utils.ImageUtils;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the ViewHolder pattern: widget lookups happen once per inflated row, and later binds
 * reuse the cached references.
 */
public class ChatMessageAdapter extends BaseAdapter {//消息适配器

    private LayoutInflater mInflater;
    /**
     * This is the caller's list object, not a copy, so getCount and getView see later changes; the
     * caller must call notifyDataSetChanged after editing it.
     */
    private List<ChatMessage> mDatas;
    /**
     * Pixel bounds for voice bubble widths, set once in the constructor, so a later change in
     * screen width is not picked up.
     */
    private int mMinItemWidth;
    private int mMaxItemWidth;
    private Context context;

    public ChatMessageAdapter(Context context, List<ChatMessage> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.context = context;

        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: on a screen 1080 pixels wide, the max is 756 and the min is 270 pixels.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.25f);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {//初始化消息的显示
        // 得到身份
        ChatMessage msg = mDatas.get(position);
        // Each branch calls getCtype again, and a null ctype throws NullPointerException here; any
        // string not listed falls through to kind 0.
        if (msg.getCtype().equals("0")) {//客户发送文字消息
            return 0;
        } else if (msg.getCtype().equals("1")) {//客服发送文字消息
            return 1;
        } else if (msg.getCtype().equals("2")) {//客户发送图片消息
            return 2;
        } else if (msg.getCtype().equals("3")) {//客服发送图片消息
            return 3;
        } else if (msg.getCtype().equals("4")) {//客户发送语音消息
            return 4;
        } else if (msg.getCtype().equals("5")) {//客服发送语音消息
            return 5;
        } else if (msg.getCtype().equals("6")) {//客户发送视频消息
            return 6;
        } else if (msg.getCtype().equals("7")) {//客服发送视频消息
            return 7;
        } else if (msg.getCtype().equals("8")) {//客户发送地图消息
            return 8;
        } else if (msg.getCtype().equals("9")) {//客服发送地图消息
            return 9;
        } else if (msg.getCtype().equals("10")) {
            return 10;
        } else if (msg.getCtype().equals("11")) {
            return 11;
        } else if(msg.getCtype().equals("12")){//系统信息
            return 12;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be one more than the largest kind returned, 12, because ListView keeps a recycle
        // bin per type and expects types in the range 0 to count-1.
        return 13;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ChatMessage msg = mDatas.get(position);
        ViewHolder viewHolder = null;
        // ListView only passes back a convertView that was built for the same view type, so a
        // recycled row already holds the right layout and holder.
        if (convertView == null) {
            // Each branch fills only the holder fields its layout has, and the rest stay null, so
            // the binding code below must touch only the fields set for that kind.
            viewHolder = new ViewHolder();
            //按消息类型初始化layout
        if (getItemViewType(position) == 0) {  //客户发送文字
            convertView = mInflater.inflate(R.layout.chat_item_send_msg, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_send_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.iv_my_headimg);
            viewHolder.name = convertView.findViewById(R.id.my_send_text_name);
            viewHolder.contenttxt = convertView.findViewById(R.id.id_send_msg_info);
        } else if (getItemViewType(position) == 2) {  //客户发送图片
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.my_send_img_name);
            viewHolder.contentimg = convertView.findViewById(R.id.item_right_img);
        } else if (getItemViewType(position) == 4) {  //客户发送语音
            convertView = mInflater.inflate(R.layout.item_recorder, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.my_send_recorder_name);
            viewHolder.duration = convertView.findViewById(R.id.recorder_time);
            viewHolder.framelayout = convertView.findViewById(R.id.recording_framelayout);
        } else if (getItemViewType(position) == 6) {  //客户发送视频
            convertView = mInflater.inflate(R.layout.item_fa_video, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.my_send_img_name);
            viewHolder.contentimg = convertView.findViewById(R.id.item_right_img);
        } else if (getItemViewType(position) == 8) {  //客户发送地图
            convertView = mInflater.inflate(R.layout.item_location, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.my_nickname);
            viewHolder.contenttxt = convertView.findViewById(R.id.send_address);
            viewHolder.contentimg = convertView.findViewById(R.id.item_right_img_map);
        } else if (getItemViewType(position) == 1) {  //客服发送文字
            convertView = mInflater.inflate(R.layout.chat_item_receive_msg, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.sender_headimg);
            viewHolder.name = convertView.findViewById(R.id.sender_nickname);
            viewHolder.contenttxt = convertView.findViewById(R.id.id_receive_msg_info);
        } else if (getItemViewType(position) == 3) {  //客服发送图片
            convertView = mInflater.inflate(R.layout.item_image_income, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.sender_nickname);
            viewHolder.contentimg = convertView.findViewById(R.id.item_left_img);
        } else if (getItemViewType(position) == 5) {  //客服发送语音
            convertView = mInflater.inflate(R.layout.item_recorder_income, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.tv_receiver_nickname);
            viewHolder.duration = convertView.findViewById(R.id.recorder_time);
            viewHolder.framelayout = convertView.findViewById(R.id.recording_framelayout);
        } else if (getItemViewType(position) == 7) {  //客服发送视频
            convertView = mInflater.inflate(R.layout.item_shou_video, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.sender_nickname);
            viewHolder.contentimg = convertView.findViewById(R.id.item_left_img);
        }else if (getItemViewType(position) == 9) {  //客服发送地图
            convertView = mInflater.inflate(R.layout.item_location_income, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.headimg = convertView.findViewById(R.id.id_icon);
            viewHolder.name = convertView.findViewById(R.id.sender_nickname);
            viewHolder.contenttxt = convertView.findViewById(R.id.receive_address);
            viewHolder.contentimg = convertView.findViewById(R.id.item_receive_img_map);
        }else if(getItemViewType(position) == 12){//系统文字
            // System rows get no avatar or name widget, which is why the later avatar, name and
            // click code skips kind 12.
            convertView = mInflater.inflate(R.layout.item_getsysteminformation, parent, false);
            viewHolder.sendtime = convertView.findViewById(R.id.id_receive_msg_date);
            viewHolder.contenttxt = convertView.findViewById(R.id.system_sendinformation_send);
        }
            // The holder rides on the view's tag so that the else branch can recover it on reuse.
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the widgets of its kind but still shows old data and listeners,
            // so everything below is rebound on every call.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //初始化控件
        viewHolder.sendtime.setText(Utils.getFormatedDateTime(Long.parseLong(msg.getSendtime())*1000));
        // The send time set just above is read as whole seconds and multiplied by 1000 into
        // milliseconds, so "90" becomes 90000; a non-numeric value throws NumberFormatException.
        if (getItemViewType(position)!=12) {
            // Uri.decode turns percent escapes back into characters, so "a%20b" shows as "a b".
            viewHolder.name.setText(Uri.decode(msg.getName()));
            // The avatar path is appended to the fixed server prefix; corners are rounded by 8dp
            // converted to pixels, and logo1 shows until loading finishes.
            Glide.with(context).load("https://www.chatapp.example/customer/"+msg.getHeadimg())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context,8))))
                    .placeholder(R.drawable.logo1).into(viewHolder.headimg);
        }

        if(getItemViewType(position)==0){ //初始化客户文字消息的显示
            viewHolder.contenttxt.setText(msg.getContent());
        }else if(getItemViewType(position)==2){ //初始化客户图片显示
            // Captured in a final local so the click listener below can use it.
            final String img_url = msg.getContent();

            Glide.with(context).load("https://www.chatapp.example/customer/"+img_url).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context,8)))).into(viewHolder.contentimg);

            //设置图片点击事件
            viewHolder.contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager gets a one-element list, so index 0 is always this image.
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("https://www.chatapp.example/customer/" + img_url);
                    intent.putExtra("image_urls", arrayList);
                    intent.putExtra("image_index", 0);
                    context.startActivity(intent);
                }
            });
        }else if(getItemViewType(position)==4){//初始化客户发送语音消息显示
            // The duration string is parsed as seconds and rounded, so "3.6" shows as 4"; a value
            // that is not a number throws here.
            viewHolder.duration.setText(Math.round(Float.parseFloat(msg.getDuration())) + "\"");
            // The params object is changed in place, and recycled rows keep the last width, so the
            // width is recomputed on every bind.
            ViewGroup.LayoutParams lParams = viewHolder.framelayout.getLayoutParams();
            if (Float.parseFloat(mDatas.get(position).getDuration()) > 60.0f) {
                lParams.width = mMaxItemWidth;
            } else {
                // Linear scale from min to max over 0–60 seconds; with bounds 270 and 756 and a
                // duration of 30, the width is 270 + 486/60*30 = 513 pixels.
                lParams.width = (int) (mMinItemWidth + (mMaxItemWidth - mMinItemWidth) / 60.0f * Float.parseFloat(mDatas.get(position).getDuration()));
            }

            //设置语音点击事件
            viewHolder.framelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 播放动画
                    if (animView != null) {
                        // Only one customer-side animation is kept: the view that was animating
                        // before is reset to its still background before the tapped one starts.
                        animView.setBackgroundResource(R.drawable.adj);
                        animView = null;
                    }
                    // Looked up inside the tapped bubble v rather than through the holder, so the
                    // animation runs on the view that was actually clicked.
                    animView = v.findViewById(R.id.recorder_anim);
                    animView.setBackgroundResource(R.drawable.play_anim);
                    // The cast works only if the play_anim drawable just set is an
                    // AnimationDrawable.
                    final AnimationDrawable animation = (AnimationDrawable) animView.getBackground();
                    animation.start();
                    // 播放录音
                    MediaManager.playSound("https://www.chatapp.example/customer/"+msg.getContent(),
                            new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Reads the field when playback ends, so it resets whichever
                                    // customer view animView points to at that moment.
                                    animView.setBackgroundResource(R.drawable.adj);

                                }
                            });
                }
            });
        }else if(getItemViewType(position)==6){//初始化客户发送视频消息显示
            final String img_url = msg.getContent();
            // The thumbnail is made by a direct call inside getView from the remote URL, so its
            // cost is paid again on every bind of this row.
            viewHolder.contentimg.setImageBitmap(ImageUtils.createVideoThumbnail("https://www.chatapp.example/customer/"+img_url,1));
            //设置点击事件
            viewHolder.contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player screen receives the full URL, prefix included, under the
                    // "resource" key.
                    Intent intent = new Intent(context, MediaPlayActivity.class);
                    intent.putExtra("resource","https://www.chatapp.example/customer/"+img_url);
                    context.startActivity(intent);
                }
            });
        }else if(getItemViewType(position)==8){//初始化客户发送地图消息显示
            // An empty content shows a fixed label instead; a null content fails the equals check
            // and goes to setText as is.
            viewHolder.contenttxt.setText("".equals(msg.getContent())?"位置查阅地图:":msg.getContent());
            viewHolder.contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowLocationMapActivity.class);
                    // Latitude and longitude strings are parsed only when tapped, so a non-numeric
                    // value throws at click time; headimg is passed as the raw path without the
                    // server prefix.
                    intent.putExtra("lat", Double.parseDouble(msg.getLatitude()));
                    intent.putExtra("lng", Double.parseDouble(msg.getLongitude()));
                    intent.putExtra("headimg", msg.getHeadimg());
                    context.startActivity(intent);
                }
            });
        }else if(getItemViewType(position)==1){//初始化客服文字消息显示
            // Only the HTML non-breaking-space entity is turned into a plain space; any other
            // entity is shown literally.
            viewHolder.contenttxt.setText(msg.getContent().replace("&#160;", " "));
        }else if(getItemViewType(position)==3){//初始化客服发送图片消息显示
            // Unlike the avatar load, no placeholder is set, so the recycled view keeps its
            // previous image until the new one loads.
            Glide.with(context).load("https://www.chatapp.example/customer/"+msg.getContent()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context,8)))).into(viewHolder.contentimg);

            //设置图片点击事件
            viewHolder.contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("https://www.chatapp.example/customer/" + msg.getContent());
                    intent.putExtra("image_urls", arrayList);
                    intent.putExtra("image_index", 0);
                    context.startActivity(intent);
                }
            });
        }else if(getItemViewType(position)==5){//初始化客服发送语音消息显示
            // An empty duration is shown as 1" instead of being parsed.
            if(mDatas.get(position).getDuration().isEmpty()){
                viewHolder.duration.setText("1\"");
            }else {
                viewHolder.duration.setText(Math.round(Float.parseFloat(msg.getDuration())) + "\"");
            }
            ViewGroup.LayoutParams lParams = viewHolder.framelayout.getLayoutParams();
            // 时长为空时按1秒计算宽度
            String durationText = mDatas.get(position).getDuration();
            // The same fallback applies to the width: an empty duration counts as 1 second, so
            // with bounds 270 and 756 the width is 270 + 8.1, truncated to 278 pixels.
            float duration = durationText.isEmpty() ? 1.0f : Float.parseFloat(durationText);
            if (duration > 60.0f) {
                lParams.width = mMaxItemWidth;
            } else {
                lParams.width = (int) (mMinItemWidth + (mMaxItemWidth - mMinItemWidth) / 60.0f * duration);
            }
            //设置语音点击事件
            viewHolder.framelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 播放动画
                    if (animView_l != null) {
                        // The service side keeps its own field, so a customer voice and a service
                        // voice are tracked separately, and each side keeps at most one running
                        // animation.
                        animView_l.setBackgroundResource(R.drawable.adj_l);
                        animView_l = null;
                    }
                    // This view id and the play_anim_left drawable belong to the incoming voice
                    // layout, unlike the customer-side ids.
                    animView_l = v.findViewById(R.id.receive_recorder_anim);
                    animView_l.setBackgroundResource(R.drawable.play_anim_left);
                    final AnimationDrawable animation = (AnimationDrawable) animView_l.getBackground();
                    animation.start();

                    // 播放录音
                    MediaManager.playSound("https://www.chatapp.example/customer/"+msg.getContent(),
                            new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Reads animView_l when playback ends, so it resets whichever
                                    // service view is recorded at that moment.
                                    animView_l.setBackgroundResource(R.drawable.adj_l);

                                }
                            });
                }
            });
        }else if(getItemViewType(position)==7){//初始化客服发送视频消息显示
            final String img_url = msg.getContent();
            // Built the same way as the customer video thumbnail, by a direct call during each
            // bind.
            viewHolder.contentimg.setImageBitmap(ImageUtils.createVideoThumbnail("https://www.chatapp.example/customer/"+img_url,1));
            //设置点击事件
            viewHolder.contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MediaPlayActivity.class);
                    // Same extra key as the customer video branch, so MediaPlayActivity handles
                    // both sides alike.
                    intent.putExtra("resource","https://www.chatapp.example/customer/"+img_url);
                    context.startActivity(intent);
                }
            });
        }else if(getItemViewType(position)==9){//初始化客服发送地图消息显示
            // Same empty-content label as the customer map row.
            viewHolder.contenttxt.setText("".equals(msg.getContent())?"位置查阅地图:":msg.getContent());
            viewHolder.contentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowLocationMapActivity.class);
                    // Parsed at click time like the customer branch, so bad coordinates only fail
                    // when the image is tapped.
                    intent.putExtra("lat", Double.parseDouble(msg.getLatitude()));
                    intent.putExtra("lng", Double.parseDouble(msg.getLongitude()));
                    intent.putExtra("headimg", msg.getHeadimg());
                    context.startActivity(intent);
                }
            });
        }else if(getItemViewType(position) == 12){
            // System rows show their content text unchanged, with no decoding or entity
            // replacement.
            viewHolder.contenttxt.setText(msg.getContent());
        }


        // The avatar listener is set again on every bind, so a recycled row opens the profile for
        // its current message, not an older one.
        if (getItemViewType(position)!=12) {
            viewHolder.headimg.setOnClickListener(new View.OnClickListener() {//设置性响应事件
                @Override
                public void onClick(View v) {
                    // A userid of "robot" only shows a toast instead of opening a profile; a null
                    // userid throws NullPointerException here.
                    if (msg.getUserid().equals("robot")) {
                        Toast.makeText(context, "我是神秘的示例网智能客服,别再戳我了!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other sender's profile screen is opened with the raw userid.
                        Intent intent = new Intent(context, UserHomeActivity.class);
                        intent.putExtra("userid", msg.getUserid());
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Stored as each row's tag; fields that the kind's layout does not set stay null for that row.
     */
    private final class ViewHolder {
        TextView sendtime;
        ImageView headimg;
        ImageView contentimg;
        TextView duration;
        TextView contenttxt;
        TextView contentmsg;
        TextView name;
        View framelayout;
    }

    /**
     * Shared by all rows and set only in click handlers, so a new tap can stop the customer-side
     * animation started by an earlier tap on any row.
     */
    private View animView;//客户语音
    /**
     * Does the same for service-side voice rows, kept apart from animView so the two sides never
     * reset each other.
     */
    private View animView_l;//客服语音
}
