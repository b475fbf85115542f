/*
 * Holds one person log post together with its author's profile fields, all kept as strings exactly
 * as the JSON gives them. The static helpers parse a single object or an array, either from the
 * whole text or from the member under a given key of an enclosing object. Only the keyed variants
 * catch JSONException.
 */
package com.valtavel.customer.main.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonLogBean {


    public String id;
    public String userid;
    public String personid;
    public String text;
    public String images;
    public String addtime;
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String district;
    public String town;
    public String isvideo;
    public String wxnickname;
    public String wxheadimg;
    public String regtime;
    public String lasttime;
    public String isdelete;
    public String wxopenid;
    public String wxunionid;

    /**
     * Keys absent from the JSON leave their fields null, so callers such as the adapter must cope
     * with null strings.
     */
    public static PersonLogBean objectFromData(String str) {

        return new Gson().fromJson(str, PersonLogBean.class);
    }

    /**
     * JSONObject素材解析成得到的Bean
     */
    public static PersonLogBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString returns a nested object as JSON text for Gson to parse; a missing key or
            // unparseable outer text ends in the catch and yields null.
            return new Gson().fromJson(jsonObject.getString(key), PersonLogBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * JSONArray素材解析成得到的Bean<PersonLogBean>集合
     */

    public static ArrayList<PersonLogBean> arrayPersonLogBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type, so Gson builds PersonLogBean
        // elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<PersonLogBean>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static ArrayList<PersonLogBean> arrayPersonLogBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PersonLogBean>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The keyed array variant falls back to an empty list, unlike the keyed object variant,
        // which returns null.
        return new ArrayList<>();
    }
}
