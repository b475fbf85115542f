/*
 * Keeps the signed-in session in public fields that screens read and write through the Application
 * object, and sets up shared libraries once when the process starts. onCreate first initialises
 * OkGo, then gives NineGridView a Glide-based image loader, then registers an optional Glide
 * loader that redirects image requests, and finally starts a single location fix. getshoptitle
 * posts the current token and shop id and overwrites shoptitle when the reply arrives.
 */
package com.valtavel.customer;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valtavel.customer.home.bean.MoneyTypeBean;
import com.valtavel.customer.location.MyLocationListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The application: the signed-in session the screens share, and the libraries' set-up. */
public class MyApp extends Application {
    /** The WeChat app id (a placeholder) for every WeChat call in the app. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** Base of the server's URLs for the classes that have no URL of their own. */
    public static final String BASE_URL = "https://www.customer-shop.example/customer/";

    /**
     * Nothing in this class sets these fields; token goes out as the "token" parameter and mshopid
     * as "shopid" in getshoptitle.
     */
    public String userid;
    public String token;
    public String headimg;
    public String nickname;
    public String mshopid;
    public String shoptitle;
    public String province;
    public String city;
    public String district;
    /**
     * Starts empty rather than null, so readers can iterate it before any data has been put in.
     */
    public List<MoneyTypeBean> moneyTypeBeans = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // OkGo needs the application context before any request is made, which is why it is the
        // first library set up.
        OkGo.getInstance().init(this);
        // Every NineGridView in the app loads its thumbnails through Glide, showing the launcher
        // icon until each image arrives.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).into(imageView);
            }
        });
        // Glide.get creates the Glide instance here, so the redirecting loader is registered
        // before any screen loads an image.
        imagesFromServer();
        // Runs last and does not wait: the fix arrives later through MyLocationListener.
        locateOnce();
    }

    /** One location fix at start, so the "latitude"/"longitude" cache keys and the area hold a position before any screen reads them. */
    private void locateOnce() {
        // Must be set before a LocationClient is constructed, so it comes ahead of the try block.
        LocationClient.setAgreePrivacy(true);
        try {
            LocationClient client = new LocationClient(this);
            client.registerLocationListener(new MyLocationListener(this));
            LocationClientOption option = new LocationClientOption();
            // Positions come back as bd09ll latitude and longitude, the same system
            // SubmitLocationActivity requests.
            option.setCoorType("bd09ll");
            // Asks for the street address as well as the coordinates.
            option.setIsNeedAddress(true);
            client.setLocOption(option);
            client.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** With the system property customer.server set (as for OkGo), Glide loads images from that server too. */
    private void imagesFromServer() {
        Glide.get(this).getRegistry().prepend(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // The configured server is parsed on every load, and only its scheme, host
                        // and port are used.
                        okhttp3.HttpUrl to = okhttp3.HttpUrl.get(System.getProperty("customer.server"));
                        // Keeps the original path and query, so an image at path /a/b.jpg on any
                        // host is fetched from /a/b.jpg on the configured host and port.
                        GlideUrl local = new GlideUrl(okhttp3.HttpUrl.get(url.toStringUrl()).newBuilder()
                                .scheme(to.scheme()).host(to.host()).port(to.port()).build().toString());
                        // Fetched by Glide's own HttpUrlFetcher with a 2500 ms timeout; the
                        // rewritten URL is also the cache key, so redirected and direct loads are
                        // cached apart.
                        return new LoadData<>(local, new HttpUrlFetcher(local, 2500));
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Because this loader is prepended, it claims every GlideUrl while the
                        // property is set. Otherwise Glide falls through to its default loaders,
                        // so HttpUrl.get above never sees a null property.
                        return System.getProperty("customer.server") != null;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    /**
     * Read by screens that post the session token with their requests, such as UserHomeActivity.
     */
    public String getToken() {
        return token;
    }

    /** Fetches the current shop's title into shoptitle (a reply of one character or less keeps the old one). */
    public void getshoptitle() {
        // Asynchronous: shoptitle changes only when the reply arrives, so a caller that reads it
        // right after this call still sees the old title.
        OkGo.<String>post(BASE_URL + "getshoptitle.php?action=getshoptitle")
                .params("token", token)
                .params("shopid", mshopid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().length() > 1) {
                            shoptitle = response.body();
                        }
                    }
                });
    }
}
