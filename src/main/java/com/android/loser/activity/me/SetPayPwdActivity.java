/*
 * Sets a six-digit payment password after SMS verification of a phone number. initViews binds the
 * views and builds each section from isBound and phone, and initListeners posts a request for the
 * bound phone with PayPwdPhoneCallback. One shared TextWatcher is attached to the code field, both
 * password fields and, when no phone is bound, the phone field. The code button's countdown runs
 * by updateCodeButton posting message 1 to the handler each second, and onMessage sends that
 * message back into updateCodeButton. Submitting sends the code and the upper-case MD5 hex of the
 * password, never the plain password.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.util.Md5Util;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class SetPayPwdActivity extends LoserBaseActivityWithTitleBar {

	private TextView codeTv, submitTv;
	private EditText payPwdEt, checkPayPwdEt;
	EditText phoneEt, codeEt;
	RelativeLayout root;
	/**
	 * A single watcher instance is shared by every editable field, so one object receives all text
	 * changes on this screen.
	 */
	private TextWatcher textWatcher = new PayPwdTextWatcher(this);
	/**
	 * isCounting and countdown together drive the code button: while isCounting is true, each tick
	 * shows countdown and then decrements it.
	 */
	boolean isCounting;
	int countdown;
	String phone;
	/**
	 * phone and isBound are read by showPromptText and initPhoneSection to choose between the
	 * bound and unbound wording and behaviour.
	 */
	boolean isBound;

	/**
	 * A null context is ignored, so no activity is started.
	 */
	public static void launch(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, SetPayPwdActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Binds every view the later setup uses, so it must run before setupSections or those calls
	 * would hit null fields.
	 */
	private void initSwipeBack() {
		root = (RelativeLayout) findViewById(R.id.root);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		codeEt = (EditText) findViewById(R.id.code_et);
		codeTv = (TextView) findViewById(R.id.code_tv);
		payPwdEt = (EditText) findViewById(R.id.pay_pwd_et);
		checkPayPwdEt = (EditText) findViewById(R.id.check_pay_pwd_et);
		submitTv = (TextView) findViewById(R.id.submit_tv);
	}

	/**
	 * Each section reads isBound or the current field text, so this runs once after the views are
	 * bound.
	 */
	private void setupSections() {
		showPromptText();

        // ------------------------ 手机号码 ------------------------
        initPhoneSection();

        // ------------------------ 验证码 ------------------------
        addCodeWatcher();
        updateCodeButton();

        // ------------------------ 支付密码 ------------------------
		addPwdWatchers();

        // ------------------------ 提交按钮 ------------------------
        updateSubmitButton();
		submitTv.setOnClickListener(this);
		codeTv.setOnClickListener(this);
	}

	final void showPromptText() {
        TextView tv = (TextView) findViewById(R.id.prompt_tv);
        if (isBound) {
            tv.setText("为了你的交易安全，请设置支付密码");
        } else {
            tv.setText("为了你的交易安全，请先绑定手机号码并设置支付密码");
        }
    }

	final void initPhoneSection() {
        TextView tv = (TextView) findViewById(R.id.phone_title_tv);
        if (isBound) {
            tv.setText("已绑定手机");
        } else {
            tv.setText("手机号码");
        }

        // A bound phone is filled in and locked: the cursor is hidden, touches go to
        // NoTouchListener, and no watcher is attached because the number will not change.
        if (isBound) {
            phoneEt.setText(phone);
            phoneEt.setCursorVisible(false);
            phoneEt.setOnTouchListener(new NoTouchListener(this));
        } else {
            phoneEt.setCursorVisible(true);
            // An unbound phone is editable, and its edits go to the shared watcher like the other
            // fields.
            phoneEt.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Worked example with countdown 3 and isCounting true: the button shows (3) and countdown
     * becomes 2, then (2) and 1, then (1), which clears isCounting and leaves 0. That last tick
     * still posts a message, so the next call takes the else branch and restores the label and the
     * enabled state.
     */
    final void updateCodeButton() {
		if (isCounting) {
			codeTv.setEnabled(false);
			codeTv.setText("验证码已发送(" + countdown + ")");
			codeTv.setTextColor(context.getResources().getColor(R.color.gray_d4d4d4));
			if (countdown == 1) {
				isCounting = false;
			}
			countdown--;
			// Re-posts message 1 after 1000 ms, and onMessage turns it into the next call here, so
			// the countdown keeps itself running.
			handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			codeTv.setText(" | 获取动态验证码");
			String phone = phoneEt.getText().toString().trim();
			// The phone must be non-empty, start with "1" and be at least 11 characters after
			// trimming. An 11-character string starting with "1" enables the button, and one
			// starting with "2" does not.
			if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() >= 11) {
				codeTv.setEnabled(true);
				codeTv.setTextColor(getResources().getColor(R.color.red_ff3d00));
			} else {
				codeTv.setEnabled(false);
				codeTv.setTextColor(getResources().getColor(R.color.gray_b6b6b6));
			}
		}
	}

    private void addCodeWatcher() {
        codeEt.addTextChangedListener(textWatcher);
    }

	private void addPwdWatchers() {
		payPwdEt.addTextChangedListener(textWatcher);
		checkPayPwdEt.addTextChangedListener(textWatcher);
	}

	/**
	 * The button starts disabled and grey on every call and is enabled only when every check
	 * passes, so any failing field leaves it off.
	 */
	final void updateSubmitButton() {
		submitTv.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
		submitTv.setBackgroundColor(getResources().getColor(R.color.gray_f7f8fa));
		submitTv.setEnabled(false);
		String phone = phoneEt.getText().toString().trim();
		if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() >= 11) {
			String code = codeEt.getText().toString().trim();
			if (!TextUtils.isEmpty(code)) {
				String payPwd = payPwdEt.getText().toString().trim();
				// The password must be exactly 6 characters after trimming, so 5 or 7 characters
				// keep the button disabled.
				if (!TextUtils.isEmpty(payPwd) && payPwd.length() == 6) {
					String checkPayPwd = checkPayPwdEt.getText().toString().trim();
					// An empty confirmation never matches here, because payPwd is already known to
					// be non-empty.
					if (payPwd.equals(checkPayPwd)) {
						submitTv.setEnabled(true);
						submitTv.setTextColor(getResources().getColor(R.color.gray_252525));
						submitTv.setBackgroundColor(getResources().getColor(R.color.yellow_ffc72f));
					}
				}
			}
		}
	}

	private void requestCode() {
		// The prompt overlay is shown before the request so the screen is covered while the code
		// is being sent.
		showEmptyPrompt(root, -1);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("phone", phoneEt.getText().toString().trim());
		paramsMap.put("type", 1);
		HttpClient.getInstance().post("api/payPassword/svcode?", paramsMap, handler,
				new PayPwdCodeCallback(this));
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its toast and stops: missing code,
	 * then missing password, then a mismatch. The 6-character rule is enforced only by the
	 * button's enabled state.
	 */
	private void submitPayPwd() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("phone", phoneEt.getText().toString().trim());
		String code = codeEt.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		} else {
			String payPwd = payPwdEt.getText().toString().trim();
			String checkPayPwd = checkPayPwdEt.getText().toString().trim();
			if (TextUtils.isEmpty(payPwd)) {
				showToast("请输入支付密码");
				return;
			} else if (!payPwd.equals(checkPayPwd)) {
				showToast("两次输入支付密码不一致");
				return;
			}
			paramsMap.put("validateCode", code);
			// The password is sent as upper-case MD5 hex, so the server never receives the plain
			// digits.
			paramsMap.put("payPassword", Md5Util.md5(payPwd).toUpperCase());
			paramsMap.put("setPayPasswordType", 1);
			showEmptyPrompt(root, -1);
			HttpClient.getInstance().post("api/payPassword/set?", paramsMap, handler,
					new SetPayPwdCallback(this));
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_set_pay_pwd);
		initSwipeBack();
		setupSections();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Message 1 is the countdown tick posted by updateCodeButton.
		case 1:
			updateCodeButton();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("设置支付密码");
	}

	@Override
	protected void initListeners() {
		// The loading view covers root until PayPwdPhoneCallback handles the bound-phone reply.
		showLoadingView(root, -1);
		HttpClient.getInstance().post("api/payPassword/getbindphone?", null, handler,
				new PayPwdPhoneCallback(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The soft keyboard is hidden on every touch before normal dispatch, so tapping anywhere
		// dismisses it.
		FormatUtils.hideSoftInput(context);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.code_tv:
			requestCode();
			break;
		case R.id.submit_tv:
			submitPayPwd();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending countdown tick so updateCodeButton is not called after the activity is
		// destroyed.
		handler.removeMessages(1);
		try {
			textWatcher = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
