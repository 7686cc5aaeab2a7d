/*
 * Decides whether a newer build exists, then either opens the update screen, installs an already
 * downloaded APK, or queues its download. checkUpdate stores showToast and posts the request;
 * UpdateRequestCallback then calls back into checkAndUpdate or handleUpdateFailure, and both read
 * that same flag. The update bean is persisted through AppPreferences, and the download id is
 * saved there once the download is queued. Every APK path comes from getApkFile, so download, size
 * check and install all agree on the file for a given version.
 */
package com.android.loser.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.android.loser.AppPreferences;
import com.android.loser.LoserApp;
import com.android.loser.activity.UpdateActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UpdateBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.CacheUtil;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class AppUpdateHelper implements MessageReceiver {
	private Activity activity;
	private WeakHandler handler;
	/**
	 * True when the user asked for the check; it widens checkAndUpdate to always open the update
	 * screen and turns on result toasts.
	 */
	boolean showToast;

	/**
	 * Dots in the version become dashes under the download directory, e.g. version "1.2.3" gives a
	 * file name ending in "_1-2-3.apk".
	 */
	public static File getApkFile(String version) {
		String dir = CacheUtil.getDownloadDir();
		String name = version.replaceAll("\\.", "-");
		return new File(dir, "xiaomi_" + name + ".apk");
	}

	public static void installApk(Context ctx, File file) {
		// A file that fails the signature or package check is deleted and nothing is launched.
		if (!isSignedLikeThisApp(ctx, file)) {
			file.delete();
			return;
		}
		Intent i = new Intent();
		// NEW_TASK is needed because ctx may be a non-Activity context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction("android.intent.action.VIEW");
		i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		ctx.startActivity(i);
	}

	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, has a different
	 * package name, or when any lookup throws; otherwise the signature arrays must match element
	 * by element, in the same order and count.
	 */
	private static boolean isSignedLikeThisApp(Context ctx, File file) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			if (!ctx.getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public AppUpdateHelper(Activity act) {
		this.activity = act;
		handler = new WeakHandler(this);
	}

	public void checkUpdate(boolean showToast) {
		// Set before posting because the callback reads it when the response arrives.
		this.showToast = showToast;
		HashMap<String, Object> params = new HashMap<String, Object>();
		HttpClient.getInstance().post("common/update?", params, handler, new UpdateRequestCallback(this));
	}

	void handleUpdateFailure(RequestResult result) {
		// Only code 1153 clears the stored bean and may show the server message; other failure
		// codes are ignored.
		if (result.getCode() == 1153) {
			AppPreferences.getInstance().setUpdateBean((UpdateBean) null);
			if (showToast) {
				ToastUtil.show3(result.getMessage());
			}
		}
	}

	public static void downloadApk(UpdateBean bean, boolean isForce) {
		DownloadManager dm = (DownloadManager) LoserApp.getInstance().getSystemService(
				Context.DOWNLOAD_SERVICE);

		try {
			Uri u1 = Uri.parse(bean.getUrl());
			DownloadManager.Request req = new DownloadManager.Request(u1);
			// Unforced downloads are limited to Wi-Fi; forced ones may use any network.
			if (!isForce) {
				req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			}
			File apkFile = getApkFile(bean.getVersion());
			req.setTitle(LoserApp.getInstance().getResources().getString(R.string.app_name)
					+ ":" + apkFile.getName());
			req.setDescription(LoserApp.getInstance().getResources().getString(R.string.app_name)
					+ ":" + bean.getTitle());
			req.setDestinationUri(Uri.fromFile(getApkFile(bean.getVersion())));
			// Any exception, such as a malformed URL, is only printed, and no download id is
			// stored.
			long id = dm.enqueue(req);
			AppPreferences.getInstance().setDownloadId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void checkAndUpdate(UpdateBean bean) {
		// When the version already matches, nothing happens and no toast is shown.
		if (!AppUpdateHelper.isLatestVersion(bean)) {
			AppPreferences.getInstance().setUpdateBean(bean);
			if (showToast || AppUpdateHelper.isForceUpdate(bean)) {
				UpdateActivity.start(activity, -1, bean);
			} else {
				if (AppUpdateHelper.isApkDownloaded(bean)) {
					installApk(activity, getApkFile(bean.getVersion()));
				} else {
					// In this branch showToast is false and the update is not forced, so the
					// download is always Wi-Fi only.
					downloadApk(bean, showToast);
				}
			}
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	/**
	 * Exact string match against the installed version name, so "1.2" and "1.2.0" differ; a null
	 * bean or empty version name yields false, meaning an update is treated as available.
	 */
	public static boolean isLatestVersion(UpdateBean bean) {
		if (bean != null) {
			String currentVersion = AppUtil.getVersionName(LoserApp.getInstance());
			if (!TextUtils.isEmpty(currentVersion)) {
				return currentVersion.equals(bean.getVersion());
			}
		}
		return false;
	}

	/**
	 * bean must not be null. A file counts as complete only when its byte length equals
	 * getFileSize().
	 */
	public static boolean isApkDownloaded(UpdateBean bean) {
		File file = getApkFile(bean.getVersion());
		if (file != null && file.exists()) {
			if (file.length() == bean.getFileSize()) {
				return true;
			} else {
				// A size mismatch is treated as a partial download: it is renamed then deleted so
				// the next check starts a fresh download.
				File file2 = new File(file.getAbsolutePath() + "_rm");
				file.renameTo(file2);
				file2.delete();
				return false;
			}
		}
		return false;
	}

	public static boolean isForceUpdate(UpdateBean bean) {
		if (bean != null) {
			// Only the value 1 means forced.
			if (bean.getIsForce() == 1) {
				return true;
			}
		}
		return false;
	}
}
