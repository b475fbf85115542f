/*
 * Lets the user record a receipt or a payment for one customer or supplier, with text, an amount,
 * a money type, a paid-now switch and up to nine picked media items, and posts it as one multipart
 * form. onCreate reads shopid, cid and shouzhi from the launching intent, then builds the views,
 * the money-type wheel, the media grid and the save button in that order. The save button runs
 * submit, which checks that there is something to send and hands off to upLoadFileByOkGo. Picked
 * media come back through onActivityResult and replace the grid adapter's list, which the upload
 * later reads. A video is compressed into the external cache before it is sent, while images go up
 * as their compressed files, and one progress dialog spans both stages, with 0–40 for compression
 * and 40–100 for upload.
 */
package com.valtavel.customer.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.MineFragment;
import com.valtavel.customer.home.bean.MoneyTypeBean;
import com.valtavel.customer.main.pickerpart.FullyGridLayoutManager;
import com.valtavel.customer.main.pickerpart.GlideEngine;
import com.valtavel.customer.main.pickerpart.GridImageAdapter;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.UriUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 客户/供应商对账 发布日志界面
 */
public class CustomLogFabuActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used for toasts, the progress dialog, the picker and
     * the cache lookups.
     */
    private Context context;
    private MyApp application;

    private EditText edit_fabu_content;
    private TextView right_text;

    private String cid;
    private String shopid;

    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    private ArrayList<String> tempUpLoadPhotos = new ArrayList<String>();
    /**
     * Created anew by each upload, and then written by the timer runnable and by every compression
     * and upload callback.
     */
    private ProgressDialog upfiledialog;


    private int compresstime = 0;//用于计时压缩视频
    /**
     * Built as a field initializer, so it is tied to the main thread's looper and the runnable
     * posted through it updates the dialog on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            upfiledialog.setProgress(compresstime);
        }
    };
    private Runnable runnable;
    private String text = "";
    private WheelView wheelview;
    private Switch switch_nopay;
    private ImageView backLeft;
    private TextView title;
    private ImageView search;
    private LinearLayout image_selector;
    private LinearLayout video_selector;
    private EditText ed_money;
    private RecyclerView recycler_view;
    //收支标记,"1" 为收款
    private String shouzhi = "1";
    //用来存放已选图片的集合
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mAdapter;

    /**
     * Replaced by the amount field's trimmed text in submit, so this default is only seen if that
     * method never runs.
     */
    private String money = "0";
    private String moneytype = "";
    private List<MoneyTypeBean> moneyTypeBeans;
    /**
     * Sent as-is in the nopay form field and flipped by the switch listener in initView; it starts
     * at 0 whatever the switch's first state is.
     */
    private int nopay = 0;
    private TextView tv_tips_nineMBvideo;
    private TextView tv_tips_nineimgs;
    private RecyclerView recycler_view_video;
    private Switch switch_selectimgorvideo;
    /**
     * Target of the video compression, with a new timestamp-named file for each video upload,
     * later attached as the images part.
     */
    private File mp4File;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customfabulog_activity);
        Window window = getWindow();
        //允许设置状态栏背景色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        //将状态栏字体色变为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;
        application = (MyApp) getApplication();
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        cid = intent.getStringExtra("cid");
        // Overrides the field default, and initView and pickmoneytype call equals on it, so the
        // launching intent is expected to carry shouzhi.
        shouzhi = intent.getStringExtra("shouzhi");
        // Order matters: initView finds right_text, which clickListener needs, and pickerImgs
        // creates mAdapter, which submit and the upload read.
        initView();
        pickmoneytype();
        pickerImgs();
        clickListener();
    }

    private void submit() {
        text = edit_fabu_content.getText().toString().trim();
        money = ed_money.getText().toString().trim();
        // Blocks saving only when all three are empty. For example, empty text, an amount of "0"
        // and no media shows the toast, but empty text with an amount of "5" goes on to upload.
        // parseInt is reached only when the text is empty and the amount is not.
        if (TextUtils.isEmpty(text) && (TextUtils.isEmpty(money) || Integer.parseInt(money) == 0) && mAdapter.getData().size() < 1) {
            Toast.makeText(context, "没有可保存的内空", Toast.LENGTH_SHORT).show();
            edit_fabu_content.setFocusable(true);
            return;
        }
        // Called only after the check above, so the text and money fields hold the values just
        // read from the inputs.
        upLoadFileByOkGo();
    }

    //上传日志及图片/视频到服务器
    private void upLoadFileByOkGo() {
        //以百分比控制dialog显示
        if (runnable != null) handler.removeCallbacks(runnable);
        // A runnable left from an earlier upload is removed before a new one is made, so two
        // timers do not tick the same dialog.
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable schedules itself again before updating, so it ticks every 2 seconds
                // until the dialog is dismissed. It moves the bar only while the count is at or
                // below 40, which takes about 80 seconds, so the timer alone never passes the
                // compression share.
                if (upfiledialog.isShowing()) handler.postDelayed(this, 2000);
                if (compresstime <= 40) {
                    upfiledialog.setProgress(compresstime);
                }
                compresstime = compresstime + 1;
            }
        };
        // Horizontal bar with max 100 that can't be dismissed by tapping outside. Every outcome of
        // the upload, including failure, calls dismiss itself.
        upfiledialog = new ProgressDialog(context);
        upfiledialog.setMessage("压缩&上传中....");
        upfiledialog.setMax(100);//最大进度
        upfiledialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        upfiledialog.setCancelable(false);//点击空白部分不能取消
        upfiledialog.show();
        // The first timer tick comes 2 seconds after the dialog appears.
        handler.postDelayed(runnable, 2000);
        // Built once with every text field of the record, then run by one of the two branches
        // below. In the video branch it runs only inside the compression success callback, after
        // the video part is added.
        PostRequest<String> request = OkGo.<String>post("https://api.example/customer/fabucustomerlogAct.php?action=fabucustomerlogAct")
                .tag(this)
                .isMultipart(true)
                .params("token", application.token)
                .params("shopid", shopid)
                .params("shouzhi", shouzhi)
                .params("customerid", cid)
                .params("content", text)
                .params("money", money)
                .params("nopay", nopay)
                .params("moneytype", moneytype)
                .params("longitude", CacheUtils.getString(context, "longitude"))
                .params("latitude", CacheUtils.getString(context, "latitude"));
        // Only the first grid item decides the branch. If it is a video, only that video is sent
        // and any other items are left out.
        if (mAdapter.getData().size() > 0 && PictureMimeType.isHasVideo(mAdapter.getData().get(0).getMimeType())) {
            String videopath = mAdapter.getData().get(0).getPath();
            //content:// 路径转换为文件路径
            if (videopath.startsWith("content://")) {
                File file = UriUtils.uri2File(Uri.parse(videopath));
                if (file == null) {
                    upfiledialog.dismiss();
                    return;
                }
                videopath = file.getPath();
            }
            //重新命名一个文件来保存压缩后的视频
            SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // The name is built from the current time down to the second, in the app's external
            // cache directory.
            mp4File = new File(getApplication().getExternalCacheDir(), df.format(new Date()) + ".mp4");
            try {
                if (!mp4File.exists()) {
                    mp4File.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("mp4File.getAbsolutePath() 5: " + mp4File.getAbsolutePath());
            LogUtil.e("videopath压缩前的大小:" + Utils.getFileSizeBt(videopath));
            LogUtil.e("mp4File压缩前的大小:" + Utils.getFileSizeBt(mp4File.getAbsolutePath()));
            // Compression runs asynchronously, so this method returns at once and the upload goes
            // on from onSuccess.
            VideoCompress.compressVideoLow(videopath, mp4File.getAbsolutePath(), new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    //压缩开始前调用
                    upfiledialog.setProgress(1);
                }

                @Override
                public void onSuccess() {
                    //压缩成功后上传压缩后的视频
                    upfiledialog.setProgress(40);
                    // The video flag "1" tells the form that the single images part is a video.
                    request.params("video", "1");
                    request.params("images", mp4File);
                    LogUtil.e("mp4File压缩后的大小:" + Utils.getFileSizeBt(mp4File.getAbsolutePath()));
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(final Response<String> response) {
                            upfiledialog.dismiss();
                            Toast.makeText(context, "客户日志发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        //上传progress 再次包装dialog上传计数显示
                        @Override
                        public void uploadProgress(Progress progress) {
                            // Upload fills the remaining 60 points after compression's 40. For
                            // example, half uploaded gives 60 × 0.5 + 40 = 70.
                            upfiledialog.setProgress((int) (60 * progress.fraction + 40));
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Toast.makeText(context, "上传数据出错了,请稍候再试", Toast.LENGTH_SHORT).show();
                            upfiledialog.dismiss();
                        }
                    });
                }

                @Override
                public void onFail() {
                    //压缩失败后调用
                    upfiledialog.dismiss();
                    // A compression failure ends the flow, so the request built above is never
                    // sent.
                    Toast.makeText(context, "压缩失败,请稍候再试,", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(float percent) {
                    //压缩总进度占40%,故乘以0.4
                    upfiledialog.setProgress((int) (0.4 * percent));
                }
            });
        } else {
            // Images are sent one part per item, named images0, images1 and so on. Items whose
            // compressed file does not exist are skipped but keep their index, so items 0 and 2
            // alone produce images0 and images2.
            if (mAdapter.getData().size() > 0 && PictureMimeType.isHasImage(mAdapter.getData().get(0).getMimeType())) {
                request.params("video", "0");
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i) != null && Utils.isFileExist(mAdapter.getData().get(i).getCompressPath())) {
                        request.params("images" + i, new File(mAdapter.getData().get(i).getCompressPath()));
                    }
                }
            }
            // With no media, neither the video flag nor any file part is added, and the record
            // goes out with its text fields only.
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(final Response<String> response) {
                    // Any response that OkGo reports as a success closes the page, and the
                    // response body is not read.
                    upfiledialog.dismiss();
                    Toast.makeText(context, "客户日志发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                //上传progress 再次包装dialog上传计数显示
                @Override
                public void uploadProgress(Progress progress) {
                    upfiledialog.setProgress((int) (60 * progress.fraction + 40));
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Toast.makeText(context, "上传数据出错了,请稍候再试", Toast.LENGTH_SHORT).show();
                    upfiledialog.dismiss();
                }
            });
        }
    }


    private void clickListener() {
        //右上角的保存按钮
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void pickerImgs() {
        // Four-column grid with 8dp gaps and no edge spacing, capped at nine items by
        // setSelectMax.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
        int spanCount = 4; // 4 columns
        int spacing = DensityUtil.dip2px(this, 8);// 8dp
        boolean includeEdge = false;
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mAdapter = new GridImageAdapter(context, selectList);
        mAdapter.setSelectMax(9);//最多选择9个
        recycler_view.setAdapter(mAdapter);

        // Asks for camera and storage access up front with request code 1, before the user opens
        // the picker.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Previews the current list starting at the tapped item. A delete in the preview
                // goes through MyExternalPreviewEventListener, which removes the item from the
                // same adapter.
                PictureSelector.create(CustomLogFabuActivity.this)
                        .openPreview()// 单独调用相册播放预览
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectorUIStyle(new PictureSelectorStyle())
                        .isPreviewFullScreenMode(true)//全面屏模式
                        .setExternalPreviewEventListener(new MyExternalPreviewEventListener(mAdapter))
                        .startActivityPreview(position, true, mAdapter.getData());
            }

            @Override
            public void openPicture() {
                // Any media type, with multiple selection. Passing the adapter's current list as
                // already selected means the returned result is the whole new selection, not just
                // the additions.
                PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofAll())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)// 多选 or 单选 MULTIPLE or SINGLE
                        .setSelectorUIStyle(new PictureSelectorStyle())
                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        //图片压缩引擎
                        .setCompressEngine(new MineFragment.ImageCompressEngine())
                        .isGif(true)//显示gif
                        .setSelectedData(mAdapter.getData())
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker or camera result replaces the grid, and a cancel just logs.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code passed to forResult in openPicture.
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) { // 图片、视频、音频选择结果回调
                ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                analyticalSelectResults(result);
            }
        } else if (resultCode == RESULT_CANCELED) {
            LogUtil.e("onActivityResult PictureSelector Cancel");
        }
    }

    /**
     * 处理选择结果
     *
     * @param result
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Fills in a missing width or height from the file itself, for images and for videos.
        // Items of any other type are left as they are.
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(context, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(context, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One extra row is counted as removed when the result fills the nine-item limit.
                // For example, 3 old items and 9 new ones remove rows 0–3 (4 rows) and then insert
                // 9.
                boolean isAdapterNotify = result.size() == mAdapter.getSelectMax();
                int oldSize = mAdapter.getData().size();
                int allItemSize = oldSize + (isAdapterNotify ? 1 : 0);
                mAdapter.notifyItemRangeRemoved(0, allItemSize);
                // The list is cleared and refilled in place rather than swapped out, so the
                // adapter and any preview listener keep the same list object.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(result);
                mAdapter.notifyItemRangeInserted(0, result.size());
            }
        });
    }

    /**
     * Static, holding only the adapter, so the preview screen does not keep a reference to the
     * activity itself.
     */
    private static class MyExternalPreviewEventListener implements OnExternalPreviewEventListener {

        private final GridImageAdapter adapter;

        public MyExternalPreviewEventListener(GridImageAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPreviewDelete(int position) {
            // The item is removed and its single row change is notified, so the grid closes the
            // gap without a full redraw.
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            // Returns true for every long press, whatever the media.
            return true;
        }
    }

    private void initView() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // shouzhi "1" is the customer (receipt) form, and any other value gives the supplier form.
        // The paid-now switch label below follows the same rule.
        if (shouzhi.equals("1"))
            title.setText("编辑客户记录");
        else
            title.setText("编辑供应商记录");
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        right_text.setText("保存");
        edit_fabu_content = findViewById(R.id.qun_comment);
        ed_money = findViewById(R.id.ed_money);//收入或支出金额
        recycler_view = findViewById(R.id.recycler_view);
        switch_nopay = findViewById(R.id.switch_nopay);
        if (shouzhi.equals("1"))
            switch_nopay.setTextOn("现收");
        else
            switch_nopay.setTextOn("现付");
        switch_nopay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means paid now and sends 0, while unchecked sends 1.
                nopay = isChecked ? 0 : 1;
            }
        });
        image_selector = findViewById(R.id.image_selector);
        tv_tips_nineMBvideo = findViewById(R.id.tv_tips_nineMBvideo);
        tv_tips_nineimgs = findViewById(R.id.tv_tips_nineimgs);


    }

    private void pickmoneytype() {
        wheelview = findViewById(R.id.wheelview);
        wheelview.setCyclic(false);
        List<String> mOptionsItems = new ArrayList<>();
        // Only money types whose shouzhi matches this page are offered, so receipt and payment
        // pages show different lists.
        if (!application.moneyTypeBeans.isEmpty()) {
            for (MoneyTypeBean moneytype : application.moneyTypeBeans) {
                if (moneytype.shouzhi.equals(shouzhi)) {
                    mOptionsItems.add(moneytype.name);
                }
            }
            // The first matching type is the default, so moneytype is set even if the wheel is
            // never scrolled. If the app's list is empty, this block is skipped and moneytype
            // stays ""; with no type matching this page it is "" too.
            moneytype = mOptionsItems.isEmpty() ? "" : mOptionsItems.get(0);
            wheelview.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // The wheel index maps straight into the filtered list, so it follows the
                    // order in which the matching types appear in the app's list.
                    moneytype = mOptionsItems.get(index);
                }
            });
        }
    }


}
