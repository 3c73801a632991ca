/*
 * Stand-in for the MM billing SDK's Purchase (no billing service here). init answers at once;
 * order answers unpaid, unless a test's own call to answerNext gave the code of the next order.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	/** The code init answers: the stand-in is ready. */
	public static final int INIT_OK = 100;
	/** The code order answers unless a test set another: nothing was paid. */
	public static final int UNPAID = 401;

	private static final Purchase instance = new Purchase();
	private static int nextCode = UNPAID;

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: the code that the next order answers. */
	public static void answerNext(int code) {
		nextCode = code;
	}

	public static String getReason(int code) {
		return "MM stand-in, code " + code;
	}

	public void setAppInfo(String appId, String appKey, int skinId) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		int code = nextCode;
		nextCode = UNPAID;
		HashMap<String, String> payInfo = null;
		if (code != UNPAID) {
			payInfo = new HashMap<String, String>();
			payInfo.put("Paycode", paycode);
		}
		listener.onBillingFinish(code, payInfo);
	}
}
