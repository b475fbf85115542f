/*
 * Mutable row for one chat message, with every value a string so that one object fits both the
 * server reply and the text columns of MySqliteHelper's chatmsg table, which match these fields
 * one for one.
 */
package com.valtavel.customer.chat;

/** One chat row as ChatActivity stores it and ChatMessageAdapter shows it. */
public class ChatMessage {
    /**
     * Separate from the table's autoincrement _id column, which has no field here.
     */
    private String id;
    private String userid;
    private String name;
    private String headimg;
    private String content;
    // A server type ChatActivity does not map leaves this default: shown as a received text message.
    private String ctype = "1";
    private String sendtime;
    private String duration;
    private String latitude;
    private String longitude;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCtype() { return ctype; }
    /**
     * Any string is accepted and none is checked against the known types; passing null replaces
     * the "1" default, so the default holds only for rows whose type is never set.
     */
    public void setCtype(String ctype) { this.ctype = ctype; }
    public String getSendtime() { return sendtime; }
    public void setSendtime(String sendtime) { this.sendtime = sendtime; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
}
