/*
 * Hosts four tab pages in a ViewPager and keeps the bottom RadioGroup and the pager in step:
 * checking a tab moves the pager, and swiping a page checks the matching tab through
 * setBottomRadioButton. onCreate must bind the views before it sets listeners and adds fragments,
 * because both of those use rg_bottom_tab and vp_main_content. It also checks for an app update at
 * start and shows a message-count badge that plays a notification sound. Photo picker results are
 * compressed and uploaded as the user's head image. The font scale is pinned to its default value.
 */
package com.valtavel.customer.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.BaseFragment;
import com.valtavel.customer.base.FindFragment;
import com.valtavel.customer.base.HomeFragment;
import com.valtavel.customer.base.MessageFragment;
import com.valtavel.customer.base.MineFragment;
import com.valtavel.customer.updateapp.OkGoUpdateHttpUtil;
import com.valtavel.customer.utils.APKVersion;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.PictureUtil;
import com.valtavel.customer.view.BadgeView;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主活动
 */
public class MainActivity extends AppCompatActivity {

	private TextView tv_quxianlocation;
	private TextView tv_search;
	private RadioGroup rg_bottom_tab;
	private ViewPager vp_main_content;
	/**
	 * Pages in tab order; indexes 0 to 3 must match the positions used by setBottomRadioButton and
	 * by the checked-change listener.
	 */
	private ArrayList<BaseFragment> fragments;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always counts as more than 2000 ms ago.
	 */
	private long mExitTime;
	private Context context;

	/**
	 * Last badge text that played the sound, so the same count arriving again stays silent.
	 */
	private String old;
	private Button btn_msg;
	private TextView right_text;
	private String headimg;
	/**
	 * Kept outside the list so the upload callback can reach this page's views and refresh the
	 * head image.
	 */
	private MineFragment mineFragment;
	private MyApp application;

	public MainActivity() {
		// Built in the constructor so the list already exists when onCreate calls addFragment.
		fragments = new ArrayList<>();
	}

