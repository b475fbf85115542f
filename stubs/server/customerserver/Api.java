/*
 * Dispatches each endpoint by name over the rows held in Store, after handle finds the caller by
 * token and stamps their lasttime. Replies are plain strings, JSON built with json and pick, or a
 * Reply carrying a status code or the CSV file. Services outside this process are only imitated:
 * SMS codes, WeChat Pay orders and withdrawals never leave it, and a payment turns paid only
 * through markPaid.
 */
package customerserver;

/*
 * Replacement for the app's backend: a stand-in written for this repo, NOT the real server.
 * This file holds its endpoints, one per .php name, as the app calls them. It stores what the app
 * sends and answers from what it stored. Replies the app's calls leave open are settled at the top
 * of CustomerServer.java.
 */

import customerserver.CustomerServer.Reply;
import customerserver.CustomerServer.Req;
import customerserver.CustomerServer.Upload;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static customerserver.Store.json;
import static customerserver.Store.now;
import static customerserver.Store.pick;

final class Api {

    private static final String SALT = "SIGN_SALT_PLACEHOLDER";
    private static final long SMS_LIFE = 2 * 3600;
    private static final long YEAR = 365L * 24 * 3600;
    private static final String[] CUSTOMER = {"name", "mobile", "company", "address", "beizhu", "headimg",
            "sex", "age", "rank", "longitude", "latitude"};
    private static final String[] SHOP = {"title", "information", "images", "video", "headimg", "worktime",
            "province", "city", "district", "address", "latitude", "longitude", "phone", "name"};
    private static final String[] USER = {"nickname", "mobile", "headimg", "openid", "regtime", "lasttime",
            "province", "city", "district", "latitude", "longitude"};
    /** Endpoints that work without a valid token. */
    private static final Set<String> OPEN = Set.of("sendsms_allonce", "loginbyphone", "loginbytoken", "exitApp",
            "getmoneyType", "deleteAdv", "delchatlistitembyqunmemberlineid", "getshopbyid", "getUserHomeInfor");

    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    /** The reply (a String body or a Reply) of endpoint `name`, or null when there is no such endpoint. */
    Object handle(String name, Req q) {
        Map<String, String> me = s.userByToken(q.get("token"));
        if (me == null && !OPEN.contains(name)) {
            switch (name) {
                case "getyearfeehistory", "getMessagesList", "getUserPayList", "getmyinvitelist", "getmycashlist":
                    return "[]";
                case "getMineInfor":
                    return "{}";
                case "uploadluying", "uploadVideoFile":
                    return Reply.text(401, "-1");
                default:
                    return "-1";
            }
        }
        if (me != null) {
            me.put("lasttime", now());
        }
        switch (name) {
            // ---- login / session ----
            case "sendsms_allonce": return getcode(q);
            case "loginbyphone": return loginbyphone(q);
            case "loginbytoken": {
                Map<String, String> u = s.users.get(q.get("userid"));
                if (u == null || u.get("token").isEmpty() || !u.get("token").equals(q.get("token"))) {
                    return Reply.text(401, "-1");
                }
                u.put("token", Store.hex(16));
                u.remove("lapsed");
                return u.get("id") + "|" + u.get("token") + "|" + u.get("headimg") + "|" + u.get("nickname");
            }
            case "howtogo": return "1";
            case "getmshopid": return s.defaultShopId(me.get("id"));
            case "getmoneyType": {
                List<Map<String, String>> out = new ArrayList<>();
                s.moneyTypes.rows.forEach(r -> out.add(pick(r, "id", "shouzhi", "name", "important")));
                return json(out);
            }
            case "exitApp": return "ok";
            case "userdelete": {
                String uid = me.get("id");
                for (Map<String, String> shop : s.shops.where(r -> r.get("userid").equals(uid))) {
                    s.deleteShop(shop.get("id"));
                }
                s.staff.rows.removeIf(r -> r.get("userid").equals(uid));
                s.lines.rows.removeIf(r -> r.get("userid").equals(uid));
                s.users.rows.remove(me);
                return "ok";
            }

            // ---- customers and suppliers ----
            case "getcustomerofshop": {
                String shopid = q.get("shopid"), sz = shouzhi(q);
                if (s.staffRow(shopid, me.get("id")) == null) {
                    return "0";
                }
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> c : s.customers.where(r -> r.get("shopid").equals(shopid) && r.get("shouzhi").equals(sz))) {
                    out.add(customerJson(c));
                }
                Collections.reverse(out);
                return json(out);
            }
            case "getcustomerbycid": {
                Map<String, String> c = customer(me, q.get("cid"));
                return c == null ? "0" : json(customerJson(c));
            }
            case "addcustomerAct": {
                String shopid = q.has("shopid") ? q.get("shopid") : s.defaultShopId(me.get("id"));
                if (s.staffRow(shopid, me.get("id")) == null || q.get("name").trim().isEmpty()) {
                    return "0";
                }
                Map<String, String> c = s.customers.add("shopid", shopid, "muserid", me.get("id"), "shouzhi", shouzhi(q),
                        "agetime", now(), "addtime", now(), "isdelete", "0");
                for (String f : CUSTOMER) {
                    c.put(f, "");
                }
                setCustomer(c, q, true);
                return c.get("id");
            }
            case "customerUpdateAct": {
                Map<String, String> c = customer(me, q.get("cid"));
                if (c == null) {
                    return "0";
                }
                setCustomer(c, q, q.get("isupdatelocation").equals("1"));
                return "客户信息更新成功";
            }
            case "updateheadimg": return upload(q, "headimg", "jpg");
            case "masterdeletecustomer": {
                Map<String, String> c = s.customers.get(q.get("cid"));
                if (c == null || !s.isBoss(me, c.get("shopid"))) {
                    return "0";
                }
                s.customers.rows.remove(c);
                s.logs.rows.removeIf(r -> r.get("cid").equals(c.get("id")));
                return "delok";
            }
            case "getcustomertoexcel": return excel(me, q);
            case "searchcustomerofshop": {
                String k = q.get("keyword").trim();
                return customerList(me, q, c -> !k.isEmpty() && (c.get("name").contains(k) || c.get("mobile").contains(k)
                        || c.get("company").contains(k) || c.get("address").contains(k) || c.get("beizhu").contains(k)));
            }

            // ---- customer logs ----
            case "fabucustomerlogAct": return fabulog(me, q);
            case "getcustomerLogbycid": {
                Map<String, String> c = customer(me, q.get("cid"));
                return c == null ? "0" : logList(s.logs.where(r -> r.get("cid").equals(c.get("id"))));
            }
            case "getmanagerLogbyuid":
            case "getallmanagerLogbyshopid": {
                String shopid = q.get("shopid"), sz = shouzhi(q), mu = q.get("muserid");
                if (s.staffRow(shopid, me.get("id")) == null) {
                    return "0";
                }
                boolean one = name.equals("getmanagerLogbyuid");
                return logList(s.logs.where(r -> r.get("shopid").equals(shopid) && r.get("shouzhi").equals(sz)
                        && (!one || r.get("userid").equals(mu))));
            }

            // ---- bills ----
            case "getbillLogbycid":
            case "getbillispaybycid": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> l : bills(me, q, name.equals("getbillispaybycid"))) {
                    Map<String, String> b = pick(l, "id", "addtime", "shopid", "money", "nopay");
                    b.put("muserid", l.get("userid"));
                    b.put("customerid", l.get("cid"));
                    Map<String, String> c = s.customers.get(l.get("cid"));
                    b.put("name", c == null ? "" : c.get("name"));
                    b.put("wxnickname", s.user(l.get("userid")).getOrDefault("nickname", ""));
                    out.add(b);
                }
                return out.isEmpty() ? "0" : json(out);
            }
            case "getmanagerbillLogbyshopid": {
                boolean filtered = q.has("nopay");
                Map<String, Map<String, String>> groups = new LinkedHashMap<>();
                Map<String, Double> sums = new LinkedHashMap<>();
                for (Map<String, String> l : bills(me, q, filtered)) {
                    String day = DateTimeFormatter.ofPattern("yyyyMMdd").format(
                            Instant.ofEpochSecond(Long.parseLong(l.get("addtime"))).atZone(ZoneId.systemDefault()));
                    String key = day + "|" + l.get("userid");
                    Map<String, String> g = groups.computeIfAbsent(key, k -> new LinkedHashMap<>(Map.of(
                            "time", day, "muserid", l.get("userid"), "nopay", filtered ? q.get("nopay") : "0",
                            "wxnickname", s.user(l.get("userid")).getOrDefault("nickname", ""))));
                    sums.merge(key, Double.parseDouble(l.get("money")), Double::sum);
                    if (l.get("nopay").equals("1")) {
                        g.put("nopay", "1");
                    }
                }
                List<Map<String, String>> out = new ArrayList<>();
                groups.forEach((k, g) -> {
                    g.put("moneys", money(sums.get(k)));
                    out.add(g);
                });
                return out.isEmpty() ? "0" : json(out);
            }
            case "payactnopaybill": {
                Map<String, String> l = s.logs.get(q.get("id"));
                if (l == null || s.staffRow(l.get("shopid"), me.get("id")) == null || !l.get("nopay").equals("1")) {
                    return "0";
                }
                l.put("nopay", "0");
                l.put("content", l.get("content") + "\n[此订单已结款]");
                return "ok";
            }

            // ---- shops and staff ----
            case "getshoptitle": {
                Map<String, String> shop = s.shops.get(q.get("shopid"));
                return shop == null ? "0" : shop.get("title");
            }
            case "isshopboss": return s.isBoss(me, q.get("shopid")) ? "bossself" : "notboss";
            case "IsHasAccess": {
                Map<String, String> row = s.staffRow(q.get("shopid"), me.get("id"));
                return s.isBoss(me, q.get("shopid")) || (row != null && row.get("power").equals("1")) ? "HasAccess" : "NoAccess";
            }
            case "getMyshoplist": {
                List<Map<String, String>> out = new ArrayList<>();
                s.shops.where(r -> r.get("userid").equals(me.get("id"))).forEach(r -> out.add(shopJson(r, null)));
                return out.isEmpty() ? "0" : json(out);
            }
            case "isdeleteshop": {
                Map<String, String> shop = s.shops.get(q.get("shopid"));
                return s.isBoss(me, q.get("shopid")) && shop.get("isbase").equals("0") ? "ok" : "no";
            }
            case "deleteshopbybossme": {
                Map<String, String> shop = s.shops.get(q.get("shopid"));
                if (!s.isBoss(me, q.get("shopid")) || shop.get("isbase").equals("1")) {
                    return "0";
                }
                List<Map<String, String>> members = s.staff.where(r -> r.get("shopid").equals(shop.get("id")));
                s.deleteShop(shop.get("id"));
                members.forEach(r -> keepDefault(r.get("userid")));
                return "1";
            }
            case "setshoppasswordact": {
                if (!s.isBoss(me, q.get("shopid")) || q.get("password").isEmpty()) {
                    return "no";
                }
                s.shops.get(q.get("shopid")).put("password", q.get("password").toLowerCase(Locale.ROOT));
                return "ok";
            }
            case "getyuangonglistbyshopid": {
                String shopid = q.get("shopid");
                if (!s.isBoss(me, shopid) && s.staffRow(shopid, me.get("id")) == null) {
                    return "0";
                }
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> r : s.staff.where(r -> r.get("shopid").equals(shopid))) {
                    Map<String, String> y = pick(r, "id", "shopid", "userid", "power", "moren", "addtime");
                    y.putAll(pick(s.user(r.get("userid")), USER));
                    y.putAll(pick(Map.of(), "fromh5", "isdelete", "deletetime", "token"));
                    y.put("isdelete", "0");
                    out.add(y);
                }
                return out.isEmpty() ? "0" : json(out);
            }
            case "addyuangongAct": {
                String shopid = q.get("shopid");
                String uid = s.userIdByMobile(q.get("mobile").trim());
                if (!s.isBoss(me, shopid) || uid == null || s.staffRow(shopid, uid) != null) {
                    return "no";
                }
                s.staff.add("shopid", shopid, "userid", uid, "power", "0", "moren", "0", "addtime", now());
                return "ok";
            }
            case "updateyuangongpowerAct": {
                Map<String, String> row = s.staff.get(q.get("id"));
                if (row == null || !s.isBoss(me, row.get("shopid"))) {
                    return "no";
                }
                row.put("power", q.get("power").equals("1") ? "1" : "0");
                return "ok";
            }
            case "isdeleteshopyuangong": {
                Map<String, String> row = s.staff.get(q.get("id"));
                return row != null && s.isBoss(me, row.get("shopid")) && !basicOwnRow(row) ? "ok" : "no";
            }
            case "deleteyuangongAct": {
                Map<String, String> row = s.staff.get(q.get("id"));
                if (row == null || basicOwnRow(row) || !(s.isBoss(me, row.get("shopid")) || row.get("userid").equals(me.get("id")))) {
                    return "no";
                }
                s.staff.rows.remove(row);
                keepDefault(row.get("userid"));
                return "ok";
            }
            case "getMyCanEndtershoplist": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> r : s.staff.where(r -> r.get("userid").equals(me.get("id")))) {
                    Map<String, String> shop = s.shops.get(r.get("shopid"));
                    if (shop != null) {
                        out.add(shopJson(shop, r));
                    }
                }
                return out.isEmpty() ? "0" : json(out);
            }
            case "morenEntershopAct": {
                Map<String, String> row = s.staff.get(q.get("id"));
                if (row == null || !row.get("userid").equals(me.get("id")) || !q.get("moren").equals("1")) {
                    return "no";
                }
                s.staff.where(r -> r.get("userid").equals(me.get("id"))).forEach(r -> r.put("moren", "0"));
                row.put("moren", "1");
                return "ok";
            }
            case "isdeletemorenEnterShop": {
                Map<String, String> row = s.staff.get(q.get("id"));
                return row != null && row.get("userid").equals(me.get("id")) && !basicOwnRow(row) ? "ok" : "no";
            }
            case "openshopAct": {                                            // for the missing OpenShopActivity (create a shop)
                if (q.has("userid") && !q.get("userid").equals(me.get("id"))) {
                    return "no";
                }
                Map<String, String> shop = s.shops.add("userid", me.get("id"), "isbase", "0", "password", "",
                        "addtime", now(), "isdelete", "0");
                for (String f : SHOP) {
                    shop.put(f, q.get(f));
                }
                shopImages(shop, q);
                s.staff.add("shopid", shop.get("id"), "userid", me.get("id"), "power", "1", "moren", "0", "addtime", now());
                return "ok";
            }
            case "getshopbyid": {                                            // for UpdateShopActivity: one ShopBean
                Map<String, String> shop = s.shops.get(q.get("shopid"));
                return shop == null ? "0" : json(shopJson(shop, null));
            }
            case "updateshopAct": {                                          // for UpdateShopActivity (edit a shop)
                Map<String, String> shop = s.shops.get(q.get("shopid"));
                if (shop == null || !s.isBoss(me, shop.get("id"))) {
                    return "no";
                }
                for (String f : SHOP) {
                    if (q.has(f)) {
                        shop.put(f, q.get(f));
                    }
                }
                shopImages(shop, q);
                return "ok";
            }

            // ---- adverts, advert comments, persons ----
            case "getUserAdvList": {
                List<Map<String, String>> out = new ArrayList<>();
                s.adverts.where(r -> r.get("userid").equals(q.get("userid"))).forEach(r -> out.add(withAuthor(r)));
                Collections.reverse(out);
                return out.isEmpty() ? "0" : json(out);
            }
            case "getAdvContent": {
                Map<String, String> a = s.adverts.get(q.get("advid"));
                return a == null ? "0" : json(withAuthor(a));
            }
            case "getAdvContentLog": {
                List<Map<String, String>> out = new ArrayList<>();
                s.advLogs.where(r -> r.get("advid").equals(q.get("advid"))).forEach(r -> out.add(withAuthor(r)));
                return out.isEmpty() ? "0" : json(out);
            }
            case "deleteAdv": {                                              // the list sends no token
                Map<String, String> a = s.adverts.get(q.get("id"));
                if (a == null || (q.has("token") && (me == null || !a.get("userid").equals(me.get("id"))))) {
                    return "no";
                }
                s.adverts.rows.remove(a);
                s.advLogs.rows.removeIf(r -> r.get("advid").equals(a.get("id")));
                return "ok";
            }
            case "deleteAdvLog": return deleteOwn(s.advLogs, q, me);
            case "deletePersonLog": return deleteOwn(s.personLogs, q, me);
            case "getAddedLogPersonsList":
            case "getAddedLogPersonsListforKey": {
                String k = q.get("keyword").trim();
                boolean byKey = name.endsWith("forKey");
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> p : s.persons.where(r -> r.get("userid").equals(me.get("id")))) {
                    if (!byKey || (!k.isEmpty() && (p.getOrDefault("name", "").contains(k) || p.getOrDefault("mobile", "").contains(k)
                            || p.getOrDefault("title", "").contains(k) || p.getOrDefault("address", "").contains(k)))) {
                        out.add(new LinkedHashMap<>(p));
                    }
                }
                Collections.reverse(out);
                return out.isEmpty() ? "0" : json(out);
            }
            case "getUserHomeInfor": {                                       // for the missing UserHomeActivity (a user's profile)
                Map<String, String> u = s.users.get(q.get("userid"));
                if (u == null) {
                    return "0";
                }
                Map<String, String> m = pick(u, "id", "nickname", "headimg", "mobile", "city");
                m.put("nickname", nick(u));
                m.put("headimg", head(u));
                return json(m);
            }
            case "addAdvLogAct": {                                           // for the missing AddAdvLogActivity (advert comment)
                if ((q.has("userid") && !q.get("userid").equals(me.get("id"))) || s.adverts.get(q.get("advid")) == null
                        || q.get("content").trim().isEmpty()) {
                    return "no";
                }
                s.addAdvertComment(q.get("advid"), me.get("id"), q.get("content"));
                return "ok";
            }

            // ---- chat ----
            case "getMessagesList": return messagesList(me);
            case "delchatlistitembyqunmemberlineid":                         // no token
                return s.lines.rows.removeIf(r -> r.get("id").equals(q.get("lid"))) ? "delok" : "0";
            case "getUserName": {
                Map<String, String> u = s.users.get(q.get("userid"));
                return u == null ? "0" : nick(u) + "|" + head(u);
            }
            case "getchatmsg": {                                             // polling: the oldest undelivered message
                Map<String, String> m = s.messages.first(r -> r.get("sendid").equals(q.get("userid"))
                        && r.get("touserid").equals(me.get("id")) && r.get("isread").equals("0"));
                if (m == null) {
                    return "0";
                }
                m.put("isread", "1");
                Map<String, String> out = pick(m, "id", "sendid", "ctype", "content", "recordinglength", "latitude", "longitude", "addtime");
                out.put("wxnickname", nick(s.user(m.get("sendid"))));
                out.put("wxheadimg", head(s.user(m.get("sendid"))));
                if (m.get("sendid").equals("2")) {
                    out.put("sendid", "robot"); // the customer-service account, whose avatar opens no home page
                }
                return json(out);
            }
            case "sendchatmsgtouid":
                return s.users.get(q.get("userid")) == null ? "0" : message(me, q, "0", q.get("content")).get("id");
            case "uploadluying": {                                           // ctype 2 image, 4 voice, 8 location
                if (s.users.get(q.get("userid")) == null) {
                    return Reply.text(404, "-1");
                }
                String ctype = q.get("ctype");
                if (ctype.equals("8")) {
                    return message(me, q, "8", q.get("content")).get("id");
                }
                Upload f = q.files.get(ctype.equals("4") ? "soundfile" : "imgfile");
                if (f == null || !(ctype.equals("2") || ctype.equals("4"))) {
                    return Reply.text(400, "-1");
                }
                String path = s.saveFile(f.filename(), f.data(), ctype.equals("4") ? "amr" : "jpg");
                return path + "|" + message(me, q, ctype, path).get("id");
            }
            case "uploadVideoFile": {
                Upload f = q.files.get("videofile");
                if (s.users.get(q.get("userid")) == null || f == null) {
                    return Reply.text(400, "-1");
                }
                String path = s.saveFile(f.filename(), f.data(), "mp4");
                return path + "|" + message(me, q, "6", path).get("id");
            }

            // ---- mine, profile, pay ----
            case "getMineInfor": {
                Map<String, String> m = pick(me, "id", "mobile", "nickname", "headimg", "openid", "token", "regtime", "lasttime",
                        "longitude", "latitude", "fromh5", "province", "city", "district", "isdelete");
                m.put("token", "");
                m.put("isdelete", "0");
                return json(m);
            }
            case "getAdmin": return me.get("isadmin").equals("1") ? "1" : "0";
            case "userupdatenickname": {
                String nn = q.get("nickname").trim();
                if (nn.isEmpty()) {
                    return "no";
                }
                me.put("nickname", nn);
                return "ok";
            }
            case "updateuserheadimg": {
                String path = upload(q, "headimg", "jpg");
                if (path.length() > 10) {
                    me.put("headimg", path);
                }
                return path;
            }
            case "getMyAgentInfor": {                                        // the app only logs it
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userid", me.get("id"));
                m.put("level", "0");
                m.put("endtime", "0");
                long t = Long.parseLong(now());
                for (Map<String, String> p : s.payments.where(p -> p.get("userid").equals(me.get("id")) && p.get("ispay").equals("1"))) {
                    if (Long.parseLong(p.get("endtime")) > t && p.get("level").compareTo(m.get("level")) > 0) {
                        m.put("level", p.get("level"));
                        m.put("endtime", p.get("endtime"));
                    }
                }
                return json(m);
            }
            case "getyearfee": return s.vipPrice + "|" + s.svipPrice;
            case "getyearfeehistory": {                                      // paid payments, newest first
                List<Map<String, String>> out = new ArrayList<>();
                s.payments.where(p -> p.get("userid").equals(me.get("id")) && p.get("ispay").equals("1"))
                        .forEach(p -> out.add(pick(p, "paytime", "feetype", "endtime", "fee", "level", "starttime")));
                Collections.reverse(out);
                return json(out);
            }
            case "payyearfee2": {                                            // action=payyearfee
                String level = q.get("level").equals("1") ? "1" : "2";
                String fee = String.valueOf(Integer.parseInt(level.equals("1") ? s.vipPrice : s.svipPrice) * 100);
                for (String f : new String[]{"province", "city", "district"}) {
                    if (!q.get(f).isEmpty()) {
                        me.put(f, q.get(f));
                    }
                }
                String payid = "wx" + now() + Store.hex(4);
                s.payments.add("payid", payid, "userid", me.get("id"), "openid", me.get("openid"), "level", level, "fee", fee,
                        "feetype", "wxpay", "ispay", "0", "paytime", "", "pay_time", "", "starttime", "", "endtime", "",
                        "province", q.get("province"), "city", q.get("city"), "district", q.get("district"),
                        "message", (level.equals("2") ? "SVIP" : "VIP") + "年费", "addtime", now());
                // appid, partnerid and sign stay empty, although a WeChat Pay app request needs
                // all three; prepayid is only this server's own payid.
                String payload = "{\"appid\":\"\",\"partnerid\":\"\",\"prepayid\":\"" + payid + "\",\"package\":\"Sign=WXPay\","
                        + "\"noncestr\":\"" + Store.hex(8) + "\",\"timestamp\":\"" + now() + "\",\"sign\":\"\"}";
                return payload + "|" + payid;
            }
            case "ispaybypayid": {                                           // action=ispay
                Map<String, String> p = s.payments.first(r -> r.get("payid").equals(q.get("payid")) && r.get("userid").equals(me.get("id")));
                return p != null && p.get("ispay").equals("1") ? "1" : "0";
            }
            case "getUserPayList": {
                boolean admin = me.get("isadmin").equals("1");
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> p : s.payments.where(r -> r.get("ispay").equals("1") && (admin || r.get("userid").equals(me.get("id"))))) {
                    Map<String, String> b = pick(p, "id", "userid", "openid", "paytime", "feetype", "fee", "starttime", "endtime",
                            "pay_time", "province", "city", "district", "ispay", "message", "addtime");
                    Map<String, String> u = s.user(p.get("userid"));
                    b.put("mobile", u.getOrDefault("mobile", ""));
                    b.put("wxnickname", nick(u));
                    b.put("wxheadimg", head(u));
                    out.add(b);
                }
                Collections.reverse(out);
                return json(out);
            }

            // ---- invites and withdrawals ----
            case "getInvitemeUser": {
                Map<String, String> inv = s.invites.first(r -> r.get("b").equals(me.get("id")));
                if (inv == null) {
                    return "0";
                }
                Map<String, String> u = pick(s.user(inv.get("a")), USER);
                u.putAll(pick(inv, "a", "b", "addtime"));
                u.put("id", inv.get("a"));
                u.put("userid", inv.get("a"));
                u.putAll(pick(Map.of(), "fromh5", "isdelete", "deletetime", "token", "shopid"));
                return json(u);
            }
            case "addInvitemeUserAct": {                                     // stores nothing
                Map<String, String> u = inviter(me, q.get("mobile").trim());
                if (u == null) {
                    return "0";
                }
                Map<String, String> m = pick(u, "id", "mobile", "nickname", "headimg", "openid", "regtime", "lasttime",
                        "longitude", "latitude", "province", "city", "district");
                m.put("isdelete", "0");
                return json(m);
            }
            case "addInvitemeUserActdo": {                                   // do=doact
                Map<String, String> u = inviter(me, q.get("mobile").trim());
                if (u == null || !q.get("do").equals("doact")) {
                    return "no";
                }
                Map<String, String> up = s.invites.first(r -> r.get("b").equals(u.get("id")));
                s.invites.add("a", u.get("id"), "b", me.get("id"), "c", up == null ? "" : up.get("a"),
                        "status", s.hasPaidFee(me.get("id")) ? "3" : "2", "afee", "0", "acash", "0", "cfee", "0", "ccash", "0",
                        "payfee", "0", "addtime", now());
                return "ok";
            }
            case "getmyinvitelist": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> inv : s.invites.where(r -> r.get("a").equals(me.get("id")))) {
                    Map<String, String> b = pick(inv, "id", "c", "a", "b", "status", "acash", "afee", "ccash", "cfee", "payfee");
                    Map<String, String> u = s.user(inv.get("b"));
                    b.put("uid", inv.get("b"));
                    b.put("openid", u.getOrDefault("openid", ""));
                    b.put("nickname", nick(u));
                    b.put("headimg", head(u));
                    b.put("mobile", u.getOrDefault("mobile", ""));
                    out.add(b);
                }
                Collections.reverse(out);
                return json(out);
            }
            case "tixianmoney1dai": {                                        // WeChat payout: billing stand-in
                Map<String, String> inv = s.invites.get(q.get("id"));
                if (inv == null || !inv.get("a").equals(me.get("id"))) {
                    return "no";
                }
                if (!s.hasPaidFee(me.get("id"))) {
                    return "qujiaofee";
                }
                if (me.get("openid").isEmpty()) {
                    return "noopenid";
                }
                int cash = Integer.parseInt(inv.get("afee")) - Integer.parseInt(inv.get("acash"));
                if (cash <= 0) {
                    return "0";
                }
                // No money is transferred: acash is raised to afee and the difference is only
                // written to a tixian row. For example, afee 396 with acash 100 records cash 296.
                inv.put("acash", inv.get("afee"));
                s.tixian.add("userid", me.get("id"), "inviteid", inv.get("id"), "cash", String.valueOf(cash), "addtime", now(), "b", inv.get("b"));
                return "ok";
            }
            case "getmycashlist": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> t : s.tixian.where(r -> r.get("userid").equals(me.get("id")))) {
                    Map<String, String> b = pick(t, "id", "userid", "inviteid", "cash", "addtime", "b");
                    b.put("wxnickname", nick(s.user(t.get("b"))));
                    b.put("wxheadimg", head(s.user(t.get("b"))));
                    out.add(b);
                }
                Collections.reverse(out);
                return json(out);
            }

            // ---- map / nearby ----
            case "getcustomerlistdata": {
                String shopid = q.get("shopid"), sz = shouzhi(q);
                if (s.staffRow(shopid, me.get("id")) == null) {
                    return "0";
                }
                double lon = num(q.get("longitude")), lat = num(q.get("latitude"));
                TreeMap<Double, List<Map<String, String>>> near = new TreeMap<>();
                for (Map<String, String> c : s.customers.where(r -> r.get("shopid").equals(shopid) && r.get("shouzhi").equals(sz))) {
                    if (isNum(c.get("longitude")) && isNum(c.get("latitude"))) {
                        Map<String, String> n = pick(c, "id", "latitude", "longitude", "name", "headimg", "address");
                        n.put("phone", c.get("mobile"));
                        n.put("images", c.get("headimg"));
                        double d = Math.pow(num(c.get("longitude")) - lon, 2) + Math.pow(num(c.get("latitude")) - lat, 2);
                        near.computeIfAbsent(d, k -> new ArrayList<>()).add(n);
                    }
                }
                List<Map<String, String>> out = new ArrayList<>();
                near.values().forEach(out::addAll);
                return out.isEmpty() ? "0" : json(out);
            }
            case "getnearbysearchcustomerlistofshop":                        // no location sent: recent first
                return customerList(me, q, c -> true);
            default:
                return null;
        }
    }

    /** Billing stand-in, called only by a test: the payment is paid, the year runs, the inviters earn. */
    boolean markPaid(String payid) {
        Map<String, String> p = s.payments.first(r -> r.get("payid").equals(payid));
        if (p == null || p.get("ispay").equals("1")) {
            return false;
        }
        long t = Long.parseLong(now()), start = t;
        for (Map<String, String> o : s.payments.where(r -> r.get("userid").equals(p.get("userid")) && r.get("ispay").equals("1"))) {
            start = Math.max(start, Long.parseLong(o.get("endtime")));
        }
        p.put("ispay", "1");
        p.put("paytime", String.valueOf(t));
        p.put("pay_time", String.valueOf(t));
        p.put("starttime", String.valueOf(start));
        p.put("endtime", String.valueOf(start + YEAR));
        int fee = Integer.parseInt(p.get("fee"));
        for (Map<String, String> inv : s.invites.where(r -> r.get("b").equals(p.get("userid")))) {
            inv.put("status", "3");
            inv.put("payfee", String.valueOf(Integer.parseInt(inv.get("payfee")) + fee));
            inv.put("afee", String.valueOf(Integer.parseInt(inv.get("afee")) + fee * 20 / 100));
            if (!inv.get("c").isEmpty()) {
                inv.put("cfee", String.valueOf(Integer.parseInt(inv.get("cfee")) + fee * 10 / 100));
            }
        }
        return true;
    }

    // ---- login ----

    private boolean signed(Req q) {
        return Store.md5(q.get("time") + q.get("mobile") + SALT).equalsIgnoreCase(q.get("key"))
                && q.get("mobile").matches("1\\d{10}");
    }

    private String getcode(Req q) {
        if (!signed(q)) {
            return "-1";
        }
        String mobile = q.get("mobile");
        String[] c = s.smsCodes.get(mobile);
        long t = Long.parseLong(now());
        if (c == null || t - Long.parseLong(c[1]) >= SMS_LIFE) {
            c = new String[]{String.format("%06d", Store.RANDOM.nextInt(1_000_000)), String.valueOf(t)};
            s.smsCodes.put(mobile, c);
        }
        // The code only goes to standard output; no text message is sent to the phone.
        System.out.println("[sms gateway stand-in] code for " + mobile + ": " + c[0]);
        return "ok";
    }

    private String loginbyphone(Req q) {
        if (!signed(q)) {
            return "-1";
        }
        String mobile = q.get("mobile");
        String[] c = s.smsCodes.get(mobile);
        if (c == null || !c[0].equals(q.get("code").trim()) || Long.parseLong(now()) - Long.parseLong(c[1]) >= SMS_LIFE) {
            return "nocode";
        }
        String uid = s.userIdByMobile(mobile);
        Map<String, String> u;
        if (uid == null) { // registration: the user, their basic shop, and their staff row in it (default, access)
            u = s.users.add("mobile", mobile, "nickname", "用户" + mobile.substring(7), "headimg",
                    q.get("headimg").isEmpty() ? "user/himg.jpg" : q.get("headimg"), "token", "", "openid", "",
                    "province", "", "city", "", "district", "", "longitude", "", "latitude", "",
                    "regtime", now(), "lasttime", now(), "isadmin", "0");
            Map<String, String> shop = s.shops.add("userid", u.get("id"), "isbase", "1", "password", "", "addtime", now(), "isdelete", "0");
            for (String f : SHOP) {
                shop.put(f, "");
            }
            shop.put("title", "基本店");
            shop.put("phone", mobile);
            shop.put("name", u.get("nickname"));
            s.staff.add("shopid", shop.get("id"), "userid", u.get("id"), "power", "1", "moren", "1", "addtime", now());
        } else {
            u = s.users.get(uid);
        }
        u.put("token", Store.hex(16));
        u.put("lasttime", now());
        return u.get("id") + "|" + u.get("token") + "|" + u.get("headimg") + "|" + u.get("nickname") + "|" + s.defaultShopId(u.get("id"));
    }

    // ---- customers, logs, bills ----

    /** shouzhi 1 (customer) or -1 (supplier); absent means 1. */
    private static String shouzhi(Req q) {
        return q.get("shouzhi").equals("-1") ? "-1" : "1";
    }

    /** The customer when the user is staff of its shop, else null. */
    private Map<String, String> customer(Map<String, String> me, String cid) {
        Map<String, String> c = s.customers.get(cid);
        return c == null || s.staffRow(c.get("shopid"), me.get("id")) == null ? null : c;
    }

    private static void setCustomer(Map<String, String> c, Req q, boolean location) {
        for (String f : CUSTOMER) {
            if (!q.has(f) || ((f.equals("longitude") || f.equals("latitude")) && !location)
                    || (f.equals("headimg") && q.get(f).isEmpty())) {
                continue;
            }
            String v = q.get(f).trim();
            switch (f) {
                case "sex" -> v = v.equals("true") || v.equals("1") ? "1" : "0";
                case "age", "rank" -> v = v.matches("-?\\d+") ? v : "0";
                default -> { }
            }
            c.put(f, v);
        }
    }

    private static Map<String, String> customerJson(Map<String, String> c) {
        return pick(c, "id", "shopid", "muserid", "name", "mobile", "company", "address", "beizhu", "headimg", "sex",
                "age", "agetime", "rank", "longitude", "latitude", "addtime", "isdelete", "shouzhi");
    }

    private String customerList(Map<String, String> me, Req q, java.util.function.Predicate<Map<String, String>> p) {
        String shopid = q.get("shopid"), sz = shouzhi(q);
        if (s.staffRow(shopid, me.get("id")) == null) {
            return "0";
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : s.customers.where(r -> r.get("shopid").equals(shopid) && r.get("shouzhi").equals(sz) && p.test(r))) {
            out.add(customerJson(c));
        }
        Collections.reverse(out);
        return out.isEmpty() ? "0" : json(out);
    }

    private Object excel(Map<String, String> me, Req q) {
        String shopid = q.get("shopid"), sz = shouzhi(q);
        if (!s.isBoss(me, shopid)) {
            return "notboss";
        }
        StringBuilder csv = new StringBuilder("\uFEFFid,name,mobile,company,address,beizhu,sex,age,rank,addtime\r\n");
        for (Map<String, String> c : s.customers.where(r -> r.get("shopid").equals(shopid) && r.get("shouzhi").equals(sz))) {
            for (String f : new String[]{"id", "name", "mobile", "company", "address", "beizhu", "sex", "age", "rank", "addtime"}) {
                csv.append('"').append(c.get(f).replace("\"", "\"\"")).append(f.equals("addtime") ? "\"\r\n" : "\",");
            }
        }
        return new Reply(200, "text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8),
                "attachment; filename=\"customers_" + shopid + ".csv\"");
    }

    private String fabulog(Map<String, String> me, Req q) {
        Map<String, String> c = customer(me, q.get("customerid"));
        if (c == null) {
            return "0";
        }
        List<String> paths = new ArrayList<>();
        String video = "0";
        Upload v = q.files.get("images");
        if (v != null) {
            paths.add(s.saveFile(v.filename(), v.data(), "mp4"));
            video = "1";
        } else {
            for (int i = 0; i < 9; i++) {
                Upload f = q.files.get("images" + i);
                if (f != null) {
                    paths.add(s.saveFile(f.filename(), f.data(), "jpg"));
                }
            }
        }
        double amount = num(q.get("money")) * (c.get("shouzhi").equals("-1") ? -1 : 1);
        return s.logs.add("userid", me.get("id"), "shopid", c.get("shopid"), "cid", c.get("id"), "shouzhi", c.get("shouzhi"),
                "content", q.get("content"), "images", String.join("|", paths), "video", video, "money", money(amount),
                "nopay", q.get("nopay").equals("1") ? "1" : "0", "moneytype", q.get("moneytype"),
                "longitude", q.get("longitude"), "latitude", q.get("latitude"), "addtime", now()).get("id");
    }

    /** CustomerLogBean rows, newest first, with the author's nickname and head image. */
    private String logList(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : rows) {
            Map<String, String> b = pick(l, "id", "userid", "shopid", "cid", "content", "addtime", "video", "images",
                    "longitude", "latitude", "nopay", "money", "moneytype", "shouzhi");
            b.put("nickname", nick(s.user(l.get("userid"))));
            b.put("headimg", head(s.user(l.get("userid"))));
            out.add(b);
        }
        Collections.reverse(out);
        return out.isEmpty() ? "0" : json(out);
    }

    /** The shop's bills (logs with an amount), oldest first, filtered by cid, muserid, shouzhi and maybe nopay. */
    private List<Map<String, String>> bills(Map<String, String> me, Req q, boolean byNopay) {
        String shopid = q.get("shopid"), sz = shouzhi(q), cid = q.get("cid"), mu = q.get("muserid"), np = q.get("nopay");
        boolean byCid = !cid.isEmpty() && !cid.equals("0");
        Map<String, String> c = byCid ? s.customers.get(cid) : null;
        String shop = c != null ? c.get("shopid") : shopid;
        if (s.staffRow(shop, me.get("id")) == null) {
            return List.of();
        }
        return s.logs.where(l -> l.get("shopid").equals(shop) && num(l.get("money")) != 0
                && (byCid ? l.get("cid").equals(cid) : l.get("shouzhi").equals(sz))
                && (mu.isEmpty() || mu.equals("0") || l.get("userid").equals(mu))
                && (!byNopay || l.get("nopay").equals(np.equals("1") ? "1" : "0")));
    }

    // ---- shops ----

    /** A ShopBean: id = the shop id, or (with a staff row) id = the staff row id and its power and moren. */
    private static Map<String, String> shopJson(Map<String, String> shop, Map<String, String> row) {
        Map<String, String> m = pick(shop, "id", "userid");
        m.put("shopid", shop.get("id"));
        m.putAll(pick(shop, SHOP));
        m.putAll(pick(shop, "addtime", "isdelete"));
        m.put("power", row == null ? "1" : row.get("power"));
        m.put("moren", row == null ? "0" : row.get("moren"));
        if (row != null) {
            m.put("id", row.get("id"));
        }
        return m;
    }

    /** Uploaded images0..images8 of a shop form, when no images text was sent. */
    private void shopImages(Map<String, String> shop, Req q) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Upload f = q.files.get("images" + i);
            if (f != null) {
                paths.add(s.saveFile(f.filename(), f.data(), "jpg"));
            }
        }
        if (!paths.isEmpty() && !q.has("images")) {
            shop.put("images", String.join("|", paths));
        }
    }

    /** The boss's own row in their basic shop, which stays. */
    private boolean basicOwnRow(Map<String, String> row) {
        Map<String, String> shop = s.shops.get(row.get("shopid"));
        return shop != null && shop.get("isbase").equals("1") && shop.get("userid").equals(row.get("userid"));
    }

    /** After a staff row is gone: a user with no default shop gets their basic shop as default. */
    private void keepDefault(String userid) {
        if (s.staff.first(r -> r.get("userid").equals(userid) && r.get("moren").equals("1")) == null) {
            Map<String, String> basic = s.basicShop(userid);
            Map<String, String> row = basic == null ? null : s.staffRow(basic.get("id"), userid);
            if (row != null) {
                row.put("moren", "1");
            }
        }
    }

    // ---- adverts, chat, invites ----

    private Map<String, String> withAuthor(Map<String, String> r) {
        Map<String, String> m = new LinkedHashMap<>(r);
        Map<String, String> u = s.user(r.get("userid"));
        m.put("wxopenid", u.getOrDefault("openid", ""));
        m.put("wxunionid", "");
        m.put("wxnickname", nick(u));
        m.put("wxheadimg", head(u));
        return m;
    }

    private static String deleteOwn(Store.Table t, Req q, Map<String, String> me) {
        Map<String, String> r = t.get(q.get("id"));
        if (r == null || !r.get("userid").equals(me.get("id"))) {
            return "no";
        }
        t.rows.remove(r);
        return "ok";
    }

    /** Stores a chat message from me to q's userid and brings the conversation back to both chat lists. */
    private Map<String, String> message(Map<String, String> me, Req q, String ctype, String content) {
        String to = q.get("userid");
        for (String[] pair : new String[][]{{me.get("id"), to}, {to, me.get("id")}}) {
            if (s.lines.first(r -> r.get("userid").equals(pair[0]) && r.get("touserid").equals(pair[1])) == null) {
                s.lines.add("userid", pair[0], "touserid", pair[1], "ptop", "0");
            }
        }
        return s.messages.add("sendid", me.get("id"), "touserid", to, "ctype", ctype, "content", content,
                "recordinglength", ctype.equals("4") ? q.get("recordinglength") : "",
                "latitude", ctype.equals("8") ? q.get("latitude") : "", "longitude", ctype.equals("8") ? q.get("longitude") : "",
                "addtime", now(), "isread", "0");
    }

    private String messagesList(Map<String, String> me) {
        String uid = me.get("id");
        TreeMap<Integer, Map<String, String>> byLast = new TreeMap<>(Collections.reverseOrder());
        for (Map<String, String> line : s.lines.where(r -> r.get("userid").equals(uid))) {
            String other = line.get("touserid");
            Map<String, String> last = null;
            int many = 0;
            for (Map<String, String> m : s.messages.rows) {
                boolean in = m.get("sendid").equals(other) && m.get("touserid").equals(uid);
                if (in || (m.get("sendid").equals(uid) && m.get("touserid").equals(other))) {
                    last = m;
                    many += in && m.get("isread").equals("0") ? 1 : 0;
                }
            }
            if (last != null) {
                Map<String, String> b = pick(last, "sendid", "ctype", "recordinglength", "content", "isread", "addtime",
                        "latitude", "longitude", "touserid");
                Map<String, String> u = s.user(other);
                b.put("id", line.get("id"));
                b.put("userid", other);
                b.put("lasttime", last.get("addtime"));
                b.put("regtime", u.getOrDefault("regtime", ""));
                b.put("wxopenid", u.getOrDefault("openid", ""));
                b.put("wxunionid", "");
                b.put("wxnickname", nick(u));
                b.put("wxheadimg", head(u));
                b.put("ptop", line.get("ptop"));
                b.put("many", String.valueOf(many));
                byLast.put(Integer.parseInt(last.get("id")), b);
            }
        }
        return json(new ArrayList<>(byLast.values()));
    }

    /** The user with this mobile if they may become my inviter: not me, no inviter yet, not my invitee. */
    private Map<String, String> inviter(Map<String, String> me, String mobile) {
        String uid = s.userIdByMobile(mobile);
        if (uid == null || uid.equals(me.get("id")) || s.invites.first(r -> r.get("b").equals(me.get("id"))) != null
                || s.invites.first(r -> r.get("a").equals(me.get("id")) && r.get("b").equals(uid)) != null) {
            return null;
        }
        return s.users.get(uid);
    }

    // ---- small helpers ----

    private String upload(Req q, String field, String ext) {
        Upload f = q.files.get(field);
        return f == null || f.data().length == 0 ? "0" : s.saveFile(f.filename(), f.data(), ext);
    }

    private static String nick(Map<String, String> u) {
        String n = u.get("nickname");
        return n == null || n.isEmpty() ? "佚名" : n;
    }

    private static String head(Map<String, String> u) {
        String h = u.get("headimg");
        return h == null || h.isEmpty() ? "user/himg.jpg" : h;
    }

    private static boolean isNum(String v) {
        return v != null && v.trim().matches("-?(\\d+\\.?\\d*|\\.\\d+)");
    }

    private static double num(String v) {
        return isNum(v) ? Double.parseDouble(v.trim()) : 0;
    }

    private static String money(double v) {
        String m = String.format(Locale.ROOT, "%.2f", v);
        return m.equals("-0.00") ? "0.00" : m;
    }
}
