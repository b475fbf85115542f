/*
 * Shows who invited the current user, or lets the user name an inviter by mobile number. On
 * creation it posts the app token to the server. A reply longer than 20 characters is parsed into
 * the inviter card (avatar, nickname, tappable phone number); otherwise the mobile-number form is
 * shown. Submitting the form posts the number. A long reply opens a confirmation dialog built from
 * the returned user data, and confirming posts the number again with a "do" flag. An exact "ok"
 * reply re-runs getData, so the card replaces the form. findView must run before getData, because
 * the callbacks toggle views it binds.
 */
package com.valtavel.customer.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.MineBean;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.home.bean.UserBean;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 描述：邀请我的:
 * 两种情况,
 * 1.如果没有邀请人,就显示添加页面,输入手机号码,确定添加
 * 			参数:token
 * 			参数:mobile
 * 			返回:用户数据
 *
 * 2,已有邀请人,显示邀请人信息
 * 需要使用到的字段:
 * 	  id_headimg:头像
 * 	  tv_nicknameupdate 昵称
 * 	  btn:去客户主页
 */
public class InviteMeActivity extends AppCompatActivity {

	/**
	 * Activity context kept in a field so that anonymous callbacks can show toasts, load images
	 * and build dialogs with it.
	 */
	private Context context;
	/**
	 * Application object that supplies the login token sent with every request here.
	 */
	private MyApp application;
	private ImageView backLeft;
	private TextView title;
	private ImageView search;
	private TextView right_text;
	/**
	 * Form container, shown only when no inviter is found; getData keeps it and ll_inviter
	 * mutually exclusive.
	 */
	private LinearLayout ll_inputinvitermemobile;
	private LinearLayout ll_inviter;
	private Button btn_submit;
	private EditText et_mobile;
	private Button btn_touserhome;
	private RelativeLayout rl_regAgent;
	private TextView tv_mobile;
	private TextView tv_nicknameupdate;
	private ImageView id_headimg;
	/**
	 * Set only by processData and sent by the user-home button; it is null until an inviter reply
	 * has been parsed.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_me);
		//修改状态栏
		Window window = getWindow();
		// 设置Flag  在decorView设置setSystemUiVisible
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// 设置状态栏颜色，必须在addFlags(Window.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) 后面
		window.setStatusBarColor(ContextCompat.getColor(this,R.color.bggreypddpadding));
		// 设置系统UI渐变为前景色,通过修改decorView UI属性调整状态栏字体颜色
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// context and application must be set before getData runs, since the request reads the
		// token and the callback uses context.
		context = this;
		application = (MyApp)getApplication();
		findView();
		getData();
	}

	//获取邀请我的用户:
	private void getData() {
		String url ="https://www.service.example/customer/getInvitemeUser.php?action=getInvitemeUser";
		OkGo.<String>post(url)
				.params("token", application.getToken())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtil.e("response.body():"+response.body());
						//如果有邀请用户,显示邀请用户信息
						if (response.body().length()>20) {
							// Fields are filled before the card is made visible, so it never
							// appears empty.
							processData(response.body());
							ll_inviter.setVisibility(View.VISIBLE);
							ll_inputinvitermemobile.setVisibility(View.GONE);
						}else{
							Toast.makeText(context, "您是被谁邀请的,请填谁的手机号", Toast.LENGTH_SHORT).show();
							ll_inviter.setVisibility(View.GONE);
							ll_inputinvitermemobile.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Parses the reply with UserBean, then fills the phone number, nickname and avatar of the
	 * inviter card.
	 */
	private void processData(String data) {
		final UserBean bean = UserBean.objectFromData(data);
		userid = bean.a;
		tv_mobile.setText(bean.mobile);
		// Tapping the number opens the dialer with the number filled in; ACTION_DIAL does not
		// place the call itself.
		tv_mobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+bean.mobile));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		tv_nicknameupdate.setText(bean.nickname);
		// Rounds the avatar corners with a radius of 10 pixels.
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
		// An empty headimg falls back to a default image; otherwise the relative path returned by
		// the server is appended to the customer base address.
		Glide.with(context)
				.load(TextUtils.isEmpty(bean.headimg)?"https://www.service.example/android/user/himg.jpg":"https://www.service.example/customer/"+bean.headimg)
				.apply(options)
				.into(id_headimg);
	}


	private void findView() {
		backLeft = findViewById(R.id.back_left);
		backLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = findViewById(R.id.title);
		title.setText("邀请我的");
		search = findViewById(R.id.search);
		search.setVisibility(View.GONE);
		right_text = findViewById(R.id.right_text);
		right_text.setText("菜单");
		// The menu label stays in the header but is fully transparent, and this screen gives it no
		// click listener.
		right_text.setAlpha(0);
		ll_inputinvitermemobile = findViewById(R.id.ll_inputinvitermemobile);
		ll_inviter = findViewById(R.id.ll_inviter);
		btn_submit = findViewById(R.id.btn_submit);
		et_mobile = findViewById(R.id.et_mobile);
		tv_mobile = findViewById(R.id.tv_mobile);
		tv_nicknameupdate = findViewById(R.id.tv_nicknameupdate);
		id_headimg = findViewById(R.id.id_headimg);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number must be non-empty, exactly 11 characters and pass Utils.isMobile; a
				// 10-digit entry fails the length test before isMobile is called.
				final String mobile = et_mobile.getText().toString().trim();
				if (!TextUtils.isEmpty(mobile) && (mobile.length()==11) && (Utils.isMobile(mobile))) {
					String url = "https://www.service.example/customer/addInvitemeUserAct.php?action=addInvitemeUserAct";
					OkGo.<String>post(url)
							.params("token", application.getToken())
							.params("mobile",mobile)
							.execute(new StringCallback() {
								@Override
								public void onSuccess(Response<String> response) {
									LogUtil.e("response.body():"+response.body());
									// A long reply is taken as user data and goes to the
									// confirmation dialog; a short one means the number is
									// refused.
									if (response.body().length()>20) {
										showcommondialog(response.body());
									}else{
										Toast.makeText(context, "不符合条件,此号不能添加!", Toast.LENGTH_SHORT).show();
									}
								}
							});
				} else {
					Toast.makeText(context, "手机号码不正确", Toast.LENGTH_SHORT).show();
					// Makes the field focusable again so the user can correct the number.
					et_mobile.setFocusable(true);
					et_mobile.setFocusableInTouchMode(true);
				}
			}
		});
		btn_touserhome = findViewById(R.id.btn_touserhome);
		btn_touserhome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the inviter's home page, passing userid as the "userid" extra.
				Intent i = new Intent(context, UserHomeActivity.class);
				i.putExtra("userid",userid);
				context.startActivity(i);
			}
		});
	}

	//请求成功后显示确认添加邀请者的对话框
	private void showcommondialog(String data) {
		// Parses the check reply with MineBean; its mobile and nickname are shown, with a warning
		// that the choice is permanent.
		final MineBean mineBean = MineBean.objectFromData(data);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.indicator_input_error);
		builder.setTitle("确定添加此人为您的邀请者吗?");
		builder.setMessage("手机号:"+mineBean.mobile+"\n昵称:"+mineBean.nickname+"\n确定添加此人为您的邀请者后,将永久生效,不可修改");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The confirming request sends the mobile from the parsed reply, not from the text
				// field, together with do=doact.
				String url = "https://www.service.example/customer/addInvitemeUserActdo.php?action=addInvitemeUserActdo";
			OkGo.<String>post(url)
					.params("token", application.getToken())
					.params("mobile",mineBean.mobile)
					.params("do","doact")
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							LogUtil.e("确定添加此人为您的邀请者返回的:response.body():"+response.body());
							// Only an exact "ok" body counts as success; any other reply gives no
							// feedback. The reload then switches the screen to the inviter card.
							if ("ok".equals(response.body())) {
								Toast.makeText(context, "已成功添加此人为您的邀请者", Toast.LENGTH_SHORT).show();
								getData();
							}
						}
					});
			}
		});
		// Cancel only dismisses the dialog; nothing is sent.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

}
