/*
 * Stand-in for the Unicom billing SDK's Utils (the SDK is not rebuilt here): only the result
 * callback that XXL.PayResultListener implements.
 */
package com.unicom.dcLoader;

public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int flag2, String info);
	}
}
