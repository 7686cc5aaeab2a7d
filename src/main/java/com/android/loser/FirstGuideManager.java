/*
 * Keeps one boolean flag per first-run guide in a private SharedPreferences file, through a lazily
 * created singleton that holds the application context. Each FirstGuideTag supplies the preference
 * key. isGuideShown reads the flag and setGuideShown writes it synchronously with commit.
 */
package com.android.loser;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstGuideManager {
	private static FirstGuideManager instance;

	private Context appContext;

	private FirstGuideManager(Context context) {
		this.appContext = context.getApplicationContext();
	}

	public static FirstGuideManager getInstance(Context context) {
		if (instance == null) {
			instance = new FirstGuideManager(context);
		}
		return instance;
	}

	public void setGuideShown(FirstGuideTag first_guide_tag, boolean flag) {
		SharedPreferences sp = appContext.getSharedPreferences(
				"ptb_first_guide_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(first_guide_tag.getKey(), flag);
		editor.commit();
	}

	public boolean isGuideShown(FirstGuideTag first_guide_tag) {
		SharedPreferences sp = appContext.getSharedPreferences(
				"ptb_first_guide_sp", Context.MODE_PRIVATE);
		// A key that was never written reads as true, so the stored value only differs once
		// setGuideShown has stored false.
		return sp.getBoolean(first_guide_tag.getKey(), true);
	}

	public enum FirstGuideTag {

		/** 首次添加图片引导 */
		IS_FIRST_ADD_MEDIA_GUIDE("is_first_add_media_guide", true);

		private String mKey;
		/** 标记为true，表示需要重置；为false表示不需要重置 */
		private boolean mReset;

		FirstGuideTag(String key, boolean reset) {
			this.mKey = key;
			this.mReset = reset;
		}

		public String getKey() {
			return mKey;
		}

		public boolean isReset() {
			return this.mReset;
		}

	}
}
