/*
 * Holds one user record as strings, covering identity, token, shop link and location fields,
 * filled by Gson from JSON keys named like the fields. Static helpers parse one record or a list,
 * from the whole JSON text or from the value under a given key.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean {

    public String id;
    public String fromh5;
    public String openid;
    public String mobile;
    public String nickname;
    public String headimg;
    public String isdelete;
    public String regtime;
    public String lasttime;
    public String deletetime;
    public String token;
    public String shopid;
    public String addtime;
    public String province;
    public String city;
    public String district;
    public String latitude;
    public String longitude;
    public String userid;
    public String b;
    public String a;

    public static UserBean objectFromData(String str) {

        return new Gson().fromJson(str, UserBean.class);
    }

    /**
     * JSONObject rejects text that is not an object, and getString throws when key is absent;
     * either JSONException is printed and null is returned.
     */
    public static UserBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<UserBean> arrayUserBeanFromData(String str) {

        // The anonymous TypeToken subclass records the element type, so Gson builds UserBean
        // elements rather than maps.
        Type listType = new TypeToken<ArrayList<UserBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException is printed and an empty list returned, so this variant never returns null on
     * a parse failure.
     */
    public static List<UserBean> arrayUserBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UserBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
