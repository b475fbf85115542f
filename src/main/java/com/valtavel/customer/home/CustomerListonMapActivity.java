/*
 * Shows a shop's customers as avatar markers on a Baidu map and tracks the device's own position
 * on the same map. onCreate first initialises the map SDK, reads the cached latitude and
 * longitude, and centres the map on them in initView. It then warns if those cached values look
 * unset, starts continuous location updates, and posts the shop and cached position to the server.
 * addoverlay parses the reply and places one marker per entry, each added only after Glide has
 * loaded its picture, so markers appear in load order. Tapping a marker opens CustomerActivity
 * with the shop id and that customer's id, read back from the marker's extra Bundle.
 */
package com.valtavel.customer.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CustomerListonMapActivity extends AppCompatActivity {
    private Context context;
    private TextView title;
    private MyApp application;
    private ImageView backLeft;
    private ImageView search;
    private TextView right_text;

    /**
     * Both come from the launching Intent and are sent with the customer-list request. shopid is
     * also forwarded to CustomerActivity on marker taps.
     */
    private String shopid;
    private String shouzhi="1";

    private BaiduMap mBaiduMap;
    /**
     * Overwritten on every location fix delivered by MyLocationListener.
     */
    private BDLocation lastLocation;
    /**
     * Initial map centre, built from the cached coordinates.
     */
    private LatLng mLoactionLatLng;
    private double lat;
    private double lng;
    private LocationClient mLocationClient;
    private MyLocationListener mlocationListener;
    private LocationManager locationManager;
    private MapView mMapView;
    /**
     * Cleared by the first location fix.
     */
    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Privacy consent is set before initialize, and both run before setContentView, so the SDK
        // is ready when the layout's MapView is inflated.
        SDKInitializer.setAgreePrivacy(getApplicationContext(),true);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_shop_liston_map);
        Window window = getWindow();
        // 设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.context = this;
        // Requires the cache to hold numeric strings: Double.parseDouble throws on null or
        // non-numeric text. These values feed the initial map centre in initView.
        lat=Double.parseDouble(CacheUtils.getString(this,"latitude"));
        lng=Double.parseDouble(CacheUtils.getString(context,"longitude"));
        application = (MyApp) getApplication();
        //获取intent
        Intent intent = getIntent();
        shopid=intent.getStringExtra("shopid");
        shouzhi=intent.getStringExtra("shouzhi");
        // initView needs lat and lng already parsed, since it centres the map on them.
        initView();
        //判断是否开位置信息及权限
        islocation();
        initLocation();
        getshoplistdata();
    }

    private void islocation() {
        double mlng = Double.parseDouble(CacheUtils.getString(context,"longitude"));
        double mlat = Double.parseDouble(CacheUtils.getString(context,"latitude"));
        // A coordinate below 1, such as the 0.0 left when no location was ever cached, counts as
        // no location. Only a long toast is shown, and the activity keeps running.
        if(mlng<1 || mlat<1){
            Toast.makeText(context,"请开位置信息及权限,没有位置信息,app只能退出运行.",Toast.LENGTH_LONG).show();
        }
    }

    private void getshoplistdata() {
        // The cached coordinate strings are sent exactly as stored, not the parsed doubles. The
        // server receives the same position the map was centred on.
        PostRequest request = OkGo.<String>post("https://www.app.example/customer/getcustomerlistdata.php?action=getcustomerlistdata")
                .params("token", application.token)
                .params("longitude",CacheUtils.getString(context,"longitude"))
                .params("latitude",CacheUtils.getString(context,"latitude"))
                .params("shopid",shopid)
                .params("shouzhi",shouzhi);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(response.body());
                // Replies of 20 characters or fewer are taken as a failed or empty result and only
                // produce a toast. No markers are drawn.
                if(response.body().length()>20){
                    addoverlay(response.body());
                } else {
                    Toast.makeText(context,"网络好像不通吧!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addoverlay(String body) {
        List<NearByShopsList> list=NearByShopsList.arrayNearByFriendFromData(body);
        // Markers are requested here, but each one is added later from its image-load callback.
        initLocationMarkInfos(list);
        //覆盖物点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The key "nearcustomer" must match the one used when the Bundle is attached in
                // putDataToMarkerOptions.
                NearByShopsList nearcustomer=(NearByShopsList) marker.getExtraInfo().getSerializable("nearcustomer");
                Intent intent =new Intent(context, CustomerActivity.class);
                intent.putExtra("shopid",shopid);
                intent.putExtra("cid",nearcustomer.id);
                context.startActivity(intent);
                return false;
            }
        });

    }



    /**
     * 初始化定位
     */
    private void initLocation() {
        // Any exception during client setup is printed and swallowed. The map and markers still
        // work, only without live position updates.
        try {
            //声明LocationClient类
            mLocationClient = new LocationClient(context);
            //注册监听函数
            mlocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(mlocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
            option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
            option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            option.setOpenGps(true);//可选，默认false,设置是否使用gps
            // 2000 ms between fixes, so onReceiveLocation is called repeatedly until onDestroy
            // stops the client.
            option.setScanSpan(2000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 标记所有个人头像位置
     */
    private void initLocationMarkInfos( List<NearByShopsList> nearbyshoplist) {
        //显示地图标记之前需要先清空地图
        mBaiduMap.clear();
        //循环大集合取出每一个位置信息
        for (int i = 0; i < nearbyshoplist.size(); i++) {
            // Null entries in the parsed list are skipped without a marker.
            if (nearbyshoplist.get(i) != null) {
                final NearByShopsList nearByshop = nearbyshoplist.get(i);
                // A one-element array lets the anonymous callback assign the descriptor while the
                // variable itself stays final.
                final BitmapDescriptor[] pic = {null};
                //创建要添加的图标,有头像时显示头像，否则显示默认logo
                if (!TextUtils.isEmpty(nearByshop.headimg)) {
                    // headimg is a path relative to the server's customer directory, so it is
                    // appended to the base URL. An empty value falls back to the logo image below.
                    returnPictureView("https://www.app.example/customer/"+nearByshop.headimg, new ResultListener() {
                        @Override
                        public void onReturnResult(View markerView) {
                            pic[0] = BitmapDescriptorFactory.fromView(markerView);
                            putDataToMarkerOptions(pic[0],nearByshop);
                        }
                    });
                }else {
                    returnPictureView("https://www.app.example/customer/img/logo.png", new ResultListener() {
                        @Override
                        public void onReturnResult(View markerView) {
                            pic[0] = BitmapDescriptorFactory.fromView(markerView);
                            putDataToMarkerOptions(pic[0],nearByshop);
                        }
                    });
                }
            }
        }
    }


    /**
     * 把网络头像加载到自定义布局中，加载完成后回调该View
     */
    private void returnPictureView(String imagUrl, final ResultListener resultListener) {
        //动态加载自定义样式（布局）
        final View markerView = LayoutInflater.from(this).inflate(R.layout.avator_view, null);
        // The view is inflated without a parent and is only used to render a bitmap for the marker
        // icon.
        final CircleImageView friendTouxiang = markerView.findViewById(R.id.profile_image);
        // onResourceReady runs only when the image loads. An entry whose picture fails to load
        // never reaches putDataToMarkerOptions and gets no marker.
        Glide.with(this).load(imagUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                friendTouxiang.setImageDrawable(resource);
                resultListener.onReturnResult(markerView);
            }
        });

    }

    /**
     * 把头像bitmap添加到markers
     *
     * @param bitmap
     */
    private void putDataToMarkerOptions(BitmapDescriptor bitmap, NearByShopsList nearByshop) {
        //定义Maker坐标点
        double myLatitude = Double.parseDouble(nearByshop.latitude);
        double myLongitude = Double.parseDouble(nearByshop.longitude);
        LatLng mLatLng = new LatLng(myLatitude, myLongitude);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(mLatLng)
                .icon(bitmap)
                .zIndex(10)
                .draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.grow);// 动画
        //在地图上添加Marker,并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(options);

        BaiduMap.OnMarkerClickListener onMarkerClickLis = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return false;
            }
        };

        // Storing the entry on the marker is what lets the click handler in addoverlay recover the
        // customer id.
        Bundle bundle = new Bundle();
        bundle.putSerializable("nearcustomer", nearByshop);
        marker.setExtraInfo(bundle);
        //图片不被覆盖,一直在最上层
        marker.setToTop();
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view must receive each activity lifecycle event. Stopping the client here ends
        // the 2-second location updates.
        mMapView.onDestroy();  //activity销毁时 同时销毁地图控件
        if (mLocationClient != null) mLocationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes rendering with the activity.
        mMapView.onResume();   //activity恢复时同时恢复地图控件
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses together with the activity.
        mMapView.onPause();   //activity暂停时同时暂停地图控件
    }

    private void initView() {
        backLeft=findViewById(R.id.back_left);
        backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title=findViewById(R.id.title);
        title.setText("客户详情");
        search=findViewById(R.id.search);
        search.setVisibility(View.GONE);
        right_text=findViewById(R.id.right_text);
        // Unlike the bill screens, the "菜单" text stays visible here because its alpha is left
        // unchanged.
        right_text.setText("菜单");
        mMapView = findViewById(R.id.bmapView);
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        //设置地图放缩比例
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(10.0f);
        mBaiduMap.setMapStatus(msu);
        //设置地图的初始化位置
        mLoactionLatLng = new LatLng(lat, lng);
        msu = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.setMapStatus(msu);
    }

    /**
     * Hands the rendered avatar view from the asynchronous image load back to the code that builds
     * the marker.
     */
    private interface ResultListener {
        void onReturnResult(View view);
    }

    //监听位置变化获取位置信息
    //定制一个locationListener监听器用来获取定位信息
    private class MyLocationListener implements BDLocationListener {

        //重写onReceiveLocation方法
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //最终获取的位置信息结果
            lastLocation = bdLocation;
            //设置自己图标数据
            MyLocationData myLoccationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            //将设置的bDLocation代码放入MyLocationData中
            mBaiduMap.setMyLocationData(myLoccationData);
            //自定义图标
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.maker);
            //使用自定义图标的代码
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, descriptor);
            //将设置好的自定义图标放入MyLocationConfiguration中
            mBaiduMap.setMyLocationConfigeration(configuration);
            //第一次定位
            if (isFirstIn) {
                // After the first fix the flag stays false for the rest of this activity's life.
                isFirstIn = false;
            }

        }
    }



}
