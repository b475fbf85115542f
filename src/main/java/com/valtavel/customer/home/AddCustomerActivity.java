/*
 * Collects a new customer's details, or a supplier's when shouzhi is neither null nor "1", checks
 * them and posts them to the server together with cached coordinates. onCreate reads shopid and
 * shouzhi from the intent, binds the views, attaches listeners and starts a location client that
 * repeats every 60 seconds. Tapping the avatar opens a gallery picker for one image.
 * onActivityResult passes the pick on to be compressed and uploaded, and the returned path is
 * stored for the final post. The sex switch and the rank seek bar write fields that uploadData
 * reads. The server's reply decides whether the new customer's page opens.
 */
package com.valtavel.customer.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.MineFragment;
import com.valtavel.customer.location.MyLocationListener;
import com.valtavel.customer.main.pickerpart.GlideEngine;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.PictureUtil;
import com.valtavel.customer.utils.Utils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//添加新客户界面
public class AddCustomerActivity extends Activity {

    /**
     * Form inputs read and trimmed by uploadData; et_beizhu also drives the remaining-character
     * label.
     */
    private EditText id_name,id_phone,et_beizhu,et_address,et_id_age,et_company;
    private Switch switch_sex;
    private TextView tv_age,tv_rank,tv_wordnum;
    private ImageView id_headimg;
    private Button btn_newcustomer;
    /**
     * shouzhi is replaced in onCreate by the intent extra, which may be null; findview treats null
     * like "1" (customer title) and any other value as a supplier. customer_headimg_url stays null
     * until an avatar upload succeeds, then holds the server-relative path sent as headimg.
     */
    private String headimg,customer_headimg_url,shopid,shouzhi = "1";
    //客户综合评分
    private int rank=0;
    /**
     * Its progress is copied into rank on every change, so rank always matches the bar.
     */
    private SeekBar seekBar_rank;
    private ImageView backLeft,search;
    private TextView title,right_text;
    private Context context;
    private MyApp application;
    private MyLocationListener myListener;
    private boolean islocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initLocation constructs the LocationClient, so the consent flag is already in
        // place when the client is created.
        LocationClient.setAgreePrivacy(true);  //百度定位
        setContentView(R.layout.activity_addcustomer);
        //状态栏颜色及黑色字体
        Window window = getWindow();
        // Drawing the system bar background is needed for setStatusBarColor to apply; the
        // light-status-bar flag turns the status icons dark so they show on the chosen colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context=AddCustomerActivity.this;
        application = (MyApp) getApplication();
        //上个界面传递过来的数据
        Intent intent = getIntent();
        // shopid is only forwarded to CustomerActivity after a successful add; the add request
        // itself sends application.mshopid.
        shopid = intent.getStringExtra("shopid");
        shouzhi = intent.getStringExtra("shouzhi");
        // findview must run before setlistener, which attaches listeners to the views it finds;
        // findview also reads shouzhi, so the extras must already be read.
        findview();
        setlistener();
        //初始化定位服务
        initLocation();
    }

    //初始化定位服务
    private void initLocation() {
        // Created first so it can be registered on the client below.
        myListener = new MyLocationListener(context);
        // Any exception while creating or starting the client is caught and ignored, so the screen
        // still opens without location updates.
        try {
            mLocationClient = new LocationClient(getApplicationContext());
            // 注册监听函数
            //判断是否为空
            if (mLocationClient != null) {
                mLocationClient.registerLocationListener(myListener);
                //设置参数
                LocationClientOption mOption = new LocationClientOption();
                //设置定位模式为低功耗
                mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
                //设置返回经纬度坐标类型
                //bd09ll：百度经纬度坐标；
                mOption.setCoorType("bd09ll");
                //设置发起定位请求的间隔，单位ms
                mOption.setScanSpan(60000);
                mOption.setIsNeedAddress(true); //获取详细地址信息
                //设置locationClientOption
                mLocationClient.setLocOption(mOption);
                // 开始定位
                mLocationClient.start();

            }
        }catch (Exception e){

        }

    }

    //添加新客户到 服务器
    private void uploadData() {
        //获取输入的信息
        String name=id_name.getText().toString().trim();
        // Trimming means input made only of spaces counts as empty in the checks below.
        String mobile=id_phone.getText().toString().trim();
        String age=et_id_age.getText().toString().trim();
        String company=et_company.getText().toString().trim();
        String address=et_address.getText().toString().trim();
        String beizhu=et_beizhu.getText().toString().trim();

        //开始提交数据
        if ((!TextUtils.isEmpty(name)) && name.length()>=2 && name.length()<=30) {
            // The phone must be 3 to 15 characters and also pass Utils.isMobile; the name check
            // above needs 2 to 30 characters.
            if (!TextUtils.isEmpty(mobile) && mobile.length() >= 3 && mobile.length() <= 15 && Utils.isMobile(mobile)) {
                // isString2int runs before parseInt, so non-numeric text fails the check instead
                // of throwing; for example "25" passes and "121" fails the 0 to 120 range.
                if ((!TextUtils.isEmpty(age)) && Utils.isString2int(age) && Integer.parseInt(age) >= 0 && Integer.parseInt(age) <= 120 ) {
                    // Reached only when name, phone and age all pass; the first check that fails
                    // shows its toast and nothing is posted. Coordinates are read from the cache
                    // at send time, and headimg is null if no avatar was uploaded.
                    OkGo.<String>post("https://www.customer-app.example/customer/addcustomerAct.php?action=addcustomerAct")
                            .params("token", application.token)
                            .params("shopid", application.mshopid)
                            .params("shouzhi", shouzhi)
                            .params("name", name)
                            .params("mobile", mobile)
                            .params("company", company)
                            .params("address", address)
                            .params("beizhu", beizhu)
                            .params("headimg", customer_headimg_url)
                            .params("sex", sex)
                            .params("age", age)
                            .params("rank", rank)
                            .params("longitude",CacheUtils.getString(context,"longitude"))
                            .params("latitude",CacheUtils.getString(context,"latitude"))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The body is expected to be a bare integer string whose sign
                                    // tells the outcome.
                                    String customerid = response.body();
                                    LogUtil.e(customerid);
                                    // A negative number such as "-1" asks the user to log in again
                                    // and closes this screen.
                                    if (Utils.isString2int(customerid)  && Integer.parseInt(customerid)<0  ){
                                        Toast.makeText(context, "请重新登入后，再操作", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if (Utils.isString2int(customerid)  && Integer.parseInt(customerid)>0  ){
                                        //客户添加成功，跳转到他的个人界面
                                        Intent i=new Intent(context,CustomerActivity.class);
                                        // A positive id such as "57" opens CustomerActivity with
                                        // cid "57" and the shopid from the intent, then closes
                                        // this screen so Back skips the form.
                                        i.putExtra("shopid",shopid);
                                        i.putExtra("cid",customerid);
                                        startActivity(i);
                                        finish();
                                    }else if ("0".equals(customerid)){
                                        // Exactly "0" means the server refused the add; any other
                                        // non-numeric body matches no branch and leaves the form
                                        // open.
                                        Toast.makeText(context, "添加新用户失败", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                            });
                }else {
                    Toast.makeText(context, "年龄不正确", Toast.LENGTH_SHORT).show();
                    // The same setFocusable call follows each failed check, on the field that
                    // failed.
                    et_id_age.setFocusable(true);
                }
            }else {
                Toast.makeText(context, "电话不能为空或太短太长或者不是手机号", Toast.LENGTH_SHORT).show();
                id_phone.setFocusable(true);
            }
        }else {
            Toast.makeText(context, "名称不能为空或太短太长", Toast.LENGTH_SHORT).show();
            id_name.setFocusable(true);
        }
    }

    private void setlistener() {
        //添加客户
        btn_newcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断位置是否开启
                double longitude = Double.parseDouble(  CacheUtils.getString(context,"longitude" ) );
                // A cached longitude below 5, for example "0", counts as no position fix and
                // blocks the upload; otherwise validation and posting go ahead.
                if (longitude<5){
                    Toast.makeText(context, "没有位置信息,请开位置及权限!", Toast.LENGTH_SHORT).show();
                }else {
                    uploadData();
                }


            }
        });
        //上传头像
        id_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single selection mode means analyticalSelectResults only needs the first item;
                // the compress engine may hand back an already compressed file.
                PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setSelectorUIStyle(new PictureSelectorStyle())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new MineFragment.ImageCompressEngine())
                        .isGif(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });

        //性别改变
        switch_sex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // sex starts as true and changes only when the switch is toggled; it is sent
                    // as a boolean.
                    sex=isChecked;
            }
        });

        //该客户综合分数滑动
        // 监听滑动条的滑动过程、滑动改变值、滑动开始以及结束的方法
        seekBar_rank.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // For example progress 4 stores rank 4 and shows "4★".
                rank=progress;
                tv_rank.setText(rank+"★");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        //写备注的输入字数
        et_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the label from the current length, for example 30 characters gives
                // "还可输入994个字"; the 1024 figure is applied here only.
                tv_wordnum.setText("还可输入"+(1024-s.length())+"个字");
            }
        });
    }

