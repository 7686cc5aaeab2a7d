/*
 * Shows a bottom sheet with camera, gallery and cancel choices, plus an optional delete row, and
 * turns the user's choice into an image file path handed to a PickCallback. The create overloads
 * inflate the layout and fill in defaults. The super constructor binds the three fixed buttons
 * through initViews, then bindViews sets up the title and delete rows. Camera and gallery launch
 * external activities with request codes 1 and 2, and an optional crop uses 3. The host Activity
 * must forward its results to onActivityResult on this same instance, because imagePath and
 * cropPath are kept in fields between the launch and the result.
 */
package com.sydefen.framework.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.sydefen.framework.LayoutIds;
import com.sydefen.framework.LayoutResIds;
import com.sydefen.framework.ViewIds;
import com.sydefen.framework.exception.LException;
import com.sydefen.framework.util.BitmapUtil;
import com.sydefen.framework.util.CacheUtil;
import com.sydefen.framework.util.ImageIntents;
import com.sydefen.framework.util.Logger;

import java.io.File;
import java.io.InputStream;

/**
 * Dialog 选择图片
 */
public class ImagePickerDialog extends BaseDialog implements OnClickListener {
	/**
	 * When false, the fixed names photo.jpg and crop_photo.jpg in the image cache are reused, so
	 * each pick overwrites the previous file.
	 */
	private boolean randomName = false; // 临时文件，图片使用随机文件名
	private PickCallback callback;
	private Activity activity;
	private TextView cameraView, galleryView, cancelView;
	private String cropPath, imagePath;
	private int cropWidth; // 剪切的宽度
	private int cropHeight; // 剪切的高度
	private boolean showDeleteOption;

	private boolean cropEnabled = false; // 是否需要剪切

	private String title;
	
	/**
	 * Fields are assigned only after super returns, so bindViews, which reads title and
	 * showDeleteOption, has to run here rather than from initViews.
	 */
	private ImagePickerDialog(Activity activity, View dialogView, int gravity, int width,
							  boolean randomName, boolean showDeleteOption, boolean cropEnabled,
							  int cropWidth, int cropHeight, String title, PickCallback callback) {
		super(activity, dialogView, gravity, width);
		this.activity = activity;
		this.showDeleteOption = showDeleteOption;
		this.cropEnabled = cropEnabled;
		this.randomName = randomName;
		this.callback = callback;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		this.title = title;
		
		bindViews(dialogView);
	}

	public static ImagePickerDialog create(Activity activity, boolean showDeleteOption,
                                           boolean cropEnabled, int cropWidth, int cropHeight,
                                           String title, PickCallback callback){
		return create(activity, false, showDeleteOption, cropEnabled,
				cropWidth, cropHeight, title, callback);
	}

	public static ImagePickerDialog create(Activity activity, boolean cropEnabled,
                                           int cropWidth, int cropHeight, String title, PickCallback call){
		// Passes false for showDeleteOption; the overload it reaches then passes false for
		// randomName.
		return create(activity, false, cropEnabled, cropWidth, cropHeight, title, call);
	}
	
	public static ImagePickerDialog create(Activity activity, boolean cropEnabled,
                                           String title, PickCallback call){
		// Cropping defaults to a 150 by 150 output.
		return create(activity , cropEnabled, 150, 150, title, call);
	}

	/**
	 *
	 * @param randomName 随机文件名称
	 * @param cropEnabled 剪切
	 */
	public static ImagePickerDialog create(Activity activity, boolean randomName,
										   boolean showDeleteOption,
                                           boolean cropEnabled, int cropWidth, int cropHeight,
                                           String title, PickCallback callback){
		View dialogView = LayoutInflater.from(activity)
				.inflate(LayoutIds.imagePickerDialog, null);
		ImagePickerDialog dialog = new ImagePickerDialog(activity, dialogView,
				Gravity.BOTTOM, LayoutParams.MATCH_PARENT, randomName, showDeleteOption, cropEnabled, cropWidth, cropHeight, title, callback);
		return dialog;
	}

	/**
	 * Fired by the delete row (tag 4). It reports onConfirm instead of a path and closes the
	 * dialog.
	 */
	private void confirm() {
		if(callback != null)
			callback.onConfirm();
		dismiss();
	}
	
	/**
	 * Every picked path reaches the callback through here, and the dialog then closes. With a null
	 * callback the dialog just closes.
	 */
	private void returnPath(String path) {
		if(callback != null)
			callback.onPicked(path);
		dismiss();
	}

