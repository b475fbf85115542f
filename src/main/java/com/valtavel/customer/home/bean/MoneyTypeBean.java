/*
 * Holds one id/name record with optional shouzhi and important strings, plus static helpers that
 * parse it or a list of it from JSON text, directly or from the value under a key.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTypeBean {

    public String id;
    public String shouzhi;
    public String name;
    public String important;

    /**
     * Gson does not run this constructor when parsing, because the class has no no-argument
     * constructor, so parsed objects get only the fields present in the JSON.
     */
    public MoneyTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static MoneyTypeBean objectFromData(String str) {

        return new Gson().fromJson(str, MoneyTypeBean.class);
    }

    /**
     * A missing key or text that is not a JSON object throws JSONException, which is printed, and
     * then null is returned.
     */
    public static MoneyTypeBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), MoneyTypeBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<MoneyTypeBean> arrayMoneyTypeBeanFromData(String str) {

        // The TypeToken subclass keeps the element type, so the list holds MoneyTypeBean objects
        // rather than maps.
        Type listType = new TypeToken<ArrayList<MoneyTypeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException this returns an empty list, so callers get no null from this variant.
     */
    public static List<MoneyTypeBean> arrayMoneyTypeBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<MoneyTypeBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
