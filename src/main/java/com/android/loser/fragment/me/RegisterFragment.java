/*
 * Handles registration with a phone number, an SMS code and a password. requestVerifyCode posts
 * the phone to "u/regvcode?" with a SendCodeCallback. Once codeSent and countdown are set,
 * updateCodeButton runs a once-per-second countdown through handler message 1, which onMessage
 * routes back to it. register posts phone, validateCode and password to "u/register?" with a
 * RegisterCallback, and loginAfterRegister logs in with the same fields through a
 * RegisterLoginCallback. Package-visible updaters and static dispatch methods let same-package
 * helpers drive the button states and the error prompts. onDestroyView stops pending ticks, and
 * onDestroy unregisters the receiver and detaches the watchers.
 */
package com.android.loser.fragment.me;

import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.domain.RequestResult;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.util.ValidationUtils;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码注册
 */
public class RegisterFragment extends LoserBaseFragment {
	RelativeLayout rootLayout;// 根布局
	private EditText phoneEditText;// 手机号输入框
	private TextView getCodeButton;// 获取验证码按钮
	/**
	 * Package-visible, unlike the other inputs, so same-package code can read or change the code
	 * field.
	 */
	EditText codeEditText;// 验证码输入框
	private EditText passwordEditText;// 密码输入框
	private TextView phoneErrorPrompt;// 手机号有误提示
	private View phoneDivider;// 手机号下划线
	private View codeDivider;// 验证码下划线
	private View pwdDivider;// 密码下划线
	private TextView codeErrorPrompt;// 验证码有误提示
	private TextView pwdErrorPrompt;// 密码有误提示
	private TextView registerButton;// 注册并登录按钮
	private ImageView showPasswordIcon;// 显示/隐藏密码输入框中的内容
	private TextWatcher phoneWatcher;// 手机号输入框监听
	private TextWatcher inputWatcher;// 验证码密码框输入监听
	private boolean passwordVisible = false;// 密码框输入内容是否可见
	/**
	 * Value shown on the code button; updateCodeButton decrements it once per tick.
	 */
	int countdown;// 验证码发送成功后，重复获取验证码间隔时间
	/**
	 * While true, updateCodeButton takes the countdown branch. It is cleared on the tick that
	 * shows 1.
	 */
	boolean codeSent;// 验证码是否已发送
	private RegisterReceiver receiver;// 注册广播接收器

	 
	/**
	 * Same as the login screen: the closed-eye icon means text is visible, and the cursor is moved
	 * to the end after the input type changes.
	 */
	private void setPasswordVisible(EditText editText, ImageView icon, boolean visible) {
		if (visible) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 设置输入内容为可见的类型
			icon.setImageResource(R.mipmap.icon_personal_change_pwd_eye_close);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 设置输入内容为不可见的文本
			icon.setImageResource(R.mipmap.icon_personal_change_pwd_eye_open);
		}
		try {
			editText.setSelection(editText.getText().toString().length());// 将光标移到末尾
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册、登录提交失败之后展示提示信息
	 * 
	 * @param result
	 *            请求结果
	 */
	private void handleRegisterResult(RequestResult result) {
				// 隐藏提示
				showPhoneError(false, "");
				// All three prompts are reset first, so only the prompt for the current result
				// stays visible.
				showCodeError(false, "");
				showPasswordError(false, "");
				// Codes 1100 and 1101 show the server message under the code field, or the default
				// code-error text if the message is empty. Any other code only shows a toast, for
				// example 1200 shows its message as a toast.
				switch (result.getCode()) {
				case 1100:
				case 1101:
					showCodeError(true, result.getMessage());
					break;
				default:
					showToast(result.getMessage());// 显示Toast
					break;
				}
	}

	// 供同包回调类调用
	static void dispatchRegisterResult(RegisterFragment fragment, RequestResult result) {
		// Static entry points like this let same-package code reach the private result and prompt
		// handlers.
		fragment.handleRegisterResult(result);
	}

	// 供同包回调类调用
	static void dispatchCodeError(RegisterFragment fragment, boolean show, String errMsg) {
		fragment.showCodeError(show, errMsg);
	}

	/**
	 * 显示/隐藏手机号输入错误提示
	 * 
	 * @param show
	 *            是否显示
	 * @param errMsg
	 *            错误信息
	 */
	private void showPhoneError(boolean show, String errMsg) {
		// Unlike the login screen, only the phone divider turns red here; the code and password
		// dividers are left as they are.
		if (show) {
			phoneErrorPrompt.setVisibility(View.VISIBLE);// 显示手机号格式错误提示
			phoneDivider.setBackgroundResource(R.color.red_ff0000);// 改变当前输入框下划线颜色为红色
			if (TextUtils.isEmpty(errMsg)) {
				phoneErrorPrompt.setText(R.string.phone_format_error);
			} else {
				phoneErrorPrompt.setText(errMsg);
			}
		} else {
			phoneErrorPrompt.setVisibility(View.INVISIBLE);// 隐藏手机号格式错误提示
			phoneDivider.setBackgroundResource(R.color.gray_646464);// 改变当前输入框下划线颜色为灰色
		}
	}

	/**
	 * 显示/隐藏验证码输入错误提示
	 * 
	 * @param show
	 *            是否显示
	 * @param errMsg
	 *            错误信息
	 */
	private void showCodeError(boolean show, String errMsg) {
		if (show) {
			codeErrorPrompt.setVisibility(View.VISIBLE);// 显示验证码格式错误提示
			codeDivider.setBackgroundResource(R.color.red_ff0000);// 改变当前输入框下划线颜色为红色
			if (TextUtils.isEmpty(errMsg)) {
				codeErrorPrompt.setText(R.string.code_format_error);
			} else {
				codeErrorPrompt.setText(errMsg);
			}
		} else {
			// INVISIBLE keeps the prompt's space, so the fields below do not move.
			codeDivider.setBackgroundResource(R.color.gray_646464);// 改变当前输入框下划线颜色为灰色
			codeErrorPrompt.setVisibility(View.INVISIBLE);// 隐藏验证码格式错误提示
		}
	}

	// 供同包回调类调用
	static void dispatchPhoneError(RegisterFragment fragment, boolean show, String errMsg) {
		fragment.showPhoneError(show, errMsg);
	}

	/**
	 * 显示/隐藏密码输入错误提示
	 * 
	 * @param show
	 *            是否显示
	 * @param errMsg
	 *            错误信息
	 */
	final void showPasswordError(boolean show, String errMsg) {
		// Package-visible and final, so same-package code can call it directly without a dispatch
		// method.
		if (show) {
			pwdErrorPrompt.setVisibility(View.VISIBLE);// 显示密码格式错误提示
			pwdDivider.setBackgroundResource(R.color.red_ff0000);// 改变当前输入框下划线颜色为红色
			if (TextUtils.isEmpty(errMsg)) {
				pwdErrorPrompt.setText(R.string.psw_format_error);
			} else {
				pwdErrorPrompt.setText(errMsg);
			}
		} else {
			pwdDivider.setBackgroundResource(R.color.gray_646464);// 改变当前输入框下划线颜色为灰色
			pwdErrorPrompt.setVisibility(View.INVISIBLE);// 隐藏密码格式错误提示
		}
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findView(R.id.root);
		phoneEditText = (EditText) findView(R.id.phone_et);
		getCodeButton = (TextView) findView(R.id.get_code_tv);
		codeEditText = (EditText) findView(R.id.code_et);
		passwordEditText = (EditText) findView(R.id.password_et);
		phoneErrorPrompt = (TextView) findView(R.id.phone_error_prompt_tv);
		phoneDivider = findView(R.id.phone_divider);
		codeDivider = findView(R.id.code_divider);
		pwdDivider = findView(R.id.pwd_divider);
		codeErrorPrompt = (TextView) findView(R.id.code_error_prompt_tv);
		// The password prompt uses the same view id as the login screen's combined prompt,
		// username_or_psd_error_prompt_tv.
		pwdErrorPrompt = (TextView) findView(R.id.username_or_psd_error_prompt_tv);
		registerButton = (TextView) findView(R.id.register_tv);
		showPasswordIcon = (ImageView) findView(R.id.show_new);
		showPasswordIcon.setOnClickListener(this);
	}

	/**
	 * inputWatcher is created first, because addCodeWatcher and addPasswordWatcher attach that
	 * instance. updateCodeButton runs once, so the code button starts disabled until a plausible
	 * phone is typed.
	 */
	private void initListeners() {
		inputWatcher = new RegisterTextWatcher(this);
		// 监听手机号输入框输入变化
		addPhoneWatcher();
		// 更新获取验证码按钮
		updateCodeButton();
		// 监听验证码和密码输入框输入变化
		addCodeWatcher();
		addPasswordWatcher();

		getCodeButton.setOnClickListener(this);// 发送短信验证码
	}

	// 监听手机号输入框输入变化
	private void addPhoneWatcher() {
		// The phone field gets its own watcher, separate from the one shared by the code and
		// password fields.
		phoneWatcher = new PhoneTextWatcher(this);
		phoneEditText.addTextChangedListener(phoneWatcher);
	}

	/**
	 * 更新获取验证码按钮状态
	 */
	final void updateCodeButton() {
		// Each tick shows countdown, decrements it and schedules message 1 a second later, which
		// onMessage routes back here. Starting from 60, the label runs 60 down to 1; at 1
		// codeSent is cleared, so the next tick restores the button and stops rescheduling.
		if (codeSent) {// 如果验证码已经发送
			// The button stays disabled for the whole countdown, so the code cannot be requested
			// twice.
			getCodeButton.setEnabled(false);
			getCodeButton.setText("验证码已发送(" + countdown + ")");
			getCodeButton.setTextColor(context.getResources().getColor(R.color.gray_a1a5b0));
			if (countdown == 1) {
				codeSent = false;
			}
			countdown--;
			handler.sendEmptyMessageDelayed(1, 1000);// 延迟1000毫秒后更新“获取动态验证码”按钮上展示的时间
		} else {
			// Idle state: the button is enabled only for input of at least 11 characters that
			// starts with "1". For example, "1380013800" (10 chars) stays disabled and grey, and
			// "13800138000" becomes red and enabled.
			getCodeButton.setText(" | 获取动态验证码");
			String phone = phoneEditText.getText().toString().trim();
			// 如果手机号不是以“1”开头或长度小于11位，验证码按钮置灰
			if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
			} else {
				getCodeButton.setEnabled(true);
				getCodeButton.setTextColor(getResources().getColor(R.color.red_ff3d00));
			}
		}
	}

