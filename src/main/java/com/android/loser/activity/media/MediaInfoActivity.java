/*
 * Shows the profile of one Weixin or Weibo media passed in the intent, and the contact details
 * when the media is collected. It also lets the user edit the contact or open the Weixin QR code.
 * initListeners reads media_type and media, then updateContactVisibility sets the contact
 * section's visibility and calls showWeixinInfo or showWeiboInfo according to mediaType; both of
 * these end in showContactInfo. An edited contact comes back through onActivityResult with request
 * code 100. It is stored on media, redrawn and posted as a MediaContactEvent.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.MediaContact;
import com.android.loser.domain.media.MediaContact.PhoneBean;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.event.MediaContactEvent;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.MediaPhoneView;
import com.sydefen.framework.util.Logger;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示和编辑 媒体资料
 * 
 * 
 */
public class MediaInfoActivity extends LoserBaseActivityWithTitleBar {

	/**
	 * mediaType 1 selects the Weixin layout. The media must be the matching WeixinMedia or
	 * WeiboMedia, because the show methods cast it.
	 */
	public static void start(Context context, int mediaType, BaseMedia media) {
		if (context != null && media != null) {
			Intent intent = new Intent(context, MediaInfoActivity.class);
			intent.putExtra("media_type", mediaType);
			intent.putExtra("media", media);
			context.startActivity(intent);
		}
	}

	private int mediaType;

	private BaseMedia media;

	private View weixinInfoLayout;
	private View weiboInfoLayout;
	private TextView titleView;

	/**
	 * Inflates one row per phone without a parent and appends it, so rows keep the list order.
	 */
	private void addPhoneView(LinearLayout layout, PhoneBean phone) {
		MediaPhoneView phoneView = (MediaPhoneView) View
				.inflate(this, R.layout.view_media_contact_phone, null);
		phoneView.setPhone(phone);
		layout.addView(phoneView);
	}

	private void updateContactVisibility() {
		// The contact section and the edit button appear only for collected media; the media info
		// is drawn in both cases.
		if (media.isCollection()) {// 如果是收藏的 展示联系方式
			findViewById(R.id.media_contact_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.edit_contact_iv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.media_contact_ll).setVisibility(View.GONE);
			findViewById(R.id.edit_contact_iv).setVisibility(View.GONE);
		}
		showMediaInfo();

	}

	private void showMediaInfo() {
		// Any type other than 1 is treated as Weibo.
		if (mediaType == 1) {
			showWeixinInfo();
		} else {
			showWeiboInfo();
		}
	}

	private void showWeixinInfo() {
		weixinInfoLayout.setVisibility(View.VISIBLE);
		weiboInfoLayout.setVisibility(View.GONE);

		WeixinMedia weixinMedia = (WeixinMedia) media;

		titleView.setText(weixinMedia.getMediaName());

		findViewById(R.id.qr_code_iv).setOnClickListener(this);

		TextView weixinMediaAccountTv = (TextView) findViewById(R.id.weixin_media_account_tv);// 认证信息
		String authInfo = weixinMedia.getAuthInfo();// 获取认证信息
		// The auth icon is changed only when auth text exists: isAuth 1 adds the tag, and any
		// other value clears it.
		if (TextUtils.isEmpty(authInfo)) {// 如果认证信息为空
			weixinMediaAccountTv
					.setText(R.string.media_auth_empty_default_msg);
		} else {// 否则，设置认证信息
			weixinMediaAccountTv.setText(authInfo);
			if (weixinMedia.getIsAuth() == 1) {// 已认证，显示认证标记
				weixinMediaAccountTv.setCompoundDrawablesWithIntrinsicBounds(
						R.mipmap.icon_weixin_media_account_tag, 0, 0, 0);
			} else {
				weixinMediaAccountTv.setCompoundDrawablesWithIntrinsicBounds(0,
						0, 0, 0);
			}
		}
		((TextView) findViewById(R.id.weixin_media_id_tv))
				.setText(weixinMedia.getMediaId());
		((TextView) findViewById(R.id.weixin_media_add_time_tv))// 加入时间
				.setText(DateFormatter.format2(weixinMedia.getAddTime(),
						"yyyy-MM-dd HH:mm:ss"));
		TextView weixinMediaDescTv = (TextView) findViewById(R.id.weixin_media_desc_tv);
		if (TextUtils.isEmpty(weixinMedia.getBrief())) {
			weixinMediaDescTv
					.setText(R.string.weixin_media_brief_empty_default_msg);// 公众号描述为空，显示默认文案
		} else {
			weixinMediaDescTv.setText(weixinMedia.getBrief());
		}
		showContactInfo();
	}

