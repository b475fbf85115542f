/*
 * Runs a phone-number login screen in which the agreement checkbox must be ticked before either
 * button does any network work. Requesting a code starts a ten-minute countdown that locks the
 * button, then posts the mobile number, a timestamp and an MD5 signature. Logging in posts the
 * same kind of signature with the six-character code. A pipe-delimited success reply is stored in
 * CacheUtils, in the MyApp fields and as a single row in SQLite, and then WelcomeActivity opens. A
 * privacy popup dims the window, opens once the layout is posted, and opens again from the login
 * button while popagree is false.
 */
package com.valtavel.customer.login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.login.db.LoginDBHelper;
import com.valtavel.customer.main.PrivacyPolicyActivity;
import com.valtavel.customer.main.WelcomeActivity;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class LoginByPhoneActivity extends AppCompatActivity {
	/**
	 * Name and version handed to LoginDBHelper when the session row is written after a successful
	 * login.
	 */
	private static final String DB_NAME = "login.db";
	private static final int DB_VERSION = 1;
	private PopupWindow mPopUpWindow;
	private Button btn_send_msg;
	private TextView get_phonecode;
	private EditText et_user_mobile, et_id_name,et_imgcode,et_phonecode;
	private TextView right_text;
	private TextView center_title;
	private MyApp application;
	private ImageView back;
	private TextView toseeuserruler;
	private TextView toseeuserrulerm;
	private TextView btnrefuse;
	private TextView btnagree;
	private Context context;
	private String headimg = "";
	private boolean isreg = false;
	private LinearLayout llnickname, lllogo;
	private RelativeLayout rlheadimg;
	/**
	 * Mirrors the agreement checkbox and gates both the code request and the login request.
	 */
	private boolean agree = false;
	/**
	 * Set true by the popup's agree button or by tapping the code button without agreeing; while
	 * it is false, every login tap opens the popup again.
	 */
	private boolean popagree = false;
	private CheckBox rb_agreerule;
	/**
	 * Holds the countdown from the latest code request so that onDestroy can cancel it and onTick
	 * stops touching views.
	 */
	private CountDownTimer count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_by_phone);
		Window window = getWindow();
		// Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the status bar
		// colour set next.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
		// The light status bar flag switches the status bar icons to dark for the light
		// background.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		context = this;
		application = (MyApp) getApplication();
		findView();
		setListener();
		// The popup is deferred until center_title has been posted, because showAtLocation needs
		// the decor view to be attached to a window.
		center_title.post(new Runnable() {
			@Override
			public void run() {
				initpopupWindow();
			}
		});
	}

	private void setListener() {
		get_phonecode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agree) {
					String mobile = et_user_mobile.getText().toString().trim();
					// The number must be non-empty, exactly 11 characters and pass Utils.isMobile;
					// the login button checks with isChinaPhoneLegal instead.
					if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || !Utils.isMobile(mobile)) {
						Toast.makeText(context, "手机号不正确", Toast.LENGTH_SHORT).show();
						et_user_mobile.setFocusable(true);
						et_user_mobile.setFocusableInTouchMode(true);
					} else {
						// Stays disabled and grey until the countdown's onFinish restores it.
						get_phonecode.setEnabled(false);
						get_phonecode.setBackgroundResource(R.drawable.bg_yuanjiao8edgray);
						// Runs 10 * 60 * 1000 = 600000 ms with a tick every 1000 ms, so the label
						// counts down from about 600 seconds.
						count = new CountDownTimer(10 * 60 * 1000, 1000) {
							@Override
							public void onTick(long l) {
								// l is the milliseconds remaining, and integer division drops the
								// fraction, so 599400 shows as 599.
								long left = l / 1000;
								get_phonecode.setText("倒计时" + left + "秒");
							}

							@Override
							public void onFinish() {
								get_phonecode.setBackgroundResource(R.drawable.bg_yuanjiao8ed);
								get_phonecode.setText("获取验证码");
								get_phonecode.setEnabled(true);
								et_user_mobile.setEnabled(true);
							}
						};
						count.start();
						// The signature is the MD5 of time, mobile and a fixed suffix concatenated
						// in that order, and the same time value is also sent as its own
						// parameter.
						String time = Utils.timeStamp();
						String key = time + mobile + "SIGN_SALT_PLACEHOLDER";
						key = Utils.getMD5Str(key);
						PostRequest<String> request = OkGo.<String>post("https://www.shop-app.example/customer/sms/sendsms_allonce.php?action=getcode")
								.params("mobile", mobile)
								.params("time", time)
								.params("key", key);
						// Only onSuccess is handled, so a failed request shows nothing and the
						// countdown keeps running.
						request.execute(new StringCallback() {
							@Override
							public void onSuccess(Response<String> response) {
								Toast.makeText(context, "验证码已发送给您了,请查看短信,有效期2小时,有效期内不会重发", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_button);
					rb_agreerule.startAnimation(shake);
					toseeuserrulerm.startAnimation(shake);
					Toast.makeText(context, "请查看并同意:《用户隐私保护政策》", Toast.LENGTH_SHORT).show();
					// After this, login taps no longer reopen the popup; they only shake the
					// checkbox until it is ticked.
					popagree = true;
				}
			}
		});
		btn_send_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is rebuilt on each login tap until popagree becomes true.
				if (!popagree){
					initpopupWindow();
				}
				if (!agree) {
					Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_button);
					rb_agreerule.startAnimation(shake);
					toseeuserrulerm.startAnimation(shake);
					Toast.makeText(context, "请查看并同意:《用户隐私保护政策》", Toast.LENGTH_SHORT).show();
				} else {
					final String mobile = et_user_mobile.getText().toString().trim();
					if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || !Utils.isChinaPhoneLegal(mobile)) {
						Toast.makeText(context, "手机号不正确", Toast.LENGTH_SHORT).show();
						et_user_mobile.setFocusable(true);
						et_user_mobile.setFocusableInTouchMode(true);
					} else {
						String phonecode = et_phonecode.getText().toString().trim();
						// The code must be exactly six characters after trimming; no digit check
						// is made.
						if (TextUtils.isEmpty(phonecode) || phonecode.length() != 6) {
							Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
							et_phonecode.setFocusable(true);
							et_phonecode.setFocusableInTouchMode(true);
						}else {
							// Each attempt gets a fresh timestamp and a signature built the same
							// way as for the code request.
							final String time = Utils.timeStamp();
							String key = Utils.getMD5Str(time + mobile + "SIGN_SALT_PLACEHOLDER");
							PostRequest<String> request = OkGo.<String>post("https://www.shop-app.example/customer/loginbyphone.php?action=loginbyphone")
									.params("headimg", headimg)
									.params("mobile", mobile)
									.params("code", phonecode)
									.params("time", time)
									.params("key", key);
							request.execute(new StringCallback() {
								@Override
								public void onSuccess(Response<String> response) {
									// A body over 10 characters that splits on '|' into at least
									// five fields, userid|token|headimg|nickname|mshopid, is a
									// login.
									if (response.body().length() > 10 && response.body().split("\\|").length >= 5) {
                                        // Only indices 0 to 4 are read, so any fields after the
                                        // fifth are ignored.
                                        String[] userData = response.body().split("\\|");

                                        // The same five values go to persistent cache and to the
                                        // in-memory MyApp fields, so both agree after login.
                                        CacheUtils.putString(context, "userid", userData[0]);
                                        CacheUtils.putString(context, "token", userData[1]);
                                        CacheUtils.putString(context, "headimg", userData[2]);
                                        CacheUtils.putString(context, "nickname", userData[3]);
                                        CacheUtils.putString(context, "mshopid", userData[4]);
                                        application.userid = userData[0];
                                        application.token = userData[1];
                                        application.headimg = userData[2];
                                        application.nickname = userData[3];
                                        application.mshopid = userData[4];

                                        LoginDBHelper helper = new LoginDBHelper(context, DB_NAME, null, DB_VERSION);
                                        SQLiteDatabase db = helper.getWritableDatabase();
                                        // The table is emptied first so it only ever holds the
                                        // current session's row.
                                        db.execSQL("delete from  " + "login" + " where 1");
                                        ContentValues values = new ContentValues();
                                        values.put("userid", application.userid);
                                        values.put("token", application.token);
                                        values.put("headimg", application.headimg);
                                        values.put("nickname", application.nickname);
                                        values.put("mshopid", application.mshopid);
                                        // Values are bound through the ? placeholders of execSQL
                                        // rather than concatenated into the statement.
                                        String sql = "insert into " + "login" + " (userid,token,headimg,nickname,mshopid) values(?,?,?,?,?)";
                                        LogUtil.e("将用户登录信息写入数据库的sql:" + sql);
                                        db.execSQL(sql, new Object[]{application.userid, application.token, application.headimg, application.nickname, application.mshopid});
                                        db.close();

                                        LogUtil.e("手机号登录成功");
                                        // The login screen finishes after starting
                                        // WelcomeActivity, so Back does not return to it.
                                        Intent it = new Intent(context, WelcomeActivity.class);
                                        startActivity(it);
                                        finish();
									}  else if (response.body().equals("nocode")) {
										Toast.makeText(context, "手机号或验证码不正确,请重新输入", Toast.LENGTH_SHORT).show();
									}else {
										Toast.makeText(context, "验证码错误,已退出", Toast.LENGTH_SHORT).show();
										finish();
									}
								}
							});
						}

					}
				}
			}
		});


	}
	private void findView() {
		right_text = findViewById(R.id.right_text);
		// Alpha 0 hides the toolbar's right text and back icon while keeping their space in the
		// layout.
		right_text.setAlpha(0);
		center_title = findViewById(R.id.center_title);
		center_title.setText("用户登录注册");
		back = findViewById(R.id.back);
		back.setAlpha(0);
		et_user_mobile = findViewById(R.id.et_user_mobile);
		et_phonecode = findViewById(R.id.et_phonecode);
		get_phonecode = findViewById(R.id.get_phonecode);
		btn_send_msg = findViewById(R.id.btn_send_msg);
		et_id_name = findViewById(R.id.et_id_name);

		lllogo = findViewById(R.id.lllogo);
		llnickname = findViewById(R.id.llnickname);
		rlheadimg = findViewById(R.id.rlheadimg);

		rb_agreerule = findViewById(R.id.rb_agreerule);
		// agree changes only through this listener.
		rb_agreerule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				agree = isChecked;
			}
		});


		toseeuserrulerm = findViewById(R.id.toseeuserrulerm);
		toseeuserrulerm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PrivacyPolicyActivity.class);
				intent.putExtra("URL", "https://www.shop-app.example/customer/user/PrivacyPolicy.html");
				context.startActivity(intent);
			}
		});

	}
	private void initpopupWindow() {

		// Each call inflates a new layout and replaces mPopUpWindow, so only the latest popup can
		// be dismissed through this field.
		View view = LayoutInflater.from(context).inflate(R.layout.popup_window_userruler, null);
		mPopUpWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background is what lets outside touches dismiss the popup on older platform
		// versions.
		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		mPopUpWindow.setBackgroundDrawable(colorDrawable);
		mPopUpWindow.setOutsideTouchable(true);
		mPopUpWindow.setFocusable(true);
		mPopUpWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);



		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 0.7 while the popup shows; the dismiss listener restores 1.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		mPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		toseeuserruler = view.findViewById(R.id.toseeuserruler);
		toseeuserruler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, PrivacyPolicyActivity.class);
				intent.putExtra("URL", "https://www.shop-app.example/customer/user/PrivacyPolicy.html");
				context.startActivity(intent);
			}
		});
		btnrefuse = view.findViewById(R.id.btnrefuse);
		btnrefuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//不同意
				mPopUpWindow.dismiss();
				// Refusing resets popagree, so the next login tap shows the popup again.
				popagree = false;
				Toast.makeText(context, "请认真阅读并同意隐私保护政策", Toast.LENGTH_SHORT).show();
			}
		});
		btnagree = view.findViewById(R.id.btnagree);
		btnagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//同意，
				mPopUpWindow.dismiss();
				// Agreeing here sets only popagree; the checkbox and agree are untouched, so login
				// still needs the box ticked.
				popagree = true;
			}
		});
		mPopUpWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void setBackgroundAlpha(float bgAlpha)
	{
		// Window alpha runs from 0.0, fully transparent, to 1.0, opaque; this screen passes 0.7 to
		// dim and 1f to restore.
		WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		((Activity)context).getWindow().setAttributes(lp);
	}

	/*
	使用默认配置, 字体和样式不随系统设置改变
	 */
	@Override
	public Resources getResources()
	{
		// Every call builds a default Configuration and applies it to the shared Resources,
		// keeping the current display metrics, before returning them.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// count is null until a valid code request has been made.
		if (count != null) count.cancel();
	}
}
