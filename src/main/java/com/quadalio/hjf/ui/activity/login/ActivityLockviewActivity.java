/*
 * Runs a nine-dot gesture lock screen in two modes: setting a new gesture password (actionType 1
 * or 3) and logging in with one (actionType 2). onCreate secures the window, registers the
 * activity in ActivityStack, then initViews reads the intent extras, binds the views and installs
 * one of two Lock9View callbacks. The set flow keeps the first drawing in firstPassword, requires
 * a matching second drawing, then posts it to an endpoint chosen by getLoginType(). The login flow
 * posts the drawn digits as the password, counts wrong attempts in errorCount and sends successful
 * logins to checkAuthStatus or MainActivity. checkNewestVersion runs in parallel and may clear
 * needAuth or show an update dialog.
 */
package com.quadalio.hjf.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.FindNewestVersion;
import com.quadalio.hjf.common.bean.LoginUserInfo;
import com.quadalio.hjf.common.bean.MerchanAuth;
import com.quadalio.hjf.common.bean.UserBaseInfo;
import com.quadalio.hjf.module.update.model.UpdateInfo;
import com.quadalio.hjf.util.AppInfoUtil;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct;
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthResultAct;
import com.quadalio.hjf.ui.activity.common.MainActivity;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.quadalio.hjf.ui.view.Lock9View;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.Map;

public class ActivityLockviewActivity  extends BaseActivity {

	private TopView topView;
	private TextView hintText,hintDescText,toastDescText;
	private Lock9View lockView;
	private Button clickButton;
	private RelativeLayout loginTypeLayout;
	private TextView passwordText;

	/**
	 * 1、3：设置手势密码，2：登录输入手势密码
	 */
	private int actionType = 0;

