/*
 * Writes uncaught exceptions to a log file, then hands them on to the handler that was installed
 * before. init saves the existing default handler and installs this singleton. When a thread dies,
 * uncaughtException gathers the app version and Build constants into the shared deviceInfo map. It
 * writes those pairs plus the stack traces to a timestamped file in the crash directory, then
 * forwards the exception. init must run before any crash, because forwarding uses the handler it
 * saved.
 */
package com.sydefen.framework.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.sydefen.framework.util.CacheUtil;
import com.sydefen.framework.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Context context;

	/**
	 * Kept between crashes; each collection overwrites existing keys instead of clearing the map.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	/**
	 * Produces names of the form crash-yyyy-MM-dd-HH-mm-ss.log, so crashes within the same second
	 * get the same file name.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	private boolean handleException(Throwable paramThrowable) {
		if (paramThrowable == null)
			return false;
		collectDeviceInfo(this.context);
		saveCrashLog(paramThrowable);
		return true;
	}

	/**
	 * Returns the log file name, or null if building or writing the file throws. The name is still
	 * returned when external storage is not mounted and nothing is written.
	 */
	private String saveCrashLog(Throwable paramThrowable) {
		String str = null;
		StringBuffer localStringBuffer = new StringBuffer();
		for (Map.Entry<String, String> localEntry : this.deviceInfo.entrySet())
			localStringBuffer.append(localEntry.getKey() + "="
					+ localEntry.getValue() + "\n");
	    
		StringWriter localStringWriter = new StringWriter();
		PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
		paramThrowable.printStackTrace(localPrintWriter);
		// Follows the cause chain one link at a time until getCause returns null, printing each
		// trace into the same writer.
		for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable
				.getCause())
			localThrowable.printStackTrace(localPrintWriter);
		localPrintWriter.close();
		localStringBuffer.append(localStringWriter.toString());
		try {
			str = "crash-" + this.dateFormat.format(new Date()) + ".log";
			if (Environment.getExternalStorageState().equals("mounted")) {
				String dirPath = CacheUtil.getCrashDir();
				File localFile1 = new File(dirPath);
				if (!localFile1.exists())
					localFile1.mkdirs();
				File localFile2 = new File(dirPath, str);
				localFile2.createNewFile();

				FileOutputStream localFileOutputStream = new FileOutputStream(
						localFile2);
				try {
					localFileOutputStream
							.write(localStringBuffer.toString().getBytes());
				} finally {
					localFileOutputStream.close();
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			str = null;
			Logger.error(localException);
		}
		return str;
	}

	public void init(Context paramContext) {
		this.context = paramContext;
		// Saved before replacing it, so uncaughtException can still hand the crash to the earlier
		// handler afterwards.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void collectDeviceInfo(Context context) {
		try {
			PackageInfo localPackageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES);
			if (localPackageInfo != null) {
				// A missing versionName is stored as the text null.
				String str1 = localPackageInfo.versionName == null ? "null"
						: localPackageInfo.versionName;
				String str2 = "" + localPackageInfo.versionCode;
				this.deviceInfo.put("versionName", str1);
				this.deviceInfo.put("versionCode", str2);
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
			Logger.error(localNameNotFoundException);
		}
		// Reads every declared Build field with a null receiver, so only static fields yield
		// values. A field whose read fails, for instance one holding null, is logged and skipped
		// without stopping the loop.
		Field[] arrayOfField = Build.class.getDeclaredFields();
		int i = arrayOfField.length;
		for (int j = 0;; ++j) {
			if (j >= i)
				return;
			Field localField = arrayOfField[j];
			try {
				localField.setAccessible(true);
				this.deviceInfo.put(localField.getName(),
						localField.get(null).toString());
			} catch (Exception localException) {
				localException.printStackTrace();
				Logger.error(localException);
			}
		}
	}

	@Override
	public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
		handleException(paramThrowable);
		// Forwarding after the log is written lets the earlier handler's behaviour still happen.
		this.defaultHandler.uncaughtException(paramThread, paramThrowable);
	}

}
