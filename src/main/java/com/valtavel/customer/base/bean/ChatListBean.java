/*
 * Parses chat list entries from JSON into ChatListBean objects, singly or as an ArrayList, from
 * either the whole text or the member under a given key. The keyed readers parse the outer object
 * with org.json, take the keyed value as a string and hand that string to Gson.
 */
package com.valtavel.customer.base.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListBean {


	public String id;
	public String sendid;
	public String ctype;
	public String recordinglength;
	public String content;
	public String isread;
	public String addtime;
	public String lasttime;
	public String regtime;
	public String userid;
	public String wxopenid;
	public String wxunionid;
	public String wxnickname;
	public String wxheadimg;
	public String ptop;
	public String latitude;
	public String longitude;
	public String touserid;
	/**
	 * Gson builds the bean through the implicit no-argument constructor, so when the JSON has no
	 * many member this stays "0" instead of null.
	 */
	public String many = "0";

    public static ChatListBean objectFromData(String str) {

        return new Gson().fromJson(str, ChatListBean.class);
    }

    public static ChatListBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ChatListBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<ChatListBean> arrayChatListBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<ChatListBean>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or non-object input is caught and gives an empty list, while the keyed
     * single-object reader gives null.
     */
    public static ArrayList<ChatListBean> arrayChatListBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ChatListBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}
