/*
 * Drives XXL's analytics, share, more-games, exit and identity calls on the activity that GameTest
 * starts. MobclickAgent and CheckTool are swapped for Mockito static mocks wherever a call must be
 * observed. Each call is followed by printed(), which runs queued main-looper messages, so any
 * work posted to the main thread has run before the verify or assert.
 */
package com.ixsatra.game.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.play.dserv.CheckTool;

import com.ixsatra.game.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

import org.junit.Test;
import org.mockito.MockedStatic;

/**
 * The game's analytics, share, more-games, exit and identity calls.
 */
public class GameCallsTest extends GameTest {

	@Test
	public void uMengEventsSendNamedEventsAndUnknownIdsNothing() {
		// Inside the try block every static MobclickAgent method does nothing and is recorded;
		// closing the block restores the real class.
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			xxl.uMengEvent(14);
			printed();
			// Event 14 must send no two-argument event of any name.
			umeng.verify(() -> MobclickAgent.onEvent(any(Context.class), anyString()), never());

			xxl.uMengEvent(21);
			xxl.uMengEvent2(1, 7);
			printed();
			// verify without a count means exactly once, so a duplicate send would also fail.
			umeng.verify(() -> MobclickAgent.onEvent(xxl, "xxl_gift_power"));
			umeng.verify(() -> MobclickAgent.onEvent(xxl, "xxl_useProp", Collections.singletonMap("propid", "7")));
		}
	}

	@Test
	public void shareOpensShareSheetWithTextAboutTheGame() {
		xxl.share();
		printed();
		Intent chooser = shadowOf(xxl).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share sheet carries the actual SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
	}

	@Test
	public void moreGameOpensMoreGamesPage() {
		try (MockedStatic<CheckTool> checkTool = mockStatic(CheckTool.class)) {
			XXL.moreGame();
			printed();
			checkTool.verify(() -> CheckTool.more(xxl));
		}
	}

	@Test
	public void exitGameFinishesActivity() {
		XXL.exitGame();
		assertTrue(xxl.isFinishing());
	}

	@Test
	public void identityForTheGame() {
		// The permission is granted first so the device id can be read. With no id set, the number
		// is expected to be an empty string, not null.
		shadowOf(xxl.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("", XXL.getDeviceNumber());
		shadowOf(xxl.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		assertEquals("860000000000001", XXL.getDeviceNumber());
		assertEquals(MD5.md5("860000000000001"), XXL.getMD5DeviceNumber());
		// 32 is the length of MD5.md5's hex output.
		assertEquals(32, XXL.getMD5AppName().length());
		assertEquals("official", XXL.getChannelName());
		setSimOperator("46000");
		assertEquals(1, XXL.getSIM());
		setSimOperator("46003");
		assertEquals(2, XXL.getSIM());
	}
}
