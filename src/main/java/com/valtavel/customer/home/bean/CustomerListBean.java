/*
 * Maps one customer JSON record onto public string fields through Gson, which matches JSON keys to
 * field names. The static helpers read either a bare object or array, or one nested under a key of
 * an outer object.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListBean {

    public String id;
    public String muserid;
    public String shopid;
    public String agetime;
    public String company;
    public String rank;
    public String sex;
    public String addtime;
    public String age;
    public String name;
    public String isdelete;
    public String mobile;
    public String address;
    public String headimg;
    public String beizhu;

    /**
     * Gson fills fields by name; keys absent from the JSON leave their field null.
     */
    public static CustomerListBean objectFromData(String str) {

        return new Gson().fromJson(str, CustomerListBean.class);
    }

    /**
     * The outer text is parsed with org.json, the value under key is read as a string and handed
     * to Gson. Malformed outer JSON or a missing key is caught, its stack trace printed, and null
     * returned.
     */
    public static CustomerListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CustomerListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<CustomerListBean> arrayCustomerBeansFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type, so Gson builds CustomerListBean
        // objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<CustomerListBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CustomerListBean> arrayCustomerBeansFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CustomerListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object version, this returns an empty list rather than null when the
        // outer JSON or the key is bad.
        return new ArrayList();
    }
}
