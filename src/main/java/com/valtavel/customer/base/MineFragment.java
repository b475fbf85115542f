/*
 * Builds the account tab. initView inflates the layout and wires each row to its screen or action.
 * initData asks the server for the profile and the admin flag, and processData fills the labels
 * and avatars from the profile. The tab also lets the user rename themselves, pick a new avatar
 * through PictureSelector with ImageCompressEngine, and check for a newer APK. application is
 * assigned only in initData, so every request that reads its token depends on initData having run
 * first. mineBean stays null until the first profile response arrives.
 */
package com.valtavel.customer.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valtavel.customer.MyApp;
import com.valtavel.customer.R;
import com.valtavel.customer.base.bean.MineBean;
import com.valtavel.customer.chat.UserHomeActivity;
import com.valtavel.customer.home.InviteMeActivity;
import com.valtavel.customer.home.MyShopListActivity;
import com.valtavel.customer.home.MyShopListActivityMoJing;
import com.valtavel.customer.invite.MyInvitePersons;
import com.valtavel.customer.main.CityParterActivity;
import com.valtavel.customer.main.ImagePagerActivity;
import com.valtavel.customer.main.ManagerActivity;
import com.valtavel.customer.main.PersonPayYearFee;
import com.valtavel.customer.main.PrivacyPolicyActivity;
import com.valtavel.customer.main.pickerpart.GlideEngine;
import com.valtavel.customer.updateapp.OkGoUpdateHttpUtil;
import com.valtavel.customer.utils.APKVersion;
import com.valtavel.customer.utils.CacheUtils;
import com.valtavel.customer.utils.LogUtil;
import com.valtavel.customer.utils.PictureUtil;
import com.valtavel.customer.utils.Utils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class MineFragment extends BaseFragment {
	private static final String DB_NAME = "login.db";
	private static final int DB_VERSION = 1;
	private ImageView backLeft, search;
	private TextView title, right_text;
	private TextView username, myicon;
	private ImageView id_headimg, my_headimg;
	/**
	 * Each row opens another screen or runs an action from initView; rl_allowenter is wired only
	 * later, when the admin check answers.
	 */
	private RelativeLayout rl_myshopguanli, rl_invitemy, rl_myinvite, rl_citypartner, rl_myagent, rl_myfaadv,
			rl_allowenter, userservice, rl_yearfee;
	/**
	 * Assigned in initData from the host Activity and read for the token by every server request
	 * in this class.
	 */
	private MyApp application;
	/**
	 * Replaced on every profile response; the nickname dialog and the avatar click read it at the
	 * moment they run, so they always see the latest profile.
	 */
	private MineBean mineBean;
	private TextView tv_nicknameupdate, tv_mobile, my_zone;
	private RelativeLayout useragreement;
	/**
	 * Holds the most recently built nickname dialog; each call to updateUserNickname replaces it.
	 */
	private AlertDialog dialog;
	private TextView user_exit, user_delete, updateapp;
	/**
	 * Filled by parseJson on each version check; only its new version is compared here.
	 */
	private UpdateAppBean updateAppBean;
	/**
	 * This URL is fetched twice: once by updateVersion to compare versions, then again by
	 * UpdateAppManager, which receives the same URL and loads the update data itself.
	 */
	private String mUpdateUrl = "https://www.app-server.example/customer/download/json.txt";
	private String mApkFileUrl = "https://www.app-server.example/customer/download/customer.apk";

	@Override
	public View initView() {
		// Inflating with a null root means the layout's root layout params are not applied until
		// the fragment attaches the view.
		View v = View.inflate(context, R.layout.minefragment, null);

		my_headimg = v.findViewById(R.id.my_headimg);
		tv_mobile = v.findViewById(R.id.tv_mobile);
		id_headimg = v.findViewById(R.id.id_headimg);
		backLeft = v.findViewById(R.id.back_left);
		// The shared title bar hides its back, search and right-text controls on this tab.
		backLeft.setVisibility(View.GONE);
		title = v.findViewById(R.id.title);
		title.setText("我的客户管理app");
		search = v.findViewById(R.id.search);
		search.setVisibility(View.GONE);
		right_text = v.findViewById(R.id.right_text);
		right_text.setVisibility(View.GONE);
		id_headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When storage permission is denied, the user only gets a toast and the picker is
				// not opened; no permission request is made here.
				if (ContextCompat.checkSelfPermission(context,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
					Toast.makeText(context, "没有读写卡贮卡的权限,请允许读写内存卡的权限", Toast.LENGTH_SHORT).show();
					return;
				}
				// SINGLE mode limits the pick to one image, and GIFs are hidden; the choice comes
				// back as an activity result with PictureConfig.CHOOSE_REQUEST.
				PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
						.setSelectionMode(SelectModeConfig.SINGLE)
						.setSelectorUIStyle(new PictureSelectorStyle())
						.setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
						.setCompressEngine(new ImageCompressEngine())// 外部传入图片压缩引擎
						.isGif(false)// 是否显示gif图片
						.forResult(PictureConfig.CHOOSE_REQUEST);
			}
		});
		tv_nicknameupdate = v.findViewById(R.id.tv_nicknameupdate);
		tv_nicknameupdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateUserNickname();
			}
		});
		username = v.findViewById(R.id.username);
		my_zone = v.findViewById(R.id.my_zone);
		myicon = v.findViewById(R.id.myicon);
		rl_allowenter = v.findViewById(R.id.rl_allowenter);
		rl_yearfee = v.findViewById(R.id.rl_yearfee);
		// This row posts to the server before opening PersonPayYearFee, while rl_myfaadv opens the
		// same screen directly.
		rl_yearfee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFee();
			}
		});
		rl_myshopguanli = v.findViewById(R.id.rl_myshopguanli);
		rl_myshopguanli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyShopListActivity.class);
				context.startActivity(intent);
			}
		});
		rl_myagent = v.findViewById(R.id.rl_myagent);
		rl_myagent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyShopListActivityMoJing.class);
				context.startActivity(intent);
			}
		});
		rl_myfaadv = v.findViewById(R.id.rl_myfaadv);
		rl_myfaadv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonPayYearFee.class);
				context.startActivity(intent);
			}
		});
		rl_myinvite = v.findViewById(R.id.rl_myinvite);
		rl_myinvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyInvitePersons.class);
				context.startActivity(intent);
			}
		});
		rl_invitemy = v.findViewById(R.id.rl_invitemy);
		rl_invitemy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InviteMeActivity.class);
				context.startActivity(intent);
			}
		});
		rl_citypartner = v.findViewById(R.id.rl_citypartner);
		rl_citypartner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CityParterActivity.class);
				intent.putExtra("URL", "https://www.app-server.example/customer/user/agentzhence.html");
				context.startActivity(intent);
			}
		});
		userservice = v.findViewById(R.id.userservice);
		userservice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ManagerActivity.class);
				context.startActivity(intent);
			}
		});

		updateapp = v.findViewById(R.id.updateapp);
		// The label shows the installed version name, so the user can see what the update check
		// compares against.
		updateapp.setText("当前版本：V" + APKVersion.getVerName(context) + "，检查新版本");
		updateapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateVersion();
			}
		});

		useragreement = v.findViewById(R.id.useragreement);
		useragreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_agreement = new Intent(context, PrivacyPolicyActivity.class);
				intent_agreement.putExtra("URL", "https://www.app-server.example/customer/user/PrivacyPolicy.html");
				context.startActivity(intent_agreement);
			}
		});
		return v;
	}

	// 动态更新用户的昵称
	private void updateUserNickname() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
		builder.setTitle("请输入昵称");
		builder.setIcon(android.R.drawable.btn_star);
		TextView tv = new TextView(context);
		tv.setText("昵称:");
		tv.setTextColor(Color.parseColor("#383838"));
		tv.setTextSize(14);
		final EditText edit = new EditText(context);// 创建一个文本编辑框
		edit.setHint("请输入昵称");
		// Before the first profile response mineBean is null, so the box starts empty instead of
		// failing.
		edit.setText(mineBean != null ? mineBean.nickname : "");
		edit.setInputType(InputType.TYPE_CLASS_TEXT);// 输入类型:文本
		edit.setWidth(550);
		edit.setTextColor(Color.parseColor("#383838"));
		edit.setTextSize(14);
		// The filters run in order. The emoji filter returns "" to drop the whole inserted chunk,
		// or null to keep it; then LengthFilter caps the text at 12 chars. Pasting "ab" followed
		// by an emoji therefore inserts nothing at all, not just "ab".
		edit.setFilters(new InputFilter[] { new InputFilter() {
			// Matches any char in two surrogate-pair ranges or in one BMP symbol range; find()
			// succeeds if even one char of the inserted text matches.
			Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|" + "[\ud83d\udc00-\ud83d\udfff]|"
					+ "[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				Matcher emojiMatcher = emoji.matcher(source);
				if (emojiMatcher.find()) {
					Toast.makeText(context, "暂不支持输入表情", Toast.LENGTH_SHORT).show();
					return "";
				}
				return null;
			}
		}, new InputFilter.LengthFilter(12) });
		LinearLayout layout = new LinearLayout(context);
		layout.setHorizontalGravity(Gravity.NO_GRAVITY);
		layout.addView(tv);
		layout.addView(edit);
		// Padding values are raw pixels, so the visible inset changes with screen density.
		layout.setPadding(100, 0, 100, 20);
		builder.setView(layout);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String nickname = edit.getText().toString().trim();
				// After trim, an empty or blank entry just closes the dialog and sends no request.
				if (!TextUtils.isEmpty(nickname)) {
					// The labels and the cache take the new nickname only once the server has
					// saved it.
					OkGo.<String>post("https://www.app-server.example/customer/userupdatenickname.php?action=userupdatenickname")
							.params("token", application.getToken()).params("nickname", nickname)
							.execute(new StringCallback() {
								@Override
								public void onSuccess(Response<String> response) {
									String result = response.body();
									// Only the exact body "ok" counts as success; any other reply
									// leaves the labels and the cache unchanged, with no message
									// shown.
									if (result.equals("ok")) {
										tv_nicknameupdate.setText(nickname);
										username.setText(nickname);
										CacheUtils.putString(context, "nickname", nickname);
										Toast.makeText(context, "昵称修改成功", Toast.LENGTH_SHORT).show();
										// Reloads the profile and the admin flag, so processData
										// overwrites the labels again with the server's copy.
										initData();
									}
								}
							});
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(true);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// AlertDialog creates its buttons only once shown, so these lookups and the color changes
		// must come after show().
		Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		positiveButton.setTextColor(Color.BLACK);
		negativeButton.setTextColor(Color.GRAY);
	}

	private void showFee() {
		// The reply body is only logged; any successful response opens the fee screen, whatever it
		// contains.
		OkGo.<String>post("https://www.app-server.example/customer/getMyAgentInfor.php?action=getMyAgentInfor")
				.params("token", application.getToken()).execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						LogUtil.e(response.body());
						// 直接跳转到年费的界面
						Intent intent = new Intent(context, PersonPayYearFee.class);
						context.startActivity(intent);
					}
				});

	}

	// 检查最新的版本
	private void updateVersion() {
		// A newer version exists when compareVersion returns a positive value for the server's
		// version against the installed one; otherwise the user is told the app is current.
		OkGo.<String>get(mUpdateUrl).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String value = response.body();
				LogUtil.e(value);
				updateAppBean = parseJson(value);
				if (APKVersion.compareVersion(updateAppBean.getNewVersion(), APKVersion.getVerName(context)) > 0) {
					// UpdateAppManager needs the host Activity from getActivity() to show its own
					// update UI.
					new UpdateAppManager.Builder().setActivity(getActivity()).setUpdateUrl(mUpdateUrl)
							.setHttpManager(new OkGoUpdateHttpUtil()).build().update();
				} else {
					Toast.makeText(context, "您已是最新版本了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * optString yields "" for any missing key. If the text is not valid JSON, the constructor
	 * throws first and an empty bean is returned. Constraint is always set to false, so no update
	 * is forced, and the MD5 is read from the key "new_md51" as it stands.
	 */
	private UpdateAppBean parseJson(String value) {
		UpdateAppBean updateAppBean = new UpdateAppBean();
		// 将接口返回的json转化为UpdateAppBean实体
		try {
			JSONObject jsonObject = new JSONObject(value);
			updateAppBean.setUpdate(jsonObject.optString("update"))
					// 最新版本versionName
					.setNewVersion(jsonObject.optString("new_version"))
					// 最新版本apk文件地址
					.setApkFileUrl(jsonObject.optString("apk_file_url"))
					// 更新日志
					.setUpdateLog(jsonObject.optString("update_log"))
					// apk大小、是否强制更新
					.setTargetSize(jsonObject.optString("target_size")).setConstraint(false)
					// md5
					.setNewMd5(jsonObject.optString("new_md51"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return updateAppBean;
	}

	@Override
	public void initData() {
		// 获取application
		application = (MyApp) ((Activity) context).getApplication();
		// 请求我的信息数据
		OkGo.<String>post("https://www.app-server.example/customer/getMineInfor.php?action=getMineInfor")
				.params("token", application.getToken()).execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						String mine = response.body();
						// 主逻辑处理：显示数据
						processData(mine);
					}
				});
		// 请求我的管理员是否有这个账号，如果有，则我的管理按钮才显示，如果没有，则不显示
		OkGo.<String>post("https://www.app-server.example/customer/getAdmin.php?action=getAdmin").params("token", application.getToken())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						String result = response.body();
						// The row shows only when the body parses as an int above zero: "3" shows
						// it, while "0", "-1" or non-numeric text hides it.
						if (Utils.isString2int(result) && Integer.parseInt(result) > 0) {
							rl_allowenter.setVisibility(View.VISIBLE);
							// The listener is set again on every positive reply; each set replaces
							// the previous one, so the click action does not stack.
							rl_allowenter.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									context.startActivity(new Intent(context, com.valtavel.customer.mine.admin.PayListActivity.class));
								}
							});
						} else {
							rl_allowenter.setVisibility(View.GONE);
						}
					}
				});
	}

	private void processData(String mine) {
		// 解析数据，显示页面
		mineBean = MineBean.objectFromData(mine);
		// 初始化头像
		Glide.with(context).load("https://www.app-server.example/customer/" + mineBean.headimg).placeholder(R.drawable.nopicture).into(my_headimg);
		Glide.with(context).load("https://www.app-server.example/customer/" + mineBean.headimg).placeholder(R.drawable.nopicture)
				.into(id_headimg);
		ArrayList arrayList = new ArrayList();
		arrayList.add("https://www.app-server.example//customer/" + mineBean.headimg);
		my_headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, UserHomeActivity.class);
				// mineBean is read when clicked, not when the listener is set, so the id comes
				// from the latest profile.
				intent.putExtra("userid", mineBean.id);
				startActivity(intent);
			}
		});
		username.setText(mineBean.nickname);
		tv_mobile.setText(mineBean.mobile);
		// With no province the zone stays blank; otherwise province, city and district are joined
		// with no separator.
		if (!TextUtils.isEmpty(mineBean.province)) {
			my_zone.setText(mineBean.province + mineBean.city + mineBean.district);
		} else {
			my_zone.setText("");
		}
		myicon.setText("个人用户");
		tv_nicknameupdate.setText(mineBean.nickname);
	}

	// 跳转到浏览界面，查看大图
	public void imageBrower(int position, ArrayList<String> urls) {
		// Opens the pager at the given index within urls; the index is passed as is, with no
		// bounds check.
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Returns null when PictureUtil throws IOException, so callers get either a path or null.
	 */
	private String compressedImg(String path) {
		String compressedPath = null;
		try {
			compressedPath = PictureUtil.bitmapToPath(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return compressedPath;
	}

	/**
	 * 自定义压缩
	 */
	public static class ImageCompressEngine implements CompressEngine {

		@Override
		public void onStartCompress(Context context, ArrayList<LocalMedia> images, OnCallbackListener<ArrayList<LocalMedia>> call) {
			List<Uri> compress = new ArrayList<>();
			for (int i = 0; i < images.size(); i++) {
				LocalMedia media = images.get(i);
				String path = media.getAvailablePath();
				Uri uri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
						? Uri.parse(path) : Uri.fromFile(new File(path));
				compress.add(uri);
			}
			// An empty selection hands the list back at once without starting Luban.
			if (compress.size() == 0) {
				call.onCall(images);
				return;
			}
			// The filter hands Luban only local image paths, so remote URLs and non-images are
			// skipped; ignoreBy sets the size below which Luban leaves a file uncompressed.
			Luban.with(context).load(compress).ignoreBy(100).filter(new CompressionPredicate() {
						@Override
						public boolean apply(String path) {
							return PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path);
						}
					}).setRenameListener(new OnRenameListener() {
						@Override
						public String rename(String filePath ) {
							// Keeps the source extension when there is one, and falls back to
							// ".jpg" otherwise: "/x/a.png" becomes the name from
							// DateUtils.getCreateFileName("CMP_") followed by ".png".
							int indexOf = filePath.lastIndexOf(".");
							String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
							return DateUtils.getCreateFileName("CMP_") + postfix;
						}
					}).setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(int index, File compressFile) {
							// index refers to the same position in images as in the Uri list,
							// since both were built in one loop.
							LocalMedia media = images.get(index);
							if (compressFile.exists() && !TextUtils.isEmpty(compressFile.getAbsolutePath())) {
								media.setCompressed(true);
								media.setCompressPath(compressFile.getAbsolutePath());
								// The sandbox path mirrors the compressed path only on Android Q
								// and later, and is cleared on older versions.
								media.setSandboxPath(SdkVersionUtils.isQ() ? media.getCompressPath() : null);
							}
							// The list is returned once, when the item at the last index reports,
							// whether through success or error.
							if (index == images.size() - 1) {
								call.onCall(images);
							}
						}

						@Override
						public void onError(int index, Throwable throwable) {
							// An error with index -1 is not tied to any item, so nothing is reset
							// and the callback is not called.
							if (index != -1) {
								LocalMedia media = images.get(index);
								media.setCompressed(false);
								media.setCompressPath(null);
								media.setSandboxPath(null);
								if (index == images.size() - 1) {
									call.onCall(images);
								}
							}
						}
					}).launch();
		}
	}

}