	private void pickFromGallery() {
		try {
			ImageIntents.openGallery(activity, 2);
		} catch (LException e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View dialogView) {
		//标题
		TextView titleTV = (TextView) dialogView.findViewById(ViewIds.titleText);
		View titleBarLine = dialogView.findViewById(ViewIds.titleLine);
		if (! TextUtils.isEmpty(title)) {
			titleTV.setText(title);
			titleTV.setVisibility(View.VISIBLE);
			titleBarLine.setVisibility(View.VISIBLE);
		} else {
			titleTV.setVisibility(View.GONE);
			titleBarLine.setVisibility(View.GONE);
		}

		TextView deleteTV = (TextView) dialogView.findViewById(ViewIds.deleteText);
		View deleteBarLine = dialogView.findViewById(ViewIds.deleteLine);
		if(showDeleteOption) {
			// Tag 4 is the value onClick switches on; the row only gets a listener when it is
			// shown.
			deleteTV.setTag(4);
			deleteTV.setOnClickListener(this);
			deleteTV.setVisibility(View.VISIBLE);
			deleteBarLine.setVisibility(View.VISIBLE);
		} else {
			deleteTV.setVisibility(View.GONE);
			deleteBarLine.setVisibility(View.GONE);
		}
	}

	private void takePhoto() {
		File target;
		// The target file is created empty before launch so the camera receives a file Uri to
		// write into. imagePath stays set for onActivityResult to read.
		if (randomName)
			imagePath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
		else
			imagePath = CacheUtil.getImageCacheDir() + File.separator + "photo.jpg";
		target = new File(imagePath);
		try {
			if (!target.exists())
				target.createNewFile();
			ImageIntents.openCamera(activity, 1, Uri.fromFile(target));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("requestCode=" + requestCode 
				+ ",resultCode=" + resultCode);
		if(data != null) {
			Logger.debug(data);
		}
		
		// Cancelled results call nothing, so the dialog stays open.
		if (resultCode == Activity.RESULT_OK) {
			//拍照返回
			if (requestCode == 1) {
				if(!cropEnabled) {
					returnPath(imagePath);
				} else {
					// On this device model the crop step is skipped. The photo is decoded with
					// sample size 10, turned upright by its EXIF angle and saved under a random
					// name.
					if("GT-I9300".equals(android.os.Build.MODEL)) {
						Bitmap target = BitmapUtil.rotate(BitmapUtil.readPictureDegree(imagePath),
                                BitmapUtil.decodeSampled(imagePath, 10));
						String comparePath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
						BitmapUtil.saveBitmap(target, comparePath);
						returnPath(comparePath);
					} else {
						try {
							Uri imagePathUri = Uri.fromFile(new File(imagePath));
							// The crop output path is chosen before the crop is launched, since
							// the request 3 result is answered only with cropPath.
							if (randomName)
								cropPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
							else
								cropPath = CacheUtil.getImageCacheDir() + File.separator + "crop_photo.jpg";
							Uri cropPathUri = Uri.fromFile(new File(cropPath));
							ImageIntents.crop(activity, imagePathUri, cropPathUri, 3, cropWidth, cropHeight);
						} catch (Exception e) {
							// If the crop cannot start, the same sampled, rotated copy as in the
							// device branch is returned instead.
							e.printStackTrace();
							Bitmap target = BitmapUtil.rotate(BitmapUtil.readPictureDegree(imagePath),
                                    BitmapUtil.decodeSampled(imagePath, 10));
							String comparePath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
							BitmapUtil.saveBitmap(target, comparePath);
							returnPath(comparePath);
						}
					}
				}
				
			}
			//相册取图片
			else if (requestCode == 2) {
				try {
					
					// Without cropping, the gallery image is decoded at full size and copied into
					// the cache under a random name, so the callback gets a file path rather than
					// a content Uri. An exception here skips the return and falls through to the
					// crop attempt below.
					if(!cropEnabled) {
						InputStream in = activity.getContentResolver().openInputStream(data.getData());
						Bitmap bmp;
						try {
							bmp = BitmapFactory.decodeStream(in);
						} finally {
							// The stream is closed even if decoding throws.
							if (in != null)
								in.close();
						}
						String savePath=CacheUtil.getImageCacheDir()+File.separator+ CacheUtil.randomName();
						BitmapUtil.saveBitmap(bmp, savePath);
						returnPath(savePath);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (randomName)
						cropPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
					else
						cropPath = CacheUtil.getImageCacheDir() + File.separator + "crop_photo.jpg";
					Uri cropPathUri = Uri.fromFile(new File(cropPath));
					ImageIntents.crop(activity, data.getData(), cropPathUri, 3, cropWidth, cropHeight);
				} catch (LException e) {
					e.printStackTrace();

					try {
						InputStream in = activity.getContentResolver().openInputStream(data.getData());
						Bitmap bmp;
						try {
							bmp = BitmapFactory.decodeStream(in);
						} finally {
							if (in != null)
								in.close();
						}
						String savePath=CacheUtil.getImageCacheDir()+File.separator+CacheUtil.randomName();
						BitmapUtil.saveBitmap(bmp, savePath);
						returnPath(savePath);
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
			//剪切图片完成返回处理
			else if (requestCode == 3) {
				// cropPath was set when the crop was launched from request 1 or 2.
				returnPath(cropPath);
			}
		}
	}

	@Override
	protected void initViews(View dialogView) {
		cameraView = (TextView) dialogView.findViewById(ViewIds.cameraText);
		galleryView = (TextView) dialogView.findViewById(ViewIds.galleryText);
		cancelView = (TextView) dialogView.findViewById(ViewIds.cancelText);
		// These tags are the switch values in onClick: 1 cancel, 2 camera, 3 gallery.
		cancelView.setTag(1);
		cancelView.setOnClickListener(this);

		cameraView.setTag(2);
		cameraView.setOnClickListener(this);

		galleryView.setTag(3);
		galleryView.setOnClickListener(this);
	}

	@Override
	protected int getAnimRes() {
		// A positive id is used by BaseDialog as the window animation.
		return LayoutResIds.footerLayoutId;
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener is given an Integer tag first, so the unboxing
		// here has a value.
		switch ((Integer)v.getTag()) {
		case 1://取消
			dismiss();
			break;
		case 2://拍照
			takePhoto();
			break;
		case 3://相册
			pickFromGallery();
			break;
		case 4://重置
			confirm();
			break;
		}
	}
}
