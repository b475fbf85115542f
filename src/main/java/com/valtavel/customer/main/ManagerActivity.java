/*
 * Offers two account actions: sign out, and account deletion after a confirm dialog. Each action
 * posts to the server. Only in the success callback does it empty the local login table, blank the
 * cached token and userid, show a toast and kill the process. The header back arrow finishes the
 * activity.
 */
package com.valtavel.customer.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.login.db.LoginDBHelper;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 管理者页面
 */

public class ManagerActivity extends AppCompatActivity {

	private RelativeLayout rl_exitapp,rl_unregapp;
	private ImageView backLeft;
	private TextView title;
	private ImageView search;
	private TextView right_text;
	private MyApp application;

	//数据库版本
	private static final int DB_VERSION = 1;
	//数据库名称
	private static final String DB_NAME = "login.db";
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because window features can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manager);
		// 设置状态栏颜色及浅色状态栏图标
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		context = this;
		application = (MyApp) getApplication();
		findview();
		setListener();
	}

	private void setListener() {
		// 监听点击事件
		rl_exitapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userexit();
			}
		});

		rl_unregapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userdelete();
			}
		});
	}

	private void deleteLoginDB() {
		// A new helper is built on each call and the database is closed at the end, so no
		// connection is held between calls.
		LoginDBHelper dbHelper = new LoginDBHelper(context, DB_NAME, null, DB_VERSION);
		//获取数据库链接,这里用getWritableDatabase这个来获取
		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		//删除登录表中的全部行
		String sql="delete from  " + "login" +" where 1";
		// "where 1" matches every row, so the whole login table is emptied.
		writableDatabase.execSQL(sql);
		//操作完成后,关闭当前数据库
		writableDatabase.close();
	}
	private void userexit() {
		// Local data is cleared only in onSuccess; a failed request leaves the cached login and
		// the table as they are, and the app keeps running.
		OkGo.<String>post("https://www.customer-app.example/customer/exitApp.php?action=exitApp")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(final Response<String> response) {
						String body = response.body();
						LogUtil.e(body);
						deleteLoginDB();
						CacheUtils.putString(context, "token", "");
						CacheUtils.putString(context, "userid", "");
						Toast.makeText(context, "退登成功", Toast.LENGTH_LONG).show();
					// Ends the whole app process right after the cleanup, instead of finishing
					// this activity.
					android.os.Process.killProcess(android.os.Process.myPid());

					}
				});

	}
	private void userdelete() {
		new AlertDialog.Builder(context)
				.setTitle("注销账号,危险提示,请谨慎操作")
				.setIcon(R.mipmap.ic_launcher)
				.setMessage("注销账号操作将删除系统中所有有关此账号的信息,并且不可恢复,请谨慎操作,是否需要注销账号？")
				.setPositiveButton("注销", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button sends the request, with the cached token. Its
						// cleanup is the same as in userexit and also runs only on success.
						OkGo.<String>post("https://www.customer-app.example/customer/userdelete.php?action=userdelete")
								.params("token", application.getToken())
								.execute(new StringCallback() {
									@Override
									public void onSuccess(final Response<String> response) {
										String body = response.body();
										LogUtil.e(body);
										deleteLoginDB();
										CacheUtils.putString(context, "token", "");
										CacheUtils.putString(context, "userid", "");
										Toast.makeText(context, "已注销帐号成功", Toast.LENGTH_LONG).show();
										android.os.Process.killProcess(android.os.Process.myPid());

									}
								});
					}
				})
				.setNegativeButton("不注销,返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();

	}

	private void findview() {

		rl_exitapp=findViewById(R.id.rl_exitapp);
		rl_unregapp=findViewById(R.id.rl_unregapp);

		backLeft = findViewById(R.id.back_left);
		backLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is attached only to backLeft, so this id check always holds.
				if (v.getId() == R.id.back_left) {
					finish();
				}
			}
		});
		title = findViewById(R.id.title);
		title.setText("账号");
		search = findViewById(R.id.search);
		search.setVisibility(View.GONE);
		right_text = findViewById(R.id.right_text);
		right_text.setText("菜单");
		// Alpha 0 hides the menu text but keeps its space in the layout, unlike GONE, which is
		// used for search.
		right_text.setAlpha(0);
	}
}
