/*
 * Holds one nearby-shop record whose public fields Gson fills by matching JSON keys, plus a helper
 * that parses a JSON array of them.
 */
package com.valtavel.customer.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 描述:
 * 定义一个类，通过Gson转换成一个对象
 */
class NearByShopsList implements Serializable {
    public String id;
    public String latitude;
    public String longitude;
    public String name;
    public String headimg;
    public String phone;
    public String address;
    public String images;

    //把JSON Array解析成列表
    public static ArrayList<NearByShopsList> arrayNearByFriendFromData(String str) {
        Type listType = new TypeToken<ArrayList<NearByShopsList>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }
}