	public MineFragment getMineFragment() {
		return mineFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 设置状态栏颜色及浅色状态栏图标
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.bggreypddpadding));
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		context = this;
		application = (MyApp) getApplication();

		// Order matters: setClickListener and addFragment use the fields that initView fills in.
		initView();
		setClickListener();
		addFragment();

		// 设置默认选中首页
		rg_bottom_tab.check(R.id.rb_home);
		// The rb_home check just above goes through the listener set earlier, so the pager is
		// already on page 0 when the update check starts.
		checkupdate();
	}

	private void setClickListener() {
		//底部标签的监听
		rg_bottom_tab.setOnCheckedChangeListener(new MyOnCheckedChangeListenerFragment());
	}

	private void addFragment() {
		mineFragment = new MineFragment();
		fragments.add(new HomeFragment());
		fragments.add(new FindFragment());
		fragments.add(new MessageFragment());
		fragments.add(mineFragment);

		vp_main_content.setAdapter(new MyAdapter(getSupportFragmentManager(), fragments));
		vp_main_content.addOnPageChangeListener(new MyOnPageChangeListener());
		// A limit equal to the page count keeps all four fragments and their views alive, so
		// switching tabs does not rebuild them, and mineFragment's views stay there for the upload
		// callback.
		vp_main_content.setOffscreenPageLimit(fragments.size());
	}

	/**
	 * 根据选中的页面，设置对应的按钮选中
	 *
	 * @param position
	 */
	public void setBottomRadioButton(int position) {
		// Positions outside 0 to 3 match no case and leave the checked tab unchanged. Checking the
		// tab that is already checked does not fire the listener again, so the tab and pager do
		// not bounce back and forth.
		switch (position) {
			case 0:
				rg_bottom_tab.check(R.id.rb_home);
				break;
			case 1:
				rg_bottom_tab.check(R.id.rb_find);
				break;
			case 2:
				rg_bottom_tab.check(R.id.rb_message);
				break;
			case 3:
				rg_bottom_tab.check(R.id.rb_my);
				break;
		}
	}

	private void initView() {

		rg_bottom_tab = findViewById(R.id.rg_bottom_tab);
		vp_main_content = findViewById(R.id.vp_main_content);
		btn_msg = findViewById(R.id.btn_msg);
	}

	class MyOnCheckedChangeListenerFragment implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// An unknown id keeps position 0, so the pager falls back to the first page.
			int position = 0;
			switch (checkedId) {
				case R.id.rb_home:
					position = 0;
					break;
				case R.id.rb_find:
					position = 1;
					break;
				case R.id.rb_message:
					position = 2;
					break;
				case R.id.rb_my:
					position = 3;
					break;
			}

			// Passing false switches pages without the slide animation.
			vp_main_content.setCurrentItem(position, false);

		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			//设置当前页面被选中
			setBottomRadioButton(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	private class MyAdapter extends FragmentPagerAdapter {

		/**
		 * This is the same list instance as the activity's field, not a copy, so getCount follows
		 * its size.
		 */
		private final ArrayList<BaseFragment> fragments;

		//这个不适合条目特别多的情况，因为这个每加载一个fragment，就显示一个fragment，而以前创建的fragment也会一直存在内存中
		public MyAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for a position only when it holds no fragment for it, and
			// gets the instance that addFragment already built.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default back handling never finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/**
			 * 判断是否为返回键。两秒内连按两次则退出程序
			 */
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				// More than 2000 ms since the recorded press counts as a first press. For example,
				// presses at 10000 and 11500 ms exit on the second press, while presses at 10000
				// and 12500 ms show the toast again and restart the window.
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	BadgeView badge;

	/**
	 * The badge is created on btn_msg at the first call and reused after that. Null or "0" hides
	 * it; any other text shows it. The sound plays only when the text differs from old. For
	 * example, "3", then "0", then "3" rings once, because "0" hides the badge without updating
	 * old.
	 */
	public void setMark(String many) {
		if (badge == null) {
			badge = new BadgeView(context, btn_msg);
		}
		badge.setText(many);              //显示的文本
		badge.setBadgePosition(2);
		badge.setTextColor(Color.WHITE);  //设置颜色
		badge.setBadgeBackgroundColor(Color.RED); //设置背景色
		badge.setTextSize(12);        //设置字体大小
		if ((many == null) || ("0".equals(many))) {
			badge.hide();
		} else {
			badge.show();
			if (!many.equals(old)) {
				old = many;
				//系统默认声音  缺点：可选择的不多  优点：使用方便简单
				Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
				ringtone.play();
			}
		}


	}

	/**
	 * 结果回调
	 *
	 * @param requestCode 请求码
	 * @param resultCode  结果码
	 * @param data        返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result codes other than OK and canceled are ignored.
		if (resultCode == RESULT_OK) {
			// 结果回调
			if (requestCode == PictureConfig.REQUEST_CAMERA) {
				// 拍照返回
				analyticalSelectResults(PictureSelector.obtainSelectorList(data));

			} else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
				// 相册返回
				analyticalSelectResults(PictureSelector.obtainSelectorList(data));
			}

		} else if (resultCode == RESULT_CANCELED) {
			// 取消操作，做取消处理
			LogUtil.i("onActivityResult PictureSelector Cancel");
		}
	}


	/**
	 * 解析返回结果
	 *
	 * @param result //图片集合
	 */
	private void analyticalSelectResults(ArrayList<LocalMedia> result) {
		// Only the first selected item is used. The picker's compressed path is taken if there is
		// one. Otherwise a content uri is resolved to a file first, and the path is then
		// compressed with compressedImg, which gives null on failure.
		String newpath = null;
		if (result.get(0).isCompressed())    //判断是否已压缩
		{
			newpath = result.get(0).getCompressPath();
		} else {
			if (result.get(0).getPath().startsWith("content://")) {
				// content uri 转为文件路径
				File file = UriUtils.uri2File(Uri.parse(result.get(0).getPath()));
				newpath = file == null ? null : compressedImg(file.getPath());
			} else {
				String newPath = result.get(0).getPath(); // 原图的路径 地址

				newpath = compressedImg(newPath);

			}
		}
		// An image that could not be read or compressed is not uploaded.
		if (newpath == null) return;
		// Multipart, so the image file can go as a part alongside the token.
		PostRequest post = OkGo.post("https://www.customer-app.example/customer/updateuserheadimg.php?action=updateuserheadimg").isMultipart(true);
		post.params("token", application.getToken());
		// 压缩后图片的路径

		post.params("headimg", new File(newpath));
		post.execute(new StringCallback() {
			@Override
			public void onSuccess(final Response<String> response) {
				String body = response.body();
				LogUtil.e(body);
				// A body of 10 characters or fewer leaves the cache and the views unchanged. A
				// longer body is stored as headimg and loaded, relative to the server base, into
				// both image views of the mine page.
				if (body.length() > 10) {
					headimg = body;
					CacheUtils.putString(context, "headimg", body);
					ImageView id_headimg = mineFragment.getView().findViewById(R.id.id_headimg);
					ImageView my_headimg = mineFragment.getView().findViewById(R.id.my_headimg);
					Glide.with(context)
							.load("https://www.customer-app.example/customer/"+headimg)
							.placeholder(R.drawable.logo)
							.apply(new RequestOptions()
									.centerCrop()
									.error(R.drawable.logo)
									.priority(Priority.HIGH))
							.into(id_headimg);

					Glide.with(context)
							.load("https://www.customer-app.example/customer/"+headimg)
							.placeholder(R.drawable.logo)
							.apply(new RequestOptions()
									.centerCrop()
									.error(R.drawable.logo)
									.priority(Priority.HIGH))
							.into(my_headimg);
					// 显示图片
				}
			}
		});

	}

	/*
	进行图片压缩,传入图片的路径,返回压缩后的路径,失败返回null
	 */
	private String compressedImg(String newPath) {

		// Returns null when PictureUtil throws IOException; analyticalSelectResults treats that
		// null as "do not upload".
		String newpath = null;

		try {
			newpath = PictureUtil.bitmapToPath(newPath);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return newpath;
	}

	/**
	 * 检查更新
	 */
	private void checkupdate() {
		// Downloads the update description, parses it and compares its new_version with the
		// installed version name. Only when the remote version is greater does it start
		// UpdateAppManager, which is given the same address and OkGoUpdateHttpUtil for its own
		// request and the update flow.
		OkGo.get("https://www.customer-app.example/customer/download/json.txt")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						String body = response.body();

						UpdateAppBean NowUpdateAppBean = parseJson(body);
						String oldver = APKVersion.getVerName(context);
						// A result above 0 is the only case that starts the update.
						int result = APKVersion.compareVersion(NowUpdateAppBean.getNewVersion(), oldver);
						if (result > 0) {
							//使用 OkGoUpdateHttpUtil 作为网络连接工具类
							new UpdateAppManager
									.Builder()
									//必须设置，当前Activity
									.setActivity(MainActivity.this)
									//设置更新地址
									.setUpdateUrl("https://www.customer-app.example/customer/download/json.txt")
									.setHttpManager(new OkGoUpdateHttpUtil())
									.build()
									.update();
						}
					}
				});
	}

	//json解析如果服务器不是返回json数据的话，这个地方的写法不太一样这里很重要
	private UpdateAppBean parseJson(String json) {
		// optString turns absent keys into empty strings instead of throwing. If the JSON is
		// malformed, the exception is only printed and the bean is returned with nothing set.
		UpdateAppBean updateAppBean = new UpdateAppBean();

		try {

			JSONObject obj = new JSONObject(json);

			updateAppBean
					//（必须）是否更新Yes,No
					.setUpdate(obj.optString("update"))
					//（必须）新版本号，
					.setNewVersion(obj.optString("new_version"))
					//（必须）下载地址
					.setApkFileUrl(obj.optString("apk_file_url"))
					//（必须）更新内容
					.setUpdateLog(obj.optString("update_log"))
					//大小，不设置不显示大小，可以不设置
					.setTargetSize(obj.optString("target_size"))
					//是否强制更新，可以不设置
					.setConstraint(false)
					//设置md5，可以不设置
					.setNewMd5(obj.optString("new_md51"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return updateAppBean;
	}

	@Override
	public Resources getResources() {    // 禁止app字体大小跟随系统字体大小调节
		// Runs on every resource lookup and resets the whole configuration to defaults, so the
		// font scale stays at its default whatever the system setting is.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}
}
