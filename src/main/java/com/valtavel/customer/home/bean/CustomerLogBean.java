/*
 * Maps one log entry JSON record onto public string fields through Gson, matching JSON keys to
 * field names. The static helpers read a bare object or array, or one nested under a key of an
 * outer object.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLogBean {

    public String id;
    public String userid;
    public String shopid;
    public String cid;
    public String content;
    public String addtime;
    public String headimg;
    public String video;
    public String nickname;
    public String longitude;
    public String latitude;
    public String images;
    public String nopay;
    public String money;
    public String shouzhi;

    /**
     * Fields whose keys are absent from the JSON stay null, which the list adapter's empty checks
     * on content, images, video and coordinates handle.
     */
    public static CustomerLogBean objectFromData(String str) {

        return new Gson().fromJson(str, CustomerLogBean.class);
    }

    /**
     * The value under key is read from the outer object with org.json and then parsed by Gson. A
     * JSONException from bad outer JSON or a missing key is printed and yields null.
     */
    public static CustomerLogBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CustomerLogBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<CustomerLogBean> arrayCustomerLogBeanFromData(String str) {

        // The TypeToken subclass carries the element type, so the list holds CustomerLogBean
        // objects.
        Type listType = new TypeToken<ArrayList<CustomerLogBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CustomerLogBean> arrayCustomerLogBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CustomerLogBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException this returns an empty list rather than null, unlike the single-object
        // helper.
        return new ArrayList();
    }
}
