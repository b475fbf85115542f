/*
 * Maps JSON text onto MineBean fields with Gson, using either the whole string or the value under
 * a key of an outer object, and produces one bean or a list. Field names must match JSON member
 * names exactly, since no renaming annotations are used.
 */
package com.valtavel.customer.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBean {

    public String id;
    public String mobile;
    public String nickname;
    public String headimg;
    public String openid;
    public String token;
    public String regtime;
    public String lasttime;
    public String longitude;
    public String latitude;
    public String fromh5;
    public String province;
    public String city;
    public String district;
    public String isdelete;

    public static MineBean objectFromData(String str) {
        return new Gson().fromJson(str, MineBean.class);
    }

    /**
     * Returns null on a JSONException, so callers need a null check. A Gson syntax error in the
     * nested text is not caught.
     */
    public static MineBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MineBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<MineBean> arrayMineBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<MineBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Declared as List, unlike the unkeyed overload, which returns ArrayList. On a JSON failure
     * the result is an empty ArrayList.
     */
    public static List<MineBean> arrayMineBeanFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<MineBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}
