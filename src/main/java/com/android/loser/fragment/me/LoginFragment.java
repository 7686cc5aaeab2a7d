/*
 * Handles phone-or-email plus password login. initViews inflates the layout, looks up the views,
 * attaches one shared text watcher to both input fields and registers a broadcast receiver.
 * updateLoginButton enables login only when a phone is entered and the trimmed password has at
 * least 6 characters. doLogin validates the account and posts the credentials to "u/login?" with a
 * LoginCallback bound to this fragment. onLoginSuccess saves the user, notifies listeners by
 * broadcast and EventBus, and closes the host screen; onDestroy unregisters the receiver and
 * detaches the watcher.
 */
package com.android.loser.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.ForgetPwdActivity;
import com.android.loser.activity.me.LoginRegistActivity;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.ItemPicker;
import com.android.loser.util.ItemSelectListener;
import com.android.loser.util.UserBroadcasts;
import com.sydefen.framework.util.ValidationUtils;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号密码登录
 *
 */
public class LoginFragment extends LoserBaseFragment {
	/**
	 * Package-visible; passed to showLayout before a request and to hideLayout before the
	 * third-party picker opens.
	 */
	RelativeLayout rootLayout;// 根布局
	private EditText phoneEditText;// 手机号输入框
	private EditText passwordEditText;// 密码输入框
	private TextView errorPrompt;// 手机号或密码有误提示
	private View phoneDivider;// 手机号下划线分隔线
	private View pwdDivider;// 密码下划线分隔线
	private TextView loginButton;// 登录按钮
	private ImageView showPasswordIcon;// 显示/隐藏密码输入框中的内容
	/**
	 * A single instance watches both fields, so onDestroy must detach it from both.
	 */
	private TextWatcher textWatcher;// 输入框监听
	/**
	 * Starts false, so the first tap on the eye icon switches the password to visible.
	 */
	private boolean passwordVisible = false;// 密码框输入内容是否可见
	private LoginReceiver receiver;// 登录广播接收器
	/**
	 * Created on the first tap of ewixin_login_tv and reused on later taps.
	 */
	ItemPicker thirdLoginHelper;// 第三方登录辅助类