	// 监听验证码输入框输入变化
	private void addCodeWatcher() {
		codeEditText.addTextChangedListener(inputWatcher);
	}

	// 监听密码输入框输入变化
	private void addPasswordWatcher() {
		passwordEditText.addTextChangedListener(inputWatcher);
	}

	/**
	 * 根据手机号验证码密码三个输入框的内容，更新注册按钮的可点击状态
	 */
	final void updateRegisterButton() {
		// The checks run in order: phone, then code, then password. The first failure leaves the
		// button grey and disabled. Example: a valid phone, code "1234" and password "abc" (3
		// chars) stays disabled.
		registerButton.setOnClickListener(this);// 注册
		registerButton.setBackgroundResource(R.drawable.bg_change_pwd_btn);// 默认为置灰
		String phone = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() < 11) {
			// 如果手机号为空、不以“1”开头或长度小于11位，注册按钮置灰
			registerButton.setEnabled(false);
		} else {
			// 如果验证码输入框为空，注册按钮置灰
			if (TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
				registerButton.setEnabled(false);
			} else {
				// 如果密码框为空或长度小于6位，注册按钮置灰
				String password = passwordEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(password) && password.length() >= 6) {
					registerButton.setEnabled(true);
					registerButton.setBackgroundResource(R.drawable.bg_login_btn);
				} else {
					registerButton.setEnabled(false);
				}
			}
		}
	}

	// 获取短信验证码
	private void requestVerifyCode() {
		String phone = phoneEditText.getText().toString().trim();
		// ValidationUtils decides the final phone check; the button gate only looks at the prefix
		// and the length. If the check fails, only a toast is shown and no request is sent.
		if (ValidationUtils.isValidPhone(phone)) {
			showLayout(rootLayout, R.id.top_ll);// 显示阻挡布局
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", phone);
			// The blocking layout stays up until the callback responds; the callback gets the
			// fragment through this reference.
			HttpClient.getInstance().post("u/regvcode?", map, handler, new SendCodeCallback(this));
		} else {
			showToast("请输入正确手机号");
		}
	}

	//注册 
	private void register() {
		String phone = phoneEditText.getText().toString().trim();
		
		// Only the phone is validated here. The code and password are sent trimmed, relying on the
		// button gate for non-empty input and a password of 6 or more characters.
		if (ValidationUtils.isValidPhone(phone)) {// 手机号合法
			showLayout(rootLayout, R.id.top_ll);// 显示阻挡布局
			// 发起注册请求
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("phone", phone);
			map.put("validateCode", codeEditText.getText().toString().trim());
			map.put("password", passwordEditText.getText().toString().trim());
			HttpClient.getInstance().post("u/register?", map, handler, new RegisterCallback(this));
		} else {
			showToast("请输入正确手机号");
		}
	}

	// 注册成功自动登录
	final void loginAfterRegister() {
		// Logs in with the phone and password still in the fields, so they must not be cleared
		// between registration and this call. The phone is sent as "username".
		String phone = "";
		String password = "";
		try {
			phone = phoneEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 显示阻挡布局
		showLayout(rootLayout, R.id.top_ll);
		// 发起登录请求
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", phone);
		map.put("password", password);
		HttpClient.getInstance().post("u/login?", map, handler, new RegisterLoginCallback(this));
	}

	 
	private void initReceiver() {
		// Bound to this fragment and registered with the host activity; onDestroy unregisters it.
		receiver = new RegisterReceiver(this);
		receiver.register(getActivity());
	}

	@Override
	protected void initViews() {
		// Views are looked up before listeners are attached, since initListeners uses the fields
		// findViews sets.
		rootView = View.inflate(context, R.layout.fragment_register, null);
		// 初始化控件
		findViews();
		// 初始化监听
		initListeners();
		// 广播接收器初始化
		initReceiver();
	}

	@Override
	public void onMessage(Message msg) {
		// Only what == 1 is handled; each such message is one countdown tick.
		switch (msg.what) {
		case 1:
			updateCodeButton();
			break;
		}
	}

	/**
	 * Unlike the login screen, nothing is prefilled.
	 */
	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.show_new:// 显示/隐藏密码
			passwordVisible = !passwordVisible;
			setPasswordVisible(passwordEditText, showPasswordIcon, passwordVisible);
			break;
		case R.id.get_code_tv:// 发送短信验证码
			requestVerifyCode();
			break;
		case R.id.register_tv:// 注册并登录
			register();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregisters the receiver so the activity no longer holds it after the fragment is
			// destroyed.
			if (receiver != null) {
				getActivity().unregisterReceiver(receiver);
			}
			if (phoneWatcher != null) {
				phoneEditText.removeTextChangedListener(phoneWatcher);
				phoneWatcher = null;
			}
			if (inputWatcher != null) {
				codeEditText.removeTextChangedListener(inputWatcher);
				passwordEditText.removeTextChangedListener(inputWatcher);
				inputWatcher = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes any pending tick, so updateCodeButton does not run on views whose layout has
		// been torn down, and the countdown chain ends.
		handler.removeMessages(1); 
	}
}
