/*
 * Builds UserBean objects from JSON text with Gson, as a single bean or a List, reading either the
 * whole string or the value under one key of an enclosing object. A fresh Gson instance is made on
 * every call, and no state is shared between calls.
 */
package com.valtavel.customer.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBean {

    public String id;
    public String wxopenid;
    public String wxunionid;
    public String wxnickname;
    public String wxheadimg;
    public String mobile;
    public String token;
    public String nickname;
    public String headimg;
    public String province;
    public String city;
    public String district;
    public String town;
    public String detail;
    public String latitude;
    public String longitude;
    public String lasttime;
    public String regtime;


    /**
     * Expects str to be the bean's JSON object itself; malformed text makes Gson throw.
     */
    public static UserBean objectFromData(String str) {

        return new Gson().fromJson(str, UserBean.class);
    }

    public static UserBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserBean> arrayUserBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<UserBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Reads the keyed member as text and parses it as a JSON array. A JSONException from the outer
     * parse gives an empty list instead of null.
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
