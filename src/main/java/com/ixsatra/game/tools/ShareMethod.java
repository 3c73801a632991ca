/*
 * Static helpers for an Android game. They read channel settings from the manifest's application
 * meta-data, report SIM, operator and device identifiers through TelephonyManager, build paths
 * under external storage, convert between dp and px, and count calendar days between dates. Each
 * meta-data getter starts from its own fallback, which survives only when the package lookup
 * throws. isSignSuccess keeps the last accepted date in preferences and calls
 * getDifferDays(String, String), which parses yyyy-MM-dd through the shared yMd_sdf formatter, to
 * decide whether a new date is at least one day later.
 */
package com.ixsatra.game.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ShareMethod {

	/**
	 * Path of the primary external storage root; it is returned whether or not isExsitSdcard
	 * reports the medium as mounted.
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * GET_META_DATA makes appInfo.metaData get filled. "waps" is returned only if the package
	 * lookup throws. After a successful lookup the AD_PLATFORM entry
	 * replaces it, and that entry is null when the key is absent.
	 */
	public static String getAdPlatformMetaDataValue(Context ctx) {
		String value = "waps";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString("AD_PLATFORM");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * mkdir creates only the last path element, so nothing is created when a parent directory is
	 * missing, and its boolean result is not checked.
	 */
	public static void createFolder(String folderPath) {
		File f = new File(folderPath);
		if (!f.exists()) {
			f.mkdir();
		}
	}

	/**
	 * Builds the path string only, nothing is created: with storage at /storage/emulated/0 the
	 * result is /storage/emulated/0/Gem.
	 */
	public static String getGameDataPath() {
		return getSdcardPath() + "/" + getGameName();
	}

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount (MEDIA_MOUNTED_READ_ONLY) and every other
	 * state give false.
	 */
	public static boolean isExsitSdcard() {
		String SDState = Environment.getExternalStorageState();
		if (SDState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Prints the SIM state, then shows a short toast chosen by the SIM operator code: one text for
	 * 46000 or 46002, another for 46001 and a third for 46003; any other code, or a null operator,
	 * shows nothing.
	 */
	public static void checkSIM(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String operator = telManager.getSimOperator();
		int simCardState = telManager.getSimState();
		System.out.println("simCardState " + simCardState);
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				Toast.makeText(context, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u7459\uff4f\u62f7\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd(\u6fde\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\u6d5c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd)", Toast.LENGTH_SHORT).show();
			} else if (operator.equals("46001")) {
				Toast.makeText(context, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u7459\uff4f\u62f7\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd(\u6fde\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd)", Toast.LENGTH_SHORT).show();
			} else if (operator.equals("46003")) {
				Toast.makeText(context, "\u5a75\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u7459\uff4f\u62f7\u7edb\u89c4\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd(\u6fde\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7)", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Works like getAdPlatformMetaDataValue: "ad" is kept only if the lookup throws, otherwise the
	 * RUN_WAY entry is returned, which is null when the key is absent.
	 */
	public static String getRunWayMetaDataValue(Context context) {
		String value = "ad";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString("RUN_WAY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same pattern with fallback "wp" and key PAY_PLATFORM.
	 */
	public static String getPayPlatformMetaDataValue(Context context) {
		String value = "wp";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString("PAY_PLATFORM");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * True only when the telephony service exists and the SIM operator code is 46000 or 46002, the
	 * same pair checkSIM groups together.
	 */
	public static boolean isChinaMobile(Context context) {
		TelephonyManager ts = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ts != null) {
			String operator = ts.getSimOperator();
			if (operator != null) {
				if (operator.equals("46000") || operator.equals("46002")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A SIM that is absent, locked or in any state other than SIM_STATE_READY gives false, as does
	 * a missing telephony service.
	 */
	public static boolean isExsistSimCard(Context context) {

		TelephonyManager ts = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (ts != null && ts.getSimState() == TelephonyManager.SIM_STATE_READY) {
			return true;
		}

		return false;
	}

	/**
	 * getDeviceId is called twice; a null from the first call yields the empty string.
	 */
	public static String getDeviceId(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId() == null ? "" : tm.getDeviceId();
	}

	/**
	 * Same pattern with fallback "marketanzhi" and key UMENG_CHANNEL.
	 */
	public static String getUmengMetaDataValue(Context context) {
		String value = "marketanzhi";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getGameName() {
		return "Gem";
	}

	/**
	 * Any exception is caught and the result stays null, whereas getVersionCode returns an empty
	 * string on failure.
	 */
	public static String getVersionName(Context mContext) {
		PackageManager manager = mContext.getPackageManager();
		String versionName = null;
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * The int code becomes text by concatenation, so 12 becomes "12".
	 */
	public static String getVersionCode(Context context) {
		String versionCode = "";
		try {
			PackageManager pm = context.getPackageManager();

			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}



	/**
	 * Runs cat in a child process and keeps the first line of its output, trimmed. The loop stops
	 * at the first non-null line or at end of stream, so empty output or any exception leaves the
	 * result null.
	 */
	public static String getDeviceMacAddress() {
		String macSerial = null;
		String line = "";
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			for (; null != line;) {
				line = input.readLine();
				if (line != null) {
					macSerial = line.trim();
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return macSerial;
	}

	/**
	 * Appends each item followed by & and then drops the final separator: ["a=1", "b=2"] gives
	 * "a=1&b=2". An empty list gives "" and skips the delete; a null item appends the text "null".
	 */
	public static String getConnectStr(List<String> paramList) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < paramList.size(); i++) {
			sb.append(paramList.get(i)).append("&");
		}

		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		Log.d("log_tag", "param = " + sb.toString());
		return sb.toString();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * An empty endDate fails and leaves the stored value unchanged. Otherwise endDate is stored as
	 * the new systemDate before the comparison, so the next call compares against it. With no
	 * earlier stored date the result is true. With one, getDifferDays must reach 1: a stored date
	 * one day before endDate gives 1 and true, the same day gives 0 and false.
	 */
	public static boolean isSignSuccess(String endDate) {
		boolean result = true;
		String systemDate = SharedPreferencesHelper.getInstace().getValue("systemDate");
		if (!"".equals(endDate)) {
			SharedPreferencesHelper.getInstace().putValue("systemDate", endDate);
			if (systemDate != null && !"".equals(systemDate)) {
				int num = ShareMethod.getDifferDays(systemDate, endDate);
				if (num < 1) {
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to nearest: 11 dp at density 1.5 is
	 * 16.5, plus 0.5 is 17. A negative value rounds toward zero instead, so -11 dp gives -16.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: 17 px at density 1.5 is 11.33, plus 0.5 is 11.83,
	 * which truncates to 11.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Shared by getDifferDays(String, String) to parse the yyyy-MM-dd dates that isSignSuccess
	 * stores.
	 */
	public static SimpleDateFormat yMd_sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Returns 0 when either string is empty, null or unparseable, because parse throws and the
	 * exception is swallowed; isSignSuccess then treats the dates as the same day.
	 */
	public static int getDifferDays(String strBegin, String strEnd) {
		int result = 0;
		try {
			if (!"".equals(strBegin) && !"".equals(strEnd)) {
				Date beginDate = yMd_sdf.parse(strBegin);
				Date endDate = yMd_sdf.parse(strEnd);
				result = getDifferDays(beginDate, endDate);
			}
		} catch (Exception e) {
			// unparseable dates count as no difference
		}
		return result;
	}

	public static int getDifferDays(Date begin, Date end) {
		// One day is 1000*60*60*24 = 86,400,000 ms, which fits in an int. Integer division
		// truncates toward zero, so +36 hours gives 1 and -36 hours gives -1. Both times are
		// taken in local time, so a span across a daylight-saving change counts whole days.
		TimeZone zone = TimeZone.getDefault();
		return (int) ((end.getTime() + zone.getOffset(end.getTime()) - begin.getTime()
				- zone.getOffset(begin.getTime())) / (1000 * 60 * 60 * 24));
	}

}
