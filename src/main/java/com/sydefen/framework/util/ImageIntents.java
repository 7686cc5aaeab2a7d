package com.sydefen.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.shvnya.ptb.R;
import com.sydefen.framework.exception.LException;

/**
 * Intents to other apps: camera, gallery, crop, app market, browser and dialler. A method that
 * throws LException does so when no installed app takes the intent.
 */
public class ImageIntents {

	/** Takes a photo into output; the result comes back to the activity under requestCode. */
	public static void openCamera(Activity activity, int requestCode, Uri output) throws LException {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		startForResult(activity, intent, requestCode);
	}

	/** Picks an image; its content Uri comes back as the result's data. */
	public static void openGallery(Activity activity, int requestCode) throws LException {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startForResult(activity, intent, requestCode);
	}

	/** Crops source to width by height pixels and writes the result as a JPEG to output. */
	public static void crop(Activity activity, Uri source, Uri output, int requestCode, int width, int height)
			throws LException {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startForResult(activity, intent, requestCode);
	}

	/** Opens this app's page in an app market. */
	public static void openAppMarket(Context context) throws LException {
		start(context, new Intent(Intent.ACTION_VIEW, marketUri(context)));
	}

	/** Opens url in a browser. */
	public static void openUrl(Context context, String url) throws LException {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Whether an app market that can show this app's page is installed. */
	public static boolean hasMarketApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri(context));
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** Opens the dialler with phone filled in; the user places the call. */
	public static void dialPhone(Context context, String phone) {
		try {
			start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		} catch (LException e) {
			e.printStackTrace();
		}
	}

	private static Uri marketUri(Context context) {
		return Uri.parse("market://details?id=" + context.getPackageName());
	}

	private static void startForResult(Activity activity, Intent intent, int requestCode) throws LException {
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			throw new LException(R.string.intent_no_activity);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private static void start(Context context, Intent intent) throws LException {
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			throw new LException(R.string.intent_no_activity);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