	/**
	 * 改变密码输入框中内容是否可见：true->可见；false->不可见
	 * 
	 * @param editText
	 *            密码编辑框
	 * @param icon
	 *            图标
	 * @param visible
	 *            可见与否
	 */
	private void setPasswordVisible(EditText editText, ImageView icon, boolean visible) {
		// The icon shows the closed eye while text is visible and the open eye while it is masked,
		// so the icon shows what the next tap will do.
		if (visible) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 设置输入内容为可见的类型
			icon.setImageResource(R.mipmap.icon_personal_change_pwd_eye_close);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 设置输入内容为不可见的文本
			icon.setImageResource(R.mipmap.icon_personal_change_pwd_eye_open);
		}
		// Changing the input type can move the cursor, so it is put after the last character; for
		// "abc123" the selection goes to 6.
		try {
			editText.setSelection(editText.getText().toString().length());// 将光标移到末尾
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录成功
	 * 
	 * @param user
	 *            用户信息
	 */
	private void onLoginSuccess(UserBean user) {
		// The user is saved before the broadcast and the event, so any listener that reads
		// UserManager already sees the new user.
		UserManager.getInstance().saveUser(user);
		UserBroadcasts.sendLoginSuccessBroadcast();
		EventBus.getDefault().post(new LogInOutEvent());
		FormatUtils.hideSoftInput(context);
		final FragmentActivity activity = getActivity();
		// Only a LoginRegistActivity host is closed; with any other host the fragment stays on
		// screen.
		if (activity != null && activity instanceof LoginRegistActivity) {
			((LoginRegistActivity) activity).finishLogin();
		}
	}

	// 供同包回调类调用
	static void dispatchLoginSuccess(LoginFragment fragment, UserBean user) {
		fragment.onLoginSuccess(user);
	}

	// 供同包回调类调用
	static void dispatchUsernameError(LoginFragment fragment, boolean show, String errMsg) {
		fragment.showUsernameError(show, errMsg);
	}

	/**
	 * 填写手机号
	 * 
	 * @param phone
	 *            手机号
	 */
	private void fillPhone(String phone) {
		phoneEditText.setText(phone);
	}

	/**
	 * 显示/隐藏用户名输入错误提示
	 * 
	 * @param show
	 *            是否显示
	 * @param errMsg
	 *            错误信息
	 */
	private void showUsernameError(boolean show, String errMsg) {
		// Both dividers turn red together because one prompt covers phone and password. An empty
		// or null errMsg falls back to the generic format-error string.
		if (show) {
			errorPrompt.setVisibility(View.VISIBLE);// 显示手机号/密码格式错误提示
			phoneDivider.setBackgroundResource(R.color.red_ff0000);// 改变当前输入框下划线颜色为红色
			pwdDivider.setBackgroundResource(R.color.red_ff0000);// 改变当前输入框下划线颜色为红色
			if (TextUtils.isEmpty(errMsg)) {
				errorPrompt.setText(R.string.username_or_psw_format_error);
			} else {
				errorPrompt.setText(errMsg);
			}
		} else {
			// INVISIBLE rather than GONE keeps the prompt's space, so the fields do not shift when
			// it toggles.
			errorPrompt.setVisibility(View.INVISIBLE);// 隐藏手机号/密码格式错误提示
			phoneDivider.setBackgroundResource(R.color.gray_646464);// 改变当前输入框下划线颜色为灰色
			pwdDivider.setBackgroundResource(R.color.gray_646464);// 改变当前输入框下划线颜色为灰色
		}
	}

	/**
	 * Runs from initViews after rootView is inflated; later setup reads the fields set here.
	 */
	private void findViews() {
		rootLayout = (RelativeLayout) findView(R.id.root);
		phoneEditText = (EditText) findView(R.id.phone_et);
		passwordEditText = (EditText) findView(R.id.password_et);
		errorPrompt = (TextView) findView(R.id.username_or_psd_error_prompt_tv);
		phoneDivider = findView(R.id.phone_divider);
		pwdDivider = findView(R.id.pwd_divider);
		loginButton = (TextView) findView(R.id.login_tv);
		showPasswordIcon = (ImageView) findView(R.id.show_new);
		showPasswordIcon.setOnClickListener(this);
		findView(R.id.forgot_pwd_tv).setOnClickListener(this);// 忘记密码
	}

	/**
	 * Setup order: the watcher is created before either field gets it, then updateLoginButton sets
	 * the initial button state before any typing.
	 */
	private void initListeners() {
		textWatcher = new LoginTextWatcher(this);
		// 监听手机号和密码输入框输入变化
		addPhoneWatcher();
		addPasswordWatcher();

		updateLoginButton();

		findView(R.id.ewixin_login_tv).setOnClickListener(this);
	}

	// 监听手机号输入框输入变化
	private void addPhoneWatcher() {
		phoneEditText.addTextChangedListener(textWatcher);
	}

	// 监听密码输入框输入变化
	private void addPasswordWatcher() {
		passwordEditText.addTextChangedListener(textWatcher);
	}

	/**
	 * 更新登录按钮状态
	 */
	final void updateLoginButton() {
		// The click listener is set again on each call, and the grey background is applied first,
		// so only the fully valid case switches to the active background. Example: phone
		// "13800000000" with password "12345" (5 chars) stays disabled; "123456" enables it.
		loginButton.setOnClickListener(this);// 登录
		// 默认为置灰
		loginButton.setBackgroundResource(R.drawable.bg_change_pwd_btn);
		// 如果手机号为空，登录按钮置灰
		if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
			loginButton.setEnabled(false);
		} else {
			// 如果密码框为空或长度小于6位，登录按钮置灰
			String password = passwordEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(password) && password.length() >= 6) {
				loginButton.setEnabled(true);
				loginButton.setBackgroundResource(R.drawable.bg_login_btn);
			} else {
				loginButton.setEnabled(false);
			}
		}
	}

	// 登录
	private void doLogin() {
		// Empty defaults mean that if reading the fields throws, validation fails and a toast is
		// shown instead of a request.
		String phone = "";
		String password = "";
		try {
			phone = phoneEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The account field accepts either a phone number or an email. The password is not checked
		// again here; the button gate already requires at least 6 characters.
		if (ValidationUtils.isValidPhone(phone) || ValidationUtils.isValidEmail(phone)) {
			// 显示阻挡布局
			showLayout(rootLayout, R.id.top_ll);
			// 发起登录请求
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("username", phone);
			map.put("password", password);
			// The request goes out with the fragment's handler and a LoginCallback that holds this
			// fragment.
			HttpClient.getInstance().post("u/login?", map, handler, new LoginCallback(this));
		} else {
			showToast("请输入正确手机号或邮箱");
		}
	}

	/**
	 * 注册广播接收器
	 */
	private void initReceiver() {
		// The receiver is bound to this fragment and registers itself with the host activity;
		// onDestroy unregisters it.
		receiver = new LoginReceiver(this);
		receiver.register(getActivity());
	}

	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.fragment_login, null);
		// 初始化控件
		findViews();
		// 初始化监听
		initListeners();
		// 广播接收器初始化
		initReceiver();
	}

	/**
	 * This screen handles no handler messages.
	 */
	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void initData() {
		// Prefills the account field with the stored user's phone when one exists; otherwise the
		// field is left as it is.
		UserBean user = UserManager.getInstance().getUser(true);
		if (user != null && !TextUtils.isEmpty(user.getPhone())) {
			phoneEditText.setText(user.getPhone());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 must match the request code passed to ForgetPwdActivity.start in onClick.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// 重置密码成功后自动填充当前登录手机号
			fillPhone(data.getStringExtra("phone"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the switch routes it by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_new:// 显示/隐藏密码
			passwordVisible = !passwordVisible;
			setPasswordVisible(passwordEditText, showPasswordIcon, passwordVisible);
			break;
		case R.id.forgot_pwd_tv:// 忘记密码 跳转到重置密码页面
			ForgetPwdActivity.start(getActivity(), 100);
			break;
		case R.id.login_tv:// 登录
			doLogin();
			break;
		case R.id.ewixin_login_tv:// 微信登录
			// The picker is built once from the host activity and reused on later taps.
			if (thirdLoginHelper == null && getActivity() != null) {
				thirdLoginHelper = new ItemPicker((LoserBaseActivity) getActivity());
			}
			// The blocking layout and the keyboard are hidden before the picker opens with type 0
			// and thirdLoginListener.
			hideLayout(rootLayout);
			FormatUtils.hideSoftInput(context);
			thirdLoginHelper.showByType(0, thirdLoginListener);
			break;
		default:
			break;
		}
	}

	/**
	 * The field initializer runs when the fragment is constructed, so the listener exists before
	 * any click can reach it.
	 */
	private ItemSelectListener thirdLoginListener = new ThirdLoginCallback(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup is wrapped in try/catch, so a failure while unregistering or detaching is
		// printed and does not break teardown.
		try {
			if (receiver != null && getActivity() != null) {
				getActivity().unregisterReceiver(receiver);
			}
			if (textWatcher != null) {
				phoneEditText.removeTextChangedListener(textWatcher);
				passwordEditText.removeTextChangedListener(textWatcher);
				// Clearing the reference stops a repeated onDestroy from removing the watcher
				// twice.
				textWatcher = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
