/*
 * Steps XXL through its lifecycle one call at a time, with MobclickAgent mocked statically from
 * before create. The progress dialog can therefore be seen open after create, and closed once the
 * later steps have run.
 */
package com.ixsatra.game.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;

import android.app.ProgressDialog;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class XXLStartTest {

	@Test
	public void startShowsGameViewAndClosesWaitDialogOnceBillingInitFinishes() {
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			// This runs create only, not setup, because the wait dialog must still be showing
			// before start and resume.
			ActivityController<XXL> controller = Robolectric.buildActivity(XXL.class).create();
			XXL xxl = controller.get();
			ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(wait.isShowing());

			controller.start().resume().visible();
			// The content frame's first child is the layout XXL set as its content view, and that
			// layout's first child must be the game's GL view.
			ViewGroup layout = (ViewGroup) ((ViewGroup) xxl.findViewById(android.R.id.content)).getChildAt(0);
			assertTrue(layout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
			assertFalse(wait.isShowing());
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
			// Resume and pause must each be passed to MobclickAgent with the activity.
			umeng.verify(() -> MobclickAgent.onResume(xxl));

			controller.pause();
			umeng.verify(() -> MobclickAgent.onPause(xxl));
		}
	}
}
