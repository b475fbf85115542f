/*
 * Turns withdrawal-record JSON into TiXianBean objects with Gson, either from the whole string or
 * from one member first read with org.json. All fields are Strings; MyTiXianJiLu parses cash and
 * formats addtime itself.
 */
package com.valtavel.customer.invite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianBean {

    public String id;
    public String userid;
    public String inviteid;
    public String cash;
    public String addtime;
    public String wxheadimg;
    public String wxnickname;
    public String b;

    public static TiXianBean objectFromData(String str) {

        return new Gson().fromJson(str, TiXianBean.class);
    }

    //解析json中key对应的对象
    public static TiXianBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A missing key or malformed outer JSON raises JSONException, which is logged and
            // answered with null.
            return new Gson().fromJson(jsonObject.getString(key), TiXianBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<TiXianBean> arrayTiXianBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<TiXianBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    //解析json中key对应的数组
    public static List<TiXianBean> arrayTiXianBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<TiXianBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; the keyed object overload returns null in the same
        // case.
        return new ArrayList<>();
    }
}
