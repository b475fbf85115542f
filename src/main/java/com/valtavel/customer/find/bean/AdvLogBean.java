/*
 * Holds one log record as Gson maps it from server JSON, with every field kept as a string. The
 * static factories parse either the whole string or the value under a given key. The keyed
 * versions return null, or an empty list, when the JSON is malformed or the key is missing. The
 * unkeyed versions let Gson's own exceptions pass through.
 */
package com.valtavel.customer.find.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvLogBean {

    public String id;
    public String advid;
    public String userid;
    public String text;
    /**
     * The adapter reads this either as "|"-separated image paths or as one video path, depending
     * on isvideo.
     */
    public String images;
    public String isdelete;
    public String addtime;
    public String latitude;
    public String longitude;
    public String regtime;
    public String lasttime;
    public String isvideo;
    public String province;
    public String city;
    public String district;
    public String town;
    public String wxnickname;
    public String wxheadimg;

    public static AdvLogBean objectFromData(String str) {

        return new Gson().fromJson(str, AdvLogBean.class);
    }

    public static AdvLogBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // JSONObject.getString also returns a nested object as its JSON text, so the value
            // under the key may be an embedded object.
            return new Gson().fromJson(jsonObject.getString(key), AdvLogBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<AdvLogBean> arrayAdvLogBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AdvLogBean elements rather than maps.
        Type listType = new TypeToken<ArrayList<AdvLogBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<AdvLogBean> arrayAdvLogBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AdvLogBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSON error the caller gets an empty list instead of null.
        return new ArrayList();
    }
}
