/*
 * Holds one payment record as plain string fields and builds such records from JSON text with
 * Gson. Each reader comes in two forms: one parses the whole text, and the other first reads the
 * string stored under a named key of a JSON object and parses that. When a keyed reader hits a
 * JSONException, it prints the stack trace and returns null for a single record or an empty list
 * for many.
 */
package com.valtavel.customer.mine.admin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBean {

    public String id;
    public String userid;
    public String openid;
    public String paytime;
    public String feetype;
    public String fee;
    public String starttime;
    public String endtime;
    public String pay_time;
    public String mobile;
    public String wxnickname;
    public String wxheadimg;
    public String province;
    public String city;
    public String district;
    public String ispay;
    public String message;
    public String addtime;
    /**
     * Gson matches JSON member names to these field names, so members the text lacks leave their
     * fields null.
     */
    public static PayBean objectFromData(String str) {

        return new Gson().fromJson(str, PayBean.class);
    }

    public static PayBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PayBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<PayBean> arrayPayBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PayBean
        // objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<PayBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static  ArrayList<PayBean> arrayPayBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PayBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list rather than null lets callers read size() without a null check.
        return new ArrayList<PayBean>();
    }
}
