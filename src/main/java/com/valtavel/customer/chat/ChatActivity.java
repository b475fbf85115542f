/*
 * Runs a one-to-one chat screen: it loads the stored history for one conversation key from the
 * local chatmsg table, polls the server on a background thread for incoming messages, and sends
 * text, images, voice clips, compressed videos and locations through OkGo posts. Every message,
 * whether sent or received, ends up appended to mDatas and shown through the adapter, and most are
 * also inserted into chatmsg under qunid once the server replies. onCreate's order matters: views
 * come first, then the database, then textChat, which builds the adapter that all later callbacks
 * notify. Polling starts last and runs until onDestroy clears getmsg and interrupts the thread.
 */
package com.valtavel.customer.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.MineFragment;
import com.valtavel.customer.base.bean.ReceiveMsgBean;
import com.valtavel.customer.chat.luyin.AudioRecorderButton;
import com.valtavel.customer.chat.luyin.MediaManager;
import com.valtavel.customer.main.ImagePagerActivity;
import com.valtavel.customer.main.pickerpart.GlideEngine;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.PictureUtil;
import com.valtavel.customer.utils.Utils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that permission requests made with code 199
 * from the two toggle buttons come back through onPermissionsDenied.
 */
public class ChatActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private ListView mListView;
    private Context context;
    private TextView center_title, right_text;
    private ImageView back;
    private ProgressBar progressbar;
    private TextView tv_progressbar;
    private AudioRecorderButton mAudioRecorderButton;
    private ImageView xiangce;
    private ImageView paishe;
    private ImageView recordvideo;
    private ImageView shortvideo;
    private ImageView dingwei;
    /**
     * Id of the other participant, read from the launching intent. It is sent as the "userid"
     * parameter of every request and used to build qunid.
     */
    private String userid;
    private LinearLayout ll_extendview;
    private Button id_btn_send;
    /**
     * Latest text captured by onTextChanged; afterTextChanged reads it to decide which button to
     * show.
     */
    private CharSequence inputing_text;
    private EditText edit_sendmessage;
    private ReceiveMsgBean receiveMsgBean;
    private ChatMessageAdapter mAdapteroftext;
    private MyApp application;
    private ImageView iv_jiahao;
    private ImageView iv_luying;
    private ImageView iv_jianpan;
    private RelativeLayout rl_jianpan_luying;
    /**
     * Conversation key shared by both participants (see initqunid). Every row this activity reads
     * or writes in chatmsg is filtered or tagged by it.
     */
    private String qunid;
    private String hisnickname;
    private String hisheadimg;
    /**
     * Backing list for mAdapteroftext. It holds history, placeholders, polled messages and local
     * sends in display order, and the adapter is notified after each append.
     */
    private ArrayList<ChatMessage> mDatas = new ArrayList<ChatMessage>();
    private MySqliteHelper dbHelper;
    /**
     * Writable handle opened once in dataBase and used by textChat, processData and every send
     * callback.
     */
    private SQLiteDatabase db;
    /**
     * Schema version handed to MySqliteHelper; its upgrade logic runs only when this number
     * changes.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME="chatmsg.db";

    /**
     * Whether the extension panel ll_extendview is open. It is toggled by iv_jiahao and forced
     * false when the keyboard appears or recording mode is chosen.
     */
    private boolean inputBar = false;
    /**
     * True while the text box is the visible input and false while the hold-to-record button
     * replaces it; the keyboard listener also sets it true.
     */
    private boolean isInputbox = false;
    /**
     * Last result returned by the picker. compressedVideoData reads only its first element.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<String> tempUpLoadPhotos = new ArrayList<String>();




    /**
     * Starts the screen. findView, dataBase and textChat must run in this order, because textChat
     * queries db and attaches the adapter to mListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        // Colours the status bar; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
        View decorView = getWindow().getDecorView();
        // 确保状态栏图标是黑色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        context = ChatActivity.this;
        application = (MyApp) getApplication();
        userid = getIntent().getStringExtra("userid");
        // Both ids go through Integer.parseInt in initqunid, so the app's own userid and the
        // intent's userid must be numeric strings; null or non-numeric input throws
        // NumberFormatException here.
        qunid = initqunid(application.userid, userid);


        findView();
        // Runs asynchronously. Its callback later uses mAdapteroftext, which textChat assigns
        // further down in this same onCreate.
        getUserName();
        dataBase();
        textChat();
        // Starts the polling thread only after the adapter and database are ready, because
        // processData touches both.
        getMsg();


    }


    /**
     * Puts the numerically smaller id first so both participants derive the same key. For example,
     * with my id 42 and the other id 7, the result is "7|42", and the other side also computes
     * "7|42". Equal ids take the else branch and give "5|5". Comparison is numeric, not textual,
     * so "9" and "10" give "9|10".
     */
    private String initqunid(String myuserid,String userid) {

        String thisqunid;
        if (Integer.parseInt(myuserid) > Integer.parseInt(userid)) {
            thisqunid = userid + "|" + myuserid;
        } else {
            thisqunid = myuserid + "|" + userid;
        }
        return thisqunid;
    }


    /**
     * Rebuilds mDatas from the database for this conversation and attaches a fresh adapter, after
     * first trimming the whole table if it has grown too large.
     */
    private void textChat() {
        mDatas.clear();

        //记录超过2万条时,删除最早的约2000条
        Cursor c = db.query("chatmsg", null, null, null, null, null, null);
        int recnum = c.getCount();
        c.close();
        // When more than 20000 rows exist, deletes every row whose _id is below the smallest _id
        // plus 2000. For example, with min(_id) at 101, rows with _id < 2101 go, which is at most
        // 2000 rows and fewer if ids have gaps. Other conversations lose their oldest rows as
        // well.
        if (recnum > 20000) {
            int minid = 0;
            Cursor c1 = db.query("chatmsg", new String[]{"min(_id)"}, null, null, null, null, null);
            c1.moveToFirst();
            minid = c1.getInt(0);
            c1.close();
            minid = minid + 2000;
            String sql_delete = minid + "";
            db.delete("chatmsg", "_id<?", new String[]{sql_delete});
        }

        // qunid is bound as a parameter rather than concatenated. Ordering by _id gives insertion
        // order, which is the order messages were received or confirmed.
        Cursor cursor = db.rawQuery("select * from " + "chatmsg" + " where qunid=? order by _id ", new String[]{qunid});

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and mDatas stays empty. That empty list is what lets getUserName add its
        // placeholder messages.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are looked up by name, so each one must exist in the table created by
            // MySqliteHelper; a missing name gives index -1 and getString fails.
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String userid = cursor.getString(cursor.getColumnIndex("userid"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String headimg = cursor.getString(cursor.getColumnIndex("headimg"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String ctype = cursor.getString(cursor.getColumnIndex("ctype"));
            String sendtime = cursor.getString(cursor.getColumnIndex("sendtime"));
            String duration = cursor.getString(cursor.getColumnIndex("duration"));

            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setId(id);
            chatMessage.setUserid(userid);
            chatMessage.setName(name);
            chatMessage.setHeadimg(headimg);
            chatMessage.setContent(content);
            chatMessage.setCtype(ctype);
            chatMessage.setSendtime(sendtime);
            chatMessage.setDuration(duration);
            chatMessage.setLatitude(latitude);
            chatMessage.setLongitude(longitude);
            mDatas.add(chatMessage);
            cursor.moveToNext();
        }
        cursor.close();
        // A new adapter is created over the same mDatas list, which later appends share.
        mAdapteroftext = new ChatMessageAdapter(ChatActivity.this, mDatas);
        mListView.setAdapter(mAdapteroftext);
        // Scrolls to the newest message.
        mListView.setSelection(mDatas.size() - 1);
    }


    private void dataBase() {
        dbHelper = new MySqliteHelper(this, DB_NAME, null, DB_VERSION);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Fetches the other user's display name and avatar. The server replies "nickname|headimg",
     * which sets the title. When there is no stored history, it also seeds the view with two
     * messages that exist only in memory: a notice typed "12" and a greeting typed "1" attributed
     * to the other user. Neither is written to chatmsg.
     */
    private void getUserName() {
        PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/getUserName.php?action=getUserName")
                .params("token", application.getToken())
                .params("userid", userid);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(response.body());
                // Bodies of 10 characters or fewer are treated as no data and ignored. A longer
                // body must contain at least one pipe, or bufs[1] has nothing to read.
                if (response.body().length() > 10) {
                    // split takes a regex, so the pipe is escaped to split on a literal "|".
                    String[] bufs = response.body().split("\\|");
                    hisnickname = bufs[0];
                    hisheadimg = bufs[1];
                    center_title.setText(hisnickname);
                    // The placeholders are added only when neither stored history nor polled
                    // messages have filled mDatas by the time this reply arrives.
                    if (mDatas.size() < 1) {

                        ChatMessage chatMessage = new ChatMessage();

                        chatMessage.setContent("聊天风险提示:" + "\n" + "①聊天要主动，交往需谨慎;" + "\n" + "②凡涉及到任何钱财相关，都是诈骗;" + "\n" + "③请慎重交换联系方式和个人地址;" + "\n" + "④请不要暴露自己身体的任何部位。");
                        chatMessage.setCtype("12");
                        // Seconds since the epoch, truncated to int, stored as a string like every
                        // other sendtime.
                        int imagetime = (int) (System.currentTimeMillis() / 1000);
                        String timestamp = "" + imagetime;
                        chatMessage.setSendtime(timestamp);
                        mDatas.add(chatMessage);


                        ChatMessage chatMessage1 = new ChatMessage();

                        chatMessage1.setContent("您好,请给我留言,我一上线就回复你");
                        chatMessage1.setCtype("1");

                        int imagetime1 = (int) (System.currentTimeMillis() / 1000);
                        String timestamp1 = "" + imagetime1;
                        chatMessage1.setSendtime(timestamp1);
                        chatMessage1.setUserid(userid);
                        chatMessage1.setName(hisnickname);

                        chatMessage1.setHeadimg(hisheadimg);
                        mDatas.add(chatMessage1);
                        mAdapteroftext.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //定时获取消息
    private int t = 1;
    /**
     * Loop flag for the polling thread, set true when it starts and cleared in onDestroy.
     */
    private boolean getmsg = false;
    /**
     * The polling thread; onDestroy interrupts it and drops the reference.
     */
    private Thread thread_getmsgxunhuan;
    /**
     * Count of consecutive polls that returned no message. It is reset to 0 when one arrives and
     * drives the back-off in sleeptime.
     */
    private int ci = 1;

    /**
     * Starts a thread that calls getData back to back while getmsg is true. getData fires an
     * asynchronous request and then sleeps t milliseconds, so the pace comes from the sleep, not
     * from when replies arrive. A reply's sleeptime update takes effect on a later iteration. The
     * first sleep is 3000 ms.
     */
    private void getMsg() {
        thread_getmsgxunhuan = new Thread() {
            @Override
            public void run() {
                t = 3 * 1000;
                getmsg = true;
                while (getmsg) {
                    getData();
                }
            }
        };
        thread_getmsgxunhuan.start();
    }


    /**
     * One poll: posts the token and partner id, then blocks the polling thread for t milliseconds.
     * The OkGo reply is handled separately by the callback, which updates ci and t.
     */
    private void getData() {
        PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/getchatmsg.php?action=getchatmsg")
                .params("token", application.getToken())
                .params("userid", userid);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(response.body());
                String responsebody = response.body();
                // Only bodies longer than 20 characters count as a message; anything shorter
                // counts as an empty poll and lengthens later sleeps through ci.
                if (responsebody.length() > 20) {
                    ci = 0;
                    processData(responsebody);
                } else {
                    ci += 1;
                }
                sleeptime();

            }
        });

        // Sleeping here paces the loop. An interrupt from onDestroy ends the sleep early, the
        // exception is caught, and the loop then sees getmsg false and exits.
        try {
            Thread.sleep(t);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses one polled JSON message into ReceiveMsgBean, converts it to a ChatMessage, shows it
     * and stores it. Remote type 12 stays 12 as a notice with only time and content. Remote even
     * types 0, 2, 4, 6 and 8 become 1, 3, 5, 7 and 9, so received messages get odd local types,
     * while this activity stores its own sends with the even types. Any other remote type leaves
     * ctype unset but still copies id, sender, time, content, name and avatar.
     */
    private void processData(String message) {
        Gson gson = new Gson();
        receiveMsgBean = gson.fromJson(message, ReceiveMsgBean.class);
        if (receiveMsgBean != null) {
            ChatMessage chatMessage = new ChatMessage();
            // getCtype() must be non-null, since equals is called on it.
            if (receiveMsgBean.getCtype().equals("12")) {

                chatMessage.setCtype("12");
                chatMessage.setSendtime(receiveMsgBean.getAddtime());
                chatMessage.setContent(receiveMsgBean.getContent());
            } else {

                if (receiveMsgBean.getCtype().equals("0")) {

                    chatMessage.setCtype("1");

                } else if (receiveMsgBean.getCtype().equals("2")) {
                    chatMessage.setCtype("3");
                } else if (receiveMsgBean.getCtype().equals("4")) {
                    chatMessage.setCtype("5");
                    // Voice messages carry their length from recordinglength into duration.
                    chatMessage.setDuration(receiveMsgBean.getRecordinglength());
                } else if (receiveMsgBean.getCtype().equals("6")) {

                    chatMessage.setCtype("7");
                } else if (receiveMsgBean.getCtype().equals("8")) {

                    chatMessage.setCtype("9");
                    // Location messages carry coordinates; other types leave latitude and
                    // longitude null.
                    chatMessage.setLongitude(receiveMsgBean.getLongitude());
                    chatMessage.setLatitude(receiveMsgBean.getLatitude());
                }
                chatMessage.setId(receiveMsgBean.getId());
                chatMessage.setUserid(receiveMsgBean.getSendid());
                chatMessage.setSendtime(receiveMsgBean.getAddtime());

                // Content arrives URL-encoded, mirroring sendmsg's Uri.encode, and is decoded here
                // before display and storage.
                chatMessage.setContent(Uri.decode(receiveMsgBean.getContent()));
                String nickname = "";
                // Only an empty nickname falls back to the default name; a null wxnickname is not
                // equal to "" and is passed through as null.
                if ("".equals(receiveMsgBean.wxnickname)) {
                    nickname = "佚名";
                } else {
                    nickname = receiveMsgBean.wxnickname;
                }
                chatMessage.setName(nickname);
                chatMessage.setHeadimg(receiveMsgBean.wxheadimg);
            }
            // The message is shown before it is stored, so the list updates even if the insert
            // below fails.
            mDatas.add(chatMessage);
            mAdapteroftext.notifyDataSetChanged();
            mListView.setSelection(mDatas.size() - 1);
            String sql = "insert into chatmsg (qunid,id,userid,name,headimg,content,ctype,sendtime,duration,latitude,longitude) values(?,?,?,?,?,?,?,?,?,?,?)";
            LogUtil.e(sql);
            // String.valueOf turns null fields into the text "null", so absent duration or
            // coordinates are stored as that string, not as SQL NULL.
            db.execSQL(sql, new Object[]{qunid, String.valueOf(chatMessage.getId()), String.valueOf(chatMessage.getUserid()), String.valueOf(chatMessage.getName()), String.valueOf(chatMessage.getHeadimg()), String.valueOf(chatMessage.getContent()), String.valueOf(chatMessage.getCtype()), String.valueOf(chatMessage.getSendtime()), String.valueOf(chatMessage.getDuration()), String.valueOf(chatMessage.getLatitude()), String.valueOf(chatMessage.getLongitude())});
        }

    }


    /**
     * Binds every view and wires its listener. The toolbar opens the partner's profile or closes
     * the screen; media buttons start their send flows; the text watcher swaps the send and
     * extension buttons; two toggle buttons gate their panels behind runtime permissions. It ends
     * by registering the keyboard listener.
     */
    private void findView() {

        right_text = findViewById(R.id.right_text);
        right_text.setText("详情");
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomeActivity.class);
                intent.putExtra("userid", userid);
                context.startActivity(intent);
            }
        });

        center_title = findViewById(R.id.center_title);
        center_title.setText("聊天页");
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.finish();

            }
        });


        tv_progressbar = findViewById(R.id.tv_progressbar);
        progressbar = findViewById(R.id.progressbar);
        mListView = findViewById(R.id.chat_listview);
        // When a recording finishes, the recorder hands over its length in seconds and the file
        // path, which go straight to upload.
        mAudioRecorderButton = findViewById(R.id.btn_recorder);
        mAudioRecorderButton
                .setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                    @Override
                    public void onFinish(float seconds, String filePath) {
                        recordingandsend(seconds, filePath);
                    }
                });

        xiangce = findViewById(R.id.xiangce);
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerImgsandSend();
            }
        });

        paishe = findViewById(R.id.paishe);
        paishe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paizhaoandSend();
            }
        });

        recordvideo = findViewById(R.id.recordvideo);
        recordvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paiVideoandSend();
            }
        });

        shortvideo = findViewById(R.id.shortvideo);
        shortvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerVideoandSend();
            }
        });

        dingwei = findViewById(R.id.dingwei);
        dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getLocationandSend();
            }
        });
        ll_extendview = findViewById(R.id.ll_extendview);
        id_btn_send = findViewById(R.id.id_btn_send);
        // Registered before edit_sendmessage is assigned below. This works because the click
        // listener reads the field only when clicked.
        sendmsg();
        edit_sendmessage = findViewById(R.id.edit_sendmessage);
        edit_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                inputing_text = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text shows the send button and hides iv_jiahao; clearing the box, including
                // the setText("") in sendmsg, reverses that. iv_jiahao is assigned just below,
                // before any text change can occur.
                if (inputing_text.length() > 0) {
                    id_btn_send.setVisibility(View.VISIBLE);
                    iv_jiahao.setVisibility(View.GONE);
                } else {
                    id_btn_send.setVisibility(View.GONE);
                    iv_jiahao.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_jiahao = findViewById(R.id.iv_jiahao);
        // Opens or closes the extension panel, but only once camera and fine location are both
        // granted. If either was permanently denied, the app settings dialog is shown instead;
        // otherwise both are requested with code 199, whose denial lands in onPermissionsDenied.
        iv_jiahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!EasyPermissions.hasPermissions(context, permissions)) {

                    if (EasyPermissions.somePermissionPermanentlyDenied(ChatActivity.this, Arrays.asList(permissions))) {
                        new AppSettingsDialog.Builder(ChatActivity.this)
                                .setRationale("需要必要的相机与位置权限,请允许")
                                .setTitle("设置相机与位置权限")
                                .setPositiveButton("去开启")
                                .setNegativeButton("取消")
                                .setRequestCode(199)
                                .build()
                                .show();
                    } else {
                        EasyPermissions.requestPermissions(ChatActivity.this, "需要必要的相机与位置权限,请允许", 199, permissions);
                    }
                } else {
                    // The keyboard is hidden first so the keyboard listener does not close the
                    // panel again right after it opens.
                    hideKeyboard(edit_sendmessage);
                    if (inputBar == true) {
                        inputBar = false;
                        ll_extendview.setVisibility(View.GONE);
                    } else {
                        inputBar = true;
                        ll_extendview.setVisibility(View.VISIBLE);
                    }
                }


            }
        });


        iv_luying = findViewById(R.id.iv_luying);
        iv_jianpan = findViewById(R.id.iv_jianpan);
        rl_jianpan_luying = findViewById(R.id.rl_jianpan_luying);
        // Switches between the text box and the hold-to-record button. It needs microphone and
        // storage permissions, handled the same way as the panel button with request code 199.
        rl_jianpan_luying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(context, permissions)) {

                    if (EasyPermissions.somePermissionPermanentlyDenied(ChatActivity.this, Arrays.asList(permissions))) {
                        new AppSettingsDialog.Builder(ChatActivity.this)
                                .setRationale("需要必要的录音及读写存储空间权限,请允许")
                                .setTitle("设置录音及读写存储空间权限")
                                .setPositiveButton("去开启")
                                .setNegativeButton("取消")
                                .setRequestCode(199)
                                .build()
                                .show();
                    } else {
                        EasyPermissions.requestPermissions(ChatActivity.this, "需要必要的录音读及读写存储空间权限,请允许", 199, permissions);
                    }

                } else {

                    // A second check with ContextCompat. Its else branch asks for each permission
                    // separately with request code 1, the code onRequestPermissionsResult looks
                    // at.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Entering or leaving recording mode always closes the extension panel
                        // first.
                        if (inputBar == true) {
                            inputBar = false;
                            ll_extendview.setVisibility(View.GONE);
                        }

                        // isInputbox true means the text box is showing, so this branch switches
                        // to the recorder and hides the keyboard. The else branch restores the
                        // text box.
                        if (isInputbox) {
                            isInputbox = false;
                            iv_jianpan.setVisibility(View.VISIBLE);
                            iv_luying.setVisibility(View.GONE);
                            edit_sendmessage.setVisibility(View.GONE);
                            mAudioRecorderButton.setVisibility(View.VISIBLE);
                            hideKeyboard(edit_sendmessage);
                        } else {
                            isInputbox = true;
                            iv_jianpan.setVisibility(View.GONE);
                            iv_luying.setVisibility(View.VISIBLE);
                            edit_sendmessage.setVisibility(View.VISIBLE);
                            mAudioRecorderButton.setVisibility(View.GONE);
                        }
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        Toast.makeText(context, "请授予麦克风内存卡读写权限", Toast.LENGTH_SHORT).show();

                    }

                }


            }
        });
        // Registered after ll_extendview is bound, because the listener hides it.
        addKeyBoardShowListener(this);
    }

    /**
     * Closes the panel and starts the location picker with request code 369; the chosen place
     * comes back in onActivityResult.
     */
    private void getLocationandSend() {
        ll_extendview.setVisibility(View.GONE);

        Intent myintent = new Intent(ChatActivity.this, SubmitLocationActivity.class);
        startActivityForResult(myintent, 369);
    }



    /**
     * Handles only the location picker's reply. It requires request code 369 and result code 234
     * with non-null data, then posts the address and coordinates as a type 8 message. On success
     * it shows and stores a local type "8" message, using the response body as its id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 234 && requestCode == 369) {
            if (data != null) {
                // These defaults apply only when the extra is missing from the returned intent.
                double mLantitude = data.getDoubleExtra("mLantitude", 39.940409);
                double mLongtitude = data.getDoubleExtra("mLongtitude", 116.355257);
                String mAddress = data.getStringExtra("mAddress");

                PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/uploadluying.php?action=uploadluying")//
                        .tag(this)//
                        .isMultipart(true)//
                        .params("token", application.getToken())
                        .params("userid", userid)
                        .params("content", mAddress)
                        .params("latitude", mLantitude)
                        .params("longitude", mLongtitude)
                        .params("ctype", 8);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String msgbody = response.body();
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setContent(mAddress);
                        chatMessage.setLatitude(mLantitude + "");
                        chatMessage.setLongitude(mLongtitude + "");
                        // Sender identity, name and avatar come from CacheUtils, so outgoing
                        // messages show the current user.
                        chatMessage.setUserid(CacheUtils.getString(context, "userid"));
                        chatMessage.setCtype("8");
                        // The displayed name and avatar use fallbacks when the cache is empty, but
                        // the insert below stores the raw cached values, so a reload shows
                        // whatever the cache held.
                        if ("".equals(CacheUtils.getString(context, "nickname"))) {
                            chatMessage.setName("佚名");
                        } else {
                            chatMessage.setName(CacheUtils.getString(context, "nickname"));
                        }

                        if ("".equals(CacheUtils.getString(context, "headimg"))) {
                            chatMessage.setHeadimg("img/logo.png");
                        } else {
                            chatMessage.setHeadimg(CacheUtils.getString(context, "headimg"));
                        }
                        int imagetime = (int) (System.currentTimeMillis() / 1000);
                        String timestamp = "" + imagetime;
                        chatMessage.setSendtime(timestamp);
                        mDatas.add(chatMessage);
                        mAdapteroftext.notifyDataSetChanged();
                        mListView.setSelection(mDatas.size() - 1);

                        // The type and duration are fixed in the SQL. Duration is the quoted text
                        // 'null', and only the other nine values are bound.
                        String sql = "insert into chatmsg (qunid,id,userid,name,headimg,content,ctype,sendtime,duration,latitude,longitude) values(?,?,?,?,?,?,'8',?,'null',?,?)";
                        LogUtil.e(sql);
                        db.execSQL(sql, new Object[]{qunid, response.body(), CacheUtils.getString(context, "userid"), CacheUtils.getString(context, "nickname"), CacheUtils.getString(context, "headimg"), String.valueOf(mAddress), timestamp, mLantitude, mLongtitude});
                    }
                });

            }
        }
    }

    /**
     * Returns the compressed copy's path from PictureUtil, or null when it throws IOException;
     * UpImgNet skips null paths.
     */
    private String compressedImg(String path) {
        String pathfile = null;
        try {
            pathfile = PictureUtil.bitmapToPath(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathfile;
    }

    /**
     * Lets the user pick one video from the gallery. The result is kept in selectList for
     * compressedVideoData; cancelling does nothing.
     */
    private void pickerVideoandSend() {
        ll_extendview.setVisibility(View.GONE);

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        selectList = result;
                        compressedVideoData();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Records a video with the camera, capped at 30 seconds, and then sends it through the same
     * compression path as gallery videos.
     */
    private void paiVideoandSend() {
        ll_extendview.setVisibility(View.GONE);

        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .setRecordVideoMaxSecond(30)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        selectList = result;
                        compressedVideoData();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Target file of the latest compression, read by checkVideoFileOverLimit and uploadVideoData.
     * Each new compression replaces it.
     */
    private File mp4File;

    private void compressedVideoData() {
        String path = selectList.get(0).getPath();
        if (path.startsWith("content://")) {//判断是否需要转换路径

            File real = UriUtils.uri2File(Uri.parse(path));
            // A uri that does not resolve to a file sends nothing.
            if (real == null) return;
            path = real.getPath();
        }

        // Names follow the pattern yyyy_MM_dd_HH_mm_ss, so the name changes once per second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        File fileDir = getApplication().getExternalCacheDir();//准备将压缩的视频文件放在指定的文件夹内
        mp4File = new File(fileDir, format.format(new Date()) + ".mp4");
        Log.d("PictureSelector", "[fileDir]" + fileDir);
        try {
            // The output file is created up front; a failure is only logged, and compression is
            // attempted anyway.
            if (!mp4File.exists()) {
                mp4File.createNewFile();
                Log.d("PictureSelector", "创建文件");
            }
            Log.d("PictureSelector", "创建文件成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress callbacks drive the shared progress bar and percent label; the bar's max is 100
        // to match the percent values.
        VideoCompress.compressVideoLow(path, mp4File.getAbsolutePath(), new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                tv_progressbar.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setMax(100);
            }

            @Override
            public void onSuccess() {
                tv_progressbar.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                checkVideoFileOverLimit();
            }

            @Override
            public void onFail() {
                tv_progressbar.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                Toast.makeText(context, "压缩失败,请稍候再试,", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(float percent) {
                progressbar.setVisibility(View.VISIBLE);
                // Fractional percents are truncated, so 42.9 shows as 42.
                progressbar.setProgress((int) percent);
                tv_progressbar.setText((int) percent + "%");
            }
        });
    }

    /**
     * Uploads the compressed video only if it is at most 9.5 MiB, which is 9.5 × 1024 × 1024 =
     * 9,961,472 bytes. For example, 9,000,000 bytes uploads, while 12,000,000 bytes shows an
     * explanatory dialog, and the OK button only shows a toast, so nothing is sent.
     */
    private void checkVideoFileOverLimit() {
        double fileSizeBt = Utils.getFileSizeBt(mp4File.getAbsolutePath());
        if (fileSizeBt <= 9.5f * 1024 * 1024) {
            uploadVideoData();
        } else {
            LogUtil.e(Utils.getAutoFileOrFilesSize(mp4File.getAbsolutePath()) + ",文件应小于9Mb");
            String filepath = mp4File.getAbsolutePath();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("文件太大了,无法成功上传");

            builder.setMessage("原始视频文件为" + Utils.getAutoFileOrFilesSize(filepath) +
                    ",\n压缩处理后为" + Utils.getAutoFileOrFilesSize(mp4File.getAbsolutePath()) +
                    ",\n文件上传最大为10MB,而且非常耗时,也有可能会上传不成功,\n9MB以下还是比较安全的." +
                    "\n您也可以用第三方的工具将视" +
                    "频剪辑压缩到9MB以内." +
                    "\n您也可以录10秒以下的小视频."
            );
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(context, "请重新选择9MB以下的视频文件.", Toast.LENGTH_SHORT).show();
                }
            });
            builder.show();
        }
    }

    /**
     * Posts the compressed mp4 as a multipart type 6 message. The reply is expected as
     * "content|id": bufs[0] becomes the message content and bufs[1] the stored id. Only a
     * successful reply adds the message to the list and the database.
     */
    private void uploadVideoData() {
        PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/uploadVideoFile.php?action=uploadVideoFile")
                .tag(this)
                .isMultipart(true)
                .params("token", application.getToken())
                .params("userid", userid)
                .params("ctype", 6)
                .params("videofile", mp4File);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                LogUtil.e(Uri.decode(response.body()) + "                     *************************");
                String[] bufs = response.body().split("\\|");
                LogUtil.e(response.body());
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(bufs[0]);
                chatMessage.setUserid(CacheUtils.getString(context, "userid"));
                if ("".equals(CacheUtils.getString(context, "nickname"))) {
                    chatMessage.setName("佚名");
                } else {
                    chatMessage.setName(CacheUtils.getString(context, "nickname"));
                }

                if ("".equals(CacheUtils.getString(context, "headimg"))) {
                    chatMessage.setHeadimg("img/logo.png");
                } else {
                    chatMessage.setHeadimg(CacheUtils.getString(context, "headimg"));
                }
                chatMessage.setCtype("6");
                // Seconds since the epoch kept as a Long, so unlike the int casts elsewhere, no
                // truncation to 32 bits happens here.
                Long times = System.currentTimeMillis() / 1000;
                String timestamp = new String(times + "");
                chatMessage.setSendtime(timestamp);
                mDatas.add(chatMessage);
                mAdapteroftext.notifyDataSetChanged();
                mListView.setSelection(mDatas.size() - 1);
                String sql = "insert into chatmsg (qunid,id,userid,name,headimg,content,ctype,sendtime,duration,latitude,longitude) values(?,?,?,?,?,?,'6',?,'null',null,null)";
                LogUtil.e(sql);
                db.execSQL(sql, new Object[]{qunid, bufs[1], CacheUtils.getString(context, "userid"), CacheUtils.getString(context, "nickname"), CacheUtils.getString(context, "headimg"), bufs[0], timestamp});
            }

            // A failed upload is only logged; no message is shown or stored.
            @Override
            public void onError(Response<String> response) {
                LogUtil.e(response.getException());
            }
        });
    }


    /**
     * Takes one photo with the camera, compressed by the picker's engine, and passes it to
     * UpImgNet.
     */
    private void paizhaoandSend() {
        ll_extendview.setVisibility(View.GONE);

        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new MineFragment.ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        UpImgNet(result);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Picks several gallery images at once; each one is uploaded as its own message by UpImgNet.
     */
    private void pickerImgsandSend() {
        ll_extendview.setVisibility(View.GONE);

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new MineFragment.ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        selectList = result;
                        UpImgNet(result);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void UpImgNet(ArrayList<LocalMedia> result) {
        for (int i = 0; i < result.size(); i++) {
            String filepath = "";
            LogUtil.e("result.get(i).getPath()=" + result.get(i).getPath());
            if (result.get(i).isCompressed()) {
                filepath = result.get(i).getCompressPath();
            } else {
                if (result.get(i).getPath().startsWith("content://")) {
                    File real = UriUtils.uri2File(Uri.parse(result.get(i).getPath()));
                    // A uri that resolves to no file yields null and is skipped below.
                    filepath = real == null ? null : compressedImg(real.getPath());
                } else {
                    filepath = compressedImg(result.get(i).getPath());
                }

            }
            LogUtil.e(filepath + "~~~~~~~~~~~~~~~~~~~~~~图片压缩后的地址~~~~~~~~~~~~~~~~~~~~~~~~~~");
            // An image that could not be read or compressed is skipped.
            if (filepath != null) uploadimg(filepath);
        }
    }

    /**
     * Uploads one image as a multipart type 2 message. The shared progress bar shows during the
     * upload and hides on success. The reply is expected as "content|id", giving the stored
     * content and the row id.
     */
    private void uploadimg(String filepath) {
        PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/uploadluying.php?action=uploadluying")
                .params("token", application.getToken())
                .params("userid", userid)
                .params("ctype", 2)
                .params("imgfile", new File(filepath));


        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                tv_progressbar.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setMax(100);
            }

            @Override
            public void onSuccess(Response<String> response) {
                tv_progressbar.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                String[] bufs = response.body().split("\\|");
                LogUtil.e(response.body());
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(bufs[0]);
                chatMessage.setUserid(CacheUtils.getString(context, "userid"));
                chatMessage.setCtype("2");
                if ("".equals(CacheUtils.getString(context, "nickname"))) {
                    chatMessage.setName("佚名");
                } else {
                    chatMessage.setName(CacheUtils.getString(context, "nickname"));
                }

                if ("".equals(CacheUtils.getString(context, "headimg"))) {
                    chatMessage.setHeadimg("img/logo.png");
                } else {
                    chatMessage.setHeadimg(CacheUtils.getString(context, "headimg"));
                }
                int imagetime = (int) (System.currentTimeMillis() / 1000);
                String timestamp = "" + imagetime;
                chatMessage.setSendtime(timestamp);
                mDatas.add(chatMessage);
                mAdapteroftext.notifyDataSetChanged();
                mListView.setSelection(mDatas.size() - 1);
                String sql = "insert into chatmsg (qunid,id,userid,name,headimg,content,ctype,sendtime,duration,latitude,longitude) values(?,?,?,?,?,?,'2',?,'null',null,null)";
                LogUtil.e(sql);
                db.execSQL(sql, new Object[]{qunid, bufs[1], CacheUtils.getString(context, "userid"), CacheUtils.getString(context, "nickname"), CacheUtils.getString(context, "headimg"), bufs[0], timestamp});
            }

            @Override
            public void uploadProgress(Progress progress) {
                progressbar.setVisibility(View.VISIBLE);
                // fraction runs from 0 to 1 and is scaled to the bar's 0–100 range; for example
                // 0.374 becomes 37.
                progressbar.setProgress((int) (progress.fraction * 100));
                tv_progressbar.setText((int) (progress.fraction * 100) + "%");
            }
        });

    }


    /**
     * Wires the send button. The trimmed text is shown at once as a local type "0" message, sent
     * URL-encoded, and inserted into chatmsg only after the server replies, with the reply body as
     * its id. The stored content is the plain trimmed text, not the encoded form.
     */
    private void sendmsg() {
        id_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String msgcontent = edit_sendmessage.getText().toString().trim();
                // Uri.encode escapes everything except unreserved characters and the characters
                // listed in its second argument. The encoded text is what the server receives, and
                // processData decodes incoming content the same way.
                String ncr = Uri.encode(msgcontent, "UTF-8");
                // Whitespace-only input trims to empty, encodes to empty, and is rejected with a
                // toast.
                if (TextUtils.isEmpty(ncr)) {
                    Toast.makeText(context, "发送消息不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    ChatMessage chatMessage = new ChatMessage();
                    Long times = System.currentTimeMillis() / 1000;
                    String timestamp = new String(times + "");
                    chatMessage.setSendtime(timestamp);
                    // Decoding the encoded text gives back the trimmed input, so the list shows
                    // exactly what was typed.
                    chatMessage.setContent(Uri.decode(ncr));
                    chatMessage.setUserid(CacheUtils.getString(context, "userid"));
                    if ("".equals(CacheUtils.getString(context, "nickname"))) {
                        chatMessage.setName("佚名");
                    } else {
                        chatMessage.setName(CacheUtils.getString(context, "nickname"));
                    }

                    if ("".equals(CacheUtils.getString(context, "headimg"))) {
                        chatMessage.setHeadimg("img/logo.png");
                    } else {
                        chatMessage.setHeadimg(CacheUtils.getString(context, "headimg"));
                    }

                    chatMessage.setCtype("0");
                    mDatas.add(chatMessage);
                    mAdapteroftext.notifyDataSetChanged();
                    mListView.setSelection(mDatas.size() - 1);

                    // Clearing the box happens before the request, so the text watcher hides the
                    // send button while the message is still in flight.
                    edit_sendmessage.setText("");
                    PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/sendchatmsgtouid.php?action=sendchatmsgtouid")
                            .params("token", application.getToken()).params("content", ncr).params("ctype", 0).params("userid", userid);


                    postRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String buf = response.body();
                            LogUtil.e(Uri.decode(buf));
                            // Text rows store duration as '0' and null coordinates; the message id
                            // is the raw response body.
                            String sql = "insert into chatmsg (qunid,id,userid,name,headimg,content,ctype,sendtime,duration,latitude,longitude) values(?,?,?,?,?,?,'0',?,'0',null,null)";
                            LogUtil.e(sql);
                            db.execSQL(sql, new Object[]{qunid, buf, CacheUtils.getString(context, "userid"), CacheUtils.getString(context, "nickname"), CacheUtils.getString(context, "headimg"), msgcontent, timestamp});
                        }
                    });

                }
            }
        });

    }

    /**
     * Uploads a finished recording as a multipart type 4 message with its length in seconds. On
     * success it shows and stores a local type "4" message whose duration is the float as text,
     * for example "3.5". The reply is expected as "content|id".
     */
    private void recordingandsend(float seconds, String filePath) {
        PostRequest postRequest = OkGo.<String>post("https://www.chat-server.example/customer/uploadluying.php?action=uploadluying")
                .params("token", application.getToken())
                .params("userid", userid)
                .params("ctype", 4)
                .params("recordinglength", seconds)
                .params("soundfile", new File(filePath));

        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                tv_progressbar.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setMax(100);
            }

            @Override
            public void onSuccess(Response<String> response) {
                tv_progressbar.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                LogUtil.e(response.body());
                String[] bufs = response.body().split("\\|");
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(bufs[0]);
                chatMessage.setDuration(seconds + "");

                if ("".equals(CacheUtils.getString(context, "nickname"))) {
                    chatMessage.setName("佚名");
                } else {
                    chatMessage.setName(CacheUtils.getString(context, "nickname"));
                }

                if ("".equals(CacheUtils.getString(context, "headimg"))) {
                    chatMessage.setHeadimg("img/logo.png");
                } else {
                    chatMessage.setHeadimg(CacheUtils.getString(context, "headimg"));
                }
                chatMessage.setCtype("4");
                Long times = System.currentTimeMillis() / 1000;
                String timestamp = new String(times + "");
                chatMessage.setSendtime(timestamp);
                mDatas.add(chatMessage);
                mAdapteroftext.notifyDataSetChanged();
                mListView.setSelection(mDatas.size() - 1);
                String sql = "insert into chatmsg (qunid,id,userid,name,headimg,content,ctype,sendtime,duration,latitude,longitude) values(?,?,?,?,?,?,'4',?,?,null,null)";
                LogUtil.e(sql);
                db.execSQL(sql, new Object[]{qunid, bufs[1], CacheUtils.getString(context, "userid"), CacheUtils.getString(context, "nickname"), CacheUtils.getString(context, "headimg"), bufs[0], timestamp, seconds + ""});
            }

            @Override
            public void uploadProgress(Progress progress) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress((int) (progress.fraction * 100));
                tv_progressbar.setText((int) (progress.fraction * 100) + "%");
            }
        });

    }

    /**
     * Opens the full-screen image pager at position within urls.
     */
    public void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //键盘软盘显示监听
    public void addKeyBoardShowListener(Activity activity) {
        // The decor view covers the whole window, so its visible frame shrinks when the soft
        // keyboard takes space.
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(

                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Runs on every layout pass. The gap between the root view's
                                // height and the bottom of the visible frame is taken as the
                                // keyboard height; 200 px or more counts as shown. For example, a
                                // root of 2340 and r.bottom of 1500 gives 840, so the extension
                                // panel closes and the text box is marked active.
                                Rect r = new Rect();
                                rootView.getWindowVisibleDisplayFrame(r);
                                int screenHeight = rootView.getRootView().getHeight();
                                int heightDifference = screenHeight - (r.bottom);

                                if (heightDifference >= 200) {
                                    isInputbox = true;
                                    inputBar = false;
                                    ll_extendview.setVisibility(View.GONE);
                                }
                            }
                        }
                );
    }

    /**
     * 显示软键盘
     *
     * @param view 输入框
     */
    public void showKeyboard(View view) {
        // Focus is requested first because showSoftInput acts on the view that holds input focus.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view 输入框
     */
    public void hideKeyboard(View view) {
        // Uses the view's window token, so any attached view in this window can close the
        // keyboard.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Pairs with onResume: MediaManager is paused while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    /**
     * Releases MediaManager, then stops polling: clearing getmsg ends the loop, and interrupting
     * cuts short the current sleep so the thread exits promptly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        getmsg = false;
        if (thread_getmsgxunhuan != null) {
            thread_getmsgxunhuan.interrupt();
            thread_getmsgxunhuan = null;
        }
    }


    /**
     * Sets the next poll delay from ci, the run of consecutive empty polls. ci 0 gives 500 ms; 1–3
     * give 4 s; 5–9 give 8 s; 11–19 give 16 s; 21–39 give 32 s; 41 and above give 60 s. At exactly
     * 4, 10, 20 and 40 the delay drops to 500 ms for one poll. For example, after a message
     * arrives, the next sleeps are 500 ms, then 4 s three times, then 500 ms, then 8 s. ci 60
     * falls to the final else, which also gives 60 s.
     */
    private void sleeptime() {

        if (ci == 0) {
            t = 500;
        } else if (ci >= 1 && ci < 4) {
            t = 4 * 1000;
        } else if (ci == 4) {
            t = 500;

        } else if (ci > 4 && ci < 10) {
            t = 8 * 1000;
        } else if (ci == 10) {
            t = 500;
        } else if (ci > 10 && ci < 20) {
            t = 16 * 1000;
        } else if (ci == 20) {
            t = 500;

        } else if (ci > 20 && ci < 40) {
            t = 32 * 1000;
        } else if (ci == 40) {
            t = 500;

        } else if (ci > 40 && ci < 60) {
            t = 60 * 1000;
        } else if (ci > 60) {
            t = 60 * 1000;
        } else {
            t = 60 * 1000;
        }
    }


    /**
     * 权限回调
     *
     * @param requestCode  requestCode
     * @param permissions  申请的全部权限
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, used by the fallback requests in the recording toggle, is examined,
        // and only the first result is logged.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.e("有读写sdcard的权限");
            }
        }

    }

    /**
     * EasyPermissions需要实现的回调
     *
     * @param requestCode requestCode
     * @param perms       已申请的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {


    }

    /**
     * EasyPermissions需要实现的回调
     *
     * @param requestCode requestCode
     * @param perms       取消申请的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Code 199 is shared by both permission-gated buttons. When the user has permanently
        // refused, the default settings dialog is the only remaining way to grant access.
        if (requestCode == 199) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

                new AppSettingsDialog.Builder(this)
                        .build()
                        .show();
            }
        }

    }


    /**
     * Each call applies a default Configuration to the activity's resources.
     * Configuration.setToDefaults sets fontScale to 1 among its defaults, so this screen's text
     * sizes do not follow the system font-size setting.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }
}
