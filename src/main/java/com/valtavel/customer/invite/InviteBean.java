/*
 * Maps the JSON for one invited user, or a list of them, into InviteBean objects with Gson. Every
 * field is a String, so numeric values such as afee and acash are parsed by callers. The keyed
 * overloads first read the named member with org.json and then hand that member's text to Gson. On
 * a JSONException they log the trace and return null for an object or an empty list for an array.
 */
package com.valtavel.customer.invite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteBean {

    public String id;
    public String uid;
    public String c;
    public String a;
    public String b;
    public String openid;
    public String nickname;
    public String headimg;
    public String status;
    public String acash;
    public String afee;
    public String ccash;
    public String cfee;
    public String mobile;
    public String payfee;

    public static InviteBean objectFromData(String str) {

        return new Gson().fromJson(str, InviteBean.class);
    }

    //解析json中key对应的对象
    public static InviteBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when the key is missing or the outer text is not a
            // JSON object, which sends control to the catch below.
            return new Gson().fromJson(jsonObject.getString(key), InviteBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<InviteBean> arrayInviteBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<InviteBean>>() {
        }.getType();

        // Expects the whole string to be a JSON array; MyInvitePersons feeds the raw response body
        // straight in here.
        return new Gson().fromJson(str, listType);
    }

    //解析json中key对应的数组
    public static List<InviteBean> arrayInviteBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<InviteBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