	/**
	 * An empty firstPassword means the set flow is waiting for its first drawing; gesturePassword
	 * always holds the digits of the most recent drawing and is what the set endpoints receive.
	 */
	private String firstPassword = "";
	private String gesturePassword = "";
	private String account;
	/**
	 * Starts true and is cleared only by checkNewestVersion. Because that request is asynchronous,
	 * a login that finishes before the version response still sees true. Only loginWithPassword
	 * reads it; loginAgency does not.
	 */
	Boolean needAuth=true;
	/**
	 * One debounced listener serves the top bar back button, the reset button and the
	 * switch-to-password text. The switch text opens LoginAct and finishes this screen.
	 */
	private final DebouncedClickListener clickListener = new DebouncedClickListener() {
		@Override
		public void onSafeClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_click) {
				resetGesture();
			} else if (id == R.id.text_password) {
				openActivity(LoginAct.class);
				finish();
			} else if (id == R.id.back) {
				onBackPressed();
			}
		}
	};
	/**
	 * Sends the app version code with deviceType "1" and marketSource "public". The response
	 * drives both needAuth and the update prompt.
	 */
	private void checkNewestVersion() {
		Map<String, String> map = new HashMap<>();
		map.put("versionCode", AppInfoUtil.getVersionCode(App.getInstance()));
		map.put("deviceType","1");
		map.put("marketSource","public");
		addDisposable(NetWorks.FindNewestVersion(map, new CommDataObserver<FindNewestVersion>(this) {
			@Override
			public void onSuccess(FindNewestVersion versionBean) {
				super.onSuccess(versionBean);
				if (null != versionBean.getCurrentAppVersionRecord()) {
					for (FindNewestVersion.CurrentV.AppVersion appVersion : versionBean.getCurrentAppVersionRecord().getVersionParamsDTOList()) {
						if (appVersion.getPubChn().equals("huawei")) {
							if (appVersion.getIsCheckPass().equals("0")) {
								needAuth=false;
							}
							// This return ends onSuccess for any "huawei" entry in the current
							// record, whether or not it passed the check. In that case the
							// latest-record update check below never runs.
							return;
						}
					}
				}
				if (null != versionBean.getLatestAppVersionRecord()) {
					for (FindNewestVersion.CurrentV.AppVersion appVersion : versionBean.getLatestAppVersionRecord().getVersionParamsDTOList()) {
						// Each "public" entry that passed the check ("1") shows its own dialog. It
						// is forced when isForcedUpgrade is "1", and the last argument is true
						// when not on Wi-Fi.
						if (appVersion.getPubChn().equals("public") && appVersion.getIsCheckPass().equals("1")) {
							// The URL tested belongs to the record, not the entry. An empty URL
							// therefore skips every entry.
							if(StringUtils.isEmpty(versionBean.getLatestAppVersionRecord().getDownloadUrl())) continue;
							UpdateInfo info = new UpdateInfo(versionBean.getLatestAppVersionRecord().getDownloadUrl());
							// The APK is saved under the app's external files dir, e.g. version
							// code 120 gives ".../apk/120.apk".
							info.setSavePath(getExternalFilesDir("").getAbsolutePath() + "/apk/" + versionBean.getLatestAppVersionRecord().getVersionCode() + ".apk");

							info.setVersion_desc(versionBean.getLatestAppVersionRecord().getVersionDesc());
							info.setVersion(versionBean.getLatestAppVersionRecord().getVersionCode());

							DialogUtils.showNotifyDialog(ActivityLockviewActivity.this, info, versionBean.getLatestAppVersionRecord().getIsForcedUpgrade().equals("1"), !AppInfoUtil.isWifiConnected(ActivityLockviewActivity.this));
						}
					}
				}
			}
		}));
	}
	/**
	 * Starts at 1 and each wrong-gesture error adds one, so remaining tries are 6 - errorCount,
	 * floored at 0. Example: the first wrong drawing makes it 2 and shows "4次". After five wrong
	 * drawings it reaches 6, and LoginGestureCallback stops sending requests.
	 */
	private int errorCount = 1;
	private void goMain() {
		openActivity(MainActivity.class);
		finish();
	}
	@SuppressLint("ResourceAsColor")
	private void initViews(){
		// A missing actionType extra defaults to set mode 1. The account comes from the "name"
		// extra, falling back to the last logged-in user.
		actionType = getIntent().getIntExtra("actionType", 1);
		account = getIntent().getStringExtra("name");
		if(StringUtils.isEmpty(account)) {
			account = getLastLoginUser().getUserAccount();
		}

		topView =  findViewById(R.id.top_view);
		topView.setOnclick(clickListener);
		hintText = findViewById(R.id.hint_tv);
		hintDescText = findViewById( R.id.hint_desc_tv);
		toastDescText = findViewById(R.id.toast_desc_tv);
		lockView =  findViewById(R.id.lock_9_view);
		clickButton =  findViewById(R.id.btn_click);
		loginTypeLayout = findViewById(R.id.rl_login_type);
		passwordText = findViewById(R.id.text_password);
		passwordText.setOnClickListener(clickListener);
		clickButton.setOnClickListener(clickListener);

		// Modes 1 and 3 share the set callback. Mode 2 installs the login callback in the switch
		// below. Any other value leaves the view without a callback.
		if (actionType == 1 || actionType == 3) {//设置手势密码
			lockView.setGestureCallback(new SetGestureCallback());
		}

		switch (actionType) {
			case 2:
				topView.setVisibility(View.GONE);
				loginTypeLayout.setVisibility(View.VISIBLE);
				clickButton.setVisibility(View.GONE);
				String userPhone = StringUtils.formatAccount(account);
				String text = String.format(getResources().getString(R.string.lock_login_account), userPhone);
				hintText.setText(text);
				hintText.setVisibility(View.VISIBLE);
				toastDescText.setVisibility(View.INVISIBLE);
				hintDescText.setText(getString(R.string.please_draw_locklogin));
				topView.setTitleText(getString(R.string.title_locklogin));
				topView.setBack_isvisble(false);
				lockView.setGestureCallback(new LoginGestureCallback());//登录手势密码
				break;
			case 1:
				topView.setVisibility(View.VISIBLE);
				loginTypeLayout.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				toastDescText.setVisibility(View.INVISIBLE);
				hintText.setText(R.string.please_draw_lock);
				topView.setTitleText(getString(R.string.title_setlock));
				break;

			case 3:
				topView.setVisibility(View.VISIBLE);
				// The ll_loginset block is shown only when setting a gesture as part of login
				// (mode 3).
				findViewById(R.id.ll_loginset).setVisibility(View.VISIBLE);
				loginTypeLayout.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				toastDescText.setVisibility(View.INVISIBLE);
				hintDescText.setText(getString(R.string.please_draw_lock));
				hintText.setText(R.string.please_draw_lockpic);
				topView.setTitleText(getString(R.string.title_locklogin));
				break;
		}
	}
	/**
	 * Logs in with type "2" and the drawn digits as the password. On success the token and org
	 * type are stored in prefs before navigating. Org type "4" goes through the auth-status check
	 * only while needAuth is still true.
	 */
	private void loginWithPassword(String gesturePassword) {
		showProgressWithText("正在登录...");
		Map<String, String> mapStringObject = new HashMap<>();
		mapStringObject.put("account", account);
		mapStringObject.put("password", gesturePassword);
		mapStringObject.put("type", "2");
		addDisposable(NetWorks.LoginPost(mapStringObject, new CommDataObserver<UserBaseInfo>(true, this) {
			@Override
			public void onSuccess(UserBaseInfo bean) {
				super.onSuccess(bean);
				App.getPrefs().putString("client_token", bean.getToken());
				App.getPrefs().putString("client_usertype", bean.getLoginUser().getOrgType());
				if("4".equals(bean.getLoginUser().getOrgType())) {
					if(needAuth)checkAuthStatus();
					else goMain();
				}else {
					goMain();
				}

			}
			@Override
			public void onErrorOprate(CommonData t) {
				// Only these two codes count as a wrong gesture and consume an attempt. Any other
				// error just shows its message.
				if ("05010262".equals(t.getCode())||"-100000".equals(t.getCode())) {
					showToast(t.getMessage());
					errorCount++;
					String firstText = "密码错误，还可以输入" + (6 - errorCount <= 0 ? 0 : (6 - errorCount)) + "次";
					showHintText(firstText);
				}
				showToast(t.getMessage());
			}
		}));
	}
	/**
	 * Same request as loginWithPassword but on the agency endpoint. It also stores the org level,
	 * and for org type "4" it always checks auth status regardless of needAuth.
	 */
	private void loginAgency(String gesturePassword) {
		showProgressWithText("正在登录...");
		Map<String, String> mapStringObject = new HashMap<>();
		mapStringObject.put("account", account);
		mapStringObject.put("password", gesturePassword);
		mapStringObject.put("type", "2");
		addDisposable(NetWorks.loginAgency(mapStringObject, new CommDataObserver<UserBaseInfo>(true, this) {
			@Override
			public void onSuccess(UserBaseInfo bean) {
				super.onSuccess(bean);
				App.getPrefs().putString("client_token", bean.getToken());
				App.getPrefs().putString("client_usertype", bean.getLoginUser().getOrgType());
				App.getPrefs().putInt("client_userlevel", bean.getLoginUser().getOrgLevel());
				if("4".equals(bean.getLoginUser().getOrgType())) checkAuthStatus();
				else goMain();
			}
			@Override
			public void onErrorOprate(CommonData t) {
				if ("05010262".equals(t.getCode())||"-100000".equals(t.getCode())) {
					showToast(t.getMessage());
					errorCount++;
					String firstText = "密码错误，还可以输入" + (6 - errorCount <= 0 ? 0 : (6 - errorCount)) + "次";
					showHintText(firstText);
				}
				showToast(t.getMessage());
			}
		}));
	}

	/**
	 * 检测实名认证信息
	 */
	private void checkAuthStatus(){
		// Sends no parameters. Status "0" opens merchant-type selection, "1"/"2" opens the auth
		// result page, and "3"/"4" goes to the main screen. Other values leave the user here, and
		// the first two cases do not finish this activity.
		addDisposable(NetWorks.queryStatus(null, new CommDataObserver<MerchanAuth>(this) {
			@Override
			public void onSuccess(MerchanAuth bean) {
				switch (bean.getAuthStatus()) {
					case "0":
						openActivity(SelectMerTypeAct.class);
						break;

					case "1":
					case "2":
						openActivity(C1AuthResultAct.class);
						break;

					case "3":
					case "4":
						goMain();
						break;
				}
			}
		}));
	}
	/**
	 * 手势密码绘制回调
	 */
	class SetGestureCallback implements Lock9View.GestureCallback {
		@Override
		public void onNodeConnected(@NonNull int[] passWord) {
		}

		@Override
		public boolean onGestureFinished(@NonNull int[] passWord) {
			// Node indices are concatenated in drawing order, e.g. nodes [1,2,5,8] give "1258".
			StringBuilder sb = new StringBuilder();
			for (int num : passWord) {
				sb.append(num);
			}
			gesturePassword = sb.toString();
			if (StringUtils.isEmpty(firstPassword)) {
				// First stage: fewer than four nodes is rejected without storing anything. A valid
				// drawing is kept as firstPassword and enables the reset button.
				if (passWord.length < 4) {
					showHintResId(R.string.draw_minvalue);
					return true;
				}
				clickButton.setEnabled(true);
				showHintResId(R.string.please_draw_lockagain);
				firstPassword =  sb.toString();
			} else {
				// In the second stage, both a too-short drawing and a mismatch clear
				// firstPassword. The next drawing then starts over as a first drawing rather than
				// a retry of the second.
				if (passWord.length < 4) {
					firstPassword = "";
					showHintResId(R.string.draw_minvalue);
					return true;
				}

				if (!gesturePassword.equals(firstPassword)) {
					firstPassword = "";
					showHintResId(R.string.draw_notsame);
					return true;
				} else {
					// A login type of 1 uses the user endpoint; any other value uses the org-user
					// endpoint.
					if (getLoginType() == 1) {
						setGesturePassword();
					} else {
						setOrgUserGesturePassword();
					}
				}
			}
			return false;
		}
	}
	/**
	 * On success the cached last-login user is marked as having a lock. It is written back under
	 * "lastlogin_account" for user type 1 and "lastlogin_agent" otherwise. Mode 3 then continues
	 * to the main screen, while mode 1 just closes.
	 */
	private void setGesturePassword(){
		Map<String, String> mapStringObject = new HashMap<>();
		mapStringObject.put("gesturePassword", gesturePassword);

		addDisposable(NetWorks.setGestruePassword(mapStringObject, new CommDataObserver<CommonData>(this) {
			@Override
			public void onSuccess(CommonData bean) {
				showToast("设置"+bean.getMessage());
				LoginUserInfo info = getLastLoginUser();
				info.setLock_state(true);
				if (info.getUserType() == 1) {
					App.getPrefs().putObject("lastlogin_account", info);
				} else {
					App.getPrefs().putObject("lastlogin_agent", info);
				}
				if (actionType == 3) {
					goMain();
				} else {
					finish();
				}
			}
		}));
	}

	/**
	 * Identical to setGesturePassword apart from the org-user endpoint.
	 */
	private void setOrgUserGesturePassword(){
		Map<String, String> mapStringObject = new HashMap<>();
		mapStringObject.put("gesturePassword", gesturePassword);
		addDisposable(NetWorks.orgUserSetGestruePassword(mapStringObject, new CommDataObserver<CommonData>(this) {
			@Override
			public void onSuccess(CommonData bean) {
				showToast("设置"+bean.getMessage());
				LoginUserInfo info = getLastLoginUser();
				info.setLock_state(true);
				if (info.getUserType() == 1) {
					App.getPrefs().putObject("lastlogin_account", info);
				} else {
					App.getPrefs().putObject("lastlogin_agent", info);
				}
				if (actionType == 3) {
					goMain();
				} else {
					finish();
				}
			}
		}));
	}
	private void resetGesture(){
		// Clearing both strings puts the set flow back at its first stage. Mode 3 restores its own
		// prompt text.
		firstPassword = "";
		gesturePassword = "";
		if (actionType == 3) {
			hintDescText.setText(R.string.please_draw_lockpic);
		} else {
			hintDescText.setText(R.string.please_draw_lock);
		}
		lockView.clearGesture();
	}

	/**
	 * 登录手势绘制回调
	 */
	class LoginGestureCallback implements Lock9View.GestureCallback {
		@Override
		public void onNodeConnected(@NonNull int[] passWord) {
		}

		@Override
		public boolean onGestureFinished(@NonNull int[] passWord) {
			// Once errorCount passes 5, drawings are ignored except for a toast telling the user
			// to switch to account/password login.
			if (errorCount > 5) {
				showToast("请切换为账号密码登录");
			}else {
				StringBuilder sb = new StringBuilder();
				for (int num : passWord) {
					sb.append(num);
				}
				String password = sb.toString();
				if (getLoginType() == 1) {
					loginWithPassword(password);
				} else {
					loginAgency(password);
				}
			}
			return false;
		}
	}

	/**
	 * Both hint helpers make toastDescText visible, because initViews starts it INVISIBLE in every
	 * mode.
	 */
	private void showHintResId(int resourceId) {
		toastDescText.setVisibility(View.VISIBLE);
		toastDescText.setText(getString(resourceId));
	}

	private void showHintText(String content) {
		toastDescText.setVisibility(View.VISIBLE);
		toastDescText.setText(content);
	}
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the mode-specific route: login mode returns
		// to LoginAct, mode 3 continues to the main screen, and other modes just finish.
		super.onBackPressed();
		if (actionType == 2) {
			openActivity(LoginAct.class);
			finish();
		} else if (actionType == 3) {
			goMain();
		} else {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent and its extras replace the stored ones. initViews is not rerun, so the
		// mode and account already on screen stay as they were.
		setIntent(intent);
		getIntent().putExtras(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the gesture screen out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.activity_lockview);
		initViews();
		// Starts after initViews so the dialog has a laid-out activity. Its result can still
		// change needAuth before a login completes.
		checkNewestVersion();
	}
}
