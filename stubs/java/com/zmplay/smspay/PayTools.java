/*
 * Stand-in for the SMS pay SDK's PayTools (the SDK is not rebuilt here): its switch to MM billing.
 */
package com.zmplay.smspay;

public class PayTools {

	/** 1 sends orders to MM billing; 0, the default, to SmsPayUtil. */
	public static int payOpen = 0;
}
