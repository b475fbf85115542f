/*
 * Holds one bill entry as public String fields filled by Gson, with the same JSON helpers as the
 * customer bean. The keyed variants read the value under a key with org.json first. On a
 * JSONException they return null for one bean or an empty list for a list.
 */
package com.valtavel.customer.home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerBillBean {


   /**
    * Values stay as text, but the bill adapter parses money with Double.parseDouble and nopay with
    * Integer.parseInt, and turns addtime into day, month and year strings. Each field must hold a
    * value those calls accept.
    */
   public String addtime;
   public String muserid;
   public String customerid;
   public String name;
   public String shopid;
   public String money;
   public String wxnickname;
   public String nopay;
   public String id;


   public static CustomerBillBean objectFromData(String str) {
      return new Gson().fromJson(str, CustomerBillBean.class);
   }

   public static CustomerBillBean objectFromData(String str, String key) {

      try {
         JSONObject jsonObject = new JSONObject(str);
         return new Gson().fromJson(jsonObject.getString(key), CustomerBillBean.class);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return null;

   }

   public static ArrayList<CustomerBillBean> arrayCustomerBillBeanFromData(String str) {

      Type listType = new TypeToken<ArrayList<CustomerBillBean>>() {
      }.getType();

      return new Gson().fromJson(str, listType);
   }

   public static List<CustomerBillBean> arrayCustomerBillBeanFromData(String str, String key) {

      try {
         JSONObject jsonObject = new JSONObject(str);

         Type listType = new TypeToken<ArrayList<CustomerBillBean>>() {
         }.getType();

         return new Gson().fromJson(jsonObject.getString(key), listType);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return new ArrayList<>();

   }
}
