/*
 * Holds one customer record as public String fields that Gson fills by matching JSON keys to field
 * names. Static helpers turn JSON text into a single bean or a list of beans. The keyed helpers
 * first parse the whole text with org.json, take the string stored under the given key and pass
 * only that string to Gson.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerBean {

    public String address;
    public String agetime;
    public String company;
    public String addtime;
    public String shopid;
    public String mobile;
    public String isdelete;
    public String rank;
    public String name;
    public String beizhu;
    public String age;
    public String longitude;
    public String latitude;
    public String sex;
    public String id;
    public String muserid;
    public String headimg;
    public String shouzhi;

    public static CustomerBean CustomerBeanFromData(String str) {
        return new Gson().fromJson(str, CustomerBean.class);
    }

    /**
     * Only org.json's JSONException is caught here, which prints the trace and returns null. A
     * Gson parse failure is unchecked and reaches the caller.
     */
    public static CustomerBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), CustomerBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static ArrayList<CustomerBean> arrayCustomerBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<CustomerBean> element type at run
        // time, so Gson builds CustomerBean items rather than generic maps.
        Type listType = new TypeToken<ArrayList<CustomerBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CustomerBean> arrayCustomerBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<CustomerBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-bean helper, a JSONException here yields an empty list rather than
        // null.
        return new ArrayList<>();

    }

}
