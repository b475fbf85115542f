/*
 * Holds one bill entry's string fields, filled by Gson matching JSON keys to field names, with
 * static helpers that parse either a whole JSON text or the value stored under one key.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerBillBean {

    public String moneys;
    public String muserid;
    public String nopay;
    public String time;
    public String wxnickname;

    public static ManagerBillBean objectFromData(String str) {

        return new Gson().fromJson(str, ManagerBillBean.class);
    }

    /**
     * Parses str as a JSON object and hands the value under key to Gson; a missing key or text
     * that is not an object throws JSONException, which is printed and yields null.
     */
    public static ManagerBillBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ManagerBillBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<ManagerBillBean> arrayManagerBillBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ManagerBillBean elements rather than maps.
        Type listType = new TypeToken<ArrayList<ManagerBillBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Unlike the single-object variant, a JSONException here yields an empty list instead of null.
     */
    public static List<ManagerBillBean> arrayManagerBillBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ManagerBillBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
