/*
 * Shows one posted item, identified by the "advid" intent extra, with its poster, text, images or
 * video, place and distance, and below it a list of log entries. onCreate binds the views, then
 * starts two independent POST requests: getData fills the header and stores advBean through
 * processData, and getDataLog fills the log list through binddatatolist. advBean stays null until
 * the content reply arrives, and the delete button and the share menu read it. Video playback goes
 * through the shared GSYVideoManager, which the lifecycle callbacks pause, resume and release.
 */
package com.valtavel.customer.find;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.AdvBean;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.find.bean.AdvLogAdapter;
import com.valtavel.customer.find.bean.AdvLogBean;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.ImageUtils;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

//信息内容页面
public class AdvContentActivity extends AppCompatActivity {
    private Context context;
    private MyApp application;
    private TextView right_text,center_title,tv_addlog,tv_fabutime,tv_username,tv_advcontent,tv_advzone;
    private ImageView back,userheadimg,iv_delete;
    private String advid;
    private NineGridView gridview;
    private SampleCoverVideo video_player;
    private RecyclerView log_recyclerview;
    private List<AdvLogBean> logbeans;
    private AdvLogAdapter logadapter;
    /**
     * Parsed item content, set only by processData; it stays null until a content reply longer
     * than 20 characters arrives.
     */
    private AdvBean advBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_adv_content);
        context=this;
        application = (MyApp)getApplication();
        advid = getIntent().getStringExtra("advid");
        findView();
        getData();
        // The log is also requested again in onResume, which runs right after onCreate, so a first
        // open sends this request twice.
        getDataLog();
    }

    private void getDataLog() {
        OkGo.<String>post("https://api.service.example/customer/getAdvContentLog.php?action=getAdvContentLog")
                .params("token",application.getToken())
                .params("advid",advid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        LogUtil.e(s);
                        // Replies of 20 characters or fewer are treated as having no entries, and
                        // the list keeps whatever it last showed.
                        if(response.body().length()>20){
                            binddatatolist(s);
                        }
                    }
                });
    }

    private void binddatatolist(String s) {
        // Each reply builds a new list and a new adapter and replaces the previous ones, so
        // reloading from onResume shows the fresh entries rather than adding them to the old ones.
        logbeans = AdvLogBean.arrayAdvLogBeanFromData(s);
        log_recyclerview.setNestedScrollingEnabled(false);
        //适配器:
        logadapter = new AdvLogAdapter(context,logbeans);
        log_recyclerview.setAdapter(logadapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        log_recyclerview.setLayoutManager(manager);

        //滑动监听
        log_recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动的时候回调
                // GSYVideoManager.instance().getPlayPosition() >= 0这个表示只需要监听有视频在播放的时候
                //dx dy  recyclerView滚动时相对于上次滚动的距离
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(AdvLogAdapter.TAG) && position < dy) {
                        // A video in fullscreen is left playing; otherwise all videos are released
                        // and the adapter is refreshed so the rows redraw without a playing
                        // player.
                        if (GSYVideoManager.isFullState(AdvContentActivity.this)) {
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                        logadapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getData() {
        OkGo.<String>post("https://api.service.example/customer/getAdvContent.php?action=getAdvContent")
                .params("token",application.getToken())
                .params("advid",advid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e(response.body());
                        // Bodies of 20 characters or fewer are ignored, so the header stays
                        // unfilled and advBean stays null; so is a reply to a closed screen.
                        if(response.body().length()>20 && !isDestroyed()){
                            processData(response.body());
                        }
                    }
                });
    }

    private void processData(String s) {
        // This assumes objectFromData returns a bean; the fields below are read from it without a
        // null check.
        advBean = AdvBean.objectFromData(s);
        //头部用户信息:
        Glide.with(context).load("https://api.service.example//customer/"+advBean.wxheadimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(context, 5)))).into(userheadimg);
        tv_username.setText(advBean.wxnickname);
        // The delete button is shown only when the poster's userid equals the userid cached on
        // this device, so other users never see it.
        if(advBean.userid.equals(CacheUtils.getString(context, "userid"))){
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(R.drawable.indicator_input_error);
                    builder.setTitle("确定删除此信息?");
                    builder.setMessage("点取消,信息不会删除,确定删除此信息后,将不可删除撤回删除取消等操作,确认删除吗?");
                    builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // context is this activity, so this gets the same application object
                            // that onCreate already stored.
                            application = (MyApp) ((Activity) context).getApplication();
                            OkGo.<String>post("https://api.service.example/customer/deleteAdv.php?action=deleteAdv")
                                    .params("token",application.getToken())
                                    .params("id",advBean.id)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            String result = response.body();
                                            LogUtil.e(result);
                                            // Only a body of exactly "ok" closes the screen. Any
                                            // other reply leaves it open without a message.
                                            if ("ok".equals(result)) {
                                                Toast.makeText(context, "信息已删除成功", Toast.LENGTH_SHORT).show();
                                                finish();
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
        }else{
            iv_delete.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(advBean.text)) {
            tv_advcontent.setVisibility(View.GONE);
        } else {
            tv_advcontent.setVisibility(View.VISIBLE);
            // Uri.decode does not turn '+' into a space, so '+' is first rewritten to %20 and
            // &#160; to a plain space. For example, "a+b%21" is shown as "a b!".
            tv_advcontent.setText(Uri.decode(advBean.text.replace("&#160;", " ").replace("+", "%20")));
        }

        userheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomeActivity.class);
                intent.putExtra("userid", advBean.userid);
                startActivity(intent);
            }
        });
        if (TextUtils.isEmpty(advBean.images)) {
            gridview.setVisibility(View.GONE);
            video_player.setVisibility(View.GONE);
        } else {
            // "0".equals also handles a null flag: only the exact value "0" shows the image grid,
            // and any other value, null included, shows the video player.
            if ("0".equals(advBean.isvideo)) {
                //如果不是视频.直接显示图片
                gridview.setVisibility(View.VISIBLE);
                video_player.setVisibility(View.GONE);
                bindImagesIntoGridView(advBean.images, gridview);
            } else {
                //如果是视频
                gridview.setVisibility(View.GONE);
                video_player.setVisibility(View.VISIBLE);
                // For a video, images holds a single relative path, used both for the cover and as
                // the stream URL.
                video_player.loadCoverImage("https://api.service.example/customer/"+advBean.images, R.mipmap.ic_launcher);
                video_player.setUpLazy("https://api.service.example/customer/"+advBean.images, true, null, null, "");
                video_player.getTitleTextView().setVisibility(View.GONE);
                video_player.getBackButton().setVisibility(View.GONE);
                //增加全屏播放
                video_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        video_player.startWindowFullscreen(context, false, true);
                    }
                });
                // 保证每次点击可以触发播放器
                video_player.setPlayTag("ListNormalAdapter22");
                video_player.setAutoFullWithSize(true);
                video_player.setReleaseWhenLossAudio(false);
                video_player.setShowFullAnimation(true);
                video_player.setIsTouchWiget(false);
            }
        }
        tv_fabutime.setText(Utils.convertTimeToFormat(advBean.addtime));
        // The distance is computed from the longitude and latitude cached on this device and the
        // item's own coordinates.
        String distance = Utils.GetJWDistance(CacheUtils.getString(context, "longitude"), CacheUtils.getString(context, "latitude"),advBean.longitude,advBean.latitude);
        tv_advzone.setText(advBean.city+" "+advBean.district+" 相距"+distance);
    }

    /**
     * images is a '|'-separated list of relative paths. For example, "a.jpg|b.jpg" becomes two
     * entries, each prefixed with the server path, and each entry is used for both the thumbnail
     * and the full-size preview.
     */
    private void bindImagesIntoGridView(String images, NineGridView gridview) {
        if (images == null || images.length() == 0) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            // split drops trailing empty pieces, so "a.jpg|" gives one image. An empty piece in
            // the middle still becomes a bare prefix URL.
            String[] imgs = images.split("\\|");//要使用String.split(),必须先转义.加双斜线
            List<String> list = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                imgs[i] = "https://api.service.example/customer/" +imgs[i];
                list.add(imgs[i]);
                LogUtil.e(imgs[i]);
            }
            gridview.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String url : list) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            gridview.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        }
    }


    private void findView() {
        right_text = findViewById(R.id.right_text);
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        center_title = findViewById(R.id.center_title);
        center_title.setText("信息详情页");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens AddAdvLogActivity to add a log entry; when the user comes back, onResume reloads
        // the list.
        tv_addlog = findViewById(R.id.tv_addlog);
        tv_addlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvContentActivity.this,AddAdvLogActivity.class);
                // The id this screen was opened with, so it works before the content loads.
                intent.putExtra("advid",advid);
                startActivity(intent);
            }
        });
        log_recyclerview = findViewById(R.id.log_recyclerview);
        userheadimg = findViewById(R.id.userheadimg);
        tv_username = findViewById(R.id.tv_username);
        tv_fabutime = findViewById(R.id.tv_fabutime);
        iv_delete = findViewById(R.id.iv_delete);
        tv_advcontent = findViewById(R.id.tv_advcontent);
        gridview = findViewById(R.id.gridview);
        video_player = findViewById(R.id.video_player);
        tv_advzone = findViewById(R.id.tv_advzone);
    }
    private void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(context,right_text);
        popupMenu.inflate(R.menu.menu_invite_find);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The ll_zhuanfa_friends item passes false, which selects the timeline scene in
                // zhuangfawx, and the zhuanfawx item passes true, which selects the chat session
                // scene.
                switch (item.getItemId()){
                    case R.id.ll_zhuanfa_friends:
                        zhuangfawx(false);
                        return true;
                    case R.id.zhuanfawx:
                        zhuangfawx(true);
                        return true;
                    default:return false;
                }
            }
        });
        popupMenu.show();
    }
    /**
     * Does nothing until the content has loaded; an item without text gets an empty title. The
     * shared link points to the sharer's own cached userid rather than to this item.
     */
    public void zhuangfawx(boolean sharefriend) {
        if (advBean == null) return;
        // The API object is created and registered with MyApp.WX_APP_ID on every share, not kept
        // between calls.
        final IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, MyApp.WX_APP_ID, true);
        mWXApi.registerApp(MyApp.WX_APP_ID);

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://api.service.example/customer/h5/addp.php?a="+CacheUtils.getString(context,"userid");
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        String title = Uri.decode((advBean.text == null ? "" : advBean.text).replace("&#160;", " ").replace("+", "%20"));
        // The decoded text is cut to at most 60 characters. For example, a 100-character text
        // keeps its first 60 characters, and a 10-character text is kept whole.
        msg.title = title.substring(0, Math.min(60, title.length()));
        msg.description = advBean.wxnickname+"分享给您的信息在穷窘淑女App上,快速找对象同城脱单,海量真实征婚信息等您来挑";

        // The logo is decoded on the calling thread. Scaling, byte conversion and sending happen
        // on a new thread, and msg and bmp are captured by that thread.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.logo1);

        // A one-element array lets the anonymous Runnable replace the thumbnail it captured.
        final Bitmap[] thumbBmp = {Bitmap.createScaledBitmap(bmp, 120, 120, true)};
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    thumbBmp[0] = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // logo1 is released once scaled, unless it already is 120x120 and so is the thumbnail.
                if (thumbBmp[0] != bmp) bmp.recycle();
                // The 120x120 thumbnail becomes the message's thumbData bytes; the true flag is
                // passed on to ImageUtils.bmpToByteArray.
                msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp[0], true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = Utils.buildTransction("webpage");
                req.message = msg;
                // true sends to a single chat session and false posts to the timeline.
                if(sharefriend){
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }else{
                    req.scene =SendMessageToWX.Req.WXSceneTimeline;
                }
                mWXApi.sendReq(req);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it has left a fullscreen video, so that back press
        // only exits fullscreen and the screen stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Resuming also reloads the log, so entries added in AddAdvLogActivity appear when the
        // user comes back.
        GSYVideoManager.onResume();
        getDataLog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing every video here stops the header player and any player in the log list once
        // the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Each call resets the configuration to defaults, so a font scale of 1 is used and the
        // system text size setting does not resize this screen's text.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}
