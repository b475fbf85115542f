/*
 * Plain holder for one chat message as the server sends it, with every value kept as text,
 * including the coordinates and the recording length.
 */
package com.valtavel.customer.base.bean;

/** One incoming chat message from getchatmsg.php (Gson maps the JSON keys to the fields). */
public class ReceiveMsgBean {

    public String id;
    public String sendid;
    /**
     * Type code as text; ChatMessage's ctype default covers the codes that get no mapping.
     */
    public String ctype;
    public String recordinglength;
    public String content;
    public String addtime;
    public String latitude;
    public String longitude;
    /**
     * wxnickname and wxheadimg have no getters and are read directly as fields.
     */
    public String wxnickname;
    public String wxheadimg;

    public String getId() { return id; }
    public String getSendid() { return sendid; }
    public String getCtype() { return ctype; }
    public String getRecordinglength() { return recordinglength; }
    public String getContent() { return content; }
    public String getAddtime() { return addtime; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
}
