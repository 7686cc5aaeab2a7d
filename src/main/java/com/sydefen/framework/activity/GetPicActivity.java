/*
 * Lets the user pick a picture from the camera or the gallery, optionally crops it, and finishes
 * with RESULT_OK and an "image_path" extra naming a file in the image cache directory. Request
 * codes tie the steps together: 1 for the camera, 2 for the gallery and 3 for the crop, all
 * handled in onActivityResult. The camera target path and the crop target path live in fields and
 * are saved in the instance state, because the activity can be recreated while another app is in
 * front. Cropping is enabled by the "image_crop" boolean extra; when a crop cannot start, each
 * path decodes the picture itself and returns a saved copy.
 */
package com.sydefen.framework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydefen.framework.AnimResIds;
import com.sydefen.framework.LayoutIds;
import com.sydefen.framework.ViewIds;
import com.sydefen.framework.base.BaseActivity;
import com.sydefen.framework.exception.LException;
import com.sydefen.framework.util.BitmapUtil;
import com.sydefen.framework.util.CacheUtil;
import com.sydefen.framework.util.ImageIntents;
import com.sydefen.framework.util.Logger;

import java.io.File;
import java.io.InputStream;

public class GetPicActivity extends BaseActivity{
	private RelativeLayout backLayout;
	private LinearLayout contentLayout;
	private TextView cameraButton, galleryButton, cancelButton;
	
	private boolean cropEnabled = false;
	private String imagePath;
	/**
	 * The file that the crop writes, read back for request code 3.
	 */
	private String cropPath;
	
	/**
	 * This is the only place a result is set; closing through the background or cancel finishes
	 * without one.
	 */
	private void returnImagePath(String imagePath) {
		Intent data = new Intent();
		data.putExtra("image_path", imagePath);
		setResult(RESULT_OK, data);
		
		finish();
	}
	
	private void pickFromGallery() {
		try {
			ImageIntents.openGallery(this, 2);
		} catch (LException e) {
			e.printStackTrace();
		}
	}
	
