/*
 * Holds one record as strings, combining user fields with shop, moren and power fields, filled by
 * Gson from JSON keys named like the fields. Static helpers parse a single record or a list, from
 * the whole JSON text or from the value under a given key, and a failure in the keyed variants is
 * printed before a fallback value is returned.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuanGongBean {

    public String id;
    public String shopid;
    public String userid;
    public String nickname;
    public String mobile;
    public String fromh5;
    public String openid;
    public String headimg;
    public String isdelete;
    public String regtime;
    public String lasttime;
    public String deletetime;
    public String token;
    public String addtime;
    public String province;
    public String city;
    public String district;
    public String latitude;
    public String longitude;
    public String moren;
    public String power;

    public static YuanGongBean objectFromData(String str) {

        return new Gson().fromJson(str, YuanGongBean.class);
    }

    /**
     * If str is not a JSON object or has no entry for key, the JSONException is printed and null
     * is returned.
     */
    public static YuanGongBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), YuanGongBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<YuanGongBean> arrayYuanGongBeanFromData(String str) {

        // The TypeToken subclass preserves the generic element type, so the list holds
        // YuanGongBean objects.
        Type listType = new TypeToken<ArrayList<YuanGongBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On a JSONException this returns a new empty list rather than null.
     */
    public static List<YuanGongBean> arrayYuanGongBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<YuanGongBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
