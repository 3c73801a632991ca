/*
 * Stand-in for the eGame billing SDK's EgamePay (no billing service here). pay answers payFailed
 * with UNPAID, unless a test's own call to answerNext set SUCCESS or CANCEL for the next pay.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {

	public static final int SUCCESS = 0;
	public static final int CANCEL = 1;
	/** The error code of an unpaid answer. */
	public static final int UNPAID = -1;

	private static int next = UNPAID;

	/** For tests only: how the next pay answers. */
	public static void answerNext(int answer) {
		next = answer;
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		int answer = next;
		next = UNPAID;
		if (answer == SUCCESS) {
			listener.paySuccess(params);
		} else if (answer == CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, UNPAID);
		}
	}
}
