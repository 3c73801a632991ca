/*
 * Exercises ShareMethod's static helpers against the XXL activity that GameTest starts. Their
 * inputs are steered through Robolectric shadows of the package manager, telephony, external
 * storage and screen qualifiers. Only the sign-in test depends on order: each of its calls sees
 * what the earlier calls accepted.
 */
package com.ixsatra.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.ixsatra.game.ttxxl.GameTest;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * ShareMethod's helpers and the daily sign-in, with the game started.
 */
public class ShareMethodTest extends GameTest {

	@Test
	public void manifestMetadataAndVersion() {
		assertEquals("official", ShareMethod.getUmengMetaDataValue(xxl));
		assertEquals("none", ShareMethod.getAdPlatformMetaDataValue(xxl));
		assertEquals("mm", ShareMethod.getPayPlatformMetaDataValue(xxl));
		assertEquals("pay", ShareMethod.getRunWayMetaDataValue(xxl));
		assertEquals("1.0", ShareMethod.getVersionName(xxl));
		assertEquals("1", ShareMethod.getVersionCode(xxl));
	}

	@Test
	public void absentPackageKeepsDefaultsAndAbsentKeyGivesNull() {
		// This wrapper reports a package that is not installed, so the helpers are expected to
		// fall back to fixed defaults, a null version name and an empty version code.
		ContextWrapper absent = new ContextWrapper(xxl) {
			@Override
			public String getPackageName() {
				return "com.example.absent";
			}
		};
		assertEquals("marketanzhi", ShareMethod.getUmengMetaDataValue(absent));
		assertEquals("waps", ShareMethod.getAdPlatformMetaDataValue(absent));
		assertEquals("wp", ShareMethod.getPayPlatformMetaDataValue(absent));
		assertEquals("ad", ShareMethod.getRunWayMetaDataValue(absent));
		assertNull(ShareMethod.getVersionName(absent));
		assertEquals("", ShareMethod.getVersionCode(absent));

		// This package is installed with an empty metadata Bundle, and a missing key gives null.
		// The defaults therefore apply only when the package itself is not found.
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.applicationInfo = new android.content.pm.ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		other.applicationInfo.metaData = new Bundle();
		shadowOf(xxl.getPackageManager()).installPackage(other);
		ContextWrapper otherApp = new ContextWrapper(xxl) {
			@Override
			public String getPackageName() {
				return "com.example.other";
			}
		};
		assertNull(ShareMethod.getUmengMetaDataValue(otherApp));
	}

	@Test
	public void simAndDeviceChecks() {
		TelephonyManager telephony = xxl.getSystemService(TelephonyManager.class);
		// isExsistSimCard follows the SIM state: absent gives false and ready gives true.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(ShareMethod.isExsistSimCard(xxl));
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(ShareMethod.isExsistSimCard(xxl));

		int toasts = ShadowToast.shownToastCount();
		// For 46020, isChinaMobile is expected to be false and checkSIM to show no toast. 46001,
		// 46003 and 46002 each make checkSIM toast once, hence the count plus 3, and 46002 leaves
		// isChinaMobile true.
		setSimOperator("46020");
		assertFalse(ShareMethod.isChinaMobile(xxl));
		ShareMethod.checkSIM(xxl);
		assertEquals(toasts, ShadowToast.shownToastCount());
		for (String operator : new String[] { "46001", "46003", "46002" }) {
			setSimOperator(operator);
			ShareMethod.checkSIM(xxl);
		}
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
		assertTrue(ShareMethod.isChinaMobile(xxl));
	}

	@Test
	public void storagePathsAndFolder() {
		String data = ShareMethod.getGameDataPath();
		// The game folder is Gem directly under the external storage root, and createFolder must
		// leave it as an existing directory.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gem", data);
		ShareMethod.createFolder(data);
		assertTrue(new File(data).isDirectory());
		// isExsitSdcard reads the storage state: removed gives false and mounted gives true.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(ShareMethod.isExsitSdcard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(ShareMethod.isExsitSdcard());
	}

	@Test
	public void connectStrJoinsParamsAndEmptyListGivesEmpty() {
		// Entries are joined with & in list order, and an empty list gives the empty string rather
		// than null.
		assertEquals("a=1&b=2", ShareMethod.getConnectStr(Arrays.asList("a=1", "b=2")));
		assertEquals("", ShareMethod.getConnectStr(Collections.<String>emptyList()));
	}

	@Test
	public void dipAndPxRoundAtDensity() {
		// hdpi is density 1.5, so 11 dp x 1.5 = 16.5 rounds to 17 px, and 17 px / 1.5 = 11.33
		// rounds back to 11 dp.
		RuntimeEnvironment.setQualifiers("hdpi");
		assertEquals(17, ShareMethod.dip2px(xxl.getApplication(), 11));
		assertEquals(11, ShareMethod.px2dip(xxl.getApplication(), 17));
	}

	@Test
	public void differDaysTruncateTowardZero() {
		// For string dates, two days apart gives 2, while an empty or unparsable first date gives
		// 0 rather than an exception.
		assertEquals(2, ShareMethod.getDifferDays("2026-01-01", "2026-01-03"));
		assertEquals(0, ShareMethod.getDifferDays("", "2026-01-03"));
		assertEquals(0, ShareMethod.getDifferDays("not a date", "2026-01-03"));
		long hours36 = 36L * 60 * 60 * 1000;
		Date now = new Date();
		// 36 hours is 1.5 days, and the result truncates toward zero: +36 h gives 1 and -36 h
		// gives -1, not -2.
		assertEquals(1, ShareMethod.getDifferDays(now, new Date(now.getTime() + hours36)));
		assertEquals(-1, ShareMethod.getDifferDays(now, new Date(now.getTime() - hours36)));
	}

	@Test
	public void signInOncePerDayAcrossCalls() {
		// Empty text never succeeds. A date later than the last accepted one succeeds once;
		// repeating that date, or going back to an earlier one, fails.
		assertFalse(ShareMethod.isSignSuccess(""));
		assertTrue(ShareMethod.isSignSuccess("2026-03-01"));
		assertFalse(ShareMethod.isSignSuccess("2026-03-01"));
		assertFalse(ShareMethod.isSignSuccess(""));
		assertTrue(ShareMethod.isSignSuccess("2026-03-02"));
		assertFalse(ShareMethod.isSignSuccess("2026-02-20"));
	}

	@Test
	public void md5OfPublishedTestVector() {
		// RFC 1321, appendix A.5
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
	}
}
