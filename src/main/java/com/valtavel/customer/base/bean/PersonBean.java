/*
 * Deserializes person profiles from JSON into PersonBean objects, either one bean or an ArrayList
 * of them. Each reader hands the text to a new Gson instance, which sets the public fields whose
 * names match JSON members exactly and leaves the rest null. The keyed readers first open the
 * outer JSON object with org.json and pass on only the value stored under the key. All fields,
 * including the birth date parts, height, weight and coordinates, are Strings, so any arithmetic
 * or comparison needs parsing by the caller.
 */
package com.valtavel.customer.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonBean {

    public String id;
    public String aid;
    public String allow;
    public String userid;
    public String sn;
    public String isonline;
    public String agentid;
    public String agentname;
    public String agentmobile;
    public String name;
    public String sex;
    public String birthyear;
    public String birthmonth;
    public String birthday;
    public String height;
    public String weight;
    public String salary;
    public String work;
    public String birthdaytime;
    public String love;
    public String marrystatus;
    public String education;
    public String car;
    public String house;
    public String nation;
    public String favorite;
    public String matchp;
    public String family;
    public String xingzuo;
    public String shuxiang;
    public String wxnickname;
    public String wxheadimg;
    public String title;
    public String images;
    public String requirement;
    public String address;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String street;
    public String town;
    public String imagestemp;
    public String introduction;
    public String latitude;
    public String longitude;
    public String isdelete;
    public String addtime;
    public String lasttime;
    public String regtime;
    public String acity;
    public String adistrict;
    public String imgupdatetime;
    public String recommend;

    /**
     * Gson's own syntax exception is not caught here, so malformed text reaches the caller.
     */
    public static PersonBean objectFromData(String str) {
        return new Gson().fromJson(str, PersonBean.class);
    }

    /**
     * Yields null when the outer text is not a JSON object or has no such key.
     */
    public static PersonBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PersonBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<PersonBean> arrayPersonBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<PersonBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSON failure yields an empty ArrayList, so callers can iterate without a null check in
     * that case.
     */
    public static ArrayList<PersonBean> arrayPersonBeanFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PersonBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
