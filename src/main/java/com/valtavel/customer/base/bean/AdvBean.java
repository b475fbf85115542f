/*
 * Turns JSON text into AdvBean records, singly or as a list, from the whole string or from the
 * value under one key of a wrapping object. Gson fills the public fields whose names exactly match
 * JSON member names.
 */
package com.valtavel.customer.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvBean {

	public String id;
	public String province;
	public String city;
	public String district;
	public String town;
	public String text;
	public String images;
	public String isvideo;
	public String longitude;
	public String latitude;
	public String addtime;
	public String lasttime;
	public String regtime;
	public String isdelete;
	public String userid;
	public String wxopenid;
	public String wxunionid;
	public String wxnickname;
	public String wxheadimg;


    public static AdvBean objectFromData(String str) {

        return new Gson().fromJson(str, AdvBean.class);
    }

    /**
     * Returns null if str is not a JSON object or lacks key. Bad JSON inside the keyed value still
     * throws from Gson, because only JSONException is caught.
     */
    public static AdvBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AdvBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<AdvBean> arrayAdvBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type past erasure, so Gson builds
        // AdvBean items rather than generic maps.
        Type listType = new TypeToken<ArrayList<AdvBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On a JSON failure this returns an empty list, not null as the keyed object reader does.
     */
    public static List<AdvBean> arrayAdvBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<AdvBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