	/**
	 * Fills name, phones, email and the remark field, which is set from getPrice. When contact is
	 * null, the text fields keep whatever they already showed, but the phone list is still emptied
	 * and the placeholder shown. This method runs again after every edit, and removeAllViews keeps
	 * the phone rows from doubling.
	 */
	private void showContactInfo() {
		MediaContact contact = media.getContact();
		// 备注
		LTextView mediaContactRemarkTv = (LTextView) findViewById(R.id.media_contact_remark_content_tv);
		// 邮箱
		LTextView mediaContactEmailTv = (LTextView) findViewById(R.id.media_contact_email_content_tv);
		// 手机号码
		LinearLayout mediaContactPhoneLy = (LinearLayout) findViewById(R.id.media_contact_phone_content_ll);
		View mediaContactPhoneViewV = findViewById(R.id.media_contact_phone_line_v);
		LTextView mediaContactPhoneTv = (LTextView) findViewById(R.id.media_contact_phone_content_tv);
		// 联系人
		LTextView mediaContactNameTv = (LTextView) findViewById(R.id.media_contact_name_content_tv);
		if (contact != null) {
			mediaContactNameTv.setText(contact.getName());
		}
		mediaContactPhoneLy.removeAllViews();
		if (contact != null && contact.gPhoneList() != null
				&& contact.gPhoneList().size() != 0) {// 如果存在手机号码
			// With at least one phone, the placeholder text and its divider are hidden and one row
			// is added per number, so 3 phones give 3 rows.
			mediaContactPhoneViewV.setVisibility(View.GONE);
			mediaContactPhoneTv.setVisibility(View.GONE);
			for (int i = 0; i < contact.gPhoneList().size(); i++) {
				PhoneBean phone = contact.gPhoneList().get(i);
				addPhoneView(mediaContactPhoneLy, phone);
			}
		} else {
			mediaContactPhoneViewV.setVisibility(View.VISIBLE);
			mediaContactPhoneTv.setVisibility(View.VISIBLE);
		}
		if (contact != null) {
			mediaContactEmailTv.setText(contact.getEmail());
		}
		if (contact != null) {
			mediaContactRemarkTv.setText(contact.getPrice());
		}
	}

	private void showWeiboInfo() {
		weixinInfoLayout.setVisibility(View.GONE);
		weiboInfoLayout.setVisibility(View.VISIBLE);

		WeiboMedia weiboMedia = (WeiboMedia) media;

		titleView.setText(weiboMedia.getMediaName());// 标题显示

		((TextView) findViewById(R.id.weibo_media_fans_count_tv))
				.setText(FormatUtils.formatCountCompact(weiboMedia.getFansNum()));// 展示粉丝数量

		TextView authTv = (TextView) findViewById(R.id.weibo_media_authentication_tv);// 认证信息
		final String authInfo = weiboMedia.getAuthInfo();// 微博媒体认证信息
		if (TextUtils.isEmpty(authInfo)) {
			authTv.setText(R.string.media_auth_empty_default_msg);
		} else {
			// isAuth 1 gets the yellow tag, 2 gets the blue tag, and any other value gets no icon.
			// The icon is touched only when auth text is present.
			if (weiboMedia.getIsAuth() == 1) {
				authTv.setCompoundDrawablesWithIntrinsicBounds(
						R.mipmap.icon_user_tag_yellow, 0, 0, 0);
			} else if (weiboMedia.getIsAuth() == 2) {
				authTv.setCompoundDrawablesWithIntrinsicBounds(
						R.mipmap.icon_user_tag_blue, 0, 0, 0);
			} else {
				authTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			authTv.setText(authInfo);
		}
		((TextView) findViewById(R.id.weibo_media_add_time_tv))
				.setText(DateFormatter.format2(weiboMedia.getAddTime(),
						"yyyy-MM-dd HH:mm:ss"));
		TextView descTv = (TextView) findViewById(R.id.weibo_media_desc_tv);
		if (TextUtils.isEmpty(weiboMedia.getBrief())) {
			descTv.setText(R.string.weibo_media_brief_empty_default_msg);
		} else {
			descTv.setText(weiboMedia.getBrief());
		}
		showContactInfo();
	}

	/**
	 * Starts the contact editor with request code 100, the code onActivityResult checks for.
	 */
	private void editContact() {
		EditMediaContactActivity.start(this, media.getpMid(), mediaType,
				media.getContact(), 100);
	}

	/**
	 * 查看二维码
	 */
	private void openQrCode() {
		// The QR click listener is set only in showWeixinInfo, and this check also limits QR codes
		// to Weixin.
		if (mediaType == 1) {
			WeixinQrcodeActivity.start(this, (WeixinMedia) media, -1);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_media_info);

		weixinInfoLayout = findViewById(R.id.weixin_media_info_ll);
		weiboInfoLayout = findViewById(R.id.weibo_media_info_ll);

		findViewById(R.id.edit_contact_iv).setOnClickListener(this);
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void initData() {

		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_common_title_tv);
		titleView.setText("资料信息");
	}

	@Override
	protected void initListeners() {
		// media_type defaults to 1 (Weixin) when it is missing.
		mediaType = getIntent().getIntExtra("media_type", 1);
		media = (BaseMedia) (getIntent().getSerializableExtra("media"));
		if (media == null) {
			// Missing media leaves the screen at once and skips all drawing.
			onBackPressed();
			return;
		}

		// titleView is assigned in initData and used by the show*Info methods, so this relies
		// on initData having run first.
		updateContactVisibility();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 100 is handled; any other result leaves the shown
		// contact as it was.
		if (resultCode == RESULT_OK && requestCode == 100) {
			MediaContact contact = (MediaContact) data
					.getSerializableExtra("contact");
			Logger.debug(tag, JSON.toJSONString(contact));
			media.setContact(contact);
			showContactInfo();// 重新刷新Contact信息
			// Posting after the local update lets other screens refresh the contact for the same
			// pMid and media type.
			EventBus.getDefault().post(
					new MediaContactEvent(contact, mediaType, media.getpMid()));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.qr_code_iv:
			openQrCode();
			break;

		case R.id.edit_contact_iv:
			editContact();
			break;

		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
