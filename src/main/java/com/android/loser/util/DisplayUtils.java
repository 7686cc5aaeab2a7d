/*
 * Display helpers for search results and media entries: highlighting query characters, turning
 * media into request parameter maps, and choosing labels by media type. Media types 3 to 6 form
 * one group that shares the "ID:" prefix and the live-stream price label; type 1 and type 2 have
 * their own labels.
 */
package com.android.loser.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.android.loser.LoserApp;
import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.media.PtbMedia;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisplayUtils {
	/**
	 * Matches single characters, not the whole word: for word "ab" and source "banana", the b at
	 * index 0 and the a at indexes 1, 3 and 5 turn red. An empty word returns an unstyled copy.
	 */
	public static SpannableStringBuilder highlightMatchingChars(String word, String source) {
		SpannableStringBuilder result = new SpannableStringBuilder(source);
		if (TextUtils.isEmpty(word)) {
			return result;
		}

		int index;
		for (int i = 0; i < word.length(); i++){
			char ch = word.charAt(i);
			index = 0;
			while (index != -1) {
				index = source.indexOf(ch, index);
				if (index < 0) {
					// index is -1 here, so the while condition ends the scan for this character.
					continue;
				}
				ForegroundColorSpan span = new ForegroundColorSpan(LoserApp.getInstance().getResources().getColor(R.color.red_ff3d00));  
				result.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// Moves past the match so the next search cannot find the same position again.
				index++;
			}
		}
		return result;
	}

	/**
	 * Keeps the list order; each map holds the type as a decimal string under "type" and the id
	 * under "pMid".
	 */
	public static List<HashMap<String, String>> toMediaMaps(List<PtbMedia> mediaList) {
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		for (PtbMedia ptbMedia : mediaList) {
			HashMap<String, String> one = new HashMap<String, String>();
			one.put("type", String.valueOf(ptbMedia.getType()));
			one.put("pMid", ptbMedia.getpMid());
			result.add(one);
		}
		return result;
	}

	public static boolean isDirectType(int mediaType) {
		return 3 == mediaType || 4 == mediaType 
				|| 5 == mediaType || 6 == mediaType;
	}

	/**
	 * False for an empty id or when no user is logged in.
	 */
	public static boolean isCurrentUser(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			UserBean user = UserManager.getInstance().getUser();
			if (user != null) {
				return userId.equals(user.getUserId());
			}
		}
		return false;
	}

	/**
	 * Returns an empty string for any type other than 1 or 3 to 6.
	 */
	public static String getPrefixLabel(int mediaType) {
		if (mediaType == 1) {
			return "微信号:";
		} else if (isDirectType(mediaType)) {
			return "ID:";
		}
		return "";
	}

	/**
	 * Types other than 1 to 6 get an empty label.
	 */
	public static String getPriceLabel(int mediaType) {
		if (mediaType == 1) {
			return "头条报价";
		} else if (mediaType == 2) {
			return "直发报价";
		} else if (isDirectType(mediaType)) {
			return "线上直播报价";
		}
		return "";
	}
}
