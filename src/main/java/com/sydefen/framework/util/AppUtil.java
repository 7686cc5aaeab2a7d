/*
 * Static helpers for the UI and the package. Screen size and dp conversion read from the
 * application instance. Version name and manifest meta-data come from the PackageManager, and
 * package lookups that fail return null. isDoubleClick keeps the last click's time and view hash
 * in static fields shared by every caller.
 */
package com.sydefen.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.sydefen.framework.LBaseApplication;

public class AppUtil {
	/**
	 * Shared across all views; both fields are overwritten on each isDoubleClick call with a
	 * non-null view.
	 */
	private static long lastClickTime;
	private static int lastClickHash;

	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) LBaseApplication.getInstance().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point.x;
	}

	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) LBaseApplication.getInstance()
				.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point.y;
	}

	public static int dp2px(float dpValue) {
		final float scale = LBaseApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Height in pixels of the system status bar, read from the platform dimension; 0 if absent.
	 */
	public static int getStatusBarHeight(View view) {
		int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A missing platform dimension gives an id of 0, so the method returns 0.
		return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

    /**
     * 获取应用程序清单文件中的meta-data
     */
    public static String getMetaData(Context context, String name) {
        String result = null;
        // A null context or name, an app without meta-data, or a missing key all give null.
        if(context == null || name == null) {
            return result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData;
            }
            if (null != metaData) {
                return metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("error " + e.getMessage());
        }
        return result;
    }

    /**
     * 检测某视图是否快速点击
     * 临界值 500ms
     */
	public static boolean isDoubleClick(View v) {
		boolean isDoubleClick = false;
		// A null view returns false and leaves the stored click untouched.
		if(v != null) {
			// The previous click is saved before it is overwritten. Example: the same view clicked
			// at 1000 ms and then 1400 ms gives 400, which is at most 500, so it counts as a
			// double click. A different view clicked at 1450 ms has another hash and returns
			// false, and it becomes the new reference.
			long false14thBarTime = lastClickTime;
			int false14thBarHash = lastClickHash;
			lastClickTime = System.currentTimeMillis();
			//使用视图的hashcode来判断多个view之间同一时间点的事件触发在时间间隔内，应该算作单行操作
            //非连续双击效果
			lastClickHash = v.hashCode();
			long thisBarTime = lastClickTime;
			int thisBarHash = lastClickHash;
			if (thisBarHash == false14thBarHash && thisBarTime - false14thBarTime <= 500L) {
				// 双击事件
				isDoubleClick = true;
			}
		}
		return isDoubleClick;
	}
}
