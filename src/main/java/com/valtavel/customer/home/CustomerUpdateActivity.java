/*
 * Edits an existing customer or supplier record, identified by the cid intent extra. onCreate
 * fetches the record from the server, which later fills the form; it also wires the listeners and
 * starts a periodic location client. Submitting validates the text fields and posts them together
 * with the rank, the sex flag, cached coordinates and any newly uploaded avatar path. The server
 * reply then sends the user to login or back to the customer view, or leaves the screen open.
 * Picking an avatar uploads the image at once and keeps the returned path in customer_headimg_url
 * for the later submit.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.MineFragment;
import com.valtavel.customer.home.bean.CustomerBean;
import com.valtavel.customer.location.MyLocationListener;
import com.valtavel.customer.login.LoginByPhoneActivity;
import com.valtavel.customer.main.pickerpart.GlideEngine;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.PictureUtil;
import com.valtavel.customer.utils.Utils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

public class CustomerUpdateActivity extends Activity {
    private TextView title, right_text;
    private ImageView search, backLeft;
    private RelativeLayout rl_location;
    private Context context;
    private String shopid;

    private MyApp application;
    private EditText id_name, id_phone, et_beizhu, et_id_age, et_company;
    private TextView tv_wordnum;
    private EditText et_address;
    private ImageView id_headimg;
    /**
     * Replaced in onCreate by the intent's shouzhi extra, so this default does not survive to
     * findview. There, "1" selects the customer title and any other value the supplier title.
     */
    private String shouzhi = "1";
    private Switch switch_sex, switch_update_location;
    private int age = 0;
    private String customer_headimg_url, cid;
    /**
     * Star rating sent on submit. Only the seek bar listener changes it, including when binddata
     * moves the bar to the stored rank.
     */
    private int rank = 0;
    private SeekBar seekBar_rank;

    private List<LocalMedia> selectList = new ArrayList<>();
    private TextView tv_age, tv_rank;
    private Button btn_newcustomer;
    private boolean sex = true;
    /**
     * Kept in step by the switch listener, and read again from the switch just before submitting,
     * so the posted flag always matches the switch.
     */
    private boolean isupdate_loaction = false;
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener;
    private String headimg;
    private CustomerBean customerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initLocation constructs the LocationClient, which happens later in onCreate.
        LocationClient.setAgreePrivacy(true);
        setContentView(R.layout.activity_addcustomer);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 或使用下面方式改变状态栏颜色
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        context = this;

        application = (MyApp) getApplication();
        Intent intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        cid = intent.getStringExtra("cid");
        shouzhi = intent.getStringExtra("shouzhi");
        // The request runs asynchronously, and its callback is delivered only after onCreate
        // returns. findview and setlinstener therefore have already bound the views that binddata
        // fills, even though this call comes first.
        getData();
        findview();
        setlinstener();
        initLocation();
    }

    /**
     * Requests a position every 60 seconds in battery-saving mode, in bd09ll coordinates, with
     * address lookup, and reports to MyLocationListener. Any exception while creating or starting
     * the client is swallowed, so the screen still opens without location updates. onDestroy stops
     * the client.
     */
    private void initLocation() {
        //声明LocationClient类
        myListener = new MyLocationListener(context);
        try {
            mLocationClient = new LocationClient(getApplicationContext());
            if (null != mLocationClient) {
                //注册监听函数
                mLocationClient.registerLocationListener(myListener);
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
                option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，
                option.setScanSpan(60 * 1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔，需要大于等于1000ms才是有效的
                option.setIsNeedAddress(true);
                mLocationClient.setLocOption(option);
                mLocationClient.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the record for cid using the application token. A short reply is treated as the record
     * not existing.
     */
    private void getData() {
        OkGo.<String>post("https://www.shopapp.example/customer/getcustomerbycid.php?action=getcustomerbycid")
                .params("token", application.token)
                .params("cid", cid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        String data = response.body();
                        LogUtil.e(data);
                        // A body of 20 characters or fewer, such as a bare status number, is not
                        // parsed as a record; the user sees a toast and the screen closes.
                        if (response.body().length() > 20) {
                            binddata(data);
                        } else {
                            Toast.makeText(context, "此客户不存在", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

    }

    /**
     * Fills every form field from the parsed CustomerBean. An empty headimg falls back to a
     * default image URL; otherwise the stored relative path is appended to the customer base URL.
     */
    private void binddata(String data) {
        customerBean = CustomerBean.CustomerBeanFromData(data);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(context)
                .load(TextUtils.isEmpty(customerBean.headimg) ? "https://www.shopapp.example/customer/user/himg.jpg" : "https://www.shopapp.example/customer/" + customerBean.headimg)
                .apply(requestOptions)
                .into(id_headimg);
        id_name.setText(customerBean.name);
        id_phone.setText(customerBean.mobile);
        et_id_age.setText(customerBean.age);
        et_company.setText(customerBean.company);
        et_address.setText(customerBean.address);
        et_beizhu.setText(customerBean.beizhu);
        tv_rank.setText(customerBean.rank + "★");
        et_company.setText(customerBean.company);
        switch_sex.setChecked("1".equals(customerBean.sex));
        // The stored rank must be an integer string, or parseInt throws. Moving the bar fires
        // onProgressChanged, which copies the value into rank, so an unchanged submit sends the
        // stored rank back.
        seekBar_rank.setProgress(Integer.parseInt(customerBean.rank));
    }

    /**
     * Validates in order and stops at the first failing field with a toast. Only when every check
     * passes does it post the whole form.
     */
    private void uploadData() {
        String name = id_name.getText().toString().trim();
        String mobile = id_phone.getText().toString().trim();
        String age = et_id_age.getText().toString().trim();
        String company = et_company.getText().toString().trim();

        String address = et_address.getText().toString().trim();
        String beizhu = et_beizhu.getText().toString().trim();

        // Length is counted after trimming and must be 2 to 30 characters. A single character such
        // as "A" fails, and so does a 31-character name.
        if (TextUtils.isEmpty(name) || name.length() < 2 || name.length() > 30) {
            Toast.makeText(context, "名称不能为空或太长", Toast.LENGTH_SHORT).show();
            id_name.setFocusable(true);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() < 5 || mobile.length() > 15) {
            Toast.makeText(context, "电话不能为空或太长", Toast.LENGTH_SHORT).show();
            id_phone.setFocusable(true);
            return;
        }
        // The age must pass Utils.isString2int before parseInt runs, then lie in 0..120 inclusive.
        // For example, "121" and "abc" are both rejected.
        if (TextUtils.isEmpty(age) || !Utils.isString2int(age) || Integer.parseInt(age) < 0 || Integer.parseInt(age) > 120) {
            Toast.makeText(context, "年龄不正确", Toast.LENGTH_SHORT).show();
            et_id_age.setFocusable(true);
            return;
        }
        // Only emptiness is checked for the address; company and notes may be blank.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(context, "地址不能为空或太短太长", Toast.LENGTH_SHORT).show();
            et_address.setFocusable(true);
            return;
        }
        // Both flags are re-read from the switches here, so the posted values reflect the switches
        // at the moment of submission.
        sex = switch_sex.isChecked();
        isupdate_loaction = switch_update_location.isChecked();
        // The coordinates come from CacheUtils at submit time rather than from the location client
        // directly. isupdatelocation is sent as 1 or 0.
        OkGo.<String>post("https://www.shopapp.example/customer/customerUpdateAct.php?action=customerUpdateAct")
                .params("token", application.token)
                .params("shopid", shopid)
                .params("shouzhi", shouzhi)
                .params("cid", cid)
                .params("name", name)
                .params("headimg", customer_headimg_url)
                .params("mobile", mobile)
                .params("company", company)
                .params("address", address)
                .params("beizhu", beizhu)
                .params("sex", sex)
                .params("age", age)
                .params("rank", rank)
                .params("longitude", CacheUtils.getString(context, "longitude"))
                .params("latitude", CacheUtils.getString(context, "latitude"))
                .params("isupdatelocation", isupdate_loaction ? 1 : 0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        String data = response.body();
                        LogUtil.e(data);
                        // The reply is interpreted in three branches. A negative integer sends the
                        // user to the login screen.
                        if (Utils.isString2int(data) && Integer.parseInt(data) < 0) {
                            Intent intent = new Intent(context, LoginByPhoneActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (Utils.isString2int(data) && Integer.parseInt(data) > 0) {
                            Toast.makeText(context, "更新客户信息失败", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, CustomerActivity.class);
                            intent.putExtra("shopid", shopid);
                            intent.putExtra("cid", cid);
                            startActivity(intent);
                            finish();
                        } else if (data.length() > 4) {
                            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, CustomerActivity.class);
                            intent.putExtra("cid", cid);
                            intent.putExtra("shopid", shopid);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
    }

    /**
     * Wires the switches, the seek bar, the submit button, the avatar picker and the notes
     * character counter.
     */
    private void setlinstener() {
        switch_update_location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isupdate_loaction = isChecked;
            }
        });
        btn_newcustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        id_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-image gallery picker with GIFs excluded. The result arrives in
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setSelectorUIStyle(new PictureSelectorStyle())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new MineFragment.ImageCompressEngine())
                        .isGif(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        switch_sex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                sex = isChecked;
            }
        });
        seekBar_rank.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps rank and its star label in step for both user drags and programmatic
                // setProgress calls.
                rank = progress;
                tv_rank.setText(rank + "★");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        et_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters remain of a 1024 budget. For example, 24 characters of
                // notes display 1000.
                tv_wordnum.setText("还可输入" + (1024 - s.length()) + "个字");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar picker uses CHOOSE_REQUEST; REQUEST_CAMERA is accepted as well.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA)) {
            // Passed straight to analyticalSelectResults, which reads only the first entry; the
            // picker is in single-selection mode.
            final ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            analyticalSelectResults(selectList);
        }
    }

    //上传图片
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        String compressFile = null;
        if (result.get(0).isCompressed()) {
            compressFile = result.get(0).getCompressPath();
        } else if (result.get(0).getPath().startsWith("content://")) {
            File file = UriUtils.uri2File(Uri.parse(result.get(0).getPath()));
            compressFile = file == null ? null : compressedImg(file.getPath());
        } else {
            compressFile = compressedImg(result.get(0).getPath());
        }
        // An image that could not be read or compressed is not uploaded.
        if (compressFile == null) return;

        // Multipart upload of the avatar file with the token; the server replies with the stored
        // path.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.shopapp.example/customer/updateheadimg.php?action=updateheadimg").isMultipart(true)
                .params("token", application.getToken());
        postRequest.params("headimg", new File(compressFile));

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                String data = response.body();
                LogUtil.e(data);
                // A reply longer than 10 characters is taken as the relative image path. It is
                // kept for the next submit and displayed at once; shorter replies leave the
                // previous avatar and path unchanged.
                if (data.length() > 10) {
                    customer_headimg_url = data;
                    Glide.with(context).load("https://www.shopapp.example/customer/" + data).placeholder(R.drawable.logo)
                            .apply(new RequestOptions().centerCrop().error(R.drawable.logo).priority(Priority.HIGH)).into(id_headimg);
                }
            }
        });
    }

    /**
     * Returns the path produced by PictureUtil.bitmapToPath, or null when it throws IOException.
     * The caller then skips the upload.
     */
    private String compressedImg(String filepath) {
        String compressedfile = null;
        try {
            compressedfile = PictureUtil.bitmapToPath(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedfile;
    }

    private void findview() {
        backLeft = findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        // shouzhi comes from the intent and is compared here, so a launching intent needs to
        // supply it.
        if (shouzhi.equals("1")) {
            title.setText("更新客户信息");
        } else {
            title.setText("更新供应商信息");
        }
        search = findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text = findViewById(R.id.right_text);
        right_text.setAlpha(0);
        id_name = findViewById(R.id.et_id_name);
        id_phone = findViewById(R.id.et_id_phone);
        et_beizhu = findViewById(R.id.beizhu);
        et_address = findViewById(R.id.address);
        switch_sex = findViewById(R.id.switch_sex);
        et_id_age = findViewById(R.id.et_id_age);
        seekBar_rank = findViewById(R.id.seekBar_rank);
        tv_age = findViewById(R.id.tv_age);
        id_headimg = findViewById(R.id.id_headimg);
        tv_wordnum = findViewById(R.id.tv_wordnum);
        switch_update_location = findViewById(R.id.switch_update_location);
        tv_rank = findViewById(R.id.tv_rank);
        btn_newcustomer = findViewById(R.id.btn_newcustomer);
        rl_location = findViewById(R.id.rl_location);
        rl_location.setVisibility(View.VISIBLE);
        et_company = findViewById(R.id.company);
        btn_newcustomer.setText("修改客户信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic requests that initLocation started and drops the client and listener
        // references.
        if (mLocationClient != null) mLocationClient.stop();
        mLocationClient = null;
        myListener = null;
    }

}
