/*
 * Runs XXL's pay routes through billing classes whose next answer a test can set with answerNext.
 * Each outcome is judged by the printed payResult lines, the toasts, the dialogs and the paycodes
 * passed to order. XXL.purchase and PayTools.payOpen are static, so every test wraps the first and
 * resets the second.
 */
package com.ixsatra.game.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import cn.egame.terminal.paysdk.EgamePay;

import com.zmplay.smspay.PayTools;
import com.zmplay.smspay.SmsPayUtil;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay routes, answered by the billing stand-ins.
 */
public class PayTest extends GameTest {

	@Before
	public void watchMmOrders() {
		// JUnit runs GameTest's @Before first, so XXL has already set purchase here; the spy still
		// runs Purchase's real order while recording calls for verify.
		XXL.purchase = spy(XXL.purchase);
	}

	@After
	public void resetPayOpen() {
		// payOpen is static; left at 1, it would send the next test's orders to MM.
		PayTools.payOpen = 0;
	}

	@Test
	public void smsPayPaidToastsAndReportsOneBasedIndex() {
		// Code 0 is paid; without this call SmsPayUtil answers UNPAID.
		SmsPayUtil.answerNext(0);
		xxl.smsPay(3);

		assertTrue(printed().contains("payResult(1, 3)"));
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, XXL.pointIndex);
	}

	@Test
	public void iappPayWithMmOpenOrdersPropOfIndexAndReportsIt() {
		// payOpen 1 and operator 46000 steer iappPay to the MM order, and 102 is one of the codes
		// reported as paid.
		PayTools.payOpen = 1;
		setSimOperator("46000");
		Purchase.answerNext(102);
		xxl.iappPay(2, 600);

		assertTrue(printed().contains("payResult(1, 2)"));
		verify(XXL.purchase).order(eq(xxl), eq("30000899989902"), any());
		assertEquals(600, XXL.payPrice);
	}

	@Test
	public void mmSuccessCodesReportAndOtherCodesOnlyCloseDialog() {
		IAPListener listener = new IAPListener(xxl, new IAPHandler(xxl));
		XXL.pointIndex = 5;
		// Codes 102, 104 and 1001 are each expected to close the dialog and print payResult(1, 5).
		for (int code : new int[] { 102, 104, 1001 }) {
			Dialog wait = showWaitDialog();
			listener.onBillingFinish(code, null);
			assertFalse(wait.isShowing());
		}
		// split with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces: three
		// payResult lines give 4 pieces, hence 3.
		assertEquals(3, printed().split("payResult\\(1, 5\\)", -1).length - 1);

		Dialog wait = showWaitDialog();
		listener.onBillingFinish(Purchase.UNPAID, null);
		assertFalse(wait.isShowing());
		// The output is cumulative, so a count still at 3 means UNPAID printed no payResult.
		assertEquals(3, printed().split("payResult", -1).length - 1);
	}

	@Test
	public void unpaidSmsRetriesThroughMmButAnswer512DoesNot() {
		// With payOpen 0 and SmsPayUtil's default UNPAID answer, smsPay(4) is expected to retry
		// through MM with this paycode. After an answer of 512 there must be no second order, and
		// verify counts over the whole test.
		setSimOperator("46002");
		xxl.smsPay(4);
		printed();
		verify(XXL.purchase).order(eq(xxl), eq("30000899989904"), any());

		SmsPayUtil.answerNext(512);
		xxl.smsPay(4);
		printed();
		verify(XXL.purchase, times(1)).order(any(), anyString(), any());
	}

	@Test
	public void mmOrdersOnlyOnChinaMobileSim() {
		PayTools.payOpen = 1;
		// payOpen 1 is not enough: with operator 46001, no MM order may be placed.
		setSimOperator("46001");
		xxl.smsPay(1);
		printed();
		verify(XXL.purchase, never()).order(any(), anyString(), any());
	}

	@Test
	public void eGamePaySuccessClampsNegativeIdAndReportsTheBoughtItem() {
		// CALLS_REAL_METHODS lets pay and answerNext run their own bodies, so the listener is
		// still called while pay's arguments are recorded.
		try (MockedStatic<EgamePay> egame = mockStatic(EgamePay.class, CALLS_REAL_METHODS)) {
			XXL.pointIndex = 6;
			EgamePay.answerNext(EgamePay.SUCCESS);
			XXL.eGamePay(-2, 2f);

			// pointIndex 6 is not what gets reported: id -2 is expected to buy the first item, and
			// trimming the whole output shows that nothing else was printed.
			assertEquals("payResult(1, 1)", printed().trim());
			assertEquals("道具20钻石支付成功", alertMessage());
			egame.verify(() -> EgamePay.pay(eq(xxl), argThat(params -> "5171279".equals(params.get("toolsAlias"))
					&& "20钻石".equals(params.get("toolsDesc"))), any()));
		}
	}

	@Test
	public void eGamePayFailureAndCancelShowTheirDialogOnly() {
		// No answer is set, so pay fails with EgamePay.UNPAID, and the dialog text must carry that
		// code.
		XXL.eGamePay(1, 5f);
		assertEquals("道具50钻石支付失败：错误代码：" + EgamePay.UNPAID, alertMessage());

		EgamePay.answerNext(EgamePay.CANCEL);
		XXL.eGamePay(1, 5f);
		assertEquals("道具50钻石支付已取消", alertMessage());
		assertFalse(printed().contains("payResult"));
	}

	@Test
	public void unicomFlagOneToastsAndReportsOtherFlagsDoNothing() {
		XXL.pointIndex = 7;
		XXL.PayResultListener unicom = new XXL.PayResultListener();
		int toasts = ShadowToast.shownToastCount();
		// Only flag 1 counts as paid; flag 2 must neither print nor toast.
		unicom.PayResult("", 2, 0, "");
		assertFalse(printed().contains("payResult"));
		assertEquals(toasts, ShadowToast.shownToastCount());

		unicom.PayResult("", 1, 0, "");
		assertTrue(printed().contains("payResult(1, 7)"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mmQueryAndUnsubscribePrintResultAndCloseDialog() {
		IAPListener listener = new IAPListener(xxl, new IAPHandler(xxl));
		HashMap<String, String> payInfo = new HashMap<String, String>();
		payInfo.put("OrderId", "42");
		Dialog wait = showWaitDialog();
		// Code 101 with an OrderId is expected to close the dialog and print that id.
		listener.onQueryFinish(101, payInfo);
		assertFalse(wait.isShowing());
		assertTrue(printed().contains("查询成功,该商品已购买,OrderID ： 42"));

		wait = showWaitDialog();
		listener.onUnsubscribeFinish(Purchase.UNPAID);
		assertFalse(wait.isShowing());
		assertTrue(printed().contains("退订结果：" + Purchase.getReason(Purchase.UNPAID)));
	}

	/** Shows XXL's progress dialog again, as a pending purchase would find it. */
	private Dialog showWaitDialog() {
		// The latest dialog is XXL's progress dialog only if the test has shown no other dialog
		// first.
		Dialog wait = ShadowDialog.getLatestDialog();
		wait.show();
		return wait;
	}

	private String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}
}
