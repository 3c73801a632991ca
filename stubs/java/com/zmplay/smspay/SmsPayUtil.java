/*
 * Stand-in for the SMS pay SDK's SmsPayUtil (no billing service here). startNormalOrder answers
 * UNPAID with the same pointIndex, unless a test's own call to answerNext gave the next code
 * (0 is paid).
 */
package com.zmplay.smspay;

import android.content.Context;

public class SmsPayUtil {

	public static final int UNPAID = 1;

	private static int nextCode = UNPAID;

	public interface SmsPayResultListener {
		void onPayResult(int resultCode, String resultMsg, String linkid, int pointIndex);
	}

	/** For tests only: the code that the next order answers. */
	public static void answerNext(int code) {
		nextCode = code;
	}

	public static void startNormalOrder(Context context, SmsPayResultListener listener, int pointIndex) {
		int code = nextCode;
		nextCode = UNPAID;
		listener.onPayResult(code, code == 0 ? "paid" : "not paid", "", pointIndex);
	}
}
