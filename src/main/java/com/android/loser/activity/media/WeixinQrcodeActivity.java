/*
 * Shows a Weixin account's QR code full screen and lets the user save the shown image to the
 * Pictures directory on external storage. initListeners reads the media extra and loads its QR
 * image into a square view sized in initViews; when the media has no QR code, the image comes from
 * a URL built from the media id. Saving uses qrBitmap, so it does nothing until a bitmap has been
 * assigned, and tapping the background goes back.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.WeixinMedia;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.BitmapUtil;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.CacheUtil;
import com.sydefen.framework.util.GalleryUtils;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

import java.io.File;

public class WeixinQrcodeActivity extends LoserBaseActivity {

	RelativeLayout rootLayout;
	private ImageView qrImageView;
	private TextView saveView;
	Bitmap qrBitmap;
	
	/**
	 * A requestCode of 0 or more starts the activity for a result, so the caller hears back; a
	 * negative code starts it without one.
	 */
	public static void start(Activity context, WeixinMedia media, int requestCode) {
		Intent intent = new Intent(context, WeixinQrcodeActivity.class);
		intent.putExtra("media", media);
		if(requestCode >= 0){
			context.startActivityForResult(intent, requestCode);
		}else{
			context.startActivity(intent);
		}
	}
	
	/**
	 * Does nothing unless a bitmap is held and external storage is mounted. The file is named from
	 * the current time in milliseconds plus .png, so each save normally gets a new file. The file
	 * is then scanned so it shows up in the gallery, and its full path appears in a long toast.
	 */
	private void saveQrcode() {
		if(qrBitmap != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String path = Environment.getExternalStorageDirectory() +File.separator+"Pictures";
			CacheUtil.ensureDir(path);
			File f = new File(path, System.currentTimeMillis() + ".png");
			BitmapUtil.saveBitmap(qrBitmap, f.getAbsolutePath());
			String str = "图片已保存到：" + f.getAbsolutePath();
			GalleryUtils.scanFile(this, f);
			ToastUtil.showLong(str);
		}
    }
	
	@Override
    protected void initViews() {
        setContentView(R.layout.activity_weixin_qrcode);
        
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        qrImageView = (ImageView) findViewById(R.id.img);
        saveView = (TextView) findViewById(R.id.img_save);
        saveView.setOnClickListener(this);
        
        // The image is a square 70dp narrower than the screen; for example, a 1080px screen at
        // density 3 gives 1080 - 210 = 870px. The save button is 30dp wider than the image (870 +
        // 90 = 960px) and 46dp high.
        int width = AppUtil.getScreenWidth() - AppUtil.dp2px(70.0F);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		qrImageView.setLayoutParams(layoutParams);
		
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) saveView.getLayoutParams();
		int width2 = width + AppUtil.dp2px(30.0F);
		layoutParams2.width = width2;
		layoutParams2.height = AppUtil.dp2px(46.0F);
		saveView.setLayoutParams(layoutParams2);
		
    }
    
    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        WeixinMedia weixinMedia = (WeixinMedia) getIntent().getSerializableExtra("media");
        // Without a media extra, nothing is loaded and no loading view appears.
        if (weixinMedia != null) {
            showLoadingView(rootLayout, -1);
            String qrCode = weixinMedia.getQrCode();
            if (TextUtils.isEmpty(qrCode)) {
            	qrCode = "http://open.weixin.qq.com/qr/code/?username=" + weixinMedia.getMediaId();
            }
            ImageLoaderManager.getInstance().displayWithListener(qrCode, qrImageView, new QrcodeImageLoadListener(this));
        }
    }

	protected boolean useStatusBarTint() {
		return false;
	}

	protected int getStatusBarTintColor() {
		return R.color.transparent;
	}	
	
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.root:
			onBackPressed();
			break;
		case R.id.img_save:
			saveQrcode();
			break;
		default:
			break;
		}
	}

}