//回调相片选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Any result other than RESULT_OK, such as a cancelled pick, is ignored, as are
            // request codes other than the two picker codes.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                    case PictureConfig.REQUEST_CAMERA:
                        // 图片选择结果回调
                        ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                        analyticalSelectResults(result);
                        break;
                    default:
                        break;
                }}
    }

    //将选择的结果上传至服务器,并显示在界面上
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Assumes the list has at least one item, since every branch below reads index 0.
        LogUtil.e("result.get(0).getPath()="+result.get(0).getPath());
        LogUtil.e("result.get(0).getCompressPath()="+result.get(0).getCompressPath());
        String headimgPath=null;
        //压缩判断，已压缩的直接使用压缩路径
        if (result.get(0).isCompressed()){
            // An item the picker already compressed is uploaded as is, with no second compression.
            headimgPath=result.get(0).getCompressPath();
        }else {  //选择的是原图
            //判断图片地址是有content:// 打头的，还是绝对路径
            if (result.get(0).getPath().startsWith("content://")){  //   是content://打头的
                Uri uri = Uri.parse(result.get(0).getPath());
                // uri2File may give null, in which case headimgPath stays null and the early
                // return below skips the upload.
                File file = UriUtils.uri2File(uri);// 通过到文件的Uri即可获取绝对路径
                headimgPath = file == null ? null : compressedImg(file.getPath());  //同步压缩
            }else {  //    不是content://打头的，是绝对路径
                headimgPath = compressedImg(result.get(0).getPath());  //同步压缩
            }
        }

        // An image that could not be read or compressed is not uploaded.
        if (headimgPath == null) return;
        //将压缩好的图面上传到服务器
        PostRequest<String> uploadfiles = OkGo.<String>post("https://www.customer-app.example/customer/updateheadimg.php?action=updateheadimg").isMultipart(true);
        uploadfiles.params("token",application.getToken());
        uploadfiles.params("headimg", new File(headimgPath));
        uploadfiles.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                String headimgrul=response.body();
                LogUtil.e(headimgrul);
                // Bodies of 10 characters or fewer are treated as failure and leave the previous
                // url and image unchanged.
                if (headimgrul.length()>10){
                    customer_headimg_url=headimgrul;
                    // The returned relative path is appended to the server base address; the logo
                    // shows while loading and on error.
                    Glide.with(context)
                            .load("https://www.customer-app.example/customer/" + headimgrul)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.logo)
                                    .error(R.drawable.logo)
                                    .priority(Priority.HIGH))
                            .into(id_headimg);
                }
            }
        });
    }

    //同步压缩相片
    private String compressedImg(String path) {
        // Returns null when bitmapToPath throws IOException, which the caller treats as no image.
        String result=null;
        try {
            //压缩路径
            result = PictureUtil.bitmapToPath(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void findview() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // null and "1" both give the customer title; any other shouzhi value gives the supplier
        // title.
        if (shouzhi==null||shouzhi.equals("1")){
            title.setText("添加新的客户");
        }else {
            title.setText("添加新供应商");
        }
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        //右侧文字透明显示
        right_text.setAlpha(0);

        id_name = findViewById(R.id.et_id_name);
        id_phone = findViewById(R.id.et_id_phone);
        et_beizhu = findViewById(R.id.beizhu);
        et_address = findViewById(R.id.address);
        switch_sex=findViewById(R.id.switch_sex);
        et_id_age = findViewById(R.id.et_id_age);
        seekBar_rank = findViewById(R.id.seekBar_rank);
        tv_age=findViewById(R.id.tv_age);
        id_headimg=findViewById(R.id.id_headimg);
        tv_wordnum=findViewById(R.id.tv_wordnum);
        tv_rank=findViewById(R.id.tv_rank);
        btn_newcustomer=findViewById(R.id.btn_newcustomer);
        et_company = findViewById(R.id.company);
    }

    private boolean sex=true;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Public and nullable: assigned in initLocation and stopped and cleared in onDestroy.
     */
    public LocationClient mLocationClient = null;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping ends the repeating 60 second location requests; the field is null here if
        // initLocation threw first.
        if (mLocationClient != null) mLocationClient.stop();
        mLocationClient=null;
        myListener=null;
    }
}
