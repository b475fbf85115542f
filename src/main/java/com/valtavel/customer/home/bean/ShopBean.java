/*
 * Holds one shop record as strings, including location, contact and media fields, filled by Gson
 * from JSON keys named like the fields. Static helpers parse a single record or a list, either
 * from the whole JSON text or from the value stored under a given key.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopBean {

    public String id;
    public String userid;
    public String shopid;
    public String title;
    public String information;
    public String images;
    public String video;
    public String isdelete;
    public String headimg;
    public String power;
    public String worktime;
    public String addtime;
    public String province;
    public String city;
    public String district;
    public String address;
    public String latitude;
    public String longitude;
    public String phone;
    public String name;
    /**
     * The class has the default no-argument constructor, which Gson uses, so this initializer runs
     * and moren stays "0" when the JSON has no moren key.
     */
    public String moren = "0";

    public static ShopBean objectFromData(String str) {

        return new Gson().fromJson(str, ShopBean.class);
    }

    /**
     * Parses str as a JSON object and re-parses the value under key with Gson; a JSONException is
     * printed and null is returned.
     */
    public static ShopBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ShopBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<ShopBean> arrayShopBeanFromData(String str) {

        // The anonymous TypeToken subclass carries the element type, so Gson builds ShopBean
        // elements.
        Type listType = new TypeToken<ArrayList<ShopBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or text that is not a JSON object is printed, and an empty list is returned
     * instead of null.
     */
    public static List<ShopBean> arrayShopBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ShopBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
