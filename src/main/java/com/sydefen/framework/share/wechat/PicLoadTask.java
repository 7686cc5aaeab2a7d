package com.sydefen.framework.share.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sydefen.framework.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Loads the thumbnail for an image or webpage share off the main thread, then hands it to owner on
 * the main thread.
 */
class PicLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final WechatShare owner;
	private DefaultHttpClient httpClient = null;
	private Bitmap bitmap;
	private int scene;

	PicLoadTask(WechatShare owner, int scene) {
		this.owner = owner;
		this.scene = scene;
	}

	/**
	 * Returns true only when bitmap was set. A stream or file that fails to decode gives null,
	 * createScaledBitmap then throws, and the result is false.
	 */
	protected Boolean loadBitmap(Integer... params) {
		try {
			String strPath = owner.shareData.getDefaultPicUrl();
			if (!TextUtils.isEmpty(strPath)) {
				if (strPath.startsWith("http")) {
					HttpParams httpParameters = new BasicHttpParams();
					// Set the timeout in milliseconds until a connection is
					// established.
					int timeoutConnection = 50000;
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					// Set the default socket timeout (SO_TIMEOUT)
					// in milliseconds which is the timeout for waiting for
					// data.
					int timeoutSocket = 200000;
					HttpConnectionParams.setSoTimeout(httpParameters,
							timeoutSocket);
					// With these params, connecting waits up to 50 s and reading up to 200 s.
					httpClient = new DefaultHttpClient(httpParameters);
					HttpGet request = new HttpGet(strPath);
					HttpResponse response = httpClient.execute(request);
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode != 200) {
						return false;
					}
					Bitmap bmp = BitmapFactory.decodeStream(response
							.getEntity().getContent());
					// The image is scaled to 100 by 100 whatever its aspect ratio.
					bitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);
				} else {
					File file = new File(strPath);
					if (file.exists()) {
						Bitmap bmp = BitmapFactory.decodeFile(strPath);
						bitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);
					} else {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}

	protected void onPicLoaded(Boolean result) {
		if (!result) {
			// On failure the share is run again for the same scene through the owner's type
			// switch, with the default picture. When that picture is the one that just failed, or
			// the scene is neither session nor timeline, only a toast shows.
			boolean samePic = TextUtils.equals(owner.shareData.getPicUrl(), owner.shareData.getDefaultPicUrl());
			owner.shareData.setPicUrl(owner.shareData.getDefaultPicUrl());
			if (!samePic && scene == SendMessageToWX.Req.WXSceneSession) {
				owner.shareByType();
			} else if (!samePic && scene == SendMessageToWX.Req.WXSceneTimeline) {
				owner.shareByTypeTimeline();
			} else {
				ToastUtil.show3("没找到相应的图片!");
			}
		} else {
			// Types other than 1 and 2 send nothing.
			if (owner.shareData.getWxType() == 1) {
				owner.sendImageMessage(scene, bitmap);
			} else if (owner.shareData.getWxType() == 2) {
				owner.sendWebpageMessage(scene, bitmap);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onCancelled() {
		// httpClient is set only for http paths, so a file load has nothing to shut down.
		if (httpClient != null)
			httpClient.getConnectionManager().shutdown();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onPicLoaded(result);
	}

}
