/*
 * Registration screen where the user types a phone number, an SMS code and a password. The
 * get-code label posts a code request and then shows a countdown that is re-rendered by handler
 * message 1 once a second. Text watchers re-evaluate the button states as the user types. Requests
 * go through HttpClient with the shared handler and a callback object that is given this activity,
 * and results come back through package-private methods such as handleRegisterResult,
 * showCodeError and login. onDestroy stops pending ticks and detaches the receiver and watchers.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends LoserBaseActivityWithTitleBar {

	RelativeLayout rootLayout;
	private EditText phoneEditText;
	private TextView getCodeTextView;
	EditText codeEditText;
	private EditText passwordEditText;
	private TextWatcher phoneTextWatcher;
	private TextWatcher passwordTextWatcher;
	/**
	 * Countdown state read by updateCountdown. While isCountingDown is true, countdownSeconds is
	 * the number shown, and it drops by one per tick.
	 */
	boolean isCountingDown;
	int countdownSeconds;
	private View phoneErrorLayout;
	private View codeErrorLayout;
	private View passwordErrorLayout;
	private TextView registerTextView;
	private ImageView showPasswordIcon;
	/**
	 * Flipped on each click of the eye icon and passed to togglePasswordVisibility.
	 */
	private boolean showPassword = false;
	private SmsReceiver smsReceiver;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_register);
		findViews();
		setupListeners();
		// The receiver registered here is unregistered in onDestroy.
		registerSmsReceiver();
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		phoneEditText = (EditText) findViewById(R.id.phone_et);
		getCodeTextView = (TextView) findViewById(R.id.get_code_tv);
		codeEditText = (EditText) findViewById(R.id.code_et);
		passwordEditText = (EditText) findViewById(R.id.password_et);
		phoneErrorLayout = findViewById(R.id.phone_error_prompt_ll);
		codeErrorLayout = findViewById(R.id.code_error_prompt_ll);
		passwordErrorLayout = findViewById(R.id.username_or_psd_error_prompt_ll);
		registerTextView = (TextView) findViewById(R.id.register_tv);
		showPasswordIcon = (ImageView) findViewById(R.id.show_new);
		showPasswordIcon.setOnClickListener(this);
	}

	private void setupListeners() {
		// One watcher instance is created before both adders run, because the code and password
		// fields share it. The updateCountdown call gives the get-code label its initial idle
		// state.
		passwordTextWatcher = new PasswordTextWatcher(this);
		addPhoneWatcher();
		updateCountdown();
		addCodeWatcher();
		addPasswordWatcher();
		getCodeTextView.setOnClickListener(this);
	}

	private void addPhoneWatcher() {
		phoneTextWatcher = new PhoneTextWatcher(this);
		phoneEditText.addTextChangedListener(phoneTextWatcher);
	}

	/**
	 * Worked example: starting at 3, the label shows (3), schedules a tick and stores 2. After one
	 * second it shows (2) and stores 1. On the next tick, 1 is not above 1, so the label is
	 * switched straight back to the idle state and (1) is never visible.
	 */
	final void updateCountdown() {
		if (isCountingDown) {
			getCodeTextView.setEnabled(false);
			getCodeTextView.setText("验证码已发送(" + countdownSeconds + ")");
			getCodeTextView.setTextColor(getResources().getColor(
					R.color.gray_a1a5b0));
			if (countdownSeconds > 1) {
				handler.sendEmptyMessageDelayed(1, 1000);
				countdownSeconds--;
			} else {
				isCountingDown = false;
				updateCountdown();
			}
		} else {
			getCodeTextView.setText( " | 获取动态验证码");
			String phone = phoneEditText.getText().toString().trim();
			// Quick format gate: the number must start with "1" and have at least 11 characters.
			// Longer input passes here and is checked again by ValidationUtils before sending.
			if (TextUtils.isEmpty(phone) || !phone.startsWith("1")
					|| phone.length() < 11) {
				getCodeTextView.setEnabled(false);
				getCodeTextView.setTextColor(getResources().getColor(
						R.color.gray_a1a5b0));
			} else {
				getCodeTextView.setEnabled(true);
				getCodeTextView.setTextColor(getResources().getColor(
						R.color.blue_3396ff));
			}
		}
	}

	private void addCodeWatcher() {
		 codeEditText.addTextChangedListener(passwordTextWatcher);
	}

	private void addPasswordWatcher() {
		passwordEditText.addTextChangedListener(passwordTextWatcher);
	}

	/**
	 * Runs on every watcher change. It re-attaches the click listener and resets the grey
	 * background, then enables the button only if all gates pass. For example, phone 13800000000
	 * with code 1234 and password abc12 stays disabled, while abc123 enables the button and
	 * switches it to the login background.
	 */
	final void updateRegisterButton() {
		registerTextView.setOnClickListener(this);
		registerTextView.setBackgroundResource(R.drawable.bg_change_pwd_btn);
		String phone = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !phone.startsWith("1")
				|| phone.length() < 11) {
			registerTextView.setEnabled(false);
		} else {
			String code = codeEditText.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				registerTextView.setEnabled(false);
			} else {
				String passWord = passwordEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(passWord) && passWord.length() >= 6) {
					registerTextView.setEnabled(true);
					registerTextView
							.setBackgroundResource(R.drawable.bg_login_btn);
				} else {
					registerTextView.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Uses the stricter ValidationUtils check, not the quick prefix and length gate, before any
	 * request is sent.
	 */
	private void requestVerifyCode() {
		String phone = phoneEditText.getText().toString().trim();
		if (!com.sydefen.framework.util.ValidationUtils.isValidPhone( phone)) {
			showToast("请输入正确手机号");
			return;
		}
		showEmptyPrompt(rootLayout, R.id.top_ll);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		HttpClient.getInstance().post("u/regvcode?",  params, handler, new VerifyCodeCallback(this));
	}

	/**
	 * Only the phone is re-validated here. A non-empty code and a password of six or more
	 * characters are enforced solely by updateRegisterButton keeping the button disabled
	 * otherwise.
	 */
	private void submitRegister() {
		String phone = phoneEditText.getText().toString().trim();
		if (!com.sydefen.framework.util.ValidationUtils.isValidPhone( phone)) {
			showToast("请输入正确手机号");
			return;
		}
		showEmptyPrompt(rootLayout, R.id.top_ll);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		String code = codeEditText.getText().toString().trim();
		params.put("validateCode", code);
		String password = passwordEditText.getText().toString().trim();
		params.put("password", password);
		HttpClient.getInstance().post("u/register?",  params, handler, new RegisterCallback(this));
	}

	// 用手机号和密码登录
	final void login() {
		String password = "";
		String phone = "";
		// If reading the fields throws, the empty defaults are posted instead. No validation is
		// done here.
		try {
			phone = phoneEditText.getText().toString().trim();
			password = passwordEditText.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		showEmptyPrompt(rootLayout, R.id.top_ll);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", phone);
		params.put("password", password);
		HttpClient.getInstance().post("u/login?",  params, handler, new LoginCallback(this));
	}

	// handler的回调方法
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Message 1 is the countdown tick scheduled by updateCountdown, and it is the only message
		// this screen handles.
		case 1:
			updateCountdown();
			break;
		}
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("注册");
		TextView titleRightTextView = (TextView) findViewById(R.id.title_common_right_tv);
		titleRightTextView.setVisibility(View.VISIBLE);
		titleRightTextView.setText("登录");
		titleRightTextView.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.get_code_tv:
			requestVerifyCode();
			break;
		case R.id.show_new:
			showPassword = !showPassword;
			togglePasswordVisibility(passwordEditText, showPasswordIcon,
					showPassword);
			break;
		case R.id.register_tv:
			submitRegister();
			break;
		case R.id.title_common_right_tv:
			LoginActivity.startLoginActivity(this, -1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick, so updateCountdown cannot run against a destroyed activity.
		handler.removeMessages(1);
		try {
			if (smsReceiver != null) {
				this.unregisterReceiver(smsReceiver);
			}
			if (phoneTextWatcher != null) {
				phoneEditText.removeTextChangedListener(phoneTextWatcher);
				phoneTextWatcher = null;
			}
			// Both fields hold the same watcher instance, so it is removed from each before the
			// reference is cleared.
			if (passwordTextWatcher != null) {
				codeEditText.removeTextChangedListener(passwordTextWatcher);
				passwordEditText.removeTextChangedListener(passwordTextWatcher);
				passwordTextWatcher = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerSmsReceiver() {
		smsReceiver = new SmsReceiver(this);
		smsReceiver.register(this);
	}

	private void togglePasswordVisibility(EditText editText, ImageView toggle,
			boolean isNew) {
		// True shows the plain text with the closed-eye icon, and false masks it with the open-eye
		// icon.
		if (isNew) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			toggle.setImageResource(R.mipmap.icon_personal_change_pwd_eye_close);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			toggle.setImageResource(R.mipmap.icon_personal_change_pwd_eye_open);
		}
		try {
			// Puts the cursor back at the end of the text after the input type changes.
			editText.setSelection(editText.getText().toString().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All three prompts are hidden first, so only the latest result is visible. Codes 1100 and
	 * 1101 are shown under the code field, and any other code appears as a toast.
	 */
	void handleRegisterResult(RequestResult result) {
		showPhoneError(false, "");
		showCodeError(false, "");
		showPasswordError(false, "");
		if (result.getCode() == 1100
				|| result.getCode() == 1101) {
			showCodeError(true, result.getMessage());
		} else {
			showToast(result.getMessage());
		}
	}

	private void showPhoneError(boolean show, String errMsg) {
		if (show) {
			phoneErrorLayout.setVisibility(View.VISIBLE);
			TextView promptTextView = (TextView) findViewById(R.id.phone_error_prompt_tv);
			// An empty message falls back to the default string resource. Hiding uses INVISIBLE,
			// so the prompt keeps its layout space.
			if (TextUtils.isEmpty(errMsg)) {
				promptTextView.setText(R.string.phone_format_error);
			} else {
				promptTextView.setText(errMsg);
			}
		} else {
			phoneErrorLayout.setVisibility(View.INVISIBLE);
		}
	}

	void showCodeError(boolean show, String errMsg) {
		if (show) {
			codeErrorLayout.setVisibility(View.VISIBLE);
			TextView promptTextView = (TextView) findViewById(R.id.code_error_prompt_tv);
			if (TextUtils.isEmpty(errMsg)) {
				promptTextView.setText(R.string.code_format_error);
			} else {
				promptTextView.setText(errMsg);
			}
		} else {
			codeErrorLayout.setVisibility(View.INVISIBLE);
		}
	}

	final void showPasswordError(boolean show, String errMsg) {
		if (show) {
			passwordErrorLayout.setVisibility(View.VISIBLE);
			TextView promptTextView = (TextView) findViewById(R.id.username_or_psd_error_prompt_tv);
			if (TextUtils.isEmpty(errMsg)) {
				promptTextView.setText(R.string.psw_format_error);
			} else {
				promptTextView.setText(errMsg);
			}
		} else {
			passwordErrorLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The soft keyboard is hidden after the base finish() runs.
		com.android.loser.util.FormatUtils.hideSoftInput(this);
	}

	/**
	 * A null activity is ignored. A reqCode of 0 or more starts the screen for a result, while a
	 * negative value such as -1 does a plain start.
	 */
	public static void start(Activity activity, int reqCode) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, RegisterActivity.class);
		if (reqCode >= 0) {
			activity.startActivityForResult(intent, reqCode);
		} else {
			activity.startActivity(intent);
		}

	}
}
