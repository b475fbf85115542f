/*
 * Models a filter field, with an id, a name and a title, plus its list of option entries, each of
 * which carries a selected flag. Gson builds both levels from JSON. The outer and nested classes
 * each offer four readers: whole text or the value under a key, for one item or a list. The keyed
 * readers print any JSONException and return null for one item or an empty list for many.
 */
package com.valtavel.customer.search;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterBean {

    public String fieldid;
    public String name;
    public String title;
    /**
     * Gson fills this from a JSON array named "filterdata", using the declared generic type to
     * create FilterdataBean elements.
     */
    public ArrayList<FilterdataBean> filterdata;

    public static FilterBean objectFromData(String str) {

        return new Gson().fromJson(str, FilterBean.class);
    }

    public static FilterBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), FilterBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<FilterBean> arrayFilterBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<FilterBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Declared to return List, but the object Gson builds is an ArrayList because of the TypeToken
     * below.
     */
    public static List<FilterBean> arrayFilterBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<FilterBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<FilterBean>();
    }

    /**
     * Static nested class, so Gson can create it without an outer FilterBean instance.
     */
    public static class FilterdataBean {

        public String facevalue;
        public String id;
        public String name;
        public String fieldid;
        public String title;
        /**
         * Starts false. Gson replaces it only when the JSON has a btnState member, so options
         * arrive unselected unless the data says otherwise.
         */
        public boolean btnState=false;//是否选择

        public static FilterdataBean objectFromData(String str) {

            return new Gson().fromJson(str, FilterdataBean.class);
        }

        public static FilterdataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), FilterdataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same list reader as the outer class, with FilterdataBean as the element type.
         */
        public static ArrayList<FilterdataBean> arrayFilterdataDTOFromData(String str) {

            Type listType = new TypeToken<ArrayList<FilterdataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * The keyed variant returns an empty list when the key is missing or the text is not a
         * JSON object.
         */
        public static List<FilterdataBean> arrayFilterdataDTOFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<FilterdataBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<FilterdataBean>();
        }
    }
}
