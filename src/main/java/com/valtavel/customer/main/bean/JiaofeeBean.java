/*
 * Maps JSON text onto a record holding nowlevel and a jiaofeelist of entries, each entry keeping
 * paytime, feetype, starttime, endtime, fee and level as strings. Every parser builds a fresh Gson
 * and matches JSON keys to field names. The nested class adds variants that first pull a named
 * member out of an enclosing object, or read a JSON array into a list.
 */
package com.valtavel.customer.main.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaofeeBean {


    public String nowlevel;
    public ArrayList<JiaofeelistBean> jiaofeelist;

    public static JiaofeeBean objectFromData(String str) {

        return new Gson().fromJson(str, JiaofeeBean.class);
    }

    public static class JiaofeelistBean {

        public String paytime;
        public String feetype;
        public String endtime;
        public String fee;
        public String level;
        public String starttime;

        /**
         * JSONObject素材解析成得到的Bean
         */
        public static JiaofeelistBean objectFromData(String str) {

            return new Gson().fromJson(str, JiaofeelistBean.class);
        }

        public static JiaofeelistBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                // getString hands back a nested object or array as its JSON text, which Gson then
                // parses again; a missing key throws JSONException, so this variant returns null.
                return new Gson().fromJson(jsonObject.getString(key), JiaofeelistBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * JSONArray素材解析成得到的Bean<JiaofeelistBean>集合
         */

        public static List<JiaofeelistBean> arrayJiaofeelistBeanFromData(String str) {

            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // JiaofeelistBean elements instead of generic maps.
            Type listType = new TypeToken<ArrayList<JiaofeelistBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<JiaofeelistBean> arrayJiaofeelistBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<JiaofeelistBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On JSONException the caller gets an empty list rather than null; only JSONException
            // is caught, so Gson parse errors still propagate.
            return new ArrayList<>();
        }
    }
}