	private void takePhoto() {
		// The camera writes straight to this random cache file, kept in a field so request 1 can
		// find it.
		imagePath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
		File imageFile = new File(imagePath);
		
		try {
			ImageIntents.openCamera(this, 1, Uri.fromFile(imageFile));
		} catch (LException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both paths are saved so a result arriving after recreation can still be resolved.
		outState.putString("image_path", imagePath);
		outState.putString("crop_path", cropPath);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A path already set is not replaced by the saved copy.
		if(imagePath == null) {
			imagePath = savedInstanceState.getString("image_path");
		}
		if(cropPath == null) {
			cropPath = savedInstanceState.getString("crop_path");
		}
	}
	
	public boolean showsTitleBar() {
		return false;
	}
	
	@Override
	protected void initViews() {
		setContentView(LayoutIds.getPicActivity);
		
		backLayout = (RelativeLayout)findViewById(ViewIds.picBackLayout);
		contentLayout = (LinearLayout)findViewById(ViewIds.picContentLayout);
		cameraButton = (TextView)findViewById(ViewIds.cameraText);
		galleryButton = (TextView)findViewById(ViewIds.galleryText);
		cancelButton = (TextView)findViewById(ViewIds.cancelText);
		
		// The integer tags drive onClick: 0 and 3 close, 1 opens the camera, 2 opens the gallery.
		backLayout.setTag(0);
		backLayout.setOnClickListener(this);
		cameraButton.setTag(1);
		cameraButton.setOnClickListener(this);
		galleryButton.setTag(2);
		galleryButton.setOnClickListener(this);
		cancelButton.setTag(3);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	protected void initData(){}
	
	@Override
	protected void initListeners() {
		cropEnabled = getIntent().getBooleanExtra("image_crop", false);
	}
	
	@Override
	public void onMessage(Message msg) {
	}
	
	@Override
	protected void applyEnterAnimation() {
		contentLayout.startAnimation(AnimationUtils.loadAnimation(this, AnimResIds.contentIn));
		overridePendingTransition(AnimResIds.plainEnter, AnimResIds.idle);
	}
	
	@Override
	protected void applyExitAnimation() {
		overridePendingTransition(AnimResIds.idle, AnimResIds.plainExit);
	}
	
	protected int getStatusBarColorId() {
		return 0;
	}

	public int getTitleLayoutId() {
		return 0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(tag, "requestCode=" + requestCode + ",resultCode=" + resultCode);
		if(data != null) {
			Logger.debug(tag, data);
		}
		
		// 请求码：1-拍照，2-相册，3-裁剪
		if(resultCode == RESULT_OK) {
			Bitmap newBitmap;
			if(requestCode == 1) {
				// Without cropping, the camera file itself is returned.
				if(!cropEnabled) {
					returnImagePath(imagePath);
				}else {
					String toPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
					// On this device model cropping is skipped; the photo is decoded sampled,
					// rotated by the degree BitmapUtil.readPictureDegree gives, and saved to a new
					// file.
					if("GT-I9300".equals(Build.MODEL)) {
						newBitmap = BitmapUtil.rotate(BitmapUtil.readPictureDegree(imagePath), BitmapUtil.decodeSampled(imagePath, 10));
						BitmapUtil.saveBitmap(newBitmap, toPath);
						returnImagePath(toPath);
						return;
					}
					
					try {
						// cropPath is set in the same call so request 3 can read the crop's output
						// file; the crop is asked for 150 by 150.
						ImageIntents.crop(this, Uri.fromFile(new File(imagePath)), Uri.fromFile(new File(cropPath = toPath)), 3, 150, 150);
					} catch (LException e1) {
						e1.printStackTrace();
						// If the crop app cannot be started, the same decode, rotate and save
						// fallback is used.
						newBitmap = BitmapUtil.rotate(BitmapUtil.readPictureDegree(imagePath), BitmapUtil.decodeSampled(imagePath, 10));
						BitmapUtil.saveBitmap(newBitmap, toPath);
						returnImagePath(toPath);
					}
				}
			}else if(requestCode == 2) {
				try {
					// Without cropping, the chosen picture is decoded at full size and saved as a
					// cache copy, so the result is always a file path.
					if(!cropEnabled) {
						InputStream in = getContentResolver().openInputStream(data.getData());
						try {
							newBitmap = BitmapFactory.decodeStream(in);
						} finally {
							if(in != null) in.close();
						}
						String toPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
						BitmapUtil.saveBitmap(newBitmap, toPath);
						
						returnImagePath(toPath);
						return;
					}
				} catch (Exception e1) {
					// A failed direct read falls through to the crop below, even when cropping was
					// not requested.
					e1.printStackTrace();
				}
				
				// 需要裁剪或直接读取失败时，交给裁剪处理
				try {
					// A fresh crop target is set before launching, so request 3 checks this new
					// file.
					cropPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
					ImageIntents.crop(this, data.getData(), Uri.fromFile(new File(cropPath)), 3, 150, 150);
				} catch (LException e1) {
					e1.printStackTrace();
					// If no crop can start, the picture is read directly again and saved as the
					// result.
					try {
						InputStream in = getContentResolver().openInputStream(data.getData());
						try {
							newBitmap = BitmapFactory.decodeStream(in);
						} finally {
							if(in != null) in.close();
						}
						String toPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
						BitmapUtil.saveBitmap(newBitmap, toPath);
						
						returnImagePath(toPath);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}else if(requestCode == 3){
				// The crop writes its picture to cropPath; a crop app that hands the bitmap back
				// in the "data" extra instead has it saved. Without either, nothing is returned.
				if(cropPath != null && new File(cropPath).exists()) {
					returnImagePath(cropPath);
					return;
				}
				if(data == null) return;

				
				Bundle bundle = data.getExtras();
				if(bundle != null) {
					// The bitmap handed back in the "data" extra is saved to a new cache file.
					newBitmap = (Bitmap)bundle.getParcelable("data");
					String toPath = CacheUtil.getImageCacheDir() + File.separator + CacheUtil.randomName();
					BitmapUtil.saveBitmap(newBitmap, toPath);
					
					returnImagePath(toPath);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every view with this listener was given an Integer tag in initViews.
		int id = (Integer)v.getTag();
		switch(id){
		case 0:
		case 3:
			finish();
			break;
		case 1:
			takePhoto();
			break;
		case 2:
			pickFromGallery();
			break;
		}
	}
}
